package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;

/**
 * The date entries of the time selector's grid, one or two to a line. Single selection, drawn in
 * the same styles as DateSelectorAdapter; a tap stores the selection, then tells the listener.
 */
public class DateGridAdapter extends BaseAdapter {

    /**
     * -1 or any out-of-range value highlights nothing.
     */
    private int selectedPosition = 0;
    private List<YearItem.DateItem> items = new ArrayList<>();
    private DateSelectorAdapter.OnDateSelectedListener listener;
    private boolean singleColumn;

    public void setListener(DateSelectorAdapter.OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * In one column the entry is centred across the line; in two it keeps to its cell's start.
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries, so the year's own list is never changed here.
     */
    public void setItems(List<YearItem.DateItem> data) {
        items = new ArrayList<>();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_data_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.time_seletor_data_tv);
        textView.setText(items.get(position).label);
        textView.setGravity(singleColumn ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        if (position == selectedPosition) {
            textView.setTextColor(ResourceUtil.getColor2(R.color.white));
            textView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rank_sreen_time_bg_select));
        } else {
            textView.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            textView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rank_sreen_time_bg_normal));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDateSelected(position);
                }
            }
        });
        return convertView;
    }
}
