/*
 * Draws a flat list of ChannelItem rows in one RecyclerView, each row built in code inside an
 * empty vertical LinearLayout. onBindViewHolder clears the row and adds views by item type: text
 * views, nested horizontal lists of third-level tags via AllChannelThirdAdapter, or lines of
 * recent channels drawn by ChannelTagAdapter. Every clickable piece turns its target into a
 * ChannelTagInfo and passes it to the one listener, which is read at tap time and may be set after
 * binding.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;
import main.opalyer.homepager.guide.allchannel.data.ChannelItem;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo;

/**
 * The all-channels list. Each row's view type is its ChannelItem type: 0 title, 1 second-level
 * category with its third-level tags, 2 one channel cell, 3 a row of third-level tags, 4 the
 * recently opened channels, 5 the footer. Every channel tap goes to the OnChannelClickListener.
 */
public class AllChannelNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChannelItem> items;
    private Context context;
    /**
     * May stay null; taps are then ignored, since every click path checks it before calling.
     */
    private OnChannelClickListener listener;

    public interface OnChannelClickListener {
        void onChannelSelected(ChannelTagInfo selectedChannel);
    }

    public AllChannelNewAdapter(List<ChannelItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the switch in onBindViewHolder, which reads the same type to pick what
        // to build.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, but getItemViewType and onBindViewHolder are reached only
        // for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same bare container; all content is added at bind time, so
        // holders of any type can be rebound freely.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the children of whatever item it showed before, possibly of
        // another type, so they are dropped first.
        row.removeAllViews();
        ChannelItem item = items.get(position);
        switch (item.getType()) {
            case 0:
                // Title text is 16sp and gets no click target, so a tap on it does nothing.
                row.addView(text(item.getTitleName(), 16, null));
                break;
            case 1: {
                final ChannelCategoryList.Category.SubCategory sub = item.getSubCategory();
                // The second-level name itself is a target: tapping it selects that category by
                // its tag id and name.
                row.addView(text(sub.getTagName(), 14, tag(sub.getTagId(), sub.getTagName())));
                // The full-size tag row; type 3 draws the same list in compact form.
                row.addView(thirdRow(sub.getThirdList(), false));
                break;
            }
            case 2: {
                ChannelCategoryList.Category.SpecialItem special = item.getSpecialItem();
                TextView cell = text(special.getTagName(), 14, tag(special.getTagId(), special.getTagName()));
                cell.setGravity(Gravity.CENTER);
                row.addView(cell);
                break;
            }
            case 3:
                row.addView(thirdRow(item.getSubCategory().getThirdList(), true));
                break;
            case 4:
                row.addView(recentRow(item.getChannels()));
                break;
            // Type 5 and any unknown type both become a blank spacer 20dp high.
            default:
                row.addView(new View(context), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(20)));
                break;
        }
    }

    /**
     * Only id and name are set; other ChannelTagInfo fields stay at their defaults in what the
     * listener receives.
     */
    private ChannelTagInfo tag(String tagId, String name) {
        ChannelTagInfo info = new ChannelTagInfo();
        info.setTagId(tagId);
        info.setName(name);
        return info;
    }

    private TextView text(String value, int sp, final ChannelTagInfo target) {
        TextView textView = new TextView(context);
        // Null shows as an empty text rather than reaching setText.
        textView.setText(value == null ? "" : value);
        textView.setTextSize(sp);
        textView.setPadding(dp(20), dp(8), dp(20), dp(8));
        // Without a target the view gets no click listener at all.
        if (target != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelSelected(target);
                    }
                }
            });
        }
        return textView;
    }

    private RecyclerView thirdRow(List<ChannelCategoryList.Category.SubCategory.ThirdCategory> thirds, boolean compact) {
        // A new nested list and adapter are built on every bind, so nothing from an earlier bind
        // carries over.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        AllChannelThirdAdapter adapter = new AllChannelThirdAdapter(context, thirds, compact);
        adapter.setListener(new AllChannelThirdAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(ChannelTagInfo channelTagInfo) {
                if (listener != null) {
                    listener.onChannelSelected(channelTagInfo);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Recent channels, three to a line, drawn by ChannelTagAdapter.
     */
    private LinearLayout recentRow(final List<ChannelTagInfo> channels) {
        // Null channels give an empty block with no lines.
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        if (channels == null) {
            return block;
        }
        ChannelTagAdapter tagAdapter = new ChannelTagAdapter(channels, context);
        LinearLayout line = null;
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // A new line starts at every third cell: seven channels give lines at i = 0, 3 and 6,
            // holding 3, 3 and 1 cells.
            if (i % 3 == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                block.addView(line);
            }
            // No view is recycled here; each cell is freshly created with its line as parent.
            View cell = tagAdapter.getView(i, null, line);
            // Relies on the adapter's position i being the same channel as channels.get(i).
            final ChannelTagInfo info = channels.get(i);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelSelected(info);
                    }
                }
            });
            // Zero width with weight 1 splits each line evenly among its cells, so a lone cell on
            // the last line spans the full width.
            line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return block;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, 8dp is 12 + 0.5 = 12.5, giving 12, and 20dp
        // is 30 + 0.5, giving 30.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds nothing beyond the row; binding looks up the LinearLayout through itemView.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
