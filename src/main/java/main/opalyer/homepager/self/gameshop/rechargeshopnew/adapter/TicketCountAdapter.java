/*
 * Lists ticket bundles as selectable rows, each with a price and up to three gift slots, and
 * reports the tapped row to a listener. The adapter keeps the goods list and a selected index.
 * Each bind colours a row as selected or not, fills in its price and gifts, and attaches a click
 * handler that updates the index, calls the listener and redraws every row. setSelectedIndex
 * changes the index from outside without redrawing.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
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

import java.util.List;

import main.opalyer.Data.DWebConfig;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;

public class TicketCountAdapter extends RecyclerView.Adapter {
    private Context context;
    List<DWebConfig.GoodsBean> goods;
    private CountSelectListener listener;
    /**
     * The row to highlight; if it points outside goods, no row is highlighted.
     */
    private int selectedIndex;
    /**
     * The list is kept by reference, so changes made to it later appear on the next refresh.
     */
    public TicketCountAdapter (Context context, List<DWebConfig.GoodsBean> goods, int selectedIndex) {
        this.goods = goods;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticketslist_buycount, parent, false);
        return new TicketCountHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketCountHolder) {
            ((TicketCountHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Every goods entry gets a row; there is no cap here.
        return goods.size();
    }

    public class TicketCountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ticket_ll)
        LinearLayout llBack;
        @BindView(R.id.check)
        ImageView mIsCheck;
        @BindView(R.id.ticket_price_txt)
        TextView txtPrice;
        @BindView(R.id.gift_one_ll)
        LinearLayout giftOneLL;
        @BindView(R.id.gift_two_ll)
        LinearLayout giftTwoLL;
        @BindView(R.id.gift_three_ll)
        LinearLayout giftThreeLL;

        private ImageView giftOneIcon;
        private ImageView giftTwoIcon;
        private ImageView giftThreeIcon;
        private TextView giftOneName;
        private TextView giftTwoName;
        private TextView giftThreeName;
        private TextView giftOneDesc;
        private TextView giftTwoDesc;
        private TextView giftThreeDesc;
        /**
         * ButterKnife.bind must run first, because the gift containers it sets are searched next.
         */
        public TicketCountHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each gift container uses the same child ids, so each lookup is scoped to its
            // container to reach that container's own icon, name and description.
            giftOneIcon = (ImageView) giftOneLL.findViewById(R.id.tickettype_img);
            giftTwoIcon = (ImageView) giftTwoLL.findViewById(R.id.tickettype_img);
            giftThreeIcon = (ImageView) giftThreeLL.findViewById(R.id.tickettype_img);
            giftOneName = (TextView) giftOneLL.findViewById(R.id.tickettype_txt_name);
            giftTwoName = (TextView) giftTwoLL.findViewById(R.id.tickettype_txt_name);
            giftThreeName = (TextView) giftThreeLL.findViewById(R.id.tickettype_txt_name);
            giftOneDesc = (TextView) giftOneLL.findViewById(R.id.tickettype_txt_content);
            giftTwoDesc = (TextView) giftTwoLL.findViewById(R.id.tickettype_txt_content);
            giftThreeDesc = (TextView) giftThreeLL.findViewById(R.id.tickettype_txt_content);

        }

        public void bind(final int position) {
            // Out-of-range positions leave the row as it was.
            if (position < 0|| position >= goods.size()) {
                return;
            }
            final DWebConfig.GoodsBean bean = goods.get(position);
            // Both branches set the same views, so a recycled row never keeps the previous row's
            // selection style.
            if (selectedIndex == position) {
                llBack.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                mIsCheck.setVisibility(View.VISIBLE);
                txtPrice.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                giftOneName.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                giftTwoName.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                giftThreeName.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));


            } else {
                llBack.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                mIsCheck.setVisibility(View.GONE);
                txtPrice.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                giftOneName.setTextColor(ResourceUtil.getColor2(R.color.text_color_323232));
                giftTwoName.setTextColor(ResourceUtil.getColor2(R.color.text_color_323232));
                giftThreeName.setTextColor(ResourceUtil.getColor2(R.color.text_color_323232));
            }
            // The price is divided by 100 before it replaces the {$price} placeholder in the
            // template string.
            txtPrice.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}", bean.price / 100 + ""));

            if (bean.giftList != null && bean.giftList.size() > 0) {
                // Only gifts 0 to 2 have slots; any further gifts are skipped.
                for (int i = 0; i < bean.giftList.size(); i++) {
                    DWebConfig.GoodsBean.BasketGiftBean basketGiftBean = bean.giftList.get(i);
                    if (i == 0) {
                        // A null or empty URL skips the image load, leaving whatever the icon
                        // already shows.
                        if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                            ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, giftOneIcon, true);
                        }
                        giftOneDesc.setText(basketGiftBean.giftDesc);
                        giftOneName.setText(basketGiftBean.giftName);
                    } else if (i == 1) {
                        if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                            ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, giftTwoIcon, true);
                        }
                        giftTwoDesc.setText(basketGiftBean.giftDesc);
                        giftTwoName.setText(basketGiftBean.giftName);

                    }
                    else if (i == 2) {
                        if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                            ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, giftThreeIcon, true);
                        }
                        giftThreeDesc.setText(basketGiftBean.giftDesc);
                        giftThreeName.setText(basketGiftBean.giftName);

                    }

                }
            }

            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the position captured at bind time.
                    selectedIndex = position;
                    if (listener != null) {
                        listener.onCountSelected(selectedIndex);
                    }
                    // A full refresh is what clears the highlight from the previously selected
                    // row.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setListener(CountSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        // -1 is ignored, so this cannot clear the selection. No redraw happens here, so the caller
        // must refresh the adapter for the change to appear.
        if (selectedIndex != -1) {
            this.selectedIndex = selectedIndex;
        }
    }

    public interface CountSelectListener {
        /**
         * Called with the tapped row's index into goods.
         */
        void onCountSelected(int selectedIndex);
    }
}
