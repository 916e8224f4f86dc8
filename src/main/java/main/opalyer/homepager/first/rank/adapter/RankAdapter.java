/*
 * Shows paged rank rows in a RecyclerView, followed by one footer row. setGames appends a page.
 * For type 5, setUserRuntime appends the page together with its play-time strings in the same
 * order, so a row and its play time share an index. resetFooter clears the games and the requested
 * figures. On each bind the footer's views go to the footer listener, which decides what they show
 * and when onLoadMore runs. Row taps go to the item listener by position. A tap on the tag text
 * also records which row setTagDetail's figures are shown on.
 */
package main.opalyer.homepager.first.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

/**
 * 排行榜列表：每行一款游戏（名次、名称、频道、收藏），最后一行是加载更多。
 * Rows are added page by page as the pager hands them over; resetFooter starts the list again.
 * Type 5 (peak rank) rows also show the user's play time and, for the row asked about, its figures.
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer always takes the position right after the last game.
     */
    private static final int TYPE_GAME = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private int rankType;
    private List<DFirstRankData.GamesBean> games = new ArrayList<>();
    private List<String> userRuntime = new ArrayList<>();
    private DTopRankTagDatailData.DataBean tagDetail;
    /**
     * -1 means no row has asked for figures.
     */
    private int tagDetailPosition = -1;
    private RankItemListener itemListener;
    private RankFooterListener footerListener;

    public interface RankItemListener {
        void onDetailClick(int position);

        void onCollectClick(int position);

        void onTagDetailClick(int position);

        void onChannelClick(String tid, String tName);
    }

    public interface RankFooterListener {
        void onFooterBind(ProgressBar progressBar, TextView textView);

        void onLoadMore();
    }

    public RankAdapter(Context context, int rankType) {
        this.context = context;
        this.rankType = rankType;
    }

    public void setItemListener(RankItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFooterListener(RankFooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Adds the newest page below the rows already shown.
     */
    public void setGames(List<DFirstRankData.GamesBean> page) {
        games.addAll(page);
        notifyDataSetChanged();
    }

    /**
     * Adds the newest type-5 page with the play time of each of its games.
     */
    public void setUserRuntime(List<String> runtime, List<DFirstRankData.GamesBean> page) {
        // Play times and games are appended together, so they stay aligned only if the two lists
        // of each call are equal in length. For example, two pages of 20 fill indexes 0 to 39 in
        // both lists.
        userRuntime.addAll(runtime);
        games.addAll(page);
        notifyDataSetChanged();
    }

    public void clearUserRuntime() {
        // Only the play times are cleared, and the games stay.
        userRuntime.clear();
    }

    /**
     * Empties the list for a reload from page 1.
     */
    public void resetFooter() {
        // The rows clear here, but the list redraws only at the next notify call, such as the one
        // in setGames. Play times are not cleared here; clearUserRuntime does that.
        games.clear();
        tagDetail = null;
        tagDetailPosition = -1;
    }

    public void setTagDetail(DTopRankTagDatailData.DataBean tagDetail) {
        // The figures are shown on the row whose tag text was last tapped, once the list redraws.
        this.tagDetail = tagDetail;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty list shows it.
        return games.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 games, positions 0 to 19 are games and position 20 is the footer.
        return position == games.size() ? TYPE_FOOTER : TYPE_GAME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.home_first_rank_item_footer, parent, false));
        }
        return new GameHolder(inflater.inflate(R.layout.home_first_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterHolder) {
            if (footerListener != null) {
                footerListener.onFooterBind(((FooterHolder) holder).progressBar, ((FooterHolder) holder).textView);
            }
            return;
        }
        final GameHolder h = (GameHolder) holder;
        final DFirstRankData.GamesBean game = games.get(position);
        // Ranks are numbered from 1.
        h.numTv.setText(String.valueOf(position + 1));
        h.nameTv.setText(game.getGname());
        // The channel is hidden when its name is null or empty, so it cannot then be tapped.
        if (TextUtils.isEmpty(game.getTname())) {
            h.channelTv.setVisibility(View.GONE);
        } else {
            h.channelTv.setVisibility(View.VISIBLE);
            h.channelTv.setText(game.getTname());
        }
        // Without login data, the game counts as not collected.
        boolean fav = MyApplication.userData != null && MyApplication.userData.login != null
                && MyApplication.userData.login.isFavListCotains(game.getGindex());
        h.collectTv.setText(ResourceUtil.getString2(fav ? R.string.gamedetail_game_mine_col1 : R.string.gamedetail_game_mine_col));
        if (rankType == 5) {
            h.runtimeTv.setVisibility(View.VISIBLE);
            // A row beyond the stored play times shows a blank play time.
            h.runtimeTv.setText(position < userRuntime.size() ? userRuntime.get(position) : "");
            h.tagTv.setVisibility(View.VISIBLE);
            // The figures appear only on the requested row, and only after setTagDetail has
            // delivered them. They are joined as flowers, favorites and popularity.
            if (position == tagDetailPosition && tagDetail != null) {
                h.tagTv.setText(tagDetail.getFlowers() + " / " + tagDetail.getFavorites() + " / " + tagDetail.getPopularity());
            } else {
                h.tagTv.setText("");
            }
        } else {
            h.runtimeTv.setVisibility(View.GONE);
            h.tagTv.setVisibility(View.GONE);
        }
        // All listeners are set again on each bind, so a recycled holder reports the position and
        // game it now shows.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onDetailClick(position);
                }
            }
        });
        h.collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onCollectClick(position);
                }
            }
        });
        h.channelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onChannelClick(game.getTid(), game.getTname());
                }
            }
        });
        h.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is recorded and older figures are dropped before the listener
                // asks for new ones. The row stays empty until setTagDetail supplies them and the
                // list redraws.
                tagDetailPosition = position;
                tagDetail = null;
                if (itemListener != null) {
                    itemListener.onTagDetailClick(position);
                }
            }
        });
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        TextView numTv;
        TextView nameTv;
        TextView channelTv;
        TextView collectTv;
        TextView runtimeTv;
        TextView tagTv;

        GameHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.first_rank_item_num_tv);
            nameTv = (TextView) itemView.findViewById(R.id.first_rank_item_name_tv);
            channelTv = (TextView) itemView.findViewById(R.id.first_rank_item_channel_tv);
            collectTv = (TextView) itemView.findViewById(R.id.first_rank_item_collect_tv);
            runtimeTv = (TextView) itemView.findViewById(R.id.first_rank_item_runtime_tv);
            tagTv = (TextView) itemView.findViewById(R.id.first_rank_item_tag_tv);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView textView;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            textView = (TextView) itemView.findViewById(R.id.footer_tv);
        }
    }
}
