/*
 * Binds the hot games of one tab to cards; setData swaps list and tab and redraws all of them.
 * getItemViewType separates the first card from the rest, but onCreateViewHolder inflates the same
 * layout and holder for both view types, so any size difference has to come from whoever lays out
 * the grid. Each card opens its game's detail page.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;

/**
 * Hot games of the channel hall (综合推荐) in a two-row horizontal grid. While isCal is set the
 * first game is the large TYPE_ONE card that spans both rows; every other game is a TYPE_TWO card.
 */
public class ChannelHallHotGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals, 0 and 1, are the view type numbers.
     */
    public enum ItemType {
        TYPE_ONE,
        TYPE_TWO
    }

    /**
     * Public and read on every getItemViewType call; after changing it the adapter must be
     * notified before the first card takes its new type.
     */
    public boolean isCal = true;
    private List<RankData.RankGame> games;
    /**
     * The tab the games belong to: 1 recent, 2 finished, 3 this month, 4 all time.
     */
    private int type;

    public ChannelHallHotGameAdapter(List<RankData.RankGame> games, int type) {
        this.games = games;
        this.type = type;
    }

    public void setData(List<RankData.RankGame> games, int type) {
        this.games = games;
        this.type = type;
        // A full redraw, since the whole list and the tab may both have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example with isCal true, position 0 gives 0 and position 3 gives 1; with isCal false
        // every position gives 1.
        if (isCal && position == 0) {
            return ItemType.TYPE_ONE.ordinal();
        }
        return ItemType.TYPE_TWO.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false);
        return new HotGameHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the card unbound.
        if (games == null || position < 0 || position >= games.size()) {
            return;
        }
        ((HotGameHolder) holder).bind(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    class HotGameHolder extends RecyclerView.ViewHolder {
        ImageView gameIv;
        TextView gameNameTv;
        TextView authorTv;

        HotGameHolder(View itemView) {
            super(itemView);
            gameIv = (ImageView) itemView.findViewById(R.id.game_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            authorTv = (TextView) itemView.findViewById(R.id.game_author_name_tv);
        }

        void bind(final RankData.RankGame game) {
            final Context context = itemView.getContext();
            ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), gameIv, true);
            gameNameTv.setText(game.getGname());
            // The card's second line shows the recommend text, not the author.
            authorTv.setText(game.getRecommendLanguage());
            // Rebound on each bind so recycled cards open their current game.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openGameDetail(context, game.getGname(), game.getGindex(), "首页_热门游戏");
                }
            });
        }
    }
}
