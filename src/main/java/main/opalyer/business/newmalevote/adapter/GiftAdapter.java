/*
 * RecyclerView adapter showing a list of GiftBean with single selection. The type fixed at
 * construction decides the price icon and, for type 0, gives the last cell the flowerCount total
 * and a fixed name. selectedPosition and flowerCount can be set from outside and are read during
 * binding. A click stores the position, rebinds every cell and reports type and position to the
 * listener. The setters do not refresh the list, so callers must notify the adapter themselves.
 */
package main.opalyer.business.newmalevote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.detail.data.GiftBean;
import main.opalyer.util.CommonUtils;

public class GiftAdapter extends RecyclerView.Adapter {
    //礼物类型type   0普通鲜花、1夺魁礼物、2起誓礼物
    private int type;

    private Context context;
    private List<GiftBean> gifts;
    private OnGiftClickListener listener;
    /**
     * -1 matches no position, so no cell is highlighted until one is chosen.
     */
    private int selectedPosition = -1;
    /**
     * Read only for the last cell when type is 0; values of 0 or less show the icon without a
     * number.
     */
    private int flowerCount = 0;

    public GiftAdapter(Context context, GiftAdapter.OnGiftClickListener listener,int type, List<GiftBean> gifts) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.gifts = gifts;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setFlowerCount(int count) {
        this.flowerCount = count;
    }

    public int getFlowerCount(){
        return this.flowerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the parent's layout params
        // without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.male_vote_new_gift_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GiftViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; its size is read directly.
        return gifts.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
		private ImageView giftImage;
        private TextView nameText;
        private TextView priceText;
        private LinearLayout giftLayout;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftLayout = (LinearLayout) itemView.findViewById(R.id.gift_ll);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_item_img_iv);
            nameText = (TextView) itemView.findViewById(R.id.gift_item_name_tv);
            priceText = (TextView) itemView.findViewById(R.id.gift_item_price_tv);
        }

        public void bind(final int position) {
            // Positions outside the list leave the holder untouched.
            if(position >= 0 && position < gifts.size()){
                GiftBean gift = gifts.get(position);
				ImageLoad.getInstance().loadImage(context,5,gift.pic,giftImage,true);

                if(position == selectedPosition) {
                    // The else branch clears the background so a recycled holder does not keep an
                    // earlier highlight.
                    giftLayout.setBackground(ResourceUtil.getDrawable2(R.drawable.xml_fa6400_circle_5dp));
                } else {
                    giftLayout.setBackground(null);
                }

                // Each price text begins with the same marker token that is passed as the second
                // argument, along with an icon and an 11dp size. A type other than 0, 1 or 2 sets
                // neither text, so a recycled holder keeps its old texts.
                if (type == 1) {
                    // 夺魁礼物
                    priceText.setText(ResourceUtil.spanWithDrawable("tv_icon_update " + gift.price, "tv_icon_update", context, R.mipmap.male_vote_jifen, CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
                    nameText.setText(gift.gift_name);
                } else if (type == 2) {
                    // 起誓礼物
                    priceText.setText(ResourceUtil.spanWithDrawable("tv_icon_update " + gift.price, "tv_icon_update", context, R.mipmap.orange, CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
                    nameText.setText(gift.gift_name);
                } else if (type == 0) {
                    // 普通鲜花
                    if (position == gifts.size() - 1) {
                        // 赠送一堆鲜花
                        if (flowerCount > 0)
                            priceText.setText(ResourceUtil.spanWithDrawable("tv_icon_update " + flowerCount, "tv_icon_update", context, R.mipmap.male_vote_hua, CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
                        else
                            priceText.setText(ResourceUtil.spanWithDrawable("tv_icon_update ", "tv_icon_update", context, R.mipmap.male_vote_hua, CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));

                        // The last cell's name is replaced by a fixed string whatever its bean
                        // holds.
                        nameText.setText(ResourceUtil.getString2(R.string.forlove_gift_flower4));
                    } else {
                        priceText.setText(ResourceUtil.spanWithDrawable("tv_icon_update " + gift.price, "tv_icon_update", context, R.mipmap.male_vote_hua, CommonUtils.dpToPx(context, 11.0F), CommonUtils.dpToPx(context, 11.0F)));
                        nameText.setText(gift.gift_name);
                    }
                }

                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // position is the value captured at bind time; notifyDataSetChanged
                        // rebinds all cells so the old highlight is cleared and the new one drawn.
                        // The listener is called without a null check, so one must be supplied in
                        // the constructor.
                        selectedPosition = position;
                        notifyDataSetChanged();
						listener.onGiftClick(type,position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public interface OnGiftClickListener {
        /**
         * Receives the adapter's gift type (0, 1 or 2) and the clicked index into the gift list.
         */
        void onGiftClick(int type,int position);
    }
}
