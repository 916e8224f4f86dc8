/*
 * Lists the second-level tags given at construction and draws one of them highlighted. A row is
 * marked only when its position equals selectedRow and the first-level tag being shown
 * (firstIndex) is the one the choice was made under (selectedFirst). Switching first-level tags
 * through setSelection therefore hides the mark without losing it. A tap records both values,
 * redraws and calls the listener.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.first.album.data.DAlbumTags;

/**
 * The second-level tags of the first-level tag open in the menu. The chosen tag stays marked
 * while its first-level tag is the one shown; a tap reports the row and its first-level tag.
 */
public class SecondTagAdapter extends BaseAdapter {

    private Context context;
    private List<DAlbumTags.TagsBean.SecondBean> tags;
    /**
     * The first-level tag whose rows are listed.
     */
    private int firstIndex;
    /**
     * The first-level tag the chosen row belongs to, and the chosen row; -1 for none.
     */
    private int selectedFirst;
    /**
     * -1 matches no position, so nothing is marked until a tap.
     */
    private int selectedRow = -1;
    private SecondTagClickListener listener;

    public interface SecondTagClickListener {
        void onSecondTagSelected(int pos, int selectedIndex);
    }

    public SecondTagAdapter(Context context, List<DAlbumTags.TagsBean.SecondBean> tags, int firstIndex, int selectedFirst) {
        this.context = context;
        this.tags = tags;
        this.firstIndex = firstIndex;
        this.selectedFirst = selectedFirst;
    }

    public void setSecondTagClickListener(SecondTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * clearSelection and setSelection only change fields; the rows change when the list next
     * redraws.
     */
    public void clearSelection() {
        selectedRow = -1;
    }

    public void setSelection(int firstIndex, int selectedFirst) {
        this.firstIndex = firstIndex;
        this.selectedFirst = selectedFirst;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent and reused when convertView is given, so the colours below
            // are reset on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.box_albnum_tag_children, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.a_tag);
        name.setText(tags.get(position).getTagName());
        // Example: row 2 is chosen under first tag 1; after setSelection(3, 1), firstIndex 3
        // differs from 1 and no row is marked; setSelection(1, 1) marks row 2 again.
        if (position == selectedRow && firstIndex == selectedFirst) {
            name.setBackgroundColor(Color.rgb(255, 172, 40));
            name.setTextColor(Color.WHITE);
        } else {
            name.setBackgroundColor(Color.WHITE);
            name.setTextColor(Color.rgb(67, 67, 67));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRow = position;
                selectedFirst = firstIndex;
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets the tapped row and the first-level tag it was chosen
                    // under.
                    listener.onSecondTagSelected(position, firstIndex);
                }
            }
        });
        return convertView;
    }
}
