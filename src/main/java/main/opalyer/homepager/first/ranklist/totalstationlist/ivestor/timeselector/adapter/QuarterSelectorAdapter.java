/*
 * Feeds one year's entry grid. Each cell shows an entry label and is styled as selected only when
 * its position equals selectedMonth and this adapter's yearIndex equals selectedYear. Cells reuse
 * recycled views through a holder kept in the view tag.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;

public class QuarterSelectorAdapter extends BaseAdapter {

    private List<YearItem.DateItem> options;
    QuarterSelectListener listener;
    /**
     * The fixed row index this grid belongs to; it is compared with selectedYear.
     */
    private final int yearIndex;
    /**
     * Both values stay 0 until setSelection is called.
     */
    private int selectedYear;
    private int selectedMonth;
    public QuarterSelectorAdapter(List<YearItem.DateItem> options, int yearIndex) {
        this.options = options;
        this.yearIndex = yearIndex;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard; the grid asks only for positions below getCount, which is 0 for
        // a null list.
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuarterViewHolder holder;
        // A view is inflated only when there is none to recycle; its holder is kept in the tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_home_rank_invest_quarter_selector, parent, false);

            holder = new QuarterViewHolder();
            holder.label = convertView.findViewById(R.id.time_seletor_data_tv);

            convertView.setTag(holder);
        } else {
            holder = (QuarterViewHolder) convertView.getTag();
        }

        holder.label.setText(options.get(position).label);
        // For example, with a selection of cell 2 in row 1, the grid whose yearIndex is 1
        // highlights cell 2, and the grid for row 0 highlights nothing.
        if(selectedMonth == position && yearIndex == selectedYear){
            styleLabel(holder.label, true);
        }else{
            styleLabel(holder.label, false);
        }
        return convertView;
    }

    static class QuarterViewHolder {
        TextView label;
    }


    public void setListener(QuarterSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Both branches set the color and background, so a recycled cell never keeps a previous cell's
     * style.
     */
    public void styleLabel(TextView label, boolean selected) {
        Context context = label.getContext();

        if (selected) {
            label.setTextColor(ResourceUtil.getColor2(R.color.white));
            label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_select));

        } else {
            label.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_normal));

        }
    }

    public interface QuarterSelectListener {
        void onMonthSelected(int i);
    }

    /**
     * The cell index comes first and the row index second. The grid redraws right away.
     */
    public void setSelection(int selectedSubcategoryUuid, int selectedCategoryUuid) {
        this.selectedMonth = selectedSubcategoryUuid;
        this.selectedYear = selectedCategoryUuid;
        notifyDataSetChanged();
    }
}
