/*
 * Binds a list of channel tags to list cells, one cell per tag, reusing inflated cells through a
 * holder stored in each view's tag. For each cell, getView shortens the name, parses background
 * and text colours from six-hex-digit strings with gray defaults, and picks a badge image.
 * getCount and getItem read the list held at construction, so a null list throws on the first
 * getCount call. Item ids are simply positions.
 */
package main.opalyer.homepager.guide.simplechannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

public class ChannelTagAdapter extends BaseAdapter {

    private List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> items;
    private Context                                                        context;
    /**
     * Reassigned on every getView call, so it only ever refers to the cell bound most recently;
     * nothing outside getView reads it.
     */
    private TagViewHolder holder;

    public ChannelTagAdapter(List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> items, Context context) {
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
        holder = null;
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_tag, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.guide_chanel_tag_name);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.guide_chanel_tag_iv);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        // A null name would throw on the length call below, so every tag needs a name.
        String name = items.get(position).getName();
        // Names longer than six characters keep their first six plus "...": "ABCDEFGHI" (nine
        // characters) becomes "ABCDEF...", while a six-character name stays as it is.
        if (name.length() > 6) {
            name = name.substring(0, 6) + "...";
        }
        int colorInt = 0;
        // colours arrive as six hex digits without a leading '#'; anything else falls back to the default
        if (!TextUtils.isEmpty(items.get(position).getBgColor()) && items.get(position).getBgColor().trim().length() == 6 && !items.get(position).getBgColor().contains("#")) {
            // For example, " FF8800 " passes the trimmed length check and is parsed as "#FF8800";
            // six characters that are not hex digits pass the checks too, and Color.parseColor
            // then throws IllegalArgumentException.
            colorInt = Color.parseColor("#" + items.get(position).getBgColor().trim());
            // The cast needs the name view's background to be a GradientDrawable (a shape
            // drawable), or it throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.nameView.getBackground();
            gradientDrawable.setColor(colorInt);
        } else {
            // Default background used when the colour string is null, empty, not six characters
            // after trimming, or contains '#'.
            colorInt = Color.parseColor("#F3F7F8");
            GradientDrawable gradientDrawable = (GradientDrawable) holder.nameView.getBackground();
            gradientDrawable.setColor(colorInt);
        }
        if (!TextUtils.isEmpty(items.get(position).getFontColor()) && items.get(position).getFontColor().trim().length() == 6 && !items.get(position).getFontColor().contains("#")) {
            colorInt = Color.parseColor("#" + items.get(position).getFontColor().trim());
            holder.nameView.setTextColor(colorInt);
        } else {
            // Default text colour, chosen under the same conditions as the default background.
            colorInt = Color.parseColor("#666666");
            holder.nameView.setTextColor(colorInt);
        }
        holder.nameView.setText(name);
        // "New" takes precedence, so a tag flagged both new and hot shows only the new badge.
        if (items.get(position).isNew()) {
            holder.badgeView.setImageResource(R.mipmap.home_guide_new);
        } else if (items.get(position).isHot()) {
            holder.badgeView.setImageResource(R.mipmap.home_guide_hot);
        } else {
            // Resource id 0 clears the badge, so a recycled cell does not keep the badge of the
            // tag it showed before.
            holder.badgeView.setImageResource(0);
        }
        return convertView;
    }

    class TagViewHolder {
        public TextView  nameView;
        public ImageView badgeView;
    }
}
