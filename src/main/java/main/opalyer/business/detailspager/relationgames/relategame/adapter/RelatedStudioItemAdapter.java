/*
 * Lists one section's games as rows with a cover, a name and a sign, and can collapse the section
 * to four games behind an extra toggle row. The row count and the toggle's position both come from
 * hasToggle and collapsed, so getItemCount, getItemViewType and onBindViewHolder must agree. Game
 * rows are the positions before the toggle, and the toggle is the last row whenever there is one.
 * Tapping the toggle flips collapsed and rebinds the whole list, which recomputes the count.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

/**
 * The games of one section of the related-games page, in the item layout of RelatedAdapter. A
 * section of more than four games starts collapsed (when collapsed is set) to its first four, with
 * a last row that expands or collapses it. gindex is the game the page is about.
 */
public class RelatedStudioItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GAME = 0;
    private static final int TYPE_TOGGLE = 1;
    /**
     * Number of games kept visible while collapsed, and also the size a section must exceed before
     * it gets a toggle row.
     */
    private static final int COLLAPSED_COUNT = 4;

    /**
     * Read by getItemCount and by the toggle's label; a change made from outside shows only after
     * notifyDataSetChanged.
     */
    public boolean collapsed = true;

    private final List<RelateGamesBean> games;
    private final Context context;

    public RelatedStudioItemAdapter(List<RelateGamesBean> games, Context context, String gindex) {
        this.games = games;
        this.context = context;
    }

    /**
     * A section of exactly four games gets no toggle, since collapsing it would hide nothing.
     */
    private boolean hasToggle() {
        return games != null && games.size() > COLLAPSED_COUNT;
    }

    @Override
    public int getItemCount() {
        if (games == null) {
            return 0;
        }
        if (!hasToggle()) {
            return games.size();
        }
        // The extra row is the toggle. With seven games, collapsed gives 4 + 1 = 5 rows and
        // expanded gives 7 + 1 = 8. A null list gives 0 rows.
        return (collapsed ? COLLAPSED_COUNT : games.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the toggle, and only when the section has one. Every position
        // before it is a game, so games.get(position) in onBindViewHolder stays within the list.
        return hasToggle() && position == getItemCount() - 1 ? TYPE_TOGGLE : TYPE_GAME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOGGLE) {
            // The toggle reuses the loading-footer layout; ToggleHolder hides its spinner and
            // keeps only the text.
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_no_background_loading_view, parent, false);
            return new ToggleHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_related_game_activity_all, parent, false);
        return new GameHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameHolder) {
            ((GameHolder) holder).bind(games.get(position));
        } else if (holder instanceof ToggleHolder) {
            ((ToggleHolder) holder).bind();
        }
    }

    class GameHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final ImageView sign;
        private final TextView name;

        GameHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_related_cover_activity);
            sign = (ImageView) itemView.findViewById(R.id.iv_related_game_sign);
            name = (TextView) itemView.findViewById(R.id.tv_related_gName);
            // The word count, flower count and author name of the shared item layout are hidden in
            // every row here.
            itemView.findViewById(R.id.tv_related_word_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_related_flower_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_related_author_name).setVisibility(View.GONE);
        }

        void bind(final RelateGamesBean bean) {
            name.setText(bean.getGname());
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), cover, true);
            int res = signRes(bean);
            // Visibility is set on both branches because a recycled holder keeps the sign state of
            // the game it showed before.
            if (res != -1) {
                sign.setVisibility(View.VISIBLE);
                sign.setImageResource(res);
            } else {
                sign.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openGameDetail(context, bean.getGname(), bean.getGindex(), "");
                }
            });
        }

        /**
         * The same sign priority as RelatedAdapter: finished, recommended, classic, new, update.
         */
        private int signRes(RelateGamesBean bean) {
            // The first matching flag wins, so a finished game shows only the finished mark even
            // if it is also new; -1 means no sign.
            if (bean.isIfComplate()) {
                return R.mipmap.mark_finish;
            } else if (bean.isIfFine()) {
                return R.mipmap.mark_recommend;
            } else if (bean.isIfClassic()) {
                return R.mipmap.mark_classic;
            } else if (bean.isIfNew()) {
                return R.mipmap.mark_new;
            } else if (bean.isIfUpdate()) {
                return R.mipmap.mark_update;
            }
            return -1;
        }
    }

    class ToggleHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        ToggleHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            text = (TextView) itemView.findViewById(R.id.loading_text);
        }

        void bind() {
            text.setText(ResourceUtil.getString2(collapsed ? R.string.introduce_game_expand : R.string.introduce_game_close_down));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping collapsed changes getItemCount, so the whole list is rebound rather
                    // than one row, and the label switches between expand and collapse.
                    collapsed = !collapsed;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
