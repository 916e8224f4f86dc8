/*
 * Feeds a ListView with a fixed array of reading-speed labels and shows a selection icon only on
 * the row at selectedIndex. The owner supplies the labels and the first choice in the constructor,
 * and later moves the mark with setSelectedIndex, which makes the list bind its rows again.
 */
package main.opalyer.business.gamesetting.readspeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import main.opalyer.R;

public class ReadSpeedAdapter extends BaseAdapter {
    private String[] speeds;
    private Context context;
    /**
     * Index of the marked row; a value outside the array leaves every row without the icon.
     */
    private int selectedIndex = 0;

    public ReadSpeedAdapter(Context context, String[] speeds, int selectedIndex) {
        this.speeds = speeds;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * 设置选中项
     *
     * @param index 选中项索引
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Sends the visible rows back through getView so the icon moves to the new row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.speeds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.speeds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated once and then reused; the holder stored as the tag saves repeated
            // findViewById lookups on recycled views.
            convertView = LayoutInflater.from(context).inflate(R.layout.read_speed_lv_item, null);

            viewHolder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.read_speed_lv_item_selected);
            viewHolder.speedText = (TextView) convertView
                    .findViewById(R.id.read_speed_lv_item_speed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An out-of-range position leaves a recycled row showing its previous label and icon.
        if (position >= 0 && position < speeds.length) {
            viewHolder.speedText.setText(speeds[position]);
            if (position == selectedIndex) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView selectedIcon;
        public TextView speedText;
    }

}
