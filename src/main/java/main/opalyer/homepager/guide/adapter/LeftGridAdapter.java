/*
 * A grid adapter that draws one inflated cell per LeftBean, filling the name and abstract texts
 * and loading the icon from its URL. The list is held as given, not copied, so later changes to it
 * show after the grid is told to redraw.
 */
package main.opalyer.homepager.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.guide.data.LeftBean;

/**
 * The guide's left grid: one cell per category with its icon, name and summary.
 */
public class LeftGridAdapter extends BaseAdapter {
    /**
     * Must not be null: getCount and getView read it directly.
     */
    private List<LeftBean> items;
    private Context context;

    public LeftGridAdapter(List<LeftBean> items, Context context) {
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
        // Cells handed back by the grid are reused, so every field below is set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_world, null);
        }
        LeftBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.guide_chanel_world_name)).setText(item.getTname());
        ((TextView) convertView.findViewById(R.id.guide_chanel_world_tips)).setText(item.getTenAbstract());
        ImageView icon = (ImageView) convertView.findViewById(R.id.guide_chanel_world_icon);
        // A null URL clears the image, so a reused cell never keeps the icon of the category it
        // showed before.
        if (item.getIconUrl() != null) {
            ImageLoad.getInstance().loadImage(context, 0, item.getIconUrl(), icon, true, false);
        } else {
            icon.setImageResource(0);
        }
        return convertView;
    }
}
