/*
 * A grid adapter that inflates one tag cell per RightBean and sets only its name.
 */
package main.opalyer.homepager.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.guide.data.RightBean;

/**
 * The guide's right grid: one cell per channel name; blank cells fill the last line.
 */
public class RightGridAdapter extends BaseAdapter {
    /**
     * Held as given, not copied; it must not be null because getCount reads it directly.
     */
    private List<RightBean> items;
    private Context context;

    public RightGridAdapter(List<RightBean> items, Context context) {
        this.items = items;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is only given its new name, since the name is the only thing this layout
        // shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_tag, null);
        }
        ((TextView) convertView.findViewById(R.id.guide_chanel_tag_name)).setText(items.get(position).getTname());
        return convertView;
    }
}
