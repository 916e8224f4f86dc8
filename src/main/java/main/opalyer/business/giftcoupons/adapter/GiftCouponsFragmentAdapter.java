/*
 * Shows gift coupons in a RecyclerView, with every row styled as unused, used or overdue by one
 * type fixed at construction. Each holder fills its views from the shared coupons list at its
 * position, reading the adapter's type and listener. setCoupons swaps the contents of that same
 * list and redraws everything. A registered listener hears taps on the status badge only for the
 * unused type.
 */
package main.opalyer.business.giftcoupons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

public class GiftCouponsFragmentAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller and setCoupons share and change the same list.
     */
    private List<DGiftCoupons.ListBean> coupons;
    /**
     * 0 means unused and 1 means used; any other value is styled as overdue.
     */
    private int type;

    public GiftCouponsFragmentAdapter(Context context,List<DGiftCoupons.ListBean> coupons,int type){
        this.context = context;
        this.coupons = coupons;
        this.type = type;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout params apply.
        View view = inflater.inflate(R.layout.giftcoupons_fragment_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Holder){
            ((Holder)holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void setCoupons(List<DGiftCoupons.ListBean> coupons){
        // Clears and refills the list in place rather than replacing the reference, so the list
        // given to the constructor changes too.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so bindItem can read the adapter's coupons, type and listener.
     */
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.giftcoupons_fragment_item_back)
        ImageView imgBack;
        @BindView(R.id.giftcoupons_fragment_item_unit)
        ImageView imgUnit;
        @BindView(R.id.giftcoupons_fragment_item_count)
        TextView txtCount;
        @BindView(R.id.giftcoupons_fragment_item_count_more)
        TextView txtCountMore;
        @BindView(R.id.giftcoupons_fragment_item_kind)
        TextView txtKinds;
        @BindView(R.id.giftcoupons_fragment_item_used)
        TextView txtUsed;
        @BindView(R.id.giftcoupons_fragment_item_finishtime)
        TextView txtFinishTime;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindItem(final int position){
            // An out-of-range position does nothing and leaves whatever the recycled row last
            // showed.
            if(position >= 0 && position < coupons.size()){
                if(type == 0){
                    imgBack.setImageResource(R.mipmap.quan_unused_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_unused);
                    txtUsed.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_unused));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_unused_back);

                }else if(type == 1){
                    imgBack.setImageResource(R.mipmap.quan_used_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_used);
                    txtUsed.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_used));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_used_back);
                }else {
                    imgBack.setImageResource(R.mipmap.quan_overdue_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_over);
                    txtUsed.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_overdue));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_used_back);
                }
                //设置数量
                if (coupons.get(position).getVoucherCount() < 10) { //个位数
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount()+"  ");

                }else if(coupons.get(position).getVoucherCount() < 100){
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount()+" ");
                }else if(coupons.get(position).getVoucherCount() < 1000){
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount()+"");
                }else {
                    txtCount.setVisibility(View.INVISIBLE);
                    txtCountMore.setVisibility(View.VISIBLE);
                    txtCountMore.setText(coupons.get(position).getVoucherCount()+"");
                }

                txtKinds.setText(coupons.get(position).getName());
                txtFinishTime.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_finishtime) + " " + coupons.get(position).getEndDate());

                // A new listener is set on every bind, replacing the one left from the row's
                // previous position.
                txtUsed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Only unused coupons forward the tap. useListener is read at click time,
                        // so a listener set after binding still applies.
                        if(type == 0 && useListener != null){
                            useListener.onUseClicked();
                        }
                        // The analytics call runs on every tap, whatever the type.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Null until setOnUseClickListener is called, and until then taps are not forwarded.
     */
    OnUseClickListener useListener;

    public void setOnUseClickListener(OnUseClickListener listener){
        useListener = listener;
    }

    public interface OnUseClickListener{
        void onUseClicked();
    }
}
