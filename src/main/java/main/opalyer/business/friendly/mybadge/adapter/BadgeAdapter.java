/*
 * Shows a flat list of CommonData rows as the badge wall, and each row's type field picks both its
 * view type and its holder. The caller builds the list in display order, and setData swaps it and
 * redraws everything. onCreateViewHolder maps type 0 to the header, 2 to a badge cell and 7 to the
 * footer, and every other type to a title row, whose tier text getTitleRes then picks from the
 * same type.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.mybadge.data.CommonData;

/**
 * The badge wall: the count header (type 0), a title per tier (3 gold, 4 silver, 5 copper, 6
 * system), the badges (2) and the footer (7). The view type is the row's type.
 */
public class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show only after a
     * notify call such as the one in setData.
     */
    private List<CommonData> dataList;

    public BadgeAdapter(List<CommonData> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<CommonData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw row type; onCreateViewHolder and getTitleRes both switch on this value.
        return dataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new HeadHolder(inflater.inflate(R.layout.friendly_have_badge_headview, parent, false));
        } else if (viewType == 2) {
            return new BadgeHolder(inflater.inflate(R.layout.item_comm_badge, parent, false));
        } else if (viewType == 7) {
            return new FootHolder(inflater.inflate(R.layout.no_more_data_layout, parent, false));
        } else {
            // Every type other than 0, 2 and 7 lands here, so types 3 to 6 and any unknown type
            // share the title layout.
            return new TitleHolder(inflater.inflate(R.layout.item_friendly_have_badge, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonData data = dataList.get(position);
        // The header resource contains the literal word count, which is replaced by the total;
        // with 25 badges that word becomes 25.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).count.setText(ResourceUtil.getString2(R.string.friend_havebadgecount)
                    .replace("count", data.count + ""));
        } else if (holder instanceof BadgeHolder) {
            // A badge row without a badge loads no picture.
            if (data.badge != null) {
                ImageLoad.getInstance().loadImage(holder.itemView.getContext(), ImageLoad.GAME_COVER, data.badge.smallPic,
                        ((BadgeHolder) holder).badge, true);
            }
        } else if (holder instanceof TitleHolder) {
            // The divider is hidden on the first title, which sits right under the header.
            ((TitleHolder) holder).divider.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            ((TitleHolder) holder).title.setText(ResourceUtil.getString2(getTitleRes(data.type))
                    + ResourceUtil.getString2(R.string.left_bracket) + data.count
                    + ResourceUtil.getString2(R.string.right_bracket));
        }
    }

    /**
     * The bound title is this tier name followed by the section count between the bracket strings,
     * so a gold section of 12 reads as the gold title and then (12). Any type other than 3, 4 or 5
     * falls through to the system title.
     */
    private int getTitleRes(int type) {
        if (type == 3) {
            return R.string.friend_badge_title_gold;
        } else if (type == 4) {
            return R.string.friend_badge_title_silver;
        } else if (type == 5) {
            return R.string.friend_badge_title_copper;
        }
        return R.string.friend_badge_title_system;
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        TextView count;

        HeadHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.tv_friendly_have_badge_count);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        View divider;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_friendly_have_badge);
            divider = itemView.findViewById(R.id.view_friendly_have_badge);
        }
    }

    static class BadgeHolder extends RecyclerView.ViewHolder {
        ImageView badge;

        BadgeHolder(View itemView) {
            super(itemView);
            badge = (ImageView) itemView.findViewById(R.id.iv_comment_badge);
        }
    }

    /**
     * The footer has nothing to bind, so onBindViewHolder skips it.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);
        }
    }
}
