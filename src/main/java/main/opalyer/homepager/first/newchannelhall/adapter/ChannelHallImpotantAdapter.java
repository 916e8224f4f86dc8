/*
 * Feeds a RecyclerView from a list of UpdateData.UpdateDay entries, drawing each as a card of
 * seven tiles with one game per tile, followed by one extra footer row. getItemViewType turns an
 * entry's order into a view type, and onCreateViewHolder inflates the matching card layout into
 * one of four holder classes. onBindViewHolder casts the holder back by the same type and calls
 * its bindData. Each card's bindData sizes the row from the screen width, looks up the tile views
 * and passes each game to the shared bindItem. bindItem loads the image, sets the texts and opens
 * the game detail on tap. setItems swaps the list and redraws every row.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 精品区的适配器
 */

public class ChannelHallImpotantAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by all holders through the outer instance. It must not be null, because
     * getItemCount and every bindData read its size.
     */
    private List<UpdateData.UpdateDay> items;
    /**
     * View type of the trailing row. It sits just above the card types 1 to 4, so the footer type
     * never equals a card type.
     */
    public static final int FOOTER = 5;
    /**
     * Set once from the screen width in the constructor, and zero before computeItemWidth runs.
     */
    private int itemWidth = 0;

    private int itemSpacing;

    private Context context;

    /**
     * The context is kept for image loading and navigation in bindItem. It must already be able to
     * report the screen width, because computeItemWidth runs here.
     */
    public ChannelHallImpotantAdapter(List<UpdateData.UpdateDay> items, Context context) {
        this.items = items;
        this.context = context;
        computeItemWidth();
    }



    /**
     * Holder for view type 1. Its seven tile containers are bound by id once in the constructor,
     * while the text and image views inside them are looked up again on every bind.
     */
    class ImportantOneHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        /**
         * Filled by bindData from inside the matching rlOne to rlSeven container, and null until
         * the first bind.
         */
        TextView contentOne;
        TextView contentTwo;
        TextView contentThree;
        TextView contentFour;
        TextView contentFive;
        TextView contentSix;
        TextView contentSeven;

        TextView gnameOne;
        TextView gnameTwo;
        TextView gnameThree;
        TextView gnameFour;
        TextView gnameFive;
        TextView gnameSix;
        TextView gnameSeven;

        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView imageSix;
        ImageView imageSeven;

        /**
         * Binding once per inflated view means the seven containers are ready before any bindData
         * call.
         */
        public ImportantOneHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sizes the row, finds the tile views, then fills tiles in order from the entry's game
         * list. A position outside items, such as the footer's, returns before anything changes.
         */
        public void bindData(int position) {

            if (position < 0 || position >= items.size()) {
                return;
            }

            // Alpha is reset because a recycled view may come back with whatever alpha it last
            // had.
            itemView.setAlpha(1);
            // Width is the screen width minus three times this dimension, and height keeps a
            // 355:334 ratio. For a 1080 px screen and a 30 px dimension, the width is 1080 - 90 =
            // 990 and the height is 990 * 355 / 334 = 1052. The multiply runs first, so integer
            // division only drops the remainder.
            float totalWidth = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            int w = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) totalWidth;
            int h = w * 355 / 334;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w, h);
            // Only the first card gets a 10 dp left margin. Fresh params are built on every bind,
            // so a holder reused at another position does not keep that margin.
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(), 10), 0, 0, 0);
            }
            itemView.setLayoutParams(params);

            // Every container holds the same child ids, so searching inside rlOne, rlTwo and the
            // others finds that tile's own view rather than the first match in the card.
            contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
            contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
            contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
            contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
            contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
            contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
            contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

            gnameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
            gnameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
            gnameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
            gnameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
            gnameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
            gnameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
            gnameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);


            // These image views are the ones bindItem gives a click listener, so only a tap on the
            // image opens the game.
            imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
            imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
            imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
            imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
            imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
            imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
            imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);

            // With no game list the tiles are left as they were, after the new size has already
            // been applied.
            if (items.get(position).getGameData() == null) {
                return;
            }
            // These four name labels are hidden for this layout but keep their space. bindItem
            // sets their text but never their visibility, so they stay hidden.
            gnameOne.setVisibility(View.INVISIBLE);
            gnameTwo.setVisibility(View.INVISIBLE);
            gnameFour.setVisibility(View.INVISIBLE);
            gnameSix.setVisibility(View.INVISIBLE);

            // Games fill tiles by index, the first game going to tile one. A list of 3 games fills
            // tiles one to three and leaves four to seven untouched. Games past the seventh are
            // never shown.
            if (items.get(position).getGameData().size() > 0 ){
                bindItem(imageOne, contentOne, gnameOne, items.get(position).getGameData().get(0));
            }
            if (items.get(position).getGameData().size() > 1 ){
                bindItem(imageTwo, contentTwo, gnameTwo, items.get(position).getGameData().get(1));
            }
            if (items.get(position).getGameData().size() > 2) {
                bindItem(imageThree, contentThree, gnameThree, items.get(position).getGameData().get(2));
            }
            if (items.get(position).getGameData().size() > 3) {
                bindItem(imageFour, contentFour, gnameFour, items.get(position).getGameData().get(3));
            }
            if (items.get(position).getGameData().size() > 4) {
                bindItem(imageFive, contentFive, gnameFive, items.get(position).getGameData().get(4));
            }
            if (items.get(position).getGameData().size() > 5) {
                bindItem(imageSix, contentSix, gnameSix, items.get(position).getGameData().get(5));
            }
            if (items.get(position).getGameData().size() > 6) {
                bindItem(imageSeven, contentSeven, gnameSeven, items.get(position).getGameData().get(6));
            }
        }
    }

    /**
     * Holder for view type 2. It follows the same steps as ImportantOneHolder but hides the name
     * labels of tiles one, two, four and five.
     */
    class ImportantTwoHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView contentOne;
        TextView contentTwo;
        TextView contentThree;
        TextView contentFour;
        TextView contentFive;
        TextView contentSix;
        TextView contentSeven;

        TextView gnameOne;
        TextView gnameTwo;
        TextView gnameThree;
        TextView gnameFour;
        TextView gnameFive;
        TextView gnameSix;
        TextView gnameSeven;

        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView imageSix;
        ImageView imageSeven;

        public ImportantTwoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }

            itemView.setAlpha(1);
            float totalWidth = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            int w = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) totalWidth;
            int h = w * 355 / 334;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w, h);
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(), 10), 0, 0, 0);
            }
            itemView.setLayoutParams(params);
            contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
            contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
            contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
            contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
            contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
            contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
            contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

            gnameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
            gnameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
            gnameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
            gnameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
            gnameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
            gnameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
            gnameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

            imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
            imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
            imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
            imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
            imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
            imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
            imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);

            if (items.get(position).getGameData() == null) {
                return;
            }
            // Which labels are hidden is the only difference from the type 1 bind; the sizing and
            // tile order are the same.
            gnameOne.setVisibility(View.INVISIBLE);
            gnameTwo.setVisibility(View.INVISIBLE);
            gnameFour.setVisibility(View.INVISIBLE);
            gnameFive.setVisibility(View.INVISIBLE);

            if (items.get(position).getGameData().size() > 0 ){
                bindItem(imageOne, contentOne, gnameOne, items.get(position).getGameData().get(0));
            }
            if (items.get(position).getGameData().size() > 1 ){
                bindItem(imageTwo, contentTwo, gnameTwo, items.get(position).getGameData().get(1));
            }
            if (items.get(position).getGameData().size() > 2) {
                bindItem(imageThree, contentThree, gnameThree, items.get(position).getGameData().get(2));
            }
            if (items.get(position).getGameData().size() > 3) {
                bindItem(imageFour, contentFour, gnameFour, items.get(position).getGameData().get(3));
            }
            if (items.get(position).getGameData().size() > 4) {
                bindItem(imageFive, contentFive, gnameFive, items.get(position).getGameData().get(4));
            }
            if (items.get(position).getGameData().size() > 5) {
                bindItem(imageSix, contentSix, gnameSix, items.get(position).getGameData().get(5));
            }
            if (items.get(position).getGameData().size() > 6) {
                bindItem(imageSeven, contentSeven, gnameSeven, items.get(position).getGameData().get(6));
            }
        }
    }

    /**
     * Holder for view type 3. It follows the same steps as the other card holders and hides the
     * name labels of tiles two, three, five and six.
     */
    class ImportantThreeHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView contentOne;
        TextView contentTwo;
        TextView contentThree;
        TextView contentFour;
        TextView contentFive;
        TextView contentSix;
        TextView contentSeven;

        TextView gnameOne;
        TextView gnameTwo;
        TextView gnameThree;
        TextView gnameFour;
        TextView gnameFive;
        TextView gnameSix;
        TextView gnameSeven;

        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView imageSix;
        ImageView imageSeven;

        public ImportantThreeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }

            itemView.setAlpha(1);
            float totalWidth = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            int w = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) totalWidth;
            int h = w * 355 / 334;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w, h);
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(), 10), 0, 0, 0);
            }
            itemView.setLayoutParams(params);
            contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
            contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
            contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
            contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
            contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
            contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
            contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

            gnameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
            gnameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
            gnameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
            gnameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
            gnameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
            gnameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
            gnameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

            imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
            imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
            imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
            imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
            imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
            imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
            imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);

            if (items.get(position).getGameData() == null) {
                return;
            }
            // Hidden labels stay hidden across rebinds, since nothing in this adapter sets them
            // visible again.
            gnameSix.setVisibility(View.INVISIBLE);
            gnameTwo.setVisibility(View.INVISIBLE);
            gnameThree.setVisibility(View.INVISIBLE);
            gnameFive.setVisibility(View.INVISIBLE);

            if (items.get(position).getGameData().size() > 0 ){
                bindItem(imageOne, contentOne, gnameOne, items.get(position).getGameData().get(0));
            }
            if (items.get(position).getGameData().size() > 1 ){
                bindItem(imageTwo, contentTwo, gnameTwo, items.get(position).getGameData().get(1));
            }
            if (items.get(position).getGameData().size() > 2) {
                bindItem(imageThree, contentThree, gnameThree, items.get(position).getGameData().get(2));
            }
            if (items.get(position).getGameData().size() > 3) {
                bindItem(imageFour, contentFour, gnameFour, items.get(position).getGameData().get(3));
            }
            if (items.get(position).getGameData().size() > 4) {
                bindItem(imageFive, contentFive, gnameFive, items.get(position).getGameData().get(4));
            }
            if (items.get(position).getGameData().size() > 5) {
                bindItem(imageSix, contentSix, gnameSix, items.get(position).getGameData().get(5));
            }
            if (items.get(position).getGameData().size() > 6) {
                bindItem(imageSeven, contentSeven, gnameSeven, items.get(position).getGameData().get(6));
            }
        }
    }

    /**
     * Holder for view type 4. It hides the same four name labels as the type 2 holder: one, two,
     * four and five.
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
        @BindView(R.id.rl_seven)
        RelativeLayout rlSeven;

        TextView contentOne;
        TextView contentTwo;
        TextView contentThree;
        TextView contentFour;
        TextView contentFive;
        TextView contentSix;
        TextView contentSeven;

        TextView gnameOne;
        TextView gnameTwo;
        TextView gnameThree;
        TextView gnameFour;
        TextView gnameFive;
        TextView gnameSix;
        TextView gnameSeven;

        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView imageSix;
        ImageView imageSeven;

        public ImportantFourHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {

            if (position < 0 || position >= items.size()) {
                return;
            }

            itemView.setAlpha(1);
            float totalWidth = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            int w = ScreenUtil.getScreenWidth(itemView.getContext()) - (int) totalWidth;
            int h = w * 355 / 334;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w, h);
            if (position == 0) {
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(), 10), 0, 0, 0);
            }
            itemView.setLayoutParams(params);
            contentOne = (TextView) rlOne.findViewById(R.id.txt_important_part_content);
            contentTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_content);
            contentThree = (TextView) rlThree.findViewById(R.id.txt_important_part_content);
            contentFour = (TextView) rlFour.findViewById(R.id.txt_important_part_content);
            contentFive = (TextView) rlFive.findViewById(R.id.txt_important_part_content);
            contentSix = (TextView) rlSix.findViewById(R.id.txt_important_part_content);
            contentSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_content);

            gnameOne = (TextView) rlOne.findViewById(R.id.txt_important_part_gname);
            gnameTwo = (TextView) rlTwo.findViewById(R.id.txt_important_part_gname);
            gnameThree = (TextView) rlThree.findViewById(R.id.txt_important_part_gname);
            gnameFour = (TextView) rlFour.findViewById(R.id.txt_important_part_gname);
            gnameFive = (TextView) rlFive.findViewById(R.id.txt_important_part_gname);
            gnameSix = (TextView) rlSix.findViewById(R.id.txt_important_part_gname);
            gnameSeven = (TextView) rlSeven.findViewById(R.id.txt_important_part_gname);

            imageOne = (ImageView) rlOne.findViewById(R.id.imageView_important_part);
            imageTwo = (ImageView) rlTwo.findViewById(R.id.imageView_important_part);
            imageThree = (ImageView) rlThree.findViewById(R.id.imageView_important_part);
            imageFour = (ImageView) rlFour.findViewById(R.id.imageView_important_part);
            imageFive = (ImageView) rlFive.findViewById(R.id.imageView_important_part);
            imageSix = (ImageView) rlSix.findViewById(R.id.imageView_important_part);
            imageSeven = (ImageView) rlSeven.findViewById(R.id.imageView_important_part);

            if (items.get(position).getGameData() == null) {
                return;
            }
            gnameOne.setVisibility(View.INVISIBLE);
            gnameTwo.setVisibility(View.INVISIBLE);
            gnameFour.setVisibility(View.INVISIBLE);
            gnameFive.setVisibility(View.INVISIBLE);

            if (items.get(position).getGameData().size() > 0 ){
                bindItem(imageOne, contentOne, gnameOne, items.get(position).getGameData().get(0));
            }
            if (items.get(position).getGameData().size() > 1 ){
                bindItem(imageTwo, contentTwo, gnameTwo, items.get(position).getGameData().get(1));
            }
            if (items.get(position).getGameData().size() > 2) {
                bindItem(imageThree, contentThree, gnameThree, items.get(position).getGameData().get(2));
            }
            if (items.get(position).getGameData().size() > 3) {
                bindItem(imageFour, contentFour, gnameFour, items.get(position).getGameData().get(3));
            }
            if (items.get(position).getGameData().size() > 4) {
                bindItem(imageFive, contentFive, gnameFive, items.get(position).getGameData().get(4));
            }
            if (items.get(position).getGameData().size() > 5) {
                bindItem(imageSix, contentSix, gnameSix, items.get(position).getGameData().get(5));
            }
            if (items.get(position).getGameData().size() > 6) {
                bindItem(imageSeven, contentSeven, gnameSeven, items.get(position).getGameData().get(6));
            }

        }
    }

    /**
     * Holder for the trailing FOOTER row, with a progress bar and a text view bound by id.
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

        /**
         * The footer row is a fixed 20 dp wide and as tall as its content. The position argument
         * is not read.
         */
        public void bindData(int position) {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(CommonUtils.dpToPx(itemView.getContext(), 20), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            // The row is made invisible rather than gone, so it still takes up its 20 dp after the
            // last card.
            itemView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Each type maps to a layout as written: type 1 uses important_three, type 2 uses
     * important_one, type 3 uses important_two and type 4 uses important_four. Each of these
     * layouts must contain all seven rl containers, or the holder's binding throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ImportantOneHolder((LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newchannel_item_important_three, parent, false)));
        } else if (viewType == 2) {
            return new ImportantTwoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newchannel_item_important_one, parent, false));
        } else if (viewType == 3) {
            return new ImportantThreeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newchannel_item_important_two, parent, false));
        } else if (viewType == 4) {
            return new ImportantFourHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_newchannel_item_important_four, parent, false));
        } else if (viewType == FOOTER) {
            return new ProgressHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_nicechoice_game_more_item, parent, false));
        }
        // Any type other than 1 to 4 or FOOTER returns null here.
        return null;
    }

    /**
     * This dispatch must match onCreateViewHolder, because each branch casts the holder to the
     * class created for that same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((ImportantOneHolder) holder).bindData(position);
        } else if (getItemViewType(position) == 2) {
            ((ImportantTwoHolder) holder).bindData(position);
        } else if (getItemViewType(position) == 3) {
            ((ImportantThreeHolder) holder).bindData(position);
        } else if (getItemViewType(position) == 4) {
            ((ImportantFourHolder) holder).bindData(position);
        }else if (getItemViewType(position) == FOOTER) {
            ((ProgressHolder) holder).bindData(position);
        }
    }

    /**
     * The count is one more than the list size to make room for the footer, so an empty list still
     * gives 1.
     */
    @Override
    public int getItemCount() {

        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This is checked first, so the last position is always the footer whatever the data says.
        if (position == getItemCount() - 1) {
            return FOOTER;
        }

        // An order of 4 or less is returned as the type unchanged, and a larger order falls back
        // to type 1. For example, orders 2 and 7 give types 2 and 1, and with three entries
        // position 3 is FOOTER.
        if (position >= 0 && position < items.size() && items.get(position).getOrder() <= 4) {
            return items.get(position).getOrder();
        }
        return 1;

    }



    /**
     * Splits the screen width minus 50 dp into three parts. On a 1080 px screen at 3x density, 50
     * dp is 150 px, so each part is (1080 - 150) / 3 = 310.
     */
    private void computeItemWidth() {
        itemWidth = (ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 50)) / 3;
    }

    /**
     * Shared by all four card holders to fill one tile. A null image view or game leaves the tile
     * as it was.
     */
    public void bindItem(ImageView imageView, TextView textView, TextView gname, final UpdateData.UpdateDay.UpdateGame game) {
        if (imageView == null || game == null) {
            return;
        }

        // Loads the game's linkhref into the tile image through the app's shared loader.
        ImageLoad.getInstance().loadImage(context, 1, game.getLinkhref(), imageView, true);

        // textView and gname are used without a null check, so every tile layout must contain both
        // child ids.
        textView.setText(game.getUpdatetitle());
        gname.setText(game.getGname());

        // A new listener replaces any earlier one on a recycled image, so a tap always refers to
        // the game bound last.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the game detail with the game's gname and gindex plus the
                // important-section title string, then reports the click to the analytics helper.
                ActivityNavigator.openGameDetail(context, game.getGname(), game.getGindex(), ResourceUtil.getString2(R.string.channelhall_title_important) );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Replaces the whole list reference and redraws every row, footer included. The adapter keeps
     * the list it is given, not a copy.
     */
    public void setItems(List<UpdateData.UpdateDay> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<UpdateData.UpdateDay> getItems() {
        return items;
    }

}
