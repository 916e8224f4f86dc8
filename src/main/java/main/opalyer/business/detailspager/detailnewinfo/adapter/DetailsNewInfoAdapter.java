/*
 * Shows a game's details page as a fixed list of thirteen rows, from the game message at the top
 * to a load-more footer at the end. getItemViewType maps each position to a ViewType ordinal, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder hands that holder,
 * together with the data this adapter caches, to a fresh CollectionDetailAdapter, passing the
 * DetailsListener to most rows. The setters only store data, and rows change on screen only when
 * rebound; setLoadMoreEnabled is the only method here that asks for a rebind itself. reset wipes
 * the cached data, and clearUserData wipes only its per-user part.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.banner.CustomBannerView;
import com.custom.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.detailspager.detailnewinfo.dialog.GameDialog;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.util.ScreenUtil;

/**
 * 功能:详情页子View的适配器
 */
public class DetailsNewInfoAdapter extends RecyclerView.Adapter {
    /**
     * Passed to the message, tags, detail, mine, badge, love-wall, comment and related binders, so
     * a null left here by reset reaches all of them on the next bind.
     */
    private NewGameDetailBean gameDetail;
    private DetailsNewStudioAndTeacherInfo studioAndTeacherInfo;
    private List<GameLabelBean> gameLabels;
    private List<RecommendData> recommendList;
    /**
     * mineRelation, gameScore and synopsisBadge are the per-user fields that clearUserData nulls
     * while the game data stays in place.
     */
    private DetailMineRelation mineRelation;
    private GameScoreBean gameScore;
    private GameSynopsisBadge synopsisBadge;
    /**
     * Set to the most recently created love-wall holder in onCreateViewHolder; reset does not
     * clear it.
     */
    private DetailsNewInfoAdapter.GameLoveWallHolder loveWallHolder;
    private ArrayList<WordsBean> wordsList;
    private DetailsListener listener;
    /**
     * Set through setLoadingMore, forced to true by clearUserData and to false by reset, and
     * handed to bindLoadMore for the footer row.
     */
    private boolean loadingMore;
    private FanFictionInfo fanFictionInfo;
    private CommentCommunicationData commentData;
    private DetailRelateData relateData;
    /**
     * advertiseBean feeds the advert row at position 9 and bestAdvertiseBean the one at position
     * 2. Both rows use the same holder and layout and differ only in which bean is bound.
     */
    private DetailAdverBean advertiseBean;
    private DetailAdverBean bestAdvertiseBean;
    /**
     * Passed to bindGameMessage, and to bindRelated when relateData is null. It starts at 0 and
     * reset returns it to 0.
     */
    private int itemState = 0;
    /**
     * Starts as an empty list, but reset sets it to null. After that, updateBastManList stores the
     * caller's list object instead of copying into this one.
     */
    private ArrayList<BastManInfo> bastManList = new ArrayList<>();
    private boolean lovewallFlag = false;
    /**
     * Package-private and true by default. reset leaves it alone, so a disabled load-more footer
     * stays disabled after a reset.
     */
    boolean loadMoreEnabled = true;
    /**
     * Fixed by the constructor and used both as the binder's mode and as an argument to
     * bindGameMine.
     */
    private int pageType;
    /**
     * Stays null unless setPresenter is called, and is passed as-is to the message and mine row
     * binders.
     */
    DiscountActivity presenter;
    /**
     * Love-wall title, replaced on every updateBastManList call and kept by reset.
     */
    private String wallTitle = "";

    /**
     * Handed to every CollectionDetailAdapter made in onBindViewHolder, so binds that happen
     * before setHeaderViewPager pass null.
     */
    HeaderViewPager headerViewPager;

    public void setHeaderViewPager(HeaderViewPager headerViewPager) {
        this.headerViewPager = headerViewPager;
    }

