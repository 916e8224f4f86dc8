/*
 * Shows a list of date entries as selectable rows with one highlighted position, and tells its
 * listener which index was tapped. A tap moves the highlight and redraws every row before the
 * callback runs. setItems replaces the entries but keeps the same list object.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;

public class DateSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until changed; -1 or any other out-of-range
     * value highlights none.
     */
    private int selectedPosition = 0;
    public List<YearItem.DateItem> items;
    OnDateSelectedListener listener;


    public DateSelectorAdapter(List<YearItem.DateItem> item) {
        items = item;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payload updates are not handled here; the base class falls back to the two-argument
        // bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_data_item, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            if (position >= 0 && position < getItemCount()) {
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                dataViewHolder.timeSeletorDataTv.setText(items.get(position).label);
                if (selectedPosition == position) {
                    applyItemStyle(dataViewHolder.timeSeletorDataTv, true);
                } else {
                    applyItemStyle(dataViewHolder.timeSeletorDataTv, false);
                }

                // The listener is rebuilt on every bind, so it captures the row's current
                // position.
                dataViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The highlight changes before the callback, so getSelectedPosition
                        // already returns the tapped index inside onDateSelected.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (listener != null)
                            listener.onDateSelected(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    /**
     * Selected rows get white text on the select background, and other rows grey text on the
     * normal background.
     */
    public void applyItemStyle(TextView textView, boolean isCheck) {
        Context context = textView.getContext();
        if (isCheck) {
            textView.setTextColor(ResourceUtil.getColor2(R.color.white));
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_select));
        } else {
            textView.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_normal));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws all rows at once, unlike the year adapter, which rebinds only the two changed rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_seletor_data_tv)
        TextView timeSeletorDataTv;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clears and refills the existing list rather than replacing it, so a list passed to the
     * constructor is emptied and refilled as well. It does not notify, so callers must redraw
     * afterwards, for example with setSelectedPosition; data must not be null.
     */
    public void setItems(List<YearItem.DateItem> data) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(data);
    }

    public interface OnDateSelectedListener {
        public void onDateSelected(int index);
    }
}
