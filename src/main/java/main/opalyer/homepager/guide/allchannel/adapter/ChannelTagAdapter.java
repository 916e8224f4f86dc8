/*
 * Supplies a list adapter in which each ChannelTagInfo becomes one row showing its name on a
 * coloured background. Rows are reused. A new row is inflated and its views are cached in a
 * ChannelTagHolder kept in the view's tag, while a recycled row gets that holder back from the
 * tag.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo;

public class ChannelTagAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself; it must be non-null, since getCount reads its size directly.
     */
    private List<ChannelTagInfo> items;
    private Context context;
    /**
     * Rewritten on every getView call and used only within that call.
     */
    private ChannelTagHolder tagHolder;

    public ChannelTagAdapter(List<ChannelTagInfo> items, Context context) {
        this.items = new ArrayList<>();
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
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        tagHolder = null;

        if (null == convertView) {
            tagHolder = new ChannelTagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_tag, null);
            tagHolder.nameView = (TextView) convertView.findViewById(R.id.guide_chanel_tag_name);
            tagHolder.iconView = (ImageView) convertView.findViewById(R.id.guide_chanel_tag_iv);
            convertView.setTag(tagHolder);
        } else {
            tagHolder = (ChannelTagHolder) convertView.getTag();
        }

        // Entries that are null or missing a name or tag id are not bound. A recycled row then
        // has its text cleared and its colours reset to the defaults.
        if (items.get(position) != null && !TextUtils.isEmpty(items.get(position).getName()) && !TextUtils.isEmpty(items.get(position).getTagId())) {
            String name = items.get(position).getName();
            // Names longer than six characters keep their first six and gain "...", so an
            // eight-character name shows as nine characters.
            if(name.length() > 6){
                name = name.substring(0,6)+"...";
            }
            // Colours follow the same rule as in AllChannelThirdAdapter: six characters after
            // trimming with no '#', parsed with '#' added. Any other value gets the default
            // background or text colour. The background must be a GradientDrawable for the cast to
            // hold.
            if (!TextUtils.isEmpty(items.get(position).getBgColor()) && items.get(position).getBgColor().trim().length() == 6 && !items.get(position).getBgColor().contains("#")) {
                int customColor = Color.parseColor("#" + items.get(position).getBgColor().trim());
                ((GradientDrawable) tagHolder.nameView.getBackground()).setColor(customColor);
            } else {
                int customColor = Color.parseColor("#F3F7F8");
                ((GradientDrawable) tagHolder.nameView.getBackground()).setColor(customColor);
            }
            if (!TextUtils.isEmpty(items.get(position).getFontColor()) && items.get(position).getFontColor().trim().length() == 6 && !items.get(position).getFontColor().contains("#")) {
                int customColor = Color.parseColor("#" + items.get(position).getFontColor().trim());
                tagHolder.nameView.setTextColor(customColor);
            } else {
                int customColor = Color.parseColor("#666666");
                tagHolder.nameView.setTextColor(customColor);
            }
            tagHolder.nameView.setText(name);
        } else {
            ((GradientDrawable) tagHolder.nameView.getBackground()).setColor(Color.parseColor("#F3F7F8"));
            tagHolder.nameView.setTextColor(Color.parseColor("#666666"));
            tagHolder.nameView.setText("");
        }
        return convertView;
    }

    class ChannelTagHolder {
        public TextView nameView;
        public ImageView iconView;

    }
}