    /**
     * Each constant's ordinal is the int view type, so constant order fixes the numbers. Positions
     * do not follow ordinals: position 2 is TYPE_GAME_BESTADV with ordinal 11, while position 4 is
     * TYPE_GAME_DETAIL with ordinal 2.
     */
    public enum ViewType {
        TYPE_GAME_MESSAGE, TYPE_GAME_TAG, TYPE_GAME_DETAIL, TYPE_GAME_EDITRECOMMEND, TYPE_GAMR_MINE, TYPE_GAME_BADGE, TYPE_GAME_LOVEWALL,
        TYPW_GAME_TONGREN, TYPE_ADVERTISE, TYPE_GAME_COMMENT, TYPE_GAME_RELATED,TYPE_GAME_BESTADV,TYPE_LOAD_MORE
    }

    /**
     * Row callbacks. This adapter never calls them itself; it only passes the listener on to the
     * row binders in onBindViewHolder.
     */
    public interface DetailsListener {
        void onCollectClicked();

        void onPriseClicked();

        void onSendFlowerClicked();

        void onBastManListLoaded(int type, ArrayList<BastManInfo> list);

        void onItemStateChanged(int state, boolean isStudio);

        void onRatingDialogRequested(String gameId, int score, int address, boolean isStudio, GameDialog gameDialog);

        void onRefreshRequested();

        /**
         * A signed-out user tapped something that needs an account.
         */
        void onRetryClicked();

        void onRankClicked(int type);

        void onUrlClicked(String url);

        void onFlagChanged(boolean islogin);

        void onLoginStateChanged(boolean isLogin);

        void onSearchRequested(String gameId);

        void onAuthorClicked(String aid);

        void onLoveWallAdapterReady(String title, GameLoveWallAdapter adapter);

        void onGameNameClicked(String title,String gindex);

        void onTagClicked(String status, String title);

        void onGameLinkClicked(String status, String title);

        void onHelpClicked();

        void onGameLabelClicked(GameLabelBean bean);

        void onDiscountClicked();

        void onPenSignClicked();

        void onTeacherClicked();

        void onStudioClicked();

        void onMoreClicked();

        void onBadgeClicked();

        void onAuthorDescClicked();

        void onChildItemClicked(int position);

        void onMoreBastManLoaded(int bastManList, ArrayList<BastManInfo> bastManInfo);

        /**
         * 加载更多
         */
        void onLoadMoreRequested(int position);

        void onVerticalTextClicked(VerticalTextView verticalTextView);

    }

    /**
     * Only the listener and page type are fixed here. All row data arrives later through setters,
     * so rows bound before those calls see null fields.
     */
    public DetailsNewInfoAdapter(DetailsListener listener, int pageType) {
        this.listener = listener;
        this.pageType = pageType;
    }

