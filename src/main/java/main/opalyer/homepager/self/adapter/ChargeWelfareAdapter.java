/*
 * Shows a list of charge welfare offers in a RecyclerView: setData swaps the list and redraws,
 * each holder fills its views from the offer at its position, and a tap passes that offer to the
 * registered listener. The rebate flag and the listener are read only when a row is bound or
 * tapped, so they may be set in any order after construction.
 */
package main.opalyer.homepager.self.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.self.data.ChargeWelfareData;

/**
 * The first-charge welfare offers in the shop row of the self page. A tap hands the offer to the
 * listener; the rebate line shows only while the rebate is active and the offer has one.
 */
public class ChargeWelfareAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so the count works before setData; setData keeps the given list itself, and a
     * null list is allowed and counts as zero rows.
     */
    private List<ChargeWelfareData> items = new ArrayList<>();
    private boolean rebateActive;
    private OnWelfareSelectedListener listener;

    public ChargeWelfareAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChargeWelfareData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Only stored, with no redraw requested, so rows already on screen keep their rebate line as
     * it was until they are bound again.
     */
    public void setRebateActive(boolean rebateActive) {
        this.rebateActive = rebateActive;
    }

    public void setOnWelfareSelectedListener(OnWelfareSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_self_charge_welfare, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ((Holder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnWelfareSelectedListener {
        void onWelfareSelected(ChargeWelfareData item);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView nameTxt;
        TextView descTxt;
        TextView rebateTxt;

        public Holder(View view) {
            super(view);
            iconImg = (ImageView) view.findViewById(R.id.charge_welfare_icon);
            nameTxt = (TextView) view.findViewById(R.id.charge_welfare_name);
            descTxt = (TextView) view.findViewById(R.id.charge_welfare_desc);
            rebateTxt = (TextView) view.findViewById(R.id.charge_welfare_rebate);
        }

        public void bindData(int position) {
            final ChargeWelfareData data = items.get(position);
            nameTxt.setText(data.name);
            descTxt.setText(data.shortDesc);
            // The else branch matters because holders are recycled: without it a row could keep
            // the rebate line of an offer bound earlier. With the rebate active, an offer whose
            // rebateMsg is null or empty still hides the line, and GONE lets the row shrink.
            if (rebateActive && !TextUtils.isEmpty(data.rebateMsg)) {
                rebateTxt.setVisibility(View.VISIBLE);
                rebateTxt.setText(data.rebateMsg);
            } else {
                rebateTxt.setVisibility(View.GONE);
            }
            ImageLoad.getInstance().loadImage(context, 1, data.icon, iconImg, true);
            // A new click listener is set on every bind, replacing the one from the holder's
            // previous offer, so a tap always reports the offer now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read at tap time, so one registered after binding still gets
                    // taps; with none set, the tap is only tracked.
                    if (listener != null) {
                        listener.onWelfareSelected(data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
