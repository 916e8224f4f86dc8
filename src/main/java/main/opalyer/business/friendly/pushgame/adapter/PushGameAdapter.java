/*
 * Feeds a RecyclerView with one header row, one row per PushGameListBean and a trailing loading
 * row. getItemViewType maps positions to the three row types, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills each row, shifting game positions back by one to make
 * room for the header. The header shows a nested horizontal list when setReelList has supplied a
 * non-empty list, and a placeholder otherwise. Taps and the loading row report through
 * OnGameActionListener.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.pushgame.data.PushGameListBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;

public class PushGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final int TYPE_GAME = 0x121;
    private final int TYPE_LOADING = 0x123;
    private final int TYPE_TOP = 0x125;
    /**
     * Held by reference: addGames appends to this same list and getGameList hands it out, so
     * changes made outside show up in the rows.
     */
    private List<PushGameListBean> gameList;
    private List<ShowReelListBean.ShowReelBean> reelList;
    private Context context;
    private OnGameActionListener listener;

    public interface OnGameActionListener {
        void onGameClick(String gId, String title);
        void showLoading(ProgressBar progressBar,TextView textView);
        void onShowReelClick(String gId,int type);
    }

    /**
     * gameList must be non-null and mutable, since getItemCount reads its size and addGames calls
     * addAll on it.
     */
    public PushGameAdapter(List<PushGameListBean> gameList, Context context) {
        this.gameList = gameList;
        this.context = context;
    }

    public void addGames(List<PushGameListBean> games) {
        gameList.addAll(games);
        // notifyDataSetChanged redraws every row, including the header and the loading row, not
        // just the appended games.
        notifyDataSetChanged();
    }

    public void setReelList(List<ShowReelListBean.ShowReelBean> reelList) {
        this.reelList = reelList;
        // Only position 0, the header, depends on reelList, so only that row is bound again.
        notifyItemChanged(0);
    }

    public void setListener(OnGameActionListener listener) {
        this.listener = listener;
    }

    public List<PushGameListBean> getGameList() {
        return gameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GAME) {
            View game = LayoutInflater.from(context).inflate(R.layout.item_friendly_push_game, parent, false);
            return new PushGameHodler(game);
        } else if (viewType == TYPE_TOP) {
            return new TopHolder(LayoutInflater.from(context).inflate(R.layout.item_friendly_game_topview,parent,false));
        }
        View loading = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
        return new LoadingHolder(loading);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Game rows start at adapter position 1 because the header occupies 0, so position 3 binds
        // gameList index 2.
        if (holder instanceof PushGameHodler) {
            ((PushGameHodler)holder).bindGame(position - 1);
        } else if (holder instanceof LoadingHolder){
            ((LoadingHolder)holder).showLoading();
        }else if(holder instanceof TopHolder){
            // A non-empty reelList shows the nested list and hides the placeholder. A null or
            // empty list does the reverse.
            if(reelList!=null&&reelList.size()!= 0){
                ((TopHolder) holder).topView.setVisibility(View.GONE);
                ((TopHolder) holder).showReelRv.setVisibility(View.VISIBLE);
            }else {
                ((TopHolder) holder).topView.setVisibility(View.VISIBLE);
                ((TopHolder) holder).showReelRv.setVisibility(View.GONE);
            }

            //收藏
            ((TopHolder) holder).showReelRv.setLayoutManager(new MyLinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A fresh CollectionDetailAdapter and layout manager are set on every bind of the
            // header, so the nested list is rebuilt from reelList each time.
            CollectionDetailAdapter collectionDetailAdapter = new CollectionDetailAdapter();
            ((TopHolder) holder).showReelRv.setAdapter(collectionDetailAdapter);
            // setData is skipped for a null or empty list, which leaves the new nested adapter
            // without data.
            if (reelList!=null&&reelList.size() > 0) {
                collectionDetailAdapter.setData(reelList);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three games, position 0 is the header, positions 1 to 3 are games, and position 4,
        // which equals size plus one, is the loading row.
        if(position == 0){
            return TYPE_TOP;
        }
        if (position == (gameList.size() + 1)) {
            return TYPE_LOADING;
        } else
            return TYPE_GAME;
    }

    @Override
    public int getItemCount() {
        // Both branches give size plus two, meaning one header and one loading row around the
        // games. An empty list therefore yields exactly two rows: the header and the loading row.
        return gameList.size() != 0 ? 1 + gameList.size()+1 : 1 +1;
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mTvLoad;

        public LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void showLoading() {
            // Calls listener without a null check, so setListener must have run before the loading
            // row is bound. The listener decides what the progress bar and text show.
            listener.showLoading(mProgress,mTvLoad);
        }
    }

    public class PushGameHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.push_game_layout)
        LinearLayout mPushGameLayout;
        @BindView(R.id.ic_push_game_head)
        ImageView mIvPushGameCover;
        @BindView(R.id.ic_push_game_sign)
        ImageView mIvPushGameSign;
        @BindView(R.id.tv_push_game_title)
        TextView mTvGamePushTitle;
        @BindView(R.id.tv_push_game_word)
        TextView mTvPushGameWord;
        @BindView(R.id.game_flower_img)
        ImageView mGameFlowerImg;
        @BindView(R.id.tv_push_game_flower)
        TextView mTvPushGameFlower;
        @BindView(R.id.iv_push_game_collect)
        ImageView mIvPushGameCollect;
        @BindView(R.id.tv_push_game_collect)
        TextView mTvPushGameCollect;
        @BindView(R.id.push_game_fav_layout)
        LinearLayout mPushGameFavLayout;
        @BindView(R.id.tv_push_game_uptime)
        TextView mTvPushGameUptime;

        public PushGameHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindGame(int pos) {
            // Positions outside gameList are ignored, and the row's views keep whatever an earlier
            // bind left in them.
            if (pos >= 0 && pos < gameList.size()) {
                PushGameListBean bean = gameList.get(pos);
                ImageLoad.getInstance().loadImage(context,
                        ImageLoad.GAME_COVER,
                        bean.realThumb,mIvPushGameCover,true);
                // The editor-pick mark takes precedence over the finished mark. When neither flag
                // equals "1", the sign image is hidden.
                if(bean.isEditorLove.equals("1")){
                    mIvPushGameSign.setVisibility(View.VISIBLE);
                    mIvPushGameSign.setImageResource(R.mipmap.recommend_mark);
                }else if(bean.isComplete.equals("1")){
                    mIvPushGameSign.setVisibility(View.VISIBLE);
                    mIvPushGameSign.setImageResource(R.mipmap.mark_finish);
                }else{
                    mIvPushGameSign.setVisibility(View.GONE);
                }

                // Rows with tongRenMark show hot_icon and the raw tongrenLoveValue text. Other
                // rows show the flower icon and a count formatted by formatCount.
                if(bean.tongRenMark){
                    mGameFlowerImg.setImageResource(R.mipmap.hot_icon);
                    mTvPushGameFlower.setText(bean.tongrenLoveValue);
                }else{
                    mGameFlowerImg.setImageResource(R.mipmap.flower_normal);
                    mTvPushGameFlower.setText(formatCount(bean,2));
                }

                mTvGamePushTitle.setText(bean.gname);
                mTvPushGameWord.setText(formatCount(bean,1));
                mTvPushGameCollect.setText(formatCount(bean,3));
                mTvPushGameUptime.setText(bean.pubTime);

                mIvPushGameCollect.setImageResource(R.mipmap.shoucangfalse);

                // A new listener capturing this row's list index is set on every bind, so a
                // recycled view reports the game it currently shows.
                mPushGameLayout.setOnClickListener(new GameClickListener(pos));
            }
        }

        public class GameClickListener implements View.OnClickListener {
            private int position;

            public GameClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.push_game_layout:
                        // The game is read from gameList at tap time using the stored index, so
                        // the list must still hold an entry at that index.
                        listener.onGameClick(gameList.get(position).gindex,gameList.get(position).gname);
                        break;
                }
            }
        }
    }
    public class TopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.showReel_rv)
        RecyclerView showReelRv;
        @BindView(R.id.top_view)
        View topView;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // type: 1 word count, 2 flowers, 3 favourites
    private String formatCount(PushGameListBean bean,int type) {
        // count stays 0 for an unknown type or an empty field. A non-numeric field makes
        // Integer.valueOf throw NumberFormatException.
        int count = 0;
        if(type == 1){
            if(!TextUtils.isEmpty(bean.releaseWordSum)){
                count = Integer.valueOf(bean.releaseWordSum);
            }
        }else if(type == 2){
            if(!TextUtils.isEmpty(bean.flower)){
                count = Integer.valueOf(bean.flower);
            }
        }else if(type == 3){
            if(!TextUtils.isEmpty(bean.fvTimes)){
                count = Integer.valueOf(bean.fvTimes);
            }
        }
        // Above 10000, the count becomes whole tens of thousands plus one thousands digit. For
        // 25300, w is 2 and b is 5, giving 2, detail_point, 5, detail_million. For 20400, b is 0,
        // giving just 2 and detail_million. Exactly 10000 is not above the limit and prints as
        // 10000, and negative counts are shown as 0.
        if (count > 10000) {
            int w = count / 10000;
            int b = Math.abs(w * 10000 - count) / 1000;
            if (b == 0) {
                return w + ResourceUtil.getString2(R.string.detail_million);
            } else {
                return w + ResourceUtil.getString2(R.string.detail_point) + b + ResourceUtil.getString2(R.string.detail_million);
            }
        }
        if (count < 0) {
            count = 0;
        }
        return String.valueOf(count);
    }
}
