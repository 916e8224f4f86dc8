/*
 * Lists payment methods as selectable rows and keeps the chosen index in selectedPosition. A row
 * click stores its position, redraws every row so only that one shows the checked image, then
 * tells PayTypeListener; getSelectedType reads the chosen method's type back. Extra content text
 * appears only on the selected row of type 4, and only when hideContent is false.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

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
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;

public class PayTypeAdapter extends RecyclerView.Adapter{
    List<PayType> items;
    private Context context;

    private int selectedPosition;

    /**
     * Set once in the constructor from RainbowShopUtils.hasEnoughRainbow(balance); when true, the
     * type 4 row's content stays hidden even while selected.
     */
    private boolean hideContent=true;
    public PayTypeAdapter(Context context, List<PayType> items,int balance,int selectPos) {
        this.selectedPosition=selectPos;
        this.context=context;
        this.items=items;
        hideContent=RainbowShopUtils.hasEnoughRainbow(balance);
    }
    /**
     * Replaces the list without redrawing, so the caller must notify the adapter.
     */
    public void setItems(List<PayType> items){
        this.items=items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses this layout and Holder1.
        View view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_paytype_item_ll, parent, false);
        return new Holder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Holder1){
            Holder1 holder1= (Holder1) holder;
            holder1.bind(position);
        }
    }
    /**
     * Returns the chosen method's type, or -1 when selectedPosition is outside the list, for
     * example -1 or a stale index after a shorter list was set.
     */
    public int getSelectedType(){
        if(selectedPosition>=0&&selectedPosition<items.size()){
            return items.get(selectedPosition).type;
        }
        return -1;
    }
    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public class Holder1 extends  RecyclerView.ViewHolder{

        @BindView(R.id.paytype_img)
        ImageView payTypeImg;
        @BindView(R.id.paytype_name_txt)
        TextView payTypeName;
        @BindView(R.id.paytype_content_txt)
        TextView payTypeContent;
        @BindView(R.id.paytype_checke_img)
        ImageView paytypeCheckeImg;
        @BindView(R.id.paytype_checke_line)
        View paytypeLine;
        @BindView(R.id.paytype_rl)
        RelativeLayout paytypeRL;
        public Holder1(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final int position){
            if(position>=0&&position<getItemCount()){
                // The last row drops its divider line; other rows make it visible again because
                // holders are recycled.
                if(position==getItemCount()-1){
                    paytypeLine.setVisibility(View.GONE);
                }else{
                    paytypeLine.setVisibility(View.VISIBLE);
                }
                if (selectedPosition == position) {
                    paytypeCheckeImg.setImageResource(R.mipmap.pay_type_check);
                } else {
                    paytypeCheckeImg.setImageResource(R.mipmap.pay_type_normol);
                }

                // The amount field is passed as an image resource id, and payCode is passed to
                // setText as the name.
                payTypeImg.setImageResource(items.get(position).amount);
                payTypeName.setText(items.get(position).payCode);

                // Content shows only when all three conditions hold: the type is 4, this row is
                // selected, and hideContent is false. Every other case hides it.
                if(items.get(position).type==4){
                    if(selectedPosition==position){
                        if(hideContent){
                            payTypeContent.setVisibility(View.GONE);
                        }else{
                            payTypeContent.setVisibility(View.VISIBLE);
                        }
                    }else{
                        payTypeContent.setVisibility(View.GONE);
                    }
                }else{
                    payTypeContent.setVisibility(View.GONE);
                }

                paytypeRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The selection is stored before the callback, so getSelectedType already
                        // returns the new type when the listener runs.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if(listener!=null)listener.onPayTypeSelected(selectedPosition);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }




    private PayTypeListener listener;

    public interface PayTypeListener{
        void onPayTypeSelected(int pos);
    }

    public void setOnPayTypeSelectedListener(PayTypeListener listener) {
        this.listener = listener;
    }
}
