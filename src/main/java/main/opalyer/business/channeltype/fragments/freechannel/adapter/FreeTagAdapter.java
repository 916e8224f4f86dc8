/*
 * Shows each TagBean as a centred TextView row, coloured by its isSelect flag, over a list the
 * caller passes in and that this adapter reads by reference. A tap flips isSelect on those beans
 * directly, so the caller's list holds the new selection afterwards. The listener can refuse a
 * change by returning false.
 */
package main.opalyer.business.channeltype.fragments.freechannel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.data.TagBean;

/**
 * The rank categories of a free channel, one row each; the selected one is drawn in the accent
 * colour. A tap asks the listener first, and the selection moves only when it accepts.
 */
public class FreeTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTagSelectListener {
        /** Returns false when the tag cannot be selected now. */
        boolean onTagSelected(int selectedIndex);
    }

    private List<TagBean> tags;
    private OnTagSelectListener listener;

    public FreeTagAdapter(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated. The 10 dp padding is converted to pixels
        // for the device density.
        TextView textView = new TextView(parent.getContext());
        int padding = ResourceUtil.dpToPx(10, parent.getContext());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        TagBean tag = tags.get(position);
        textView.setText(tag.name);
        textView.setTextColor(ResourceUtil.getColor3(textView.getContext(),
                tag.isSelect ? R.color.color_orange_F66F0C : R.color.color_font_grey2_666666));
        // Each bind replaces the click listener with one that captures this position. Every
        // accepted selection calls notifyDataSetChanged, which rebinds all rows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row already selected does nothing and never reaches the listener.
                if (tags.get(position).isSelect) {
                    return;
                }
                // With no listener a tap always selects. A false return leaves every flag as it
                // was. Example: with A selected, an accepted tap on C sets A false, B false and C
                // true.
                if (listener == null || listener.onTagSelected(position)) {
                    for (int i = 0; i < tags.size(); i++) {
                        tags.get(i).isSelect = i == position;
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter shows nothing.
        return tags == null ? 0 : tags.size();
    }
}
