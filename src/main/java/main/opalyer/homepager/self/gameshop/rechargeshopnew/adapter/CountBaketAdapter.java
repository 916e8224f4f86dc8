/*
 * Lists purchasable recharge goods as selectable RecyclerView rows, each showing a name, price,
 * description, an optional badge image or label and up to four gift rewards. The adapter holds the
 * goods list, the selected row index and a map of extra promotional items. Holder.bindData reads
 * all three for each position to set the checked styling, badge visibility, gift slot visibility
 * and layout weights. Tapping a row's check area stores that row as selected, reports it to the
 * optional ItemSelectListener and rebinds every row so that only one row looks checked. Extra-info
 * entries are looked up by string keys chosen from the row position, for rows 0 to 4 only.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.Data.DWebConfig;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;

/**
 * Built on the raw RecyclerView.ViewHolder type; only Holder instances are created, and
 * onBindViewHolder ignores any other holder type.
 */
public class CountBaketAdapter extends RecyclerView.Adapter{

    private Context context;

    /**
     * Index of the row drawn as checked; it is changed by a tap on a row or by setSelectedPosition
     * and is compared against each position in bindData.
     */
    private int selectedPosition;

    /**
     * Optional callback that receives the new index after a tap; when it is null, taps only update
     * the visual selection.
     */
    private ItemSelectListener itemSelectListener;

    /**
     * Backing list; its size is the item count, and every bound position indexes into it.
     */
    List<DWebConfig.GoodsBean> goodsList;

    /**
     * When this is 1, row 0 shows the layout's own basket icon and the extra-info lookup for row 0
     * is skipped.
     */
    private int flowerFlag;

    /**该充值金额选项是否已经有了周活跃月票选项，  因为，月票选项有两个，一个是月月票，一个是周月票
     * 如果有周月票选项，就不应该显示月票选项的溢出图*/
    private boolean hasWeekFlowGoods = false;

    /**
     * Extra promotional items by key. The constructor replaces this default empty map with the
     * caller's map, which may be null, so bindData checks for null and empty before any lookup.
     */
    private Map<String,ShowDataResponse.ShopItem> extraInfoMap = new HashMap<>();

