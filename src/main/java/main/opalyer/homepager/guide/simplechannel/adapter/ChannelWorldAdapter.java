/*
 * Binds a list of channel world entries to list cells, reusing inflated cells through a holder
 * kept in each view's tag. Each bind sets the name and abstract text and loads the icon through
 * the shared ImageLoad instance. It always clears the background image. Counts, items and ids come
 * straight from the list passed in, with the position used as the id.
 */
package main.opalyer.homepager.guide.simplechannel.adapter;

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
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

public class ChannelWorldAdapter extends BaseAdapter {

    private Context                                                                context;
    private List<ChannelSummaryResponse.ChannelSummaryList.ChannelWorldItem> items;

    public ChannelWorldAdapter(List<ChannelSummaryResponse.ChannelSummaryList.ChannelWorldItem> items, Context context) {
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
        WorldViewHolder holder;
        if (convertView == null) {
            holder = new WorldViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_world, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.guide_chanel_world_icon);
            holder.tips = (TextView) convertView.findViewById(R.id.guide_chanel_world_tips);
            holder.name = (TextView) convertView.findViewById(R.id.guide_chanel_world_name);
            holder.background = (ImageView) convertView.findViewById(R.id.guide_chanel_world_bg);
            convertView.setTag(holder);
        } else {
            holder = (WorldViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).getName());
        holder.tips.setText(items.get(position).getAbstractText());
        // Only a null URL clears the icon. An empty string is still handed to the loader, and the
        // clearing keeps a recycled cell from showing the previous entry's icon.
        if (items.get(position).getIconUrl() != null) {
            ImageLoad.getInstance().loadImage(context, 0, items.get(position).getIconUrl(), holder.icon, true, false);
        } else {
            holder.icon.setImageResource(0);
        }
        // The background image is reset to none on every bind, whatever the entry holds.
        holder.background.setImageResource(0);
        return convertView;
    }

    class WorldViewHolder {
        public ImageView icon, background;
        public TextView  name, tips, subtitle;
    }
}
