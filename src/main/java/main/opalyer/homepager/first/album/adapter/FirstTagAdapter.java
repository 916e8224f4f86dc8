/*
 * Feeds an ExpandableListView with one group row per DAlbumTags tag and reports no children for
 * any of them, so the list behaves as a flat, single-choice menu. selectedGroup decides which row
 * is drawn highlighted. A tap stores the new index, redraws every row and then calls the listener.
 * setSelectedGroup lets the caller move the mark without a tap, and the change shows on the next
 * redraw.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.first.album.data.DAlbumTags;

/**
 * The album menu's first-level tags, one group each with no child rows; the second level is shown
 * beside it. A tap selects the group and tells the listener.
 */
public class FirstTagAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DAlbumTags.TagsBean> tags;
    /**
     * Starts at 0, so the first tag is drawn as selected before any tap.
     */
    private int selectedGroup = 0;
    private FirstTagClickListener listener;

    public interface FirstTagClickListener {
        void onFirstTagSelected(int groupPosition, int selectedIndex);
    }

    public FirstTagAdapter(Context context, List<DAlbumTags.TagsBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setFirstTagClickListener(FirstTagClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups; the other methods index tags directly.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children for every group, so the list never asks getChildView for a row and the
        // null from getChild is never used as data.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tags.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they carry no identity across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent and reused when the list offers a convertView, so the
            // colours and icon below are set on every call to overwrite a recycled row's look.
            convertView = LayoutInflater.from(context).inflate(R.layout.box_albnum_tag_parent, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.a_tag);
        ImageView sign = (ImageView) convertView.findViewById(R.id.tag_menu_sign);
        name.setText(tags.get(groupPosition).getTagName());
        if (groupPosition == selectedGroup) {
            convertView.setBackgroundColor(Color.rgb(255, 172, 40));
            name.setTextColor(Color.WHITE);
            sign.setImageResource(R.drawable.alunm_down1);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            name.setTextColor(Color.rgb(67, 67, 67));
            sign.setImageResource(R.drawable.alunm_up1);
        }
        // The handler is set again on each call, so a reused row reports its current
        // groupPosition.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGroup = groupPosition;
                notifyDataSetChanged();
                if (listener != null) {
                    // Both arguments carry the same index, since selectedGroup was just set to
                    // groupPosition.
                    listener.onFirstTagSelected(groupPosition, selectedGroup);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
