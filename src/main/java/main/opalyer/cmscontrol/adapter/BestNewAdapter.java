/*
 * Feeds a RecyclerView with one card per UpdateDay plus one trailing footer row. Each card holder
 * fills up to seven game slots from that day's game list with an image, a title and a game name,
 * and a click on each image opens that game's detail page. A day with no games shows a placeholder
 * image instead. The footer holder shrinks to a narrow invisible view. Positions below
 * items.size() are cards and the last position is always the footer, so getItemCount and
 * getItemViewType must stay in step.
 */
package main.opalyer.cmscontrol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class BestNewAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns these view types, and onCreateViewHolder treats every value except
     * VIEW_TYPE_FOOTER as a card.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private int lastViewType;
    private Context context;
    /**
     * Days shown as cards, one per position. The list must be non-null because getItemCount reads
     * its size; setItems replaces it by reference.
     */
    private List<UpdateData.UpdateDay> items;

    public BestNewAdapter(List<UpdateData.UpdateDay> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows use the "more" layout with a progress bar, and any other view type gets the
        // seven-slot card layout.
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            return new ProgressHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_important_four_new, parent, false);
            return new ImportantFourHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type, so each holder fills itself from
        // the same position index.
        if (holder instanceof ImportantFourHolder) {
            ((ImportantFourHolder) holder).bindData(position);
        } else if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 days the count is 4, so position 3 is the footer and positions 0 to 2 are cards.
        // With an empty list, position 0 is the lone footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        return items.size()+1;
    }



    /**
     * Fills one slot. It loads the game's linkhref image into imageView, puts updatetitle in the
     * first text view and gname in the second, and sets a fresh click listener holding this game,
     * so a recycled slot never opens an earlier game. It returns without changes when imageView or
     * game is null, leaving the texts as they were.
     */
    public void bindImportantItem(ImageView imageView, final TextView gameNamePartW,final TextView moduleNamePartW, final UpdateData.UpdateDay.UpdateGame game){
        if (imageView == null || game == null){
            return;
        }
        ImageLoad.getInstance().loadImage(context, 1, game.getLinkhref(), imageView, true);
        gameNamePartW.setText(game.getUpdatetitle());
        moduleNamePartW.setText(game.getGname());
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Opens the detail page by game name and index, passing the string resource
                // channelhall_title_important as the third argument.
                ActivityNavigator.openGameDetail(context, game.getGname(), game.getGindex(), ResourceUtil.getString2(R.string.channelhall_title_important));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Resets a slot left over from an earlier bind by removing the image, the click listener and
     * both texts. Only imageView is null-checked, so the two text views must exist whenever it
     * does.
     */
    private void clearImportantItem(ImageView imageView, TextView gameNamePartW, TextView moduleNamePartW) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);
        gameNamePartW.setText("");
        moduleNamePartW.setText("");
    }


    /**
     * Swaps in a new list and redraws every row, including the footer. getItems hands out this
     * same list, so changes made through it show only after the adapter is notified.
     */
    public void setItems(List<UpdateData.UpdateDay> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<UpdateData.UpdateDay> getItems() {
        return items;
    }

    /**
     * Card holder with seven slot containers plus the placeholder, background and body views. Slot
     * child views are looked up again on each bind rather than cached at construction.
     */
    class ImportantFourHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_one)
        RelativeLayout rlFour;
        @BindView(R.id.rl_two)
        RelativeLayout rlSix;
        @BindView(R.id.rl_three)
        RelativeLayout rlThree;
        @BindView(R.id.rl_four)
        RelativeLayout rlSeven;
        @BindView(R.id.rl_five)
        RelativeLayout rlFive;
        @BindView(R.id.rl_six)
        RelativeLayout rlOne;
        @BindView(R.id.rl_seven)
        RelativeLayout rlTwo;
        @BindView(R.id.none_important_img)
        ImageView imgNone;
        @BindView(R.id.back_important_img)
        ImageView imgBack;
        @BindView(R.id.all_important_ll)
        LinearLayout llMain;


        /**
         * Per-slot child views, filled in bindData from the matching rl container. They stay null
         * until the first bind at a valid position.
         */
        TextView nameOne, nameTwo, nameThree, nameFour, nameFive, nameSix, nameSeven;
        TextView contentOne, contentTwo, contentThree, contentFour, contentFive, contentSix, contentSeven;
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        public ImportantFourHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {

            // Positions outside the list are skipped entirely, leaving the holder as it was last
            // bound.
            if (position >= 0 && position < items.size()) {
                itemView.setAlpha(1.0f);
                // Card width is the screen width minus three times the corner dimension, and the
                // height keeps a 334:355 ratio. For a 1080px screen and a 30px dimension, w = 1080
                // - 90 = 990 and h = 990*355/334 = 1052 after integer division.
                float padding = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
                int w = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) padding;
                int h = (w * 355) / 334;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                // A fresh params object replaces any earlier one on each bind, with only a 4dp
                // left margin.
                layoutParams.setMargins(CommonUtils.dpToPx(itemView.getContext(), 4), 0, 0, 0);
                itemView.setLayoutParams(layoutParams);

                // Each rl container holds the same child ids, so a slot's identity comes only from
                // which container is searched.
                contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
                contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
                contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
                contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
                contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
                contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
                contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

                nameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
                nameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
                nameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
                nameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
                nameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
                nameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
                nameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

                imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
                imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
                imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
                imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
                imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
                imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
                imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);

                // A null or empty game list shows the placeholder and hides the card body.
                // Otherwise the placeholder is hidden and all seven slots are bound or cleared.
                if (items.get(position).getGameData() != null && items.get(position).getGameData().size() != 0){
                    imgNone.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                    // Name lines in rlFour, rlSix, rlSeven and rlFive are hidden on every bind,
                    // while those of rlOne, rlTwo and rlThree keep their layout visibility.
                    nameFour.setVisibility(View.INVISIBLE);
                    nameSix.setVisibility(View.INVISIBLE);
                    nameSeven.setVisibility(View.INVISIBLE);
                    nameFive.setVisibility(View.INVISIBLE);
                    // At most seven games show, in list order, and further entries are ignored.
                    // Slots past the list size are cleared, so a recycled holder shows nothing
                    // from its last bind there.
                    if (items.get(position).getGameData().size()>0){
                        // Game index 0 fills rlOne, which the binder takes from R.id.rl_six. In
                        // general, index n fills the slot whose field name holds the number n+1.
                        bindImportantItem(imageOne,contentOne,nameOne,items.get(position).getGameData().get(0));
                    } else {
                        clearImportantItem(imageOne,contentOne,nameOne);
                    }
                    if (items.get(position).getGameData().size()>1){
                        bindImportantItem(imageTwo,contentTwo,nameTwo,items.get(position).getGameData().get(1));
                    } else {
                        clearImportantItem(imageTwo,contentTwo,nameTwo);
                    }
                    if (items.get(position).getGameData().size()>2){
                        bindImportantItem(imageThree,contentThree,nameThree,items.get(position).getGameData().get(2));
                    } else {
                        clearImportantItem(imageThree,contentThree,nameThree);
                    }
                    if (items.get(position).getGameData().size()>3){
                        bindImportantItem(imageFour,contentFour,nameFour,items.get(position).getGameData().get(3));
                    } else {
                        clearImportantItem(imageFour,contentFour,nameFour);
                    }
                    if (items.get(position).getGameData().size()>4){
                        bindImportantItem(imageFive,contentFive,nameFive,items.get(position).getGameData().get(4));
                    } else {
                        clearImportantItem(imageFive,contentFive,nameFive);
                    }
                    if (items.get(position).getGameData().size()>5){
                        bindImportantItem(imageSix,contentSix,nameSix,items.get(position).getGameData().get(5));
                    } else {
                        clearImportantItem(imageSix,contentSix,nameSix);
                    }
                    if (items.get(position).getGameData().size()>6){
                        bindImportantItem(imageSeven,contentSeven,nameSeven,items.get(position).getGameData().get(6));
                    } else {
                        clearImportantItem(imageSeven,contentSeven,nameSeven);
                    }
                }else {
                    // Slot contents are not cleared here; they are only hidden along with llMain.
                    imgNone.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Footer holder whose progress bar and text are bound but left unchanged by bindData.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            // Each bind forces a 14dp-wide, wrap-height row and hides it, so the footer only takes
            // up space at the end of the list.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(itemView.getContext(), 14), LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.INVISIBLE);
        }
    }


}