    /**
     * Chooses the layout and holder from the view type alone. Several types share a class: both
     * advert types get AdvertiseViewHolder on item_detail_fragment_ad, and detail, comment and
     * related all get GameDetailHolder on fragment_details_gamedetail.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_GAME_MESSAGE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamemessage, parent, false);
            return new GameMessageHolder(v);
        } else if (viewType == ViewType.TYPE_GAME_TAG.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_tags, parent, false);
            return new GameTagsHolder(v);
        }else if (viewType == ViewType.TYPE_GAME_BESTADV.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_fragment_ad, parent, false);
            return new AdvertiseViewHolder(v);
        } else if (viewType == ViewType.TYPE_ADVERTISE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_fragment_ad, parent, false);
            return new AdvertiseViewHolder(v);
        } else if(viewType == ViewType.TYPE_GAME_DETAIL.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            return new GameDetailHolder(v);
        }else  if(viewType ==ViewType.TYPE_GAME_EDITRECOMMEND.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_recommend, parent, false);
            return new GameEditRecommentHolder(v);
        }else  if(viewType ==ViewType.TYPE_GAMR_MINE.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_mine, parent, false);
            return new GameMineHolder(v);
        }else  if(viewType ==ViewType.TYPE_GAME_BADGE.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_badge, parent, false);
            return new GameBadgeHolder(v);
        }else  if(viewType ==ViewType.TYPE_GAME_LOVEWALL.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lovewall_comment, parent, false);
            // Creating the love-wall holder also records it in loveWallHolder.
            loveWallHolder=new GameLoveWallHolder(v);
            return loveWallHolder;
        }else  if(viewType ==ViewType.TYPW_GAME_TONGREN.ordinal()){
            // The fan-fiction row inflates the same love-wall layout but uses
            // FanFictionWallHolder, which also looks up view_help.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lovewall_comment, parent, false);
            return  new FanFictionWallHolder(v);
        }else if (viewType == ViewType.TYPE_GAME_COMMENT.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            return new GameDetailHolder(v);
        } else if (viewType == ViewType.TYPE_GAME_RELATED.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            return new GameDetailHolder(v);
        } else if(viewType == ViewType.TYPE_LOAD_MORE.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            LoadMoreViewHolder holder = new LoadMoreViewHolder(v);
            return holder;
        } else{
            // Any unmatched type, such as the -1 that getItemViewType returns past position 12,
            // gets a blank EmptyViewHolder. onBindViewHolder has no branch for it, so it stays as
            // inflated.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_empty, parent, false);
            return new EmptyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new CollectionDetailAdapter is built for every bind and given pageType as its mode, so
        // no binder state carries over between rows or between binds of the same row.
        CollectionDetailAdapter binder = new CollectionDetailAdapter(headerViewPager);
        binder.setMode(pageType);
        if (getItemViewType(position) == ViewType.TYPE_GAME_MESSAGE.ordinal()) {
            // The instanceof guard keeps a holder of another class away from a binder written for
            // GameMessageHolder; most branches below repeat this guard.
            if (holder instanceof GameMessageHolder) {
                binder.bindGameMessage(holder, gameDetail, itemState, studioAndTeacherInfo,listener,presenter);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_GAME_TAG.ordinal()) {
            if (holder instanceof GameTagsHolder) {
                binder.bindGameTags(holder, gameDetail, gameLabels, listener);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_GAME_BESTADV.ordinal()) {
            if (holder instanceof AdvertiseViewHolder) {
                binder.bindAdvertise(holder, bestAdvertiseBean);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_ADVERTISE.ordinal()) {
            if (holder instanceof AdvertiseViewHolder) {
                binder.bindAdvertise(holder,advertiseBean);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_GAME_DETAIL.ordinal()) {
            if (holder instanceof GameDetailHolder) {
                binder.bindGameDetail(holder,gameDetail,listener);
            }
        } else  if(getItemViewType(position) == ViewType.TYPE_GAME_EDITRECOMMEND.ordinal()){
            if(holder instanceof GameEditRecommentHolder){
                binder.bindEditRecommend(holder,recommendList,listener);
            }

        }else if (getItemViewType(position) == ViewType.TYPE_GAMR_MINE.ordinal()) {
            if (holder instanceof GameMineHolder) {
                binder.bindGameMine(holder, pageType,mineRelation, gameScore, listener,gameDetail,presenter);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_GAME_BADGE.ordinal()) {
            if (holder instanceof GameBadgeHolder) {
                binder.bindBadge(holder,gameDetail,synopsisBadge, listener);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_GAME_LOVEWALL.ordinal()) {
            if (holder instanceof GameLoveWallHolder) {
                binder.bindLoveWall(holder, gameDetail, bastManList, lovewallFlag, wordsList, listener,wallTitle);
            }
        } else if (getItemViewType(position) == ViewType.TYPW_GAME_TONGREN.ordinal()) {
            if(holder instanceof FanFictionWallHolder){
                binder.bindFanFiction(holder, fanFictionInfo, listener);
            }

        } else if (getItemViewType(position) == ViewType.TYPE_GAME_COMMENT.ordinal()) {
            // The comment, related and load-more branches pass the holder on without an instanceof
            // check.
            binder.bindCommunication(holder, commentData, listener, gameDetail);

        } else if (getItemViewType(position) == ViewType.TYPE_GAME_RELATED.ordinal()) {
            // relateData.isStudio() is read only when relateData exists. Otherwise itemState goes
            // in its place, so a null relateData does not throw here.
            if (relateData != null) {
                binder.bindRelated(holder, relateData, listener, gameDetail, relateData.isStudio());
            }else {
                binder.bindRelated(holder, relateData, listener, gameDetail, itemState);
            }
        } else if (getItemViewType(position) == ViewType.TYPE_LOAD_MORE.ordinal()){
            // loadingMore comes from setLoadingMore, clearUserData or reset, and loadMoreEnabled
            // from setLoadMoreEnabled.
            binder.bindLoadMore(holder,loadingMore,loadMoreEnabled);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 13 whatever data is set, so every section row is always present. Rows whose
        // data is still null are bound all the same.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed position-to-type table. Reordering rows means editing this chain, not the enum.
        if (position == 0) {
            return ViewType.TYPE_GAME_MESSAGE.ordinal();
        } else if (position == 1) {
            return ViewType.TYPE_GAME_TAG.ordinal();
        }else if (position == 2){
            return ViewType.TYPE_GAME_BESTADV.ordinal();
        } else if (position == 3) {
            return ViewType.TYPE_GAME_EDITRECOMMEND.ordinal();
        } else if (position == 4) {
            return ViewType.TYPE_GAME_DETAIL.ordinal();
        } else if (position == 5) {
            return ViewType.TYPE_GAMR_MINE.ordinal();
        } else if (position == 6) {
            return ViewType.TYPE_GAME_BADGE.ordinal();
        } else if (position == 7) {
            return ViewType.TYPE_GAME_LOVEWALL.ordinal();
        } else if (position == 8) {
            return ViewType.TYPW_GAME_TONGREN.ordinal();
        } else if (position == 9) {
            return ViewType.TYPE_ADVERTISE.ordinal();
        } else if (position == 10) {
            return ViewType.TYPE_GAME_COMMENT.ordinal();
        } else if (position == 11) {
            return ViewType.TYPE_GAME_RELATED.ordinal();
        } else if (position == getItemCount() - 1){
            // With 13 items this branch matches position 12, and tying it to getItemCount keeps
            // the footer on the last position.
            return ViewType.TYPE_LOAD_MORE.ordinal();
        }
        // Reached only for positions above 12, outside the range that getItemCount allows.
        return -1;
    }

    /**
     * Holder for unmatched view types; it binds no views.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    public static class GameMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamemessage_txt_gname)
        TextView txtGName;
        @BindView(R.id.game_end_vote_tv)
        TextView gameEndVoteTv;
        @BindView(R.id.fragment_details_item_gamemessage_txt_aname_title)
        TextView txtANameTitle;
        @BindView(R.id.fragment_details_item_gamemessage_txt_aname)
        TextView txtAName;
        @BindView(R.id.fragment_details_item_gamemessage_ll_studio)
        LinearLayout llStudio;
        @BindView(R.id.fragment_details_item_gamemessage_ll_teacher)
        LinearLayout llTeacherAndPupil;
        @BindView(R.id.author_desc_iv)
        ImageView authorDescIv;
        @BindView(R.id.iv_pen_sign)
        ImageView penIv;
        @BindView(R.id.fragment_details_item_gamemessage_txt_lv)
        TextView txtLVName;
        @BindView(R.id.fragment_details_item_gamemessage_txt_lv_value)
        TextView txtLV;
        @BindView(R.id.fragment_details_item_gamemessage_txt_wordnum_value)
        TextView txtWordSum;
        @BindView(R.id.fragment_details_item_gamemessage_txt_flower)
        TextView titleFlower;
        @BindView(R.id.fragment_details_item_gamemessage_txt_flower_value)
        TextView txtFlower;
        @BindView(R.id.fragment_details_item_help)
        ImageView ivHelp;
        //人气值
        @BindView(R.id.fragment_details_item_gamemessage_txt_popularity_value)
        TextView txtPopulartity;
        //综合评分
        @BindView(R.id.author_credit_ll)
        LinearLayout llAuthorCredit;
        @BindView(R.id.author_credit_txttitle)
        TextView titleAuthorCreditTxt;
        @BindView(R.id.author_credit_txt_count)
        TextView countAuthorCreditTxt;
        //折扣
        @BindView(R.id.discount_count)
        public TextView discountCount;
        @BindView(R.id.discount_name)
        TextView discountName;
        @BindView(R.id.discount_rl)
        RelativeLayout discountRl;
        @BindView(R.id.discount_count_view)
        View discountCountView;

        @BindView(R.id.fragment_details_item_gamemessage_ll)
        LinearLayout llMsgMian;
        @BindView(R.id.fragment_details_item_gamemessage_ll_flower)
        LinearLayout llFlowerMsg;
        @BindView(R.id.fragment_details_item_gamemessage_ll_lv)
        LinearLayout llLVMsg;
        @BindView(R.id.fragment_details_item_gamemessage_ll_word)
        LinearLayout llWordrMsg;
        @BindView(R.id.fragment_details_item_gamemessage_ll_popularity)
        LinearLayout llPopularityMsg;
        //榜单排名
        @BindView(R.id.detail_rank_total_num_tv)
        TextView detailRankTotalNumTv;
        @BindView(R.id.detail_rank_total_ll)
        LinearLayout detailRankTotalLl;

        @BindView(R.id.detail_rank_category_iv)
        ImageView detailRankCategoryIv;
        @BindView(R.id.detail_rank_category_tv)
        TextView detailRankCategoryTv;
        @BindView(R.id.detail_rank_category_num_tv)
        TextView detailRankCategoryNumTv;
        @BindView(R.id.detail_rank_category_ll)
        LinearLayout detailRankCategoryLl;

        @BindView(R.id.detail_rank_ll)
        LinearLayout detailRankLl;
        //故事互动线
        @BindView(R.id.game_story_line_tv)
        TextView gameStoryLineTv;
        //复制gindex
        @BindView(R.id.game_gindex_info_ll)
        LinearLayout copyGindexll;
        @BindView(R.id.game_gindex_info_txt)
        TextView copyGindexTxt;

        boolean checked = false;

        public GameMessageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class GameTagsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_tags_recycleview)
        InterruptRecyclerView recyclerviewTags;

        public GameTagsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * After binding, the constructor resizes the banner to full width, with a height that is a
     * fixed fraction of the screen width.
     */
    static class AdvertiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adver_banner)
        CustomBannerView mAdverBanner;

        public AdvertiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdverBanner.setIndicateMarginBottom(5);
            int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
            // Height keeps a 360:79 width-to-height ratio. A 1080-pixel-wide screen gives 1080 ×
            // 79 / 360 = 237, and the int cast drops any fraction; 720 gives exactly 158.
            int bannerHeight = (int) (screenWidth * 79.0 / 360.0);
            // -1 is MATCH_PARENT, so the banner spans the full width.
            LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(-1,bannerHeight);
            mAdverBanner.setLayoutParams(customParams);
        }
    }

    /**
     * Shared by the detail, comment and related rows.
     */
    public static class GameDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_recyclerview)
        public InterruptRecyclerView recyclerViewGameDetail;

        public GameDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GameEditRecommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_recomment_recyclerview)
        public InterruptRecyclerView recyclerViewGameRecommend;

        public GameEditRecommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GameMineHolder extends RecyclerView.ViewHolder {
        //邀请处理
        @BindView(R.id.fragment_details_mine_invent_ll)
        RelativeLayout investLl;
        @BindView(R.id.fragment_details_mine_invent_iv)
        ImageView investIv;
        @BindView(R.id.fragment_details_mine_invent_txt)
        TextView txtInvent;
        @BindView(R.id.fragment_details_mine_have_txt)
        TextView txtHave;
        @BindView(R.id.fragment_details_item_mine_txt_sendflower)
        TextView txtSendFlower;
        @BindView(R.id.fragment_details_item_mine_txt_needflower)
        TextView txtNeedFlower;
        @BindView(R.id.fragment_details_item_mine_txt_runtime)
        TextView txtRunTime;
        @BindView(R.id.fragment_details_item_mine_txt_runtime_next)
        TextView txtRunTimeNext;
        @BindView(R.id.fragment_details_item_mine_img_prise)
        ImageView imgPrise;
        @BindView(R.id.fragment_details_item_mine_txt_prise)
        TextView txtPrise;
        @BindView(R.id.fragment_details_item_mine_img_collect)
        ImageView imgCollect;
        @BindView(R.id.fragment_details_item_mine_txt_collect)
        TextView txtCollect;
        @BindView(R.id.fragment_details_item_mine_img_share)
        ImageView imgShare;
        @BindView(R.id.fragment_details_item_mine_ll_prise)
        LinearLayout llPrise;
        @BindView(R.id.fragment_details_item_mine_ll_collect)
        LinearLayout llCollect;
        @BindView(R.id.fragment_details_item_mine_ll_share)
        LinearLayout llShare;
        @BindView(R.id.fragment_details_mine_login_txt)
        TextView txtLogin;
        @BindView(R.id.fragment_details_mine_login_ll)
        LinearLayout llLogin;
        @BindView(R.id.fragment_details_mine_ll)
        LinearLayout llMine;
        @BindView(R.id.fragment_details_mine_view_back)
        View viewBack;

        @BindView(R.id.fragment_details_mine_help_ll)
        LinearLayout llHelp;

        @BindView(R.id.fragment_discount_help_ll)
        LinearLayout llHelpDiscount;

        @BindView(R.id.fragment_details_item_mine_ll_flower)
        LinearLayout llSendFlower;

        /**
         * Plain holder state outside the view bindings, so unbind leaves it untouched; countValue
         * is a boxed Long starting at 0.
         */
        public boolean selected = false;
        public Long countValue = 0L;

        public GameMineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GameBadgeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_comment_recyclerview)
        RecyclerView rlBadge;
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;

        public GameBadgeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The badge title never changes, so it is set once when the holder is created rather
            // than on every bind. ButterKnife.bind fills txtTitle just before this call.
            txtTitle.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_badge_title));
        }
    }

    public static class GameLoveWallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_lovewall_txt_title)
        TextView title;
        @BindView(R.id.fragment_details_item_lovewall_recyclerview)
        public RecyclerView rlLoveWall;

        @BindView(R.id.fragment_details_item_lovewall_help_ll)
        LinearLayout llHelp;
        @BindView(R.id.fragment_details_item_lovewall_msg_tv)
        VerticalTextView txtMsg;

        public GameLoveWallHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Returns the title's vertical screen position in pixels, taken from the second element
         * that getLocationOnScreen fills, widened to float.
         */
        public float getTitleLocationY() {
            int[] location = new int[2];
            title.getLocationOnScreen(location);
            return location[1];
        }
    }

    public static class FanFictionWallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_lovewall_txt_title)
        TextView title;
        @BindView(R.id.fragment_details_item_lovewall_recyclerview)
        public RecyclerView rlLoveWall;

        @BindView(R.id.fragment_details_item_lovewall_help_ll)
        LinearLayout llHelp;
        @BindView(R.id.view_help)
        View viewHelp;
        @BindView(R.id.fragment_details_item_lovewall_msg_tv)
        VerticalTextView txtMsg;

        public FanFictionWallHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;//加载进度条
        @BindView(R.id.loading_text)
        TextView loadingText;//加载文字
        @BindView(R.id.loading_view)
        LinearLayout loadingView;//加载布局

        public LoadMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Restyles the footer after binding. setTextSize with a bare number is read as sp.
            loadingView.setBackgroundColor(ResourceUtil.getColor2(R.color.color_F4F4F6));
            loadingText.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
            loadingText.setTextSize(12);
        }
    }

    /**
     * Like the other plain setters here, this only stores the value; the row shows it only after
     * the caller notifies the adapter and the row is rebound.
     */
    public void setGameDetail(NewGameDetailBean gameDetail) {
        this.gameDetail = gameDetail;
    }

    public void setItemState(int type) {
        this.itemState = type;
    }

    public void setStudioAndTeacherInfo(DetailsNewStudioAndTeacherInfo studioAndTeacherInfo) {
        this.studioAndTeacherInfo = studioAndTeacherInfo;
    }

    public void setGameLabels(List<GameLabelBean> gameLabels) {
        this.gameLabels = gameLabels;

    }

    public void setRecommendList(List<RecommendData> recommendList) {
        this.recommendList = recommendList;
    }


    public void setMineRelation(DetailMineRelation relation) {
        this.mineRelation = relation;

    }

    public void setGameScore(GameScoreBean score) {
        this.gameScore = score;

    }

    public void setSynopsisBadge(GameSynopsisBadge synopsisBadge) {
        this.synopsisBadge = synopsisBadge;

    }

    /**
     * Type 1 replaces the list and other types append, and wallTitle is updated either way. With a
     * stored list [a,b], type 2 with [c] gives [a,b,c], while type 1 with [c] gives [c].
     */
    public void updateBastManList(ArrayList<BastManInfo> bastMans, int type,String title) {
        wallTitle = title;
        if (bastManList != null) {
            if (type == 1) {
                bastManList.clear();
            }
            // The early return keeps the merged list. When bastMans is null the code falls
            // through, so the stored list becomes null even if it had entries: type 2 with null
            // turns [a,b] into null.
            if (bastMans != null) {
                bastManList.addAll(bastMans);
                return;
            }
        }
        // Also reached when bastManList is already null, as after reset. The caller's list object
        // itself is then stored, and later appends go into that same object.
        bastManList = bastMans;

    }

    public void setWordsList(ArrayList<WordsBean> wordsList) {
        this.wordsList = wordsList;
    }

    public void setLovewallFlag(boolean lovewallFlag) {
        this.lovewallFlag = lovewallFlag;
    }

    public void setFanFictionInfo(FanFictionInfo fanFictionInfo) {
        this.fanFictionInfo = fanFictionInfo;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;

    }

    /**
     * Wipes the cached row data, sets itemState to 0 and loadingMore to false. It keeps listener,
     * pageType, presenter, headerViewPager, wallTitle, loadMoreEnabled and loveWallHolder. Nothing
     * is notified, so the screen changes only on the next rebind.
     */
    public void reset() {

        loadingMore=false;
        gameDetail=null;
        lovewallFlag = false;
        wordsList = null;
        // Afterwards the list is null, not empty, and the next updateBastManList adopts its
        // argument.
        bastManList = null;
        fanFictionInfo = null;
        synopsisBadge = null;
        commentData = null;
        gameScore = null;
        mineRelation = null;
        relateData = null;
        recommendList = null;
        gameLabels = null;
        itemState = 0;
        studioAndTeacherInfo = null;
        advertiseBean = null;
        bestAdvertiseBean = null;
    }

    public void setCommentData(CommentCommunicationData commentData) {
        this.commentData = commentData;
    }

    public void setRelateData(DetailRelateData relateData) {
        this.relateData = relateData;
    }

    /**
     * Drops only the per-user data and marks a load as running; game data, lists and adverts stay.
     */
    public void clearUserData() {
        mineRelation = null;
        synopsisBadge = null;
        gameScore = null;
        loadingMore = true;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // The only setter here that also asks the RecyclerView to rebind a row.
        this.loadMoreEnabled = enabled;
        // the load-more item is always the last position
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Reports the flag last set by setLoadingMore, clearUserData or reset.
     */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setAdvertiseBean(DetailAdverBean advertiseBean) {
        this.advertiseBean = advertiseBean;
    }

    public void setPresenter(DiscountActivity presenter) {
        this.presenter = presenter;
    }

    public void setBestAdvertiseBean(DetailAdverBean bestAdvertiseBean) {
        this.bestAdvertiseBean = bestAdvertiseBean;
    }
}
