/*
 * Shows one card for each UpdateDay entry, with up to six of that day's games placed in fixed
 * slots, and one extra footer cell after the last entry. getItemCount adds the footer cell,
 * getItemViewType marks the final position as type 2, and onCreateViewHolder inflates the layout
 * that matches the type. onBindViewHolder passes the position to the holder's own bind.
 * ImportantFourHolder.bind sizes the card, finds each slot's child views and calls bindPart once
 * per game; bindPart loads the image, sets the texts, decides whether the overlay shows and
 * attaches the click handler. setItems replaces the list and redraws every row.
 */
package main.opalyer.cmscontrol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;

public class BestNewSixAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference. Counts and binds read this list directly, so changes made to it appear on
     * screen only after a notify call such as the one in setItems.
     */
    private List<UpdateData.UpdateDay> items;
    /**
     * Used to load images and to open the detail screen from slot click listeners.
     */
    private Context context;
    private int selectedIndex;

    public BestNewSixAdapter(List<UpdateData.UpdateDay> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the footer that getItemViewType assigns to the last position; every other
        // position gets the six-slot card layout.
        if (viewType == 2) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            return new ProgressHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_best_six, parent, false);
        return new ImportantFourHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, so each holder's bind receives the raw adapter position.
        if (holder instanceof ImportantFourHolder) {
            ImportantFourHolder h = (ImportantFourHolder) holder;
            h.bind(position);
        } else if (holder instanceof ProgressHolder) {
            ProgressHolder h1 = (ProgressHolder) holder;
            h1.bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three days, getItemCount is 4: positions 0 to 2 give type 1 and position 3 gives
        // type 2. With an empty list, position 0 is the footer.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // Adds one to the list size to make room for the footer cell.
        return items.size() + 1;
    }

    /**
     * Fills one slot from one game and returns at once when image or game is null. view is the
     * slot's overlay, and its visibility depends on which texts are present.
     */
    public void bindPart(ImageView image, TextView content, TextView gname, final UpdateData.UpdateDay.UpdateGame game, View view) {


        if (image == null || game == null) {
            return;
        }
        ImageLoad.getInstance().loadImage(context, 1, game.getLinkhref(), image, true);
        content.setText(game.getUpdatetitle());
        gname.setText(game.getGname());
        // Any non-empty update title shows the overlay. With an empty title, the overlay is hidden
        // if the name view is INVISIBLE (slots three to six, set by bind) or if it is VISIBLE with
        // an empty name. For example, slot one with a name but no title keeps its overlay, while
        // slot three with no title loses it.
        if (TextUtils.isEmpty(game.getUpdatetitle())) {
            if (gname.getVisibility() == View.INVISIBLE || TextUtils.isEmpty(game.getGname()) && gname.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        }else{
            view.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on every bind, so a recycled slot opens the game it
        // was bound to most recently.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openGameDetail(context, game.getGname(), game.getGindex(), ResourceUtil.getString2(R.string.channelhall_title_important));
                // Reports the click to the analytics helper after the detail screen is requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Replaces the list reference and rebinds all rows, including the footer.
     */
    public void setItems(List<UpdateData.UpdateDay> itemList) {
        this.items = itemList;
        notifyDataSetChanged();
    }

    public List<UpdateData.UpdateDay> getItems() {
        return items;
    }

    /**
     * ButterKnife fills the nine annotated fields once, in the constructor. The plain per-slot
     * fields are looked up again on every bind.
     */
    class ImportantFourHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlFour;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlSix;
        @BindView(R.id.none_important_img)
        ImageView imgNone;
        @BindView(R.id.back_important_img)
        ImageView imgBack;
        @BindView(R.id.all_important_ll)
        LinearLayout llMain;

        /**
         * All six slot layouts share the same child ids, so each child view is found inside its
         * own slot rather than in itemView.
         */
        TextView gameName1, gameName2, gameName3, gameName4, gameName5, gameName6;
        TextView content1, content2, content3, content4, content5, content6;
        TextView smallContent1, smallContent2, smallContent3, smallContent4, smallContent5, smallContent6;
        ImageView image1, image2, image3, image4, image5, image6;
        View back1, back2, back3, back4, back5, back6;


        public ImportantFourHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bind(int position) {

            // The footer position equals items.size() and is rejected here, as is any out-of-range
            // index; a rejected call leaves the card as it was.
            if (position<0||position >= items.size()) {
                return;
            }
            // Full opacity is restored on each bind, so a recycled card does not keep an alpha
            // left by earlier use.
            itemView.setAlpha(1.0f);
            // The card width is the screen width minus three times the corner dimension. For
            // example, a 1080 px screen and a 10 px dimension give a width of 1050 and a height of
            // 1050 * 258 / 344 = 787 in integer division.
            float count = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3.0f;
            int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) count;
            // height keeps a 344:258 ratio to the width
            int screenHeight = screenWidth * 258 / 344;


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            // Only a 4dp left margin is set; the other three margins are zero.
            lp.setMargins(CommonUtils.dpToPx(itemView.getContext(), 4.0f), 0, 0, 0);
            itemView.setLayoutParams(lp);


            content1 = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
            content2 = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
            content3 = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
            content4 = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
            content5 = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
            content6 = (TextView) rlSix.findViewById(R.id.txt_important_part_content);

            smallContent1 = (TextView) rlOne.findViewById(R.id.txt_important_part_content_small);
            smallContent2 = (TextView) rlTwo.findViewById(R.id.txt_important_part_content_small);
            smallContent3 = (TextView) rlThree.findViewById(R.id.txt_important_part_content_small);
            smallContent4 = (TextView) rlFour.findViewById(R.id.txt_important_part_content_small);
            smallContent5 = (TextView) rlFive.findViewById(R.id.txt_important_part_content_small);
            smallContent6 = (TextView) rlSix.findViewById(R.id.txt_important_part_content_small);

            gameName1 = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
            gameName2 = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
            gameName3 = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
            gameName4 = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
            gameName5 = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
            gameName6 = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);

            image1 = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
            image2 = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
            image3 = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
            image4 = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
            image5 = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
            image6 = (ImageView) rlSix.findViewById(R.id.imageView_important_part);

            back1 = rlOne.findViewById(R.id.viewback_important_part);
            back2 = rlTwo.findViewById(R.id.viewback_important_part);
            back3 = rlThree.findViewById(R.id.viewback_important_part);
            back4 = rlFour.findViewById(R.id.viewback_important_part);
            back5 = rlFive.findViewById(R.id.viewback_important_part);
            back6 = rlSix.findViewById(R.id.viewback_important_part);


            // A day with at least one game shows the slot grid. A null or empty game list shows
            // the imgNone placeholder instead.
            if (items.get(position).getGameData() != null && items.get(position).getGameData().size() != 0) {
                imgNone.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                imgBack.setVisibility(View.VISIBLE);
                // Slots one and two keep their name and large text and hide the small text; slots
                // three to six hide the name and large text. bindPart reads the name visibility
                // for its overlay rule, so these calls must come before the bindPart calls.
                gameName3.setVisibility(View.INVISIBLE);
                gameName4.setVisibility(View.INVISIBLE);
                gameName6.setVisibility(View.INVISIBLE);
                gameName5.setVisibility(View.INVISIBLE);
                smallContent1.setVisibility(View.INVISIBLE);
                smallContent2.setVisibility(View.INVISIBLE);



                content3.setVisibility(View.INVISIBLE);
                content4.setVisibility(View.INVISIBLE);
                content5.setVisibility(View.INVISIBLE);
                content6.setVisibility(View.INVISIBLE);
                int gameCount = items.get(position).getGameData().size();
                // INVISIBLE rather than GONE keeps the space of empty slots. With four games,
                // slots one to four show and slots five and six stay blank in place.
                rlOne.setVisibility(gameCount > 0 ? View.VISIBLE : View.INVISIBLE);
                rlTwo.setVisibility(gameCount > 1 ? View.VISIBLE : View.INVISIBLE);
                rlThree.setVisibility(gameCount > 2 ? View.VISIBLE : View.INVISIBLE);
                rlFour.setVisibility(gameCount > 3 ? View.VISIBLE : View.INVISIBLE);
                rlFive.setVisibility(gameCount > 4 ? View.VISIBLE : View.INVISIBLE);
                rlSix.setVisibility(gameCount > 5 ? View.VISIBLE : View.INVISIBLE);

                // Each size check keeps get within range. Slots three to six pass their small text
                // view as the content view, so the update title appears there.
                if (items.get(position).getGameData().size() > 0) {
                    bindPart(image1, content1, gameName1, items.get(position).getGameData().get(0), back1);
                }
                if (items.get(position).getGameData().size() > 1) {
                    bindPart(image2, content2, gameName2, items.get(position).getGameData().get(1), back2);
                }
                if (items.get(position).getGameData().size() > 2) {
                    bindPart(image3, smallContent3, gameName3, items.get(position).getGameData().get(2), back3);
                }
                if (items.get(position).getGameData().size() > 3) {
                    bindPart(image4, smallContent4, gameName4, items.get(position).getGameData().get(3), back4);
                }
                if (items.get(position).getGameData().size() > 4) {
                    bindPart(image5, smallContent5, gameName5, items.get(position).getGameData().get(4), back5);
                }
                if (items.get(position).getGameData().size() > 5) {
                    bindPart(image6, smallContent6, gameName6, items.get(position).getGameData().get(5), back6);
                }
            } else {
                // Hides the whole slot grid and shows the placeholder together with the back
                // image.
                imgNone.setVisibility(View.VISIBLE);
                imgBack.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
            }
        }
    }

    class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            // Narrows the footer to 14dp and hides it, so it still takes up space but shows
            // neither the progress bar nor the text.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dpToPx(itemView.getContext(), 14.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            itemView.setVisibility(View.INVISIBLE);
        }
    }
}