    /**
     * Stores the arguments as given and scans the goods list once to set hasWeekFlowGoods; later
     * changes to the list do not recompute that flag.
     */
    public CountBaketAdapter(Context context, List<DWebConfig.GoodsBean> goodsList,
                             int selectedPosition, int flowerFlag, Map<String,ShowDataResponse.ShopItem> extraMap){
        this.goodsList = goodsList;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.flowerFlag = flowerFlag;
        this.extraInfoMap = extraMap;

        // Stops at the first goods item with id 13013; one match is enough to hide the 13009
        // overflow image on every row.
        for(int i=0;i < goodsList.size();i++){
            DWebConfig.GoodsBean bean = goodsList.get(i);
            if(bean.goodsId.equals("13013")){
                hasWeekFlowGoods = true;
                break;
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_revision_basket_layout,parent,false);
        Holder holder = new Holder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check keeps the cast safe, because this adapter is not typed to Holder.
        if(holder instanceof Holder){
            Holder mHolder = (Holder) holder;
            mHolder.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Row view holder whose annotated fields are filled by ButterKnife in the constructor;
     * bindData reads the adapter's list, selection and maps directly.
     */
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.iv_overflow)
        ImageView mIvOverflow;
        @BindView(R.id.tv_basket_time)
        TextView mTvBasketTime;
        @BindView(R.id.reward_expand_layout)
        LinearLayout mRewardExpandLayout;
        @BindView(R.id.tv_reward_expand)
        TextView mTvRewardExpand;
        @BindView(R.id.iv_triangle)
        ImageView mIvTriangle;
        @BindView(R.id.iv_reward_one)
        ImageView mIvRewardOne;
        @BindView(R.id.tv_reward_one)
        TextView mTvRewardOne;
        @BindView(R.id.iv_reward_two)
        ImageView mIvRewardTwo;
        @BindView(R.id.tv_reward_two)
        TextView mTvRewardTwo;
        @BindView(R.id.iv_reward_three)
        ImageView mIvRewardThree;
        @BindView(R.id.tv_reward_three)
        TextView mTvRewardThree;
        @BindView(R.id.basket_extra_reward_layout)
        LinearLayout mExpandLayout;
        @BindView(R.id.goods_content_layout)
        LinearLayout mGoodsContentLayout;
        @BindView(R.id.ll_check)
        LinearLayout llCHeck;
        @BindView(R.id.iv_checked)
        ImageView mIsCheck;
        @BindView(R.id.view_btm)
        View viewLine;
        @BindView(R.id.iv_weekflow)
        ImageView imgWeekFlow;

        @BindView(R.id.iv_reward_one_ll)
        LinearLayout llOne;
        @BindView(R.id.iv_reward_two_ll)
        LinearLayout llTwo;
        @BindView(R.id.iv_reward_three_ll)
        LinearLayout llThree;

        @BindView(R.id.iv_reward_two_four_ll)
        LinearLayout llTwoFour;
        @BindView(R.id.iv_reward_three_four_ll)
        LinearLayout llThreeFour;
        @BindView(R.id.ll_revord)
        LinearLayout llrevordMain;
        @BindView(R.id.iv_reward_two_four)
        ImageView mIvRewardTwoFour;
        @BindView(R.id.tv_reward_two_four)
        TextView mTvRewardTwoFour;
        @BindView(R.id.iv_reward_three_four)
        ImageView mIvRewardThreeFour;
        @BindView(R.id.tv_reward_three_four)
        TextView mTvRewardThreeFour;
        @BindView(R.id.iv_basket_icon)
        ImageView iv_basket_flower;
        @BindView(R.id.tv_basket)
        TextView tvBasket;

        /**
         * Icon taken from the inflated layout before anything replaces it. Row 0 can then get its
         * original image back after a recycled holder had a remote image loaded into the same
         * view.
         */
        private final Drawable flowerDrawable;

        public Holder(View view){
            super(view);
            ButterKnife.bind(this,view);
            flowerDrawable = iv_basket_flower.getDrawable();
        }

        /**
         * Redraws the row for the given position. Because holders are recycled, most branches set
         * visibility explicitly on both sides instead of relying on layout defaults.
         */
        public void bindData(final int position){
            // Positions outside the list leave the holder exactly as it was, including its old
            // click listener.
            if(position < 0 || position >= goodsList.size()){
                return;
            }

            // The selected row gets the checked background, orange text and the check mark; other
            // rows get the unchecked background, dark grey text and a hidden check mark.
            if(selectedPosition == position){//商品选中
                llCHeck.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                mTvGoodsName.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                mTvGoodsPrice.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                mIsCheck.setVisibility(View.VISIBLE);
            }else{//没选中
                llCHeck.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                mTvGoodsName.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                mTvGoodsPrice.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                mIsCheck.setVisibility(View.GONE);
            }

            // The text label starts hidden on every bind; only the extra-info branch below can
            // show it again.
            tvBasket.setVisibility(View.GONE);
            // Only the first row may show the basket icon, and only when flowerFlag is 1. Setting
            // the cached drawable again undoes any image loaded into this view for another row.
            if(position == 0){
                if(flowerFlag == 1){
                    iv_basket_flower.setImageDrawable(flowerDrawable);
                    iv_basket_flower.setVisibility(View.VISIBLE);
                }else{
                    iv_basket_flower.setVisibility(View.GONE);
                }
            }else{
                iv_basket_flower.setVisibility(View.GONE);
            }

            // Extra-info badges: rows 0 to 4 each read one key, with row 0 using "10", row 1 "4",
            // row 2 "5", row 3 "6" and row 4 "7". An item with status 1 and no imgUrl shows its
            // title as text, while one with an imgUrl and no title loads that image into the icon
            // view. Any other status hides both views, and a missing key leaves the row as set
            // above.
            if(extraInfoMap != null && extraInfoMap.size() > 0){
                // Row 0 consults its key only when the icon was hidden above, which happens only
                // when flowerFlag is not 1.
                if(position == 0 && iv_basket_flower.getVisibility() == View.GONE){
                    ShowDataResponse.ShopItem shopItem = extraInfoMap.get("10");
                    if(shopItem != null){
                        if(shopItem.status == 1){
                            if(TextUtils.isEmpty(shopItem.imgUrl)){
                                tvBasket.setVisibility(View.VISIBLE);
                                iv_basket_flower.setVisibility(View.GONE);
                                tvBasket.setText(shopItem.title);
                            }else{
                                if(TextUtils.isEmpty(shopItem.title)){
                                    iv_basket_flower.setVisibility(View.VISIBLE);
                                    tvBasket.setVisibility(View.GONE);
                                    ImageLoad.getInstance().loadImage(context,7,shopItem.imgUrl,iv_basket_flower,false);
                                }
                            }
                        }else{
                            tvBasket.setVisibility(View.GONE);
                            iv_basket_flower.setVisibility(View.GONE);
                        }
                    }
                }

                // Rows 1 to 4 repeat the row 0 rule with their own keys and have no flowerFlag
                // condition.
                if(position == 1){
                    ShowDataResponse.ShopItem shopItem = extraInfoMap.get("4");
                    if(shopItem != null){
                        if(shopItem.status == 1){
                            if(TextUtils.isEmpty(shopItem.imgUrl)){
                                tvBasket.setVisibility(View.VISIBLE);
                                iv_basket_flower.setVisibility(View.GONE);
                                tvBasket.setText(shopItem.title);
                            }else{
                                if(TextUtils.isEmpty(shopItem.title)){
                                    iv_basket_flower.setVisibility(View.VISIBLE);
                                    tvBasket.setVisibility(View.GONE);
                                    ImageLoad.getInstance().loadImage(context,7,shopItem.imgUrl,iv_basket_flower,false);
                                }
                            }
                        }else{
                            tvBasket.setVisibility(View.GONE);
                            iv_basket_flower.setVisibility(View.GONE);
                        }
                    }
                }

                if(position == 2){
                    ShowDataResponse.ShopItem shopItem = extraInfoMap.get("5");
                    if(shopItem != null){
                        if(shopItem.status == 1){
                            if(TextUtils.isEmpty(shopItem.imgUrl)){
                                tvBasket.setVisibility(View.VISIBLE);
                                iv_basket_flower.setVisibility(View.GONE);
                                tvBasket.setText(shopItem.title);
                            }else{
                                if(TextUtils.isEmpty(shopItem.title)){
                                    iv_basket_flower.setVisibility(View.VISIBLE);
                                    tvBasket.setVisibility(View.GONE);
                                    ImageLoad.getInstance().loadImage(context,7,shopItem.imgUrl,iv_basket_flower,false);
                                }
                            }
                        }else{
                            tvBasket.setVisibility(View.GONE);
                            iv_basket_flower.setVisibility(View.GONE);
                        }
                    }
                }

                if(position == 3){
                    ShowDataResponse.ShopItem shopItem = extraInfoMap.get("6");
                    if(shopItem != null){
                        if(shopItem.status == 1){
                            if(TextUtils.isEmpty(shopItem.imgUrl)){
                                tvBasket.setVisibility(View.VISIBLE);
                                iv_basket_flower.setVisibility(View.GONE);
                                tvBasket.setText(shopItem.title);
                            }else{
                                if(TextUtils.isEmpty(shopItem.title)){
                                    iv_basket_flower.setVisibility(View.VISIBLE);
                                    tvBasket.setVisibility(View.GONE);
                                    ImageLoad.getInstance().loadImage(context,7,shopItem.imgUrl,iv_basket_flower,false);
                                }
                            }
                        }else{
                            tvBasket.setVisibility(View.GONE);
                            iv_basket_flower.setVisibility(View.GONE);
                        }
                    }
                }

                if(position == 4){
                    ShowDataResponse.ShopItem shopItem = extraInfoMap.get("7");
                    if(shopItem != null){
                        if(shopItem.status == 1){
                            if(TextUtils.isEmpty(shopItem.imgUrl)){
                                tvBasket.setVisibility(View.VISIBLE);
                                iv_basket_flower.setVisibility(View.GONE);
                                tvBasket.setText(shopItem.title);
                            }else{
                                if(TextUtils.isEmpty(shopItem.title)){
                                    iv_basket_flower.setVisibility(View.VISIBLE);
                                    tvBasket.setVisibility(View.GONE);
                                    ImageLoad.getInstance().loadImage(context,7,shopItem.imgUrl,iv_basket_flower,false);
                                }
                            }
                        }else{
                            tvBasket.setVisibility(View.GONE);
                            iv_basket_flower.setVisibility(View.GONE);
                        }
                    }
                }


            }

            // The range check at the top guarantees that this get cannot go out of bounds.
            final DWebConfig.GoodsBean item = goodsList.get(position);
            mTvGoodsName.setText(item.name);
            // The price is divided by 100, and the result's text replaces the {$price} placeholder
            // in the basket_price string.
            mTvGoodsPrice.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}","" + (item.price / 100)));

            // Corner images: id 13013 always shows imgWeekFlow, and id 13009 shows the overflow
            // image only when the list holds no 13013 item. Every other id hides both images.
            if(item.goodsId.equals("13013")){//周月票
                imgWeekFlow.setVisibility(View.VISIBLE);
                mIvOverflow.setVisibility(View.GONE);
            }else if(item.goodsId.equals("13009") && !hasWeekFlowGoods){//月月票
                mIvOverflow.setVisibility(View.VISIBLE);
                imgWeekFlow.setVisibility(View.GONE);
            }else{
                mIvOverflow.setVisibility(View.GONE);
                imgWeekFlow.setVisibility(View.GONE);
            }
            mTvBasketTime.setText(item.desc);

            // With no gifts, both reward containers are hidden and the bottom divider is shown
            // instead; when there are gifts, the reverse happens after the slots are filled.
            if(item.giftList == null || item.giftList.isEmpty()){
                mRewardExpandLayout.setVisibility(View.GONE);
                mExpandLayout.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }else{
                int giftCount = item.giftList.size();
                // More than three gifts switch to the four-slot layout of llOne, llTwoFour,
                // llThreeFour and llThree, and llTwo is hidden; gifts past the fourth have no
                // slot.
                if(giftCount > 3){
                    llThreeFour.setVisibility(View.VISIBLE);
                    llTwoFour.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.GONE);
                    llThree.setVisibility(View.VISIBLE);
                    // The weight sum leaves room for one widened slot: 4.7 equals 1.7 plus three
                    // slots of 1.0, matching the 1.7 weight that a gift whose text contains 券
                    // receives below.
                    if(item.giftMsg.contains("券")){
                        llrevordMain.setWeightSum(4.7f);
                    }else {
                        llrevordMain.setWeightSum(4.0f);
                    }
                }else{
                    llThreeFour.setVisibility(View.GONE);
                    llTwoFour.setVisibility(View.GONE);
                    // Up to three gifts use llOne, llTwo and llThree. Unused slots become
                    // INVISIBLE rather than GONE, so filled slots keep their share. For example,
                    // two gifts leave llThree invisible with a sum of 3.0, or 3.2 (1.2 plus two
                    // slots of 1.0).
                    llTwo.setVisibility(giftCount > 1 ? View.VISIBLE : View.INVISIBLE);
                    llThree.setVisibility(giftCount > 2 ? View.VISIBLE : View.INVISIBLE);
                    if(item.giftMsg.contains("券")){
                        llrevordMain.setWeightSum(3.2f);
                    }else {
                        llrevordMain.setWeightSum(3.0f);
                    }
                }
                // Each index maps to a fixed slot. Index 0 always goes to llOne. With more than
                // three gifts, indexes 1, 2 and 3 go to llTwoFour, llThreeFour and llThree;
                // otherwise indexes 1 and 2 go to llTwo and llThree.
                for(int i=0;i<giftCount;i++){
                    DWebConfig.GoodsBean.BasketGiftBean gift = item.giftList.get(i);
                    if(i == 0){
                        // A gift whose text contains 券 widens its slot to 1.7 in the four-slot
                        // layout or 1.2 otherwise; any other gift gets a weight of 1.0.
                        if(gift.giftDesc.contains("券")){
                            if(giftCount > 3){
                                ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = 1.7f;
                            }else{
                                ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = 1.2f;
                            }

                        }else{
                            ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = 1.0f;
                        }

                        // The image is loaded only when giftUrl is non-empty, while the
                        // description text is always set.
                        if (!TextUtils.isEmpty(gift.giftUrl)) {
                            ImageLoad.getInstance().loadImage(context, 13,
                                    gift.giftUrl, mIvRewardOne, true);
                        }
                        mTvRewardOne.setText(gift.giftDesc);
                    }else if(i == 1){
                        // The second gift goes to llTwoFour in the four-slot layout and to llTwo
                        // otherwise, with the same 1.7 or 1.2 widening rule.
                        if(giftCount > 3){
                            if(gift.giftDesc.contains("券")){
                                ((LinearLayout.LayoutParams)llTwoFour.getLayoutParams()).weight = 1.7f;
                            }else{
                                ((LinearLayout.LayoutParams)llTwoFour.getLayoutParams()).weight = 1.0f;
                            }

                            if (!TextUtils.isEmpty(gift.giftUrl)) {
                                ImageLoad.getInstance().loadImage(context, 13,
                                        gift.giftUrl, mIvRewardTwoFour, true);
                            }
                            mTvRewardTwoFour.setText(gift.giftDesc);
                        }else{

                            if(gift.giftDesc.contains("券")){
                                ((LinearLayout.LayoutParams)llTwo.getLayoutParams()).weight = 1.2f;
                            }else{
                                ((LinearLayout.LayoutParams)llTwo.getLayoutParams()).weight = 1.0f;
                            }
                            if (!TextUtils.isEmpty(gift.giftUrl)) {
                                ImageLoad.getInstance().loadImage(context, 13,
                                        gift.giftUrl, mIvRewardTwo, true);
                            }
                            mTvRewardTwo.setText(gift.giftDesc);
                        }

                    }else if(i==2){
                        // The third gift goes to llThreeFour in the four-slot layout and to
                        // llThree otherwise.
                        if(giftCount > 3){
                            if(gift.giftDesc.contains("券")){
                                ((LinearLayout.LayoutParams)llThreeFour.getLayoutParams()).weight = 1.7f;
                            }else{
                                ((LinearLayout.LayoutParams)llThreeFour.getLayoutParams()).weight = 1.0f;
                            }
                            if (!TextUtils.isEmpty(gift.giftUrl)) {
                                ImageLoad.getInstance().loadImage(context, 13,
                                        gift.giftUrl, mIvRewardThreeFour, true);
                            }
                            mTvRewardThreeFour.setText(gift.giftDesc);
                        }else{
                            if(gift.giftDesc.contains("券")){
                                ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = 1.2f;
                            }else{
                                ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = 1.0f;
                            }
                            if (!TextUtils.isEmpty(gift.giftUrl)) {
                                ImageLoad.getInstance().loadImage(context, 13,
                                        gift.giftUrl, mIvRewardThree, true);
                            }
                            mTvRewardThree.setText(gift.giftDesc);
                        }
                    }else if(i == 3){
                        // A fourth gift exists only in the four-slot layout, where llThree serves
                        // as the last slot, widened to 1.7 for a 券 gift.
                        if(gift.giftDesc.contains("券")){
                            ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = 1.7f;
                        }else{
                            ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = 1.0f;
                        }
                        if (!TextUtils.isEmpty(gift.giftUrl)) {
                            ImageLoad.getInstance().loadImage(context, 13,
                                    gift.giftUrl, mIvRewardThree, true);
                        }
                        mTvRewardThree.setText(gift.giftDesc);
                    }
                }
                // The containers become visible only after all slots and weights are set.
                mRewardExpandLayout.setVisibility(View.VISIBLE);
                mExpandLayout.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so the closure captures the position used in
            // this bind.
            llCHeck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tapped row is recorded before notifying, so that both the listener and
                    // the rebind below see the new selection.
                    selectedPosition = position;
                    if(itemSelectListener != null){
                        itemSelectListener.onItemSelected(selectedPosition);
                    }
                    // Every row is rebound, because the previously checked row also needs its
                    // unchecked style back.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap callbacks.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener){
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * A value of -1 is ignored and the current selection is kept. Rows are not rebound here, so a
     * caller must refresh the adapter to see the change.
     */
    public void setSelectedPosition(int position) {
        if (position != -1) {
            this.selectedPosition = position;
        }
    }


    /**
     * Receives the index of the row the user tapped, after the adapter has already stored it as
     * selected.
     */
    public interface ItemSelectListener{
        void onItemSelected(int position);
    }
}
