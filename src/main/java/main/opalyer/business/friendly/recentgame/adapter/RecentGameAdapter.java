/*
 * Feeds a RecyclerView from a list of CollectionData, where each item's type picks its row. Types
 * 1 and 4 become a badge-count header, types 2 and 3 a "look more" row, and every other type a
 * game card. The adapter keeps the caller's list by reference, and replaceGames refills that same
 * list. Each holder reads its item from the list by position when bound. Clicks go to the
 * OnItemClickListener: a game card reports its CollectionData, and a "look more" row reports its
 * item's type.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.collection.data.CollectionData;

/**
 * 朋友圈近期玩过
 */
public class RecentGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CollectionData> games;
    /**
     * These are the tags that getItemViewType returns and onCreateViewHolder compares against. The
     * secondary tag has no branch of its own and is served by the final else, which builds a
     * LoadHolder.
     */
    private final int gameViewType = 289;
    private final int secondaryViewType = 291;
    private final int headerViewType = 293;
    /**
     * Click handlers call this directly, so it has to be set before any row can be clicked.
     */
    private OnItemClickListener listener;

    /**
     * The list is not copied, so changes made by the caller and by replaceGames act on the same
     * object, and getItemCount needs it to be non-null.
     */
    public RecentGameAdapter(List<CollectionData> games, Context context) {
        this.games = games;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * If either list is null nothing changes and no refresh is issued.
     */
    public void replaceGames(List<CollectionData> games) {
        if (null != this.games && null != games) {
            // When the same list is passed in, clearing it first would also empty the source
            // before addAll, leaving nothing, so only the refresh runs.
            if (this.games != games) {
                this.games.clear();
                this.games.addAll(games);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: an item of type 0 maps to 289 and inflates item_recent_game. An item of type 2
        // maps to 291, matches neither test and inflates the loading layout.
        if (viewType == gameViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recent_game, parent, false);
            return new RecentViewHodler(view);
        } else if (viewType == headerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.friendly_have_badge_headview, parent, false);
            return new TopHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type, and each bindItem looks its data up in
        // games by position.
        if (holder instanceof RecentViewHodler) {
            ((RecentViewHodler) holder).bindItem(position);
        } else if (holder instanceof LoadHolder) {
            ((LoadHolder) holder).bindItem(position);
        } else if (holder instanceof TopHolder) {
            ((TopHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so a type-1 item becomes a header even though later tests
        // would place it among games.
        if (games.get(position).getType() == 1 || games.get(position).getType() == 4) {
            return headerViewType;
        }

        if (games.get(position).getType() == 2 || games.get(position).getType() == 3) {
            return secondaryViewType;
        } else {

            return gameViewType;
        }
    }

    public class RecentViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_recent_game_cover)
        ImageView mIvRecentGameCover;
        @BindView(R.id.tv_recent_game_name)
        TextView mTvRecentGameName;
        @BindView(R.id.tv_recent_author_name)
        TextView mTvRecentAuthorName;
        @BindView(R.id.recent_game_layout)
        LinearLayout mRecentGameLayout;
        @BindView(R.id.tv_collection_item_col_count)
        TextView colCountTv;
        @BindView(R.id.tv_collection_item_like_count)
        TextView likeCountTv;

        public RecentViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * An out-of-range position returns without touching the views, so a recycled card keeps
         * its previous contents.
         */
        public void bindItem(final int position) {
            if (position < 0 || position >= games.size()) {
                return;
            }

            final CollectionData game = games.get(position);
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, game.getCoverUrl(), mIvRecentGameCover,
                    CommonUtils.dpToPx(context, 4.0f), true);
            mTvRecentGameName.setText(game.getName());
            // A type-0 item shows only the count with the collection suffix. A type-5 item adds "·
            // " and the author name, e.g. count 12 gives "12" + suffix + "· " + author.
            if (0 == game.getType()) {
                mTvRecentAuthorName.setText(game.getCount() + ResourceUtil.getString2(R.string.collection_count));
            } else if (5 == game.getType()) {
                mTvRecentAuthorName.setText(game.getCount() + ResourceUtil.getString2(R.string.collection_count) + "· " + game.getAuthorName());

            }
            colCountTv.setText(game.getCollectCount());
            likeCountTv.setText(game.getLikeCount());

            // A new listener is attached on every bind. The captured final game makes a click
            // report the item that was bound, even if the list changes later.
            mRecentGameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onGameClick(game);
                    // The click is passed to the analytics helper after the app callback runs.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 朋友圈徽章墙入口
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_friendly_have_badge_back)
        View viewBack;
        @BindView(R.id.tv_friendly_have_badge_count)
        TextView mTvBadgeCount;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {

            CollectionData data = games.get(position);

            String theTextCount = "";
            // The resource text's "unit" placeholder is replaced with the item's unit count, and
            // counts of zero or below show as "0": unitCount 7 gives "7", and -1 gives "0". Type 1
            // uses the collection text and type 4 the favourite text.
            if (data.getType() == 1) {
                if (games.get(position).getUnitCount() > 0) {
                    theTextCount = ResourceUtil.getString2(R.string.ta_collection).replace("unit", String.valueOf(games.get(position).getUnitCount()));
                } else {
                    theTextCount = ResourceUtil.getString2(R.string.ta_collection).replace("unit", "0");
                }
            } else if (data.getType() == 4) {
                if (games.get(position).getUnitCount() > 0) {
                    theTextCount = ResourceUtil.getString2(R.string.ta_fav_unit).replace("unit", String.valueOf(games.get(position).getUnitCount()));
                } else {
                    theTextCount = ResourceUtil.getString2(R.string.ta_fav_unit).replace("unit", "0");
                }
            }
            // For any type other than 1 or 4 the text stays empty, but getItemViewType sends only
            // those two types here.
            mTvBadgeCount.setText(theTextCount);

            // This is set visible on every bind, so the background shows whatever state the
            // recycled view had before.
            viewBack.setVisibility(View.VISIBLE);

        }
    }

    public class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mTvLoad;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // The spinner is hidden so the row reads as a static "look more" button.
            mProgress.setVisibility(View.GONE);
            mTvLoad.setText(ResourceUtil.getString2(R.string.look_more));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The type is read when the click happens, at the position captured at bind
                    // time. For rows this holder gets from getItemViewType that is 2 or 3, as long
                    // as the list is unchanged.
                    listener.onCategoryClick(games.get(position).getType());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * onGameClick receives the card's data item. onCategoryClick receives the type code of the
     * "look more" row that was tapped.
     */
    public interface OnItemClickListener {
        void onGameClick(CollectionData cd);

        void onCategoryClick(int code);
    }
}
