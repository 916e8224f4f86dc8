/*
 * Lists one row per YearItem, showing the year label above a grid of its entries backed by
 * QuarterSelectorAdapter. One selected pair, row and cell, is shared by all rows. The popup sets
 * it through setSelection before showing, a grid click overwrites it, and commitSelection reads it
 * back through the getters. After a click the adapter calls YearSelectListener with the row index.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.box.control.MyGridView;
import main.opalyer.R;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;

public class InvestDataSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which may be null; getItemCount
     * returns 0 in that case.
     */
    List<YearItem> items = new ArrayList<>();
    Context context;
    /**
     * Each bind replaces this, so it holds only the grid adapter of the most recently bound row.
     */
    QuarterSelectorAdapter monthAdapter;
    /**
     * Both indices start at 0, so a selection that was never set reads as the first entry of the
     * first year.
     */
    int selectedYear;
    int selectedMonth;
    YearSelectListener listener;

    public InvestDataSelectorAdapter(List<YearItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * This does not refresh the rows; the popup calls notifyDataSetChanged right after.
     */
    public void setSelection(int selectedCategoryUuid, int selectedSubcategoryUuid) {
        this.selectedYear = selectedCategoryUuid;
        this.selectedMonth = selectedSubcategoryUuid;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument bind, so any payload update does a
        // full rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_home_rank_invest_data_selector, parent, false);
        return new InvestDataViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InvestDataViewHolder) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            InvestDataViewHolder dateViewHolder = (InvestDataViewHolder) holder;
            dateViewHolder.textViewInvestYearSelect.setText(items.get(position).label);
            // Each row gets its own grid adapter tagged with its row index, so only the row whose
            // index matches selectedYear highlights a cell.
            monthAdapter = new QuarterSelectorAdapter(items.get(position).entries, position);
            dateViewHolder.gridViewInvestMonthSelect.setAdapter(monthAdapter);
            // The cell index is passed first and the row index second, matching
            // QuarterSelectorAdapter.setSelection.
            monthAdapter.setSelection(selectedMonth, selectedYear);
            dateViewHolder.gridViewInvestMonthSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    //选中季度
                    selectedMonth = itemPosition;
                    //选中年份
                    selectedYear = position;
                    // The listener receives only the row index; the popup reads the cell index
                    // from getSelectedMonth.
                    if (null != listener) {
                        listener.onYearSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The fields are package-visible so the view binder can assign them.
     */
    static class InvestDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_invest_year_select)
        TextView textViewInvestYearSelect;
        @BindView(R.id.gridView_invest_month_select)
        MyGridView gridViewInvestMonthSelect;

        public InvestDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public void setListener(YearSelectListener listener) {
        this.listener = listener;
    }

    public interface YearSelectListener {

        void onYearSelected(int postion);


    }
}
