/*
 * Renders a two-level tag menu in an expandable list, keeping one selected group and child
 * position in fields shared by the row views and their click listeners. getGroupView and
 * getChildView bind each row and attach a changeEnent carrying that row's positions. A click
 * writes those positions into the fields, calls notifyDataSetChanged so every visible row is
 * redrawn with the new highlight, and then passes the positions to the registered OnChangeEvent.
 * getChildrenCount reports 0 for every group, so the list asks for no child rows. Both selections
 * start at 0, so the first group is highlighted before any click.
 */
package main.box.firstpagefragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.file.ArgbColor;

import java.util.List;

import main.box.data.DTagsAlbnums;
import main.opalyer.R;

public class AlbnumTagsAdapter extends BaseExpandableListAdapter {
    private List<DTagsAlbnums> tagLists;
    private LayoutInflater inflater;
    /**
     * Optional listener; when it is null, clicks still move the highlight but notify no one.
     */
    public OnChangeEvent changeEvent;
    
    public void SetOnChangeEvent(OnChangeEvent changeEvent) {
        this.changeEvent = changeEvent;
    }

    public interface OnChangeEvent {
        public void OnDo(int tagId, int childId);
    }

    public class HolderP {
        public TextView tagName;
        public ImageView sign;
    }

    public class HolderC {
        public TextView tagName;
    }

    public AlbnumTagsAdapter(List<DTagsAlbnums> tagLists, LayoutInflater inflater) {
        this.tagLists = tagLists;
        this.inflater = inflater;
        // Starting at 0 highlights the first group, and child 0 of that group, before the user
        // clicks anything.
        this.parentSelectionPositon = 0;
        this.childSelectionPositon = 0;
    }

    /**
     * Read by both view methods on every bind; changeEnent.onClick and setParentSelectionPositon
     * write them here.
     */
    public int parentSelectionPositon;
    public int childSelectionPositon;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tagLists.get(groupPosition).childrenTags.size() >= 0 ? tagLists
                .get(groupPosition).childrenTags.get(childPosition) : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds a child row from the group's childrenTags. The holder kept as the view's tag lets a
     * recycled row skip the findViewById lookup.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        HolderC holder = new HolderC();
        if (convertView == null) {
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.box_albnum_tag_children, null);
            holder.tagName = (TextView) convertView.findViewById(R.id.a_tag);

            convertView.setTag(holder);
        } else {
            holder = (HolderC) convertView.getTag();
        }
        // A fresh listener is attached on each bind so a recycled row reports the positions of the
        // row it now shows, not the one it was inflated for.
        holder.tagName.setOnClickListener(new changeEnent(groupPosition,
                childPosition));
        if (tagLists.get(groupPosition).childrenTags.size() >= 0) {
            // Highlighted only when both group and child match: with the selection at group 0,
            // child 1, child 2 of group 0 stays plain. Both branches set background and text
            // colour so a recycled row never keeps an old highlight.
            if (groupPosition == parentSelectionPositon
                    && childSelectionPositon == childPosition) {
                holder.tagName.setBackgroundColor(new ArgbColor(255, 172, 40)
                        .toArgb());
                holder.tagName.setTextColor(new ArgbColor(255, 255, 255).toArgb());
            } else {
                holder.tagName.setBackgroundColor(new ArgbColor(255, 255, 255)
                        .toArgb());
                holder.tagName
                        .setTextColor(new ArgbColor(67, 67, 67).toArgb());
            }
            holder.tagName.setText(tagLists.get(groupPosition).childrenTags
                    .get(childPosition).tagName);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tagLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return tagLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Group rows show the tag name and an arrow image that switches between two drawables with the
     * selection.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        HolderP holder = new HolderP();
        if (convertView == null) {
            convertView = (LinearLayout) inflater.inflate(
                    R.layout.box_albnum_tag_parent, null);
            holder.tagName = (TextView) convertView.findViewById(R.id.a_tag);
            holder.sign = (ImageView) convertView
                    .findViewById(R.id.tag_menu_sign);
            convertView.setTag(holder);
        } else {
            holder = (HolderP) convertView.getTag();
        }

        holder.tagName.setText(tagLists.get(groupPosition).tagName);
        // A group click passes child position 1, so selecting group 3 this way leaves the
        // selection at group 3, child 1.
        convertView
                .setOnClickListener(new changeEnent(groupPosition, 1));
        // The highlight follows parentSelectionPositon alone; isExpanded plays no part in it.
        if (groupPosition == parentSelectionPositon) {
            convertView.setBackgroundColor(new ArgbColor(255, 172, 40).toArgb());
            holder.sign.setImageResource(R.drawable.alunm_down1);
            holder.tagName.setTextColor(new ArgbColor(255, 255, 255).toArgb());
        } else {
            convertView.setBackgroundColor(new ArgbColor(255, 255, 255).toArgb());
            holder.sign.setImageResource(R.drawable.alunm_up1);
            holder.tagName.setTextColor(new ArgbColor(67, 67, 67).toArgb());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public int getParentSelectionPositon() {
        return parentSelectionPositon;
    }

    /**
     * Stores the new group without redrawing or firing OnChangeEvent, and leaves
     * childSelectionPositon as it was; the caller must call notifyDataSetChanged for the highlight
     * to move.
     */
    public void setParentSelectionPositon(int parentSelectionPositon) {
        this.parentSelectionPositon = parentSelectionPositon;
    }

    /**
     * Click listener holding the group and child positions captured when the row was bound.
     */
    public class changeEnent implements View.OnClickListener {
        private int pSelection;
        private int cSelection;

        public changeEnent(int parentpos, int childpos) {
            pSelection = parentpos;
            cSelection = childpos;
        }

        @Override
        public void onClick(View arg0) {
            // The fields are written before notifying so both the redraw and the callback see the
            // new selection.
            parentSelectionPositon = pSelection;
            childSelectionPositon = cSelection;
            notifyDataSetChanged();
            if (changeEvent != null)
                changeEvent.OnDo(parentSelectionPositon, childSelectionPositon);
        }
    }
}
