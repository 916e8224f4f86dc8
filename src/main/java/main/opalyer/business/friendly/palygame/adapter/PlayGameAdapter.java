/*
 * Lays out one top row, then the played games, then a trailing loading row over a game list the
 * caller owns, so position 0 is the top row and position games.size() + 1 the loading row. Binding
 * the loading row calls the listener's onLoadMore with that row's progress bar and text, and this
 * is how the next page gets requested. addGames appends a page and clearGames empties the list for
 * a new sort. setRunTime fills the total in the top row, whose two sort labels report clicks
 * through onSortChanged, while game rows report clicks through onGameClick.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

/**
 * The games a user played: a top row with the total play time and the two sort orders (play time,
 * flowers), one row per game and a loading row at the end that asks for the next page.
 */
public class PlayGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_GAME = 1;
    private static final int TYPE_LOADING = 2;

    /**
     * This is the caller's list itself, so addGames and clearGames change the caller's contents in
     * place.
     */
    private List<PlayGameBean> games;
    private Context context;
    /**
     * Null until setRunTime is called, and until then the top row leaves its total text as laid
     * out.
     */
    private TotalRunTimeBean runTime;
    private PlayGameItemListener listener;

    public PlayGameAdapter(List<PlayGameBean> games, Context context) {
        this.games = games;
        this.context = context;
    }

    public void setItemListener(PlayGameItemListener listener) {
        this.listener = listener;
    }

    public void setRunTime(TotalRunTimeBean runTime) {
        this.runTime = runTime;
        // Only the top row shows the run time, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    public void addGames(List<PlayGameBean> newGames) {
        games.addAll(newGames);
        notifyDataSetChanged();
    }

    /**
     * Empties the list for a new sort order; the loading row then asks for page 1 again.
     */
    public void clearGames() {
        games.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        // Game rows sit at positions 1 to games.size(); with 3 games, positions 1 to 3 are games
        // and position 4 is the loading row.
        return position == games.size() + 1 ? TYPE_LOADING : TYPE_GAME;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows stay even when the list is empty, and binding that loading row is
        // what asks for the first page.
        return games.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TOP) {
            return new TopHolder(inflater.inflate(R.layout.item_play_game_top, parent, false));
        } else if (viewType == TYPE_LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.recyclerview_loading_view, parent, false));
        }
        return new GameHolder(inflater.inflate(R.layout.item_friendly_push_game, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Game rows are shifted by one for the top row, so position 1 binds games.get(0). The
        // loading row calls onLoadMore each time it is bound, for instance each time it scrolls
        // back into view, so the listener has to ignore calls while a page is already being
        // fetched.
        if (holder instanceof TopHolder) {
            ((TopHolder) holder).bind();
        } else if (holder instanceof GameHolder) {
            ((GameHolder) holder).bind(games.get(position - 1));
        } else if (holder instanceof LoadingHolder && listener != null) {
            listener.onLoadMore(((LoadingHolder) holder).progress, ((LoadingHolder) holder).text);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {
        TextView total;
        TextView runTimeSort;
        TextView flowerSort;

        TopHolder(View itemView) {
            super(itemView);
            total = (TextView) itemView.findViewById(R.id.play_game_total_txt);
            runTimeSort = (TextView) itemView.findViewById(R.id.play_game_sort_runtime_txt);
            flowerSort = (TextView) itemView.findViewById(R.id.play_game_sort_flower_txt);
        }

        /**
         * The words count and unit in the resource are replaced by the game count and by the run
         * time joined to its unit; 5 games with runtime 12 and unit h give 5 and 12h in the text.
         */
        void bind() {
            if (runTime != null) {
                total.setText(ResourceUtil.getString2(R.string.friendly_play_game_total)
                        .replace("count", runTime.gameCount + "")
                        .replace("unit", runTime.runtime + runTime.runtimeUnit));
            }
            // The click listeners are set again on every bind. true means sort by play time and
            // false by flowers, and both labels go to the listener so it can restyle them.
            runTimeSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortChanged(true, runTimeSort, flowerSort);
                    }
                }
            });
            flowerSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortChanged(false, runTimeSort, flowerSort);
                    }
                }
            });
        }
    }

    class GameHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView runtime;
        TextView flower;
        TextView comment;

        GameHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ic_push_game_head);
            title = (TextView) itemView.findViewById(R.id.tv_push_game_title);
            runtime = (TextView) itemView.findViewById(R.id.tv_push_game_word);
            flower = (TextView) itemView.findViewById(R.id.tv_push_game_flower);
            comment = (TextView) itemView.findViewById(R.id.tv_push_game_collect);
        }

        void bind(final PlayGameBean game) {
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, game.realThumb, cover, true);
            title.setText(game.gname);
            runtime.setText(game.runtime);
            // Games marked tongRen show their love value in the flower slot instead of the flower
            // count.
            flower.setText(game.tongRenMark ? game.tongrenLoveValue : game.flower);
            comment.setText(game.commentCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGameClick(game.gindex + "", game.gname);
                    }
                }
            });
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        TextView text;

        LoadingHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.loading_progress);
            text = (TextView) itemView.findViewById(R.id.loading_text);
        }
    }

    public interface PlayGameItemListener {
        void onGameClick(String gindex, String gName);

        /**
         * Receives the loading row's own views so the listener can show progress or an end message
         * in them.
         */
        void onLoadMore(ProgressBar progressBar, TextView footerText);

        void onSortChanged(boolean isRunTime, TextView runTime, TextView flowerTime);
    }
}
