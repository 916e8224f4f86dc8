/*
 * Fills a game detail page's RecyclerView from a list of GameSynopsisBean items, at most one per
 * type, followed by one footer row. Each item's type picks a holder: game facts and tags, flower
 * giving and unlock text, badges, a male-vote strip, or a dub record chooser. The footer shows the
 * description, daily updates, friend links, publisher info and related games from the first item's
 * GameDetailBean. Holders share adapter fields: DetailHolder stores the current GameDetailBean,
 * FlowerHolder stores the user's flower data, and RecordHolder stores the chosen record group id,
 * and the flower popup and badge flow later read all three. Clicks go out to GameRoomClickListener
 * or GameSynopsisListener, and badge claiming runs a blocking HTTP request on a worker thread
 * whose result comes back through a Handler.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.BLinearToList;
import main.opalyer.CustomControl.DetailLinkSpan;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.flower.SendFlowerPopup;
import main.opalyer.business.gamedetail.common.dialog.BadgeReceiveTask;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.detail.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.GameBadgeList;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.GameFlowerBean;
import main.opalyer.business.gamedetail.detail.data.GameJournalBean;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.GameSynopsisBean;
import main.opalyer.business.gamedetail.detail.data.SelfPlayTime;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.gamedetail.record.data.RecordMessageInfo;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;
import main.opalyer.business.gamedetail.relategame.data.RelatedListBean;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.util.StringUtils;
import main.opalyer.file.FileBuffer;

/**
 * Rows are bound from synopsisItems and from side data kept in fields (flowers, praise score, play
 * time, related games, record info). Every setter for that side data calls notifyDataSetChanged,
 * so all visible rows, including the footer, rebind with the new values.
 */
public class GameSynopsisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants must equal the type values carried by GameSynopsisBean. Types 2, 3 and 4 are
     * written as literals in onCreateViewHolder, and any other value, including the footer's 5,
     * falls through to OtherHolder.
     */
    private final int          TYPE_DETAIL = 0;//详情布局
    private final int          TYPE_FLOWER = 1;//鲜花布局
    /**
     * Holds the list passed to the constructor, not a copy, so addItem and clearItems also change
     * the caller's list.
     */
    private       List<GameSynopsisBean> synopsisItems;
    private       Context                context;
    /**
     * Public and read by DetailHolder for the flower count and the regeneration time; initData
     * gives it a non-null default so a bind before setFlowerBean can still read it.
     */
    public        GameFlowerBean         flowerBean; //鲜花
    private       GameScoreBean          scoreBean;  //点赞
    /**
     * When true, DetailHolder shows the work room text; setShowWorkRoom changes it and rebinds.
     */
    private       boolean                showWorkRoom; //显示大神工作室
    private boolean initialized; //是否初始化
    private GameRoomClickListener roomClickListener;

    /**
     * recentJournals keeps the first three daily updates for the collapsed state. journalList is
     * the list handed to DailyUpdateAdapter, and the expand toggle rewrites it in place so the
     * same adapter shows either three or all entries.
     */
    private List<GameJournalBean> recentJournals;
    private List<GameJournalBean> journalList;
    private RelatedGameBean       relatedGame;
    private SelfPlayTime   playTime;
    /**
     * Set by FlowerHolder.bind from its item. The send-flower click in DetailHolder returns
     * without action while it is null, so that button works only after the flower row has bound.
     */
    private SendFlowerByMeBean sendFlower;

    private GameSynopsisListener listener;
    /**
     * Set by DetailHolder.bind. FlowerHolder, the send-flower popup and badge receiving all read
     * it, so they rely on the detail row having been bound before them.
     */
    public  GameDetailBean       gameDetail;
    private String               gameIndex  = "";
    private RecordMessageInfo recordInfo;
    /**
     * Filled by RecordHolder.bind when the chosen record group has a name, and passed to
     * SendFlowerPopup. It stays empty until then and keeps its last value if a later group has no
     * name.
     */
    private String            recordGroupId = "";
    /**
     * The badge holder bound most recently; refreshBadges and the flower-sent callback in
     * DetailHolder reach the badge list through it.
     */
    public GameBadgeVH badgeHolder;

    public GameSynopsisAdapter(List<GameSynopsisBean> items, Context context, String gameIndex, RecordMessageInfo recordInfo, GameSynopsisListener listener) {
        synopsisItems = items;
        this.context = context;
        this.listener = listener;
        this.gameIndex = gameIndex;
        this.recordInfo = recordInfo;
        showWorkRoom = false;
        initialized = false;
        // Runs last so the journal lists and side beans are non-null before any row binds.
        initData();
    }

    //--------------------------------------------------点击事件------------------------------------------------------//
    public void setRoomClickListener(GameRoomClickListener listener){
        this.roomClickListener = listener;
    }

    public SendFlowerByMeBean getSendFlower() {
        return sendFlower;
    }

    //--------------------------------------------------接口回传------------------------------------------------------//
    public interface GameSynopsisListener {
        /**
         * Called only from MaleVoteVH: the message view once bound, a vote item click with its
         * list, the load-more progress bar, a tapped message's user (send vote), the help icon,
         * and a stop request from the vote adapter.
         */
        void onMessageViewReady(VerticalTextView detailMaleVoteMsgTv);

        void onBastManList(int position, ArrayList<BastManInfo> bastManList);

        void onVoteBarClick(ProgressBar progressBar, GameMaleVoteAdapter voteAdapter, int position);

        void onVoteUserClick(String uid, GameMaleVoteAdapter voteAdapter);

        void onSendVote(String uid, String uname);

        void onMaleVoteHelp();

        void onMaleVoteTick();
    }

    /**
     * 游戏页点击事件监听
     */
    public interface GameRoomClickListener {

        /**
         * Implemented by the hosting screen; DetailHolder, OtherHolder and RecordHolder call it
         * for work room, author, praise, collect, look-more, related game and record chooser
         * clicks.
         */
        void onWorkRoomClick();
        void onAuthorClick(String uid,String uname);
        void onPraiseClick();
        void onCollectClick();
        void onLookMoreClick();
        void onRelatedGameClick(String gindex,String gname);
        void onRecordChooseClick();
    }

    //--------------------------------------------------基本方法------------------------------------------------------//

    private void initData() {
        // Empty defaults only; the side beans are replaced later through their setters.
        recentJournals = new ArrayList<>();
        journalList = new ArrayList<>();
        flowerBean = new GameFlowerBean();
        scoreBean = new GameScoreBean();
        relatedGame = new RelatedGameBean();
        playTime = new SelfPlayTime();
    }


    /**
     * Keeps at most one bean per type: a second type-1 bean is ignored. An accepted bean is
     * appended and every row rebinds.
     */
    public void addItem(GameSynopsisBean bean) {
        if (!hasItemType(bean)) {
            synopsisItems.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView, so rows on screen stay until a later notify, for example
     * from addItem or a setter.
     */
    public void clearItems() {
        if (synopsisItems != null && !synopsisItems.isEmpty()) {
            synopsisItems.clear();
        }
    }

    public List<GameSynopsisBean> getItems() {
        return synopsisItems;
    }

    /**
     * Replaces the reference and rebinds all rows, since DetailHolder reads flowerBean during
     * bind. The setters below follow the same pattern for their fields.
     */
    public void setFlowerBean(GameFlowerBean flowerBean) {
        this.flowerBean = flowerBean;
        notifyDataSetChanged();
    }

    public void setScoreBean(GameScoreBean scoreBean) {
        this.scoreBean = scoreBean;
        notifyDataSetChanged();
    }
    
    /**
     * playTime feeds the "you played ..." prefix built in FlowerHolder.bind.
     */
    public void setPlayTime(SelfPlayTime playTime) {
        this.playTime = playTime;
        notifyDataSetChanged();
    }
    /**
     * relatedGame drives the footer's related-game slots and both expand checks in OtherHolder.
     */
    public void setRelatedGame(RelatedGameBean relatedGame) {
        this.relatedGame = relatedGame;
        notifyDataSetChanged();
    }

    public void setShowWorkRoom(boolean showWorkRoom) {
        this.showWorkRoom = showWorkRoom;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_DETAIL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_game, parent, false);
            holder = new DetailHolder(view);
        } else if (viewType == TYPE_FLOWER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_flower_unlock, parent, false);
            holder = new FlowerHolder(view);
        } else if(viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_badge_new_display, parent, false);
            holder = new GameBadgeVH(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_male_vote, parent, false);
            holder = new MaleVoteVH(view);
        }else if(viewType ==4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_record_show, parent, false);
            holder = new RecordHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_other, parent, false);
            holder = new OtherHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type. OtherHolder.bind takes no position
        // because it always reads the first item.
        if (holder instanceof DetailHolder) {
            ((DetailHolder) holder).bind(position);
        } else if (holder instanceof FlowerHolder) {
            ((FlowerHolder) holder).bind(position);
        } else if (holder instanceof OtherHolder) {
            ((OtherHolder) holder).bind();
        }else if(holder instanceof RecordHolder){
            ((RecordHolder) holder).bind(position);
        }else if(holder instanceof GameBadgeVH){
            // Keeps the bound badge holder in the adapter so refreshBadges and the flower callback
            // can update its list later.
            badgeHolder = ((GameBadgeVH) holder);
            badgeHolder.bind(position);
        } else if (holder instanceof MaleVoteVH) {
            ((MaleVoteVH) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer when there is data: 3 items give 4 rows with the footer at
        // position 3. An empty list gives 0 rows, so no footer either.
        return synopsisItems.size() == 0 ? 0 : synopsisItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list use their bean's type; the extra last position gets 5, which
        // onCreateViewHolder maps to OtherHolder. With 3 items, position 3 returns 5.
        return position < synopsisItems.size() ? synopsisItems.get(position).type : 5;
    }

    //--------------------------------------------------徽章------------------------------------------------------//
    public void refreshBadges() {
        // Does nothing until a badge row has bound and created its adapter.
        if (badgeHolder != null&&badgeHolder.badgeAdapter!=null) {
            badgeHolder.badgeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The record row reads recordInfo in bind, so a full refresh shows the new group name and
     * updates recordGroupId.
     */
    public void setRecordInfo(RecordMessageInfo recordInfo) {
        this.recordInfo = recordInfo;
        notifyDataSetChanged();
    }

    /**
     * The footer row. Its content comes from the first item's GameDetailBean plus relatedGame, and
     * each section hides itself when its data is empty.
     */
    class OtherHolder extends RecyclerView.ViewHolder {

        //发行人信息
        @BindView(R.id.endinfo_layout)
        LinearLayout mEndinfoLayout;
        @BindView(R.id.tv_endinfo)
        TextView     mTvEndinfo;
        @BindView(R.id.tv_endinfo_expand)
        TextView     mTvEndinfoExpand;
        @BindView(R.id.end_info_expand)
        LinearLayout mEndInfoExpand;
        @BindView(R.id.iv_endinfo_expand)
        ImageView    mIvEndinfoExpand;
        //友情链接
        @BindView(R.id.friendlink_layout)
        LinearLayout mFriendlinkLayout;
        @BindView(R.id.tv_friendlink)
        TextView     mTvFriendlink;

        //编辑者寄语
        @BindView(R.id.editor_layout)
        LinearLayout mEditorLayout;
        @BindView(R.id.tv_editor_word)
        TextView     mTvEditorWord;
        //每日更新
        @BindView(R.id.daily_update_layout)
        LinearLayout     mDailyUpdateLayout;
        @BindView(R.id.view_daily_grey)
        View             mViewDailyGrey;
        @BindView(R.id.binear_list)
        BLinearToList    mBinearList;
        @BindView(R.id.tv_daily_title)
        TextView         mTvDailyTitle;
        @BindView(R.id.view_daily_white)
        View             mViewDailyWhite;
        @BindView(R.id.tv_daily_expand)
        TextView         mTvDailyExpand;
        @BindView(R.id.iv_daily_expand)
        ImageView        mIvDailyExpand;
        /**
         * Created in bind, so the daily update toggle in onClick depends on bind having run first.
         */
        private DailyUpdateAdapter dailyAdapter;
        //相关游戏
        @BindView(R.id.related_full_layout)
        LinearLayout mRelateFullLayout;
        @BindViews({R.id.related_item_ll_1, R.id.related_item_ll_2, R.id.related_item_ll_3, R.id.related_item_ll_4, R.id.related_item_ll_5, R.id.related_item_ll_6, R.id.related_item_ll_7, R.id.related_item_ll_8})
        List<LinearLayout> mRelatedLayout;
        //游戏内容介绍
        @BindView(R.id.detail_content_expand)
        LinearLayout mDetailContentExpand;
        @BindView(R.id.tv_detail_content)
        TextView     mTvDetailContent;
        @BindView(R.id.iv_detail_content_expand)
        ImageView    mIvDetailContentExpand;
        @BindView(R.id.tv_detail_content_expand)
        TextView     mTvDetailContentExpand;
        @BindView(R.id.view_detail_content_view)
        View         mViewDetailContentView;
        //查看更多
        @BindView(R.id.look_more_layout)
        LinearLayout mLookMoreLayout;
        @BindView(R.id.view_look_more)
        View mViewLookMore;
        @BindView(R.id.tv_look_more)
        TextView mTvLookMore;
        //末尾占位
        @BindView(R.id.view_end_info)
        View mViewEndInfo;
        /**
         * One wrapper per slot, in the same order as mRelatedLayout, so slot i shows
         * relatedGame.mList.get(i).
         */
        List<RelatedItmes> relatedItems;
        /**
         * Each section's state is read from its toggle label: if it shows the expand string the
         * section is treated as collapsed and is opened, otherwise it collapses. Text sections
         * collapse to 10 lines, the same threshold bindDetailExpand and bindEndInfoExpand use.
         */
        @OnClick({R.id.look_more_layout,R.id.daily_update_layout,R.id.detail_content_expand,R.id.end_info_expand})
          public void onClick(View v){
            switch (v.getId()){
                case R.id.look_more_layout:
                    roomClickListener.onLookMoreClick();
                    break;
                case R.id.daily_update_layout:
                    // Expanding copies every update from the first item into the shared
                    // journalList; collapsing puts back the three kept in recentJournals. The
                    // adapter is reset with the same false flag bind uses when the toggle is
                    // shown.
                    if (mTvDailyExpand.getText().equals(ResourceUtil.getString3(context,R.string.introduce_game_expand))) {
                        //展开
                        journalList.clear();
                        if(synopsisItems!=null&&synopsisItems.size()!=0){
                            journalList.addAll(synopsisItems.get(0).gameDatail.upDataALL);
                        }
                        dailyAdapter.notifyDataSetChanged();
                        mBinearList.setAdapter(dailyAdapter,false);
                        mTvDailyExpand.setText(ResourceUtil.getString3(context,R.string.introduce_game_close_down));
                        mIvDailyExpand.setImageResource(R.mipmap.open_up);
                    } else {
                        //关闭
                        journalList.clear();
                        journalList.addAll(recentJournals);
                        dailyAdapter.notifyDataSetChanged();
                        mBinearList.setAdapter(dailyAdapter,false);
                        mTvDailyExpand.setText(ResourceUtil.getString3(context, R.string.introduce_game_expand));
                        mIvDailyExpand.setImageResource(R.mipmap.close_dwon);
                    }
                    break;
                case R.id.detail_content_expand:
                    if (mTvDetailContentExpand.getText().equals(ResourceUtil.getString3(context, R.string.introduce_game_expand))) {
                        //展开
                        mTvDetailContent.setMaxLines(Integer.MAX_VALUE);
                        mTvDetailContent.requestLayout();
                        mTvDetailContentExpand.setText(ResourceUtil.getString3(context, R.string.introduce_game_close_down));
                        mIvDetailContentExpand.setImageResource(R.mipmap.open_up);
                    } else {
                        //关闭
                        mTvDetailContent.setMaxLines(10);
                        mTvDetailContent.requestLayout();
                        mTvDetailContentExpand.setText(ResourceUtil.getString3(context, R.string.introduce_game_expand));
                        mIvDetailContentExpand.setImageResource(R.mipmap.close_dwon);
                    }
                    break;
                case R.id.end_info_expand:
                    if (mTvEndinfoExpand.getText().equals(ResourceUtil.getString3(context, R.string.introduce_game_expand))) {
                        //展开
                        mTvEndinfo.setMaxLines(Integer.MAX_VALUE);
                        mTvEndinfo.requestLayout();
                        mTvEndinfoExpand.setText(ResourceUtil.getString3(context, R.string.introduce_game_close_down));
                        mIvEndinfoExpand.setImageResource(R.mipmap.open_up);
                    } else {
                        //关闭
                        mTvEndinfo.setMaxLines(10);
                        mTvEndinfo.requestLayout();
                        mTvEndinfoExpand.setText(ResourceUtil.getString3(context, R.string.introduce_game_expand));
                        mIvEndinfoExpand.setImageResource(R.mipmap.close_dwon);
                    }
                    break;
            }
        }
        /**
         * Wrapping the slots here hides all eight until bind fills them.
         */
        OtherHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            relatedItems = new ArrayList<>();
            for (int i = 0; i < mRelatedLayout.size(); i++) {
                relatedItems.add(new RelatedItmes(mRelatedLayout.get(i)));
            }
        }
        //相关游戏点击事件
        @OnClick({R.id.related_item_ll_1, R.id.related_item_ll_2, R.id.related_item_ll_3, R.id.related_item_ll_4, R.id.related_item_ll_5, R.id.related_item_ll_6, R.id.related_item_ll_7, R.id.related_item_ll_8})
        void onRelatedItemClick(View v) {
            // Finds which slot was tapped by matching view ids, leaving -1 if none match. The
            // bounds check then ignores slots with no game behind them, and only an all-digit
            // gindex such as "12345" is forwarded; "12a" is dropped.
            int position = -1;
            for (int j = 0; j < mRelatedLayout.size(); j++) {
                if (v.getId() == mRelatedLayout.get(j).getId()) {
                    position = j;
                    break;
                }
            }
            if (position >= 0 && position < relatedGame.mList.size()) {
                if (TextUtils.isDigitsOnly(relatedGame.mList.get(position).gindex)) {
                    String gindex = relatedGame.mList.get(position).gindex;
                    String gname = relatedGame.mList.get(position).gname;
                    if (roomClickListener != null) {
                        roomClickListener.onRelatedGameClick(gindex, gname);
                    }
                }
            }
        }

        /**
         * Always reads item 0, whatever the footer's position, so the first item must carry the
         * GameDetailBean.
         */
        public void bind() {
            if (synopsisItems.size() > 0) {
                GameSynopsisBean dataGameSynopsis = synopsisItems.get(0);
                GameDetailBean gameDatail = dataGameSynopsis.gameDatail;
                if (gameDatail != null) {
                    //编辑者的寄语
                    if (TextUtils.isEmpty(gameDatail.disclaimer)) {
                        mEditorLayout.setVisibility(View.GONE);
                    } else {
                        mTvEditorWord.setText(gameDatail.disclaimer);
                        mEditorLayout.setVisibility(View.VISIBLE);
                    }
                    //每日更新
                    if (gameDatail.upDataALL.size() != 0) {
                        mTvDailyTitle.setVisibility(View.VISIBLE);
                        mBinearList.setVisibility(View.VISIBLE);
                        mViewDailyGrey.setVisibility(View.VISIBLE);
                        if (gameDatail.upDataALL.size() <= 3) {
                            journalList.clear();
                            journalList.addAll(gameDatail.upDataALL);
                            dailyAdapter = new DailyUpdateAdapter(context, journalList);
                            mViewDailyWhite.setVisibility(View.VISIBLE);
                            mDailyUpdateLayout.setVisibility(View.GONE);
                            mBinearList.setAdapter(dailyAdapter,true);
                        } else {
                            // Cleared before refilling so repeated binds do not add the same three
                            // entries again.
                            if (recentJournals != null && !recentJournals.isEmpty()) {
                                recentJournals.clear();
                            }
                            for (int i = 0; i < 3; i++) {
                                recentJournals.add(gameDatail.upDataALL.get(i));
                            }
                            journalList.clear();
                            journalList.addAll(recentJournals);
                            mViewDailyWhite.setVisibility(View.GONE);
                            dailyAdapter = new DailyUpdateAdapter(context, journalList);
                            mDailyUpdateLayout.setVisibility(View.VISIBLE);
                            mBinearList.setAdapter(dailyAdapter,false);

                        }
                    } else {
                        mTvDailyTitle.setVisibility(View.GONE);
                        mBinearList.setVisibility(View.GONE);
                        mViewDailyGrey.setVisibility(View.GONE);
                        mDailyUpdateLayout.setVisibility(View.GONE);
                    }
                    //游戏内容介绍
                    if (gameDatail.description != null) {
                        mTvDetailContent.setText(gameDatail.description);
                        //展开判断
                        bindDetailExpand(gameDatail);
                    }
                    //友情链接
                    if (TextUtils.isEmpty(gameDatail.friendLink)) {
                        mFriendlinkLayout.setVisibility(View.GONE);
                    } else {
                        //去除高亮
                        mTvFriendlink.setHighlightColor(ResourceUtil.getColor2(android.R.color.transparent));
                        //设置链接格式
                        mTvFriendlink.setText(Html.fromHtml(gameDatail.friendLink));
                        //设置允许网页跳转
                        mTvFriendlink.setMovementMethod(LinkMovementMethod.getInstance());
                        // Html.fromHtml output is normally Spannable; if not, the text keeps its
                        // default link handling.
                        CharSequence text = mTvFriendlink.getText();
                        if (text instanceof Spannable) {
                            int end = text.length();
                            Spannable sp = (Spannable) mTvFriendlink.getText();
                            URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
                            // clearSpans drops every span copied from the HTML, styling included.
                            // Each original URL's range then gets a DetailLinkSpan with the same
                            // URL, so taps go through DetailLinkSpan instead of the default
                            // URLSpan.
                            SpannableStringBuilder stylebulder = new SpannableStringBuilder(text);
                            stylebulder.clearSpans();
                            for (URLSpan span : urlspans) {
                                DetailLinkSpan mUrlClickSpan = new DetailLinkSpan(span.getURL(), context);
                                stylebulder.setSpan(mUrlClickSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            mTvFriendlink.setText(stylebulder);
                        }
                        mFriendlinkLayout.setVisibility(View.VISIBLE);
                        mTvFriendlink.setVisibility(View.VISIBLE);
                    }
                    //发行人信息
                    if (TextUtils.isEmpty(gameDatail.endInfo)) {
                        mEndinfoLayout.setVisibility(View.GONE);
                    } else {
                        mEndinfoLayout.setVisibility(View.VISIBLE);
                        // The end info text is set before its posted line count check runs.
                        mTvEndinfo.setText(gameDatail.endInfo);
                        //展开判断
                        bindEndInfoExpand();
                    }
                    //相关游戏
                    if (relatedGame.mList == null || relatedGame.mList.size() == 0) {
                        mRelateFullLayout.setVisibility(View.GONE);
                    } else {
                        mRelateFullLayout.setVisibility(View.VISIBLE);
                        // The look-more row appears when the server count is above 8, the number
                        // of slots.
                        if (relatedGame.count > 8) {
                            mViewLookMore.setVisibility(View.VISIBLE);
                            mLookMoreLayout.setVisibility(View.VISIBLE);
                        }
                        // Shows at most 8 games: 12 games fill 8 slots, 5 games fill 5.
                        int size = 0;
                        if (relatedGame.mList.size() >= 8) {
                            size = 8;
                        } else {
                            size = relatedGame.mList.size();
                        }
                        // All slots are hidden first so slots filled by an earlier bind with more
                        // games do not stay visible.
                        for (int i = 0; i < mRelatedLayout.size(); i++) {
                            relatedItems.get(i).itemView.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < size; i++) {
                            relatedItems.get(i).bind(relatedGame.mList.get(i));
                        }
                    }
                }
            }
        }

        /**
         * getLineCount is valid only after the TextView has laid out, so the check runs in a
         * posted Runnable. Over 10 lines, the text is shown in full with no toggle when no related
         * games follow it; otherwise it is capped at 10 lines and the toggle appears.
         */
        private void bindEndInfoExpand() {
            mTvEndinfo.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvEndinfo.getLineCount() > 10) {
                        if (relatedGame.mList == null || relatedGame.mList.size() == 0) {
                            mTvEndinfo.setMaxLines(Integer.MAX_VALUE);
                            mTvEndinfo.requestLayout();
                            mViewEndInfo.setVisibility(View.GONE);
                            mEndInfoExpand.setVisibility(View.GONE);
                        } else {
                            mViewEndInfo.setVisibility(View.VISIBLE);
                            mEndInfoExpand.setVisibility(View.VISIBLE);
                            mTvEndinfo.setMaxLines(10);
                            mTvEndinfo.requestLayout();
                        }
                    } else {
                        mViewEndInfo.setVisibility(View.GONE);
                        mEndInfoExpand.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Same posted check for the description. Full length without a toggle only when friend
         * link, end info and related games are all empty; otherwise it is capped at 10 lines with
         * a toggle.
         */
        private void bindDetailExpand(final GameDetailBean gameDatail) {
            mTvDetailContent.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvDetailContent.getLineCount() > 10) {
                        if (TextUtils.isEmpty(gameDatail.friendLink)
                                && TextUtils.isEmpty(gameDatail.endInfo)
                                && relatedGame.mList.size() == 0) {
                            mTvDetailContent.setMaxLines(Integer.MAX_VALUE);
                            mTvDetailContent.requestLayout();
                            mViewDetailContentView.setVisibility(View.GONE);
                            mDetailContentExpand.setVisibility(View.GONE);
                        } else {
                            mTvDetailContent.setMaxLines(10);
                            mTvDetailContent.requestLayout();
                            mDetailContentExpand.setVisibility(View.VISIBLE);
                            mViewDetailContentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mDetailContentExpand.setVisibility(View.GONE);
                        mViewDetailContentView.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * One related-game slot; the slot stays hidden until bind is called with a game.
         */
        class RelatedItmes {
            private LinearLayout itemView;
            @BindView(R.id.iv_related_cover)
            ImageView mIvRelatedCover;//封面
            @BindView(R.id.iv_related_game_sign)
            ImageView mIvRelatedSign;//标识
            @BindView(R.id.tv_relted_word)
            TextView  mTvReltedWord;//字数
            @BindView(R.id.tv_relted_flower)
            TextView  mTvReltedFlower;//花
            @BindView(R.id.tv_related_game_name)
            TextView  mTvRelatedGameName;//游戏名字

            RelatedItmes(LinearLayout view) {
                itemView = view;
                itemView.setVisibility(View.GONE);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Makes the slot visible, loads the cover through ImageLoad and fills word count,
             * flowers and name.
             */
            public void bind(RelatedListBean relatedListBean) {
                itemView.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 1, relatedListBean.realThumb, mIvRelatedCover, true);
                mTvReltedWord.setText(relatedListBean.releaseWordSum);
                mTvReltedFlower.setText(relatedListBean.flower);
                mTvRelatedGameName.setText(relatedListBean.gname);
                // -1 means no mark, which hides the sign image.
                Integer markResId = getMarkResId(relatedListBean);
                if (markResId != -1) {
                    mIvRelatedSign.setVisibility(View.VISIBLE);
                    mIvRelatedSign.setImageResource(markResId);
                } else {
                    mIvRelatedSign.setVisibility(View.GONE);
                }
            }

            /**
             * Picks one mark in priority order classic, fine, complete: a game that is both
             * classic and complete shows the classic mark. Returns -1 when no flag is set.
             */
            private Integer getMarkResId(RelatedListBean relatedListBean) {
                int flag = -1;
                if (relatedListBean.ifClassic) {
                    flag = R.drawable.mark_classic;
                } else if (relatedListBean.ifFine) {
                    flag = R.drawable.mark_recommend;
                } else if (relatedListBean.ifComplate) {
                    flag = R.drawable.mark_finish;
                }
                return flag;
            }
        }
    }

    /**
     * The top row with title, author, size, counts, collect, praise, flowers and tags of the
     * current GameDetailBean.
     */
    class DetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.game_title)
        TextView          mGameTitle;
        @BindView(R.id.detail_game_work_room)
        TextView          detailGameWorkRoom;
        @BindView(R.id.game_author_name)
        TextView          mGameAuthorName;
        @BindView(R.id.game_share)
        TextView          mGameShare;
        @BindView(R.id.game_size)
        TextView          mGameSize;
        @BindView(R.id.game_word_sum)
        TextView          mGameWordSum;
        @BindView(R.id.game_popular)
        TextView          mGamePopular;
        @BindView(R.id.game_status)
        TextView          mGameStatus;
        @BindView(R.id.game_update)
        TextView          mGameUpdate;
        @BindView(R.id.collect_layout)
        LinearLayout      mCollectLayout;
        @BindView(R.id.prise_layout)
        LinearLayout      mPriseLayout;
        @BindView(R.id.tv_flowers)
        TextView          mTvFlower;
        @BindView(R.id.game_wilde_time)
        TextView mGameWildeTime;
        @BindView(R.id.send_flower_layout)
        RelativeLayout    mSendFlowerLayout;
        @BindView(R.id.tv_goods)
        TextView          mTvGoods;
        @BindView(R.id.label_linear)
        LinearLayout      mLabelLinear;
        @BindView(R.id.iv_goods)
        ImageView         mIvGoods;
        @BindView(R.id.flowlayout)
        TagFlowLayout     mFlowlayout;
        @BindView(R.id.iv_flowers)
        ImageView mIvFlowers;
        @BindView(R.id.iv_collect)
        ImageView mIvCollect;
        @BindView(R.id.tv_collect)
        TextView  mTvCollect;

        DetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mGameAuthorName.setOnClickListener(this);
            mPriseLayout.setOnClickListener(this);
            mCollectLayout.setOnClickListener(this);
            mSendFlowerLayout.setOnClickListener(this);
        }

        @OnClick({R.id.detail_game_work_room, R.id.game_author_name, R.id.prise_layout, R.id.collect_layout, R.id.send_flower_layout})
        @Override
        public void onClick(View v) {
            // With no GameRoomClickListener set, every click here is ignored, the send-flower
            // button included.
            if (roomClickListener != null) {
                switch (v.getId()) {
                    case R.id.detail_game_work_room:
                        roomClickListener.onWorkRoomClick();
                        break;
                    case R.id.game_author_name://作者
                        // The author id is turned into a string by adding an empty string.
                        String authro = synopsisItems.get(0).gameDatail.userId + "";
                        String uname = synopsisItems.get(0).gameDatail.authorName;
                        roomClickListener.onAuthorClick(authro,uname);
                        break;
                    case R.id.prise_layout://赞
                        roomClickListener.onPraiseClick();
                        break;
                    case R.id.collect_layout://收藏
                        roomClickListener.onCollectClick();
                        break;
                    case R.id.send_flower_layout://送花
                        // sendFlower stays null until FlowerHolder has bound, so the button does
                        // nothing before that.
                        if(sendFlower==null){
                            return;
                        }
                        // The popup uses the gameDetail stored by bind and the group id stored by
                        // RecordHolder.
                        SendFlowerPopup dialog = new SendFlowerPopup(context, LayoutInflater.from(context), gameDetail.gameName, gameDetail.gindex,recordGroupId);
                        dialog.show();
                        dialog.setCallback(new SendFlowerPopup.FlowerSentCallback() {
                            @Override
                            public void onResult(int num) {
                                // After flowers are sent, every row rebinds and the sent number is
                                // added to each badge's flower counter so badge progress matches.
                                notifyDataSetChanged();
                                if (badgeHolder != null&&badgeHolder.badgeAdapter!=null) {
                                    badgeHolder.updateFlowers(1,num);
                                    badgeHolder.badgeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        break;
                }
            }
        }

        /**
         * Runs only for positions inside the list, which a detail row always is.
         */
        public void bind(int position) {
            if (position < synopsisItems.size()) {
                final GameDetailBean gameDetail = synopsisItems.get(position).gameDatail;
                // Stored on the adapter so FlowerHolder, the flower popup and badge receiving use
                // the same bean.
                GameSynopsisAdapter.this.gameDetail = gameDetail;
                //是否显示大神工作室
                if (showWorkRoom) {
                    detailGameWorkRoom.setVisibility(View.VISIBLE);
                } else {
                    detailGameWorkRoom.setVisibility(View.GONE);
                }
                //游戏名字
                if (gameDetail.gameName != null) {
                    GameDetailHelper.setGameTitle(mGameTitle, gameDetail, MyApplication.AppContext);
                }
                //作者
                String author = "";
                if (gameDetail.authorName == null) {
                    author = ResourceUtil.getString3(context, R.string.detail_author) + ResourceUtil.getString3(context, R.string.detail_loading);
                } else {
                    author = ResourceUtil.getString3(context, R.string.detail_author) + gameDetail.authorName;
                }
                // Colour and underline start at index 3 so the first three characters stay plain.
                // If the text is shorter than 3 characters, setSpan throws and the catch leaves
                // the label unset.
                try {
                    SpannableStringBuilder builder = new SpannableStringBuilder(author);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(0xFF, 0x66, 0)); // 设置前景色为橙色
                    builder.setSpan(blueSpan, 3, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    builder.setSpan(underlineSpan, 3, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mGameAuthorName.setText(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //大小
                if (gameDetail.size <= 0) {
                    mGameSize.setText(ResourceUtil.getString3(context, R.string.game_size_about));
                } else if (gameDetail.qualityOphGroup == 1 && gameDetail.highSizeGroup != 0) {
                    mGameSize.setText(StringUtils.format(ResourceUtil.getString2(R.string.detail_game_size),FileBuffer.formatSizeLong(gameDetail.highSizeGroup)));
                }else if(gameDetail.qualityOph.equals("1")&&gameDetail.highSize!=0){
                    mGameSize.setText(StringUtils.format(ResourceUtil.getString2(R.string.detail_game_size), FileBuffer.formatSizeLong(gameDetail.highSize)));
                }else{
                    mGameSize.setText(StringUtils.format(ResourceUtil.getString2(R.string.detail_game_size), FileBuffer.formatSizeLong(gameDetail.size)));
                }
                //进入游戏人数
                mGamePopular.setText(StringUtils.formatCount(ResourceUtil.getString3(context, R.string.detail_enter), gameDetail.entergame));
                //完结状态
                if (gameDetail.completeFlag == 1) {
                    mGameStatus.setText(ResourceUtil.getString3(context, R.string.detail_status_complete));
                } else {
                    mGameStatus.setText(ResourceUtil.getString3(context, R.string.detail_status_no_complete));
                }
                //字数
                mGameWordSum.setText(StringUtils.formatCount(ResourceUtil.getString3(context, R.string.detail_word_num), gameDetail.wordNum));
                //分享次数
                mGameShare.setText(ResourceUtil.getString3(context, R.string.detail_share) + ResourceUtil.formatCount(gameDetail.shareTimes) + ResourceUtil.getString3(context, R.string.detail_ci));
                //更新时间
                mGameUpdate.setText(StringUtils.format(ResourceUtil.getString3(context, R.string.detail_update), gameDetail.updateTime));
                //收藏
                if (gameDetail.fvTimes != 0) {
                    mTvCollect.setText(StringUtils.formatCount(gameDetail.fvTimes));
                    if (MyApplication.userData.login.FavGame.contains(gameDetail.gindex)) {
                        mIvCollect.setImageResource(R.mipmap.shoucangtrue);
                    } else {
                        mIvCollect.setImageResource(R.mipmap.shoucangfalse);
                    }
                } else {
                    mTvCollect.setText(ResourceUtil.getString2( R.string.detail_zero));
                }
                //鲜花
                if (flowerBean.flower != null) {
                    mTvFlower.setText(flowerBean.flower);
                } else {
                    mTvFlower.setText(ResourceUtil.getString2( R.string.detail_zero));
                }
                //预计还剩多长时间刷新一次鲜花
                if (!TextUtils.isEmpty(flowerBean.wildFlower)) {
                    GameDetailHelper.showFlowerScore(mGameWildeTime, flowerBean.wildFlower);
                } else {
                    GameDetailHelper.showFlowerScore(mGameWildeTime, "0");
                }
                //点赞
                mTvGoods.setText(StringUtils.formatCount(scoreBean.score5));
                // A scoreByMe of 5 selects the good_one icon; every other value selects good_two.
                if (scoreBean.scoreByMe == 5) {
                    mIvGoods.setImageResource(R.mipmap.good_one);
                } else {
                    mIvGoods.setImageResource(R.mipmap.good_two);
                }
                //标签
                if (gameDetail.classifies.size() != 0) {
                    // Each tag is inflated from label_text_layout and shows the tag's tname.
                    mFlowlayout.setAdapter(new TagAdapter<GameLabelBean>(gameDetail.classifies) {
                        @Override
                        public View getView(FlowLayout parent, int position, GameLabelBean o) {
                            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.label_text_layout, mFlowlayout, false);
                            view.setText(o.tname);
                            return view;
                        }
                    });
                    mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Tapping a tag opens ChannelTypeActivity carrying that tag's tid and
                            // tname; returning true marks the tap as handled.
                            Intent intent = new Intent(context, ChannelTypeActivity.class);
                            intent.putExtra("", gameDetail.classifies.get(position).tid);
                            intent.putExtra("tName", gameDetail.classifies.get(position).tname);
                            context.startActivity(intent);
                            return true;
                        }
                    });
                    mLabelLinear.setVisibility(View.VISIBLE);
                } else {
                    mLabelLinear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The flower row: the user's sent and remaining flowers, the chapter unlock cost and an
     * optional rebate block.
     */
    class FlowerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_send_flower_myself)
        TextView     mTvSendFlowerMyself;
        @BindView(R.id.tv_unlock_layout)
        LinearLayout mTvUnlockLayout;
        @BindView(R.id.tv_unlock_status)
        TextView     mTvUnlockStatus;
        @BindView(R.id.tv_unlock_flower)
        TextView     mTvUnlockFlower;
        @BindView(R.id.a_game_zhekou)
        TextView zhekou;
        @BindView(R.id.a_game_zhekou_time)
        TextView zhekouTime;
        @BindView(R.id.a_game_zhekou_tip)
        TextView zhekouTip;
        @BindView(R.id.a_game_zhekou_layout)
        LinearLayout zhekouLayout;

        FlowerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            if (position < synopsisItems.size()) {
                // Stored on the adapter even when null, which also switches the send-flower button
                // in DetailHolder on or off.
                SendFlowerByMeBean flower = synopsisItems.get(position).sendFlower;
                sendFlower = flower;
                if (flower != null) {
                    // A remaining count of -1 stops here, so none of the texts below are updated
                    // on this bind.
                    if(flower.wildFlowerNum==-1){
                        return;
                    }
                    try {
                        // The rebate block shows only when the detail has rebate enabled;
                        // gameDetail is null if the detail row has not bound yet, which also hides
                        // it.
                        if(gameDetail!=null&&gameDetail.rebateEnable){
                            zhekouLayout.setVisibility(View.VISIBLE);
                            zhekou.setText(gameDetail.rebateText);
                            zhekouTime.setText(gameDetail.rebateTime);
                            zhekouTip.setText(gameDetail.rebateCopy);
                        }else{
                            zhekouLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        zhekouLayout.setVisibility(View.GONE);
                    }

                    String sum = flower.sum; //赠送鲜花
                    int wildFlowerNum = flower.wildFlowerNum; //剩余鲜花
                    // sum is parsed as a float and scaled to hundredths: "12" gives 1200 and shows
                    // "12", "12.5" gives 1250 and shows "12.5". A value that does not parse leaves
                    // 0 and shows "0".
                    float sumFl = 0;
                    try {
                        sumFl = Float.parseFloat(sum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This local string has the same name as the sendFlower field, which was
                    // already set above.
                    String sendFlower = "";
                    int sumFlower = (int)(sumFl * 100);
                    // Whole amounts below 1,000,000 hundredths (10,000 flowers) show the integer
                    // part; fractional amounts print the parsed float.
                    if (sumFlower % 100 == 0) {
                        if (sumFlower >= 1000000) {
                            int left = sumFlower / 1000000;
                            int right = (sumFlower % 100000) / 10000;
                            if (right != 0) {
                                sendFlower = left + ResourceUtil.getString2( R.string.detail_million);
                            } else {
                                sendFlower = left + ResourceUtil.getString2( R.string.detail_point) + right + ResourceUtil.getString2( R.string.detail_million);
                            }
                        } else {
                            sendFlower = String.valueOf(sumFlower / 100);
                        }
                    } else {
                        sendFlower = String.valueOf(sumFl);
                    }
                    // wildFlowerNum is counted in hundredths of a flower: 2500 shows "25", while
                    // 2550 is not a multiple of 100 and shows 25.5 from the float.
                    float fl = (float)(wildFlowerNum/100.0);
                    String flowerLeft = "";
                    if (wildFlowerNum % 100 == 0) {
                        if (wildFlowerNum >= 1000000) {
                            int left = wildFlowerNum / 1000000;
                            int right = wildFlowerNum % 1000000;
                            if (right != 0) {
                                flowerLeft = left + ResourceUtil.getString2( R.string.detail_point) + right + ResourceUtil.getString2(R.string.detail_million);
                            } else {
                                flowerLeft = left + ResourceUtil.getString2( R.string.detail_million);
                            }
                        } else {
                            flowerLeft = String.valueOf(wildFlowerNum / 100);
                        }
                    } else {
                        flowerLeft = String.valueOf(fl);
                    }

                    //拼接字符串
                    String left = "";
                    try {
                        if (playTime!=null&&MyApplication.userData.login!=null&&gameDetail!=null ) {
                            if (!TextUtils.isEmpty(playTime.runTime) && !MyApplication.userData.login.uid.equals(gameDetail.userId + "")) {
                                left = ResourceUtil.getString2( R.string.detail_you_play)
                                        + playTime.runTime + ResourceUtil.getString2( R.string.detail_comma);
                            } else {
                                left = ResourceUtil.getString2(R.string.detail_you);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Nothing below is written until the detail row has stored gameDetail.
                    if(gameDetail!=null){
                        //解锁
                        if(gameDetail.gameFlowerCon<0){
                            mTvUnlockLayout.setVisibility(View.GONE);
                        }else if(gameDetail.gameFlowerCon==0){
                            mTvUnlockStatus.setText(ResourceUtil.getString2(R.string.detail_flower_chapter_no));
                            mTvUnlockStatus.setVisibility(View.GONE);
                            mTvUnlockFlower.setVisibility(View.GONE);
                        } else{
                            mTvUnlockFlower.setVisibility(View.VISIBLE);
                            mTvUnlockStatus.setText(ResourceUtil.getString2( R.string.detail_flower_chapter));
                            mTvUnlockFlower.setText(ResourceUtil.getString2( R.string.detail_flower_unlock) +" "+ gameDetail.gameFlowerCon + " "+ResourceUtil.getString2(R.string.detail_one_flower));
                        }

                        // Joins prefix, sent amount and remaining amount; an empty maxShareFlower
                        // adds the no-limit ending, otherwise the limit value with its unit.
                        String fullStr = left + ResourceUtil.getString2( R.string.detail_send_flower) + " " + sendFlower + " " + ResourceUtil.getString2(R.string.detail_send_flower_left) + " " + flowerLeft + " ";
                        if(TextUtils.isEmpty(gameDetail.maxShareFlower)){
                            fullStr =fullStr+  ResourceUtil.getString2( R.string.detail_send_flower_right_no_limit);
                        }else{
                            fullStr =fullStr+  ResourceUtil.getString2(R.string.detail_send_flower_right_have_limit) +" "+ gameDetail.maxShareFlower +" "+ ResourceUtil.getString2(R.string.synopsis_max_share_flower);
                        }
                        mTvSendFlowerMyself.setText(fullStr);
                    }
                }
            }
        }
    }



    /**
     * Public so the adapter's badgeHolder field and refreshBadges can reach its adapter and list.
     */
    public class GameBadgeVH extends RecyclerView.ViewHolder {

        @BindView(R.id.game_badge_layout)
        LinearLayout mBadgeLayout;
        @BindView(R.id.recyclerview_game_badge)
        RecyclerView mRecyclerView;
        public GameBadgeAdapter badgeAdapter;
        public List<GameBadgeList> badgeList;
        private              boolean           isReceiving    = false; //是否领取中
        private BadgeReceiveTask badgeDialog;
        /**
         * Index of the badge last tapped; onReceiveSuccess and updateFlowers read the badge at
         * this index.
         */
        private int selectedIndex;

        /**
         * Created with no Looper, so it uses the thread that builds the holder, the UI thread for
         * RecyclerView. The worker thread posts what 0 (failure text in obj) or what 1 (success)
         * here so dialogs and toasts run on the UI thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        dismissDialog();
                        ToastUtil.showToast(context, (String) msg.obj);
                        break;
                    case 1:
                        onReceiveSuccess();
                        break;
                }
            }
        };


        GameBadgeVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each bind replaces badgeList and creates a new horizontal adapter for it.
         */
        public void bind(int position) {
            badgeList = synopsisItems.get(position).gameBadge.badgeList;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            badgeAdapter = new GameBadgeAdapter(context, badgeList);
            mRecyclerView.setAdapter(badgeAdapter);
            badgeAdapter.setOnBadgeClickListener(new GameBadgeAdapter.BadgeClickListener() {
                @Override
                public void onBadgeClick(final int position) {
                    // Taps outside the current list are ignored.
                    if (position < 0 || position >= badgeList.size()) {
                        return;
                    }
                    selectedIndex = position;
                    final GameBadgeList badge = badgeList.get(position);
                    // A logged-out user gets the login prompt instead of the claim dialog.
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog(context, 1, 291).show2();
                        return;
                    } else {
                        // A status of -1 marks a badge already received, set by onReceiveSuccess;
                        // tapping it opens MyBadgeActivity.
                        if (badge.getReceiveStatus() == -1) {
                            Intent intent = new Intent(context, MyBadgeActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                        // BadgeReceiveTask reports 1 to claim the badge or 0 to send flowers
                        // first.
                        badgeDialog = new BadgeReceiveTask(context, badge);
                        badgeDialog.show();
                        badgeDialog.setResultListener(new BadgeReceiveTask.ResultListener() {
                            @Override
                            public void onResult(int result) {
                                if (result == 1) {
                                    // A condition text containing the store string needs the point
                                    // cost confirmed first; other badges are claimed at once.
                                    if (badge.getConditionDesc().contains(ResourceUtil.getString3(context, R.string.tv_text_store))) {
                                        showReceiveDialog(badge);
                                    } else {
                                        startReceive(badge);
                                    }
                                } else if (result == 0) {
                                    // The claim dialog is closed before the flower popup opens;
                                    // flowers sent there are added to every badge's flower
                                    // counter, then all rows rebind.
                                    dismissDialog();
                                    SendFlowerPopup dialog = new SendFlowerPopup(context, LayoutInflater.from(context), gameDetail.gameName, gameDetail.gindex,recordGroupId);
                                    dialog.show();
                                    dialog.setCallback(new SendFlowerPopup.FlowerSentCallback() {
                                        @Override
                                        public void onResult(int num) {
                                            updateFlowers(1,num);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });

                    }
                }
            });
        }

        /**
         * Confirmation dialog showing the user's current money, the badge's cost and name; cancel
         * only closes it, while confirm closes it and starts the claim.
         */
        private void showReceiveDialog(final GameBadgeList badge) {
            final MaterialDialog builder = new MaterialDialog.Builder(context)
                    .build();
            View dialogView = LayoutInflater.from(context).inflate(R.layout.game_detail_down_game_dialog, null);

            TextView title = (TextView) dialogView.findViewById(R.id.tv_down_game_title);
            TextView score = (TextView) dialogView.findViewById(R.id.tv_down_game_have_score);
            title.setText(ResourceUtil.getString3(context, R.string.receive_badge));

            Button sureBtn = (Button) dialogView.findViewById(R.id.btn_down_game_sure);
            Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_down_game_cancel);
            final String changeStr = "" + MyApplication.userData.login.money;
            score.setText(ResourceUtil.getString3(context, R.string.down_game_current_score)
                    + changeStr + "\n" + ResourceUtil.getString3(context, R.string.yes_or_no_pay)
                    + badge.getConditionValue() + ResourceUtil.getString3(context, R.string.pay_score_get_badge)
                    + badge.getbName() + ResourceUtil.getString3(context, R.string.pay_score_down_right));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //dismis
                    if (builder.isShowing()) {
                        builder.dismiss();
                    }
                }
            });

            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.isShowing()) {
                        builder.dismiss();
                    }
                    startReceive(badge);
                }
            });

            builder.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            builder.show();
        }

        /**
         * The request blocks, so it runs on its own thread. Marking it daemon means it does not
         * keep the JVM alive on its own.
         */
        private void startReceive(GameBadgeList badge) {
            BadgeReceiveRunnable receiveRunnable = new BadgeReceiveRunnable(gameDetail.gindex, badge);
            Thread receiveThread = new Thread(receiveRunnable);
            receiveThread.setDaemon(true);
            receiveThread.start();
        }

        /**
         * Runs on the UI thread via the handler. It applies the claim's cost locally so the list
         * matches without reloading.
         */
        private void onReceiveSuccess() {
            dismissDialog();
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.my_badge_receive_success));
            GameBadgeList receivedBadge = badgeList.get(selectedIndex);
            //修改对应徽章的领取状态
            if (receivedBadge.getbCondition().equals("3")) {
                MyApplication.userData.login.money = MyApplication.userData.login.money - receivedBadge.getConditionValue();
            } else if(receivedBadge.getbCondition().equals("1")){
                //送鲜花减少
                updateFlowers(0,0);
            }
            // -1 makes the next tap on this badge open MyBadgeActivity instead of the claim
            // dialog.
            receivedBadge.setReceiveStatus(-1);
            badgeAdapter.notifyDataSetChanged();

        }

        /**
         * Type 0 subtracts the selected badge's condition value from every badge's flower count
         * (10 with a value of 3 becomes 7); any other type adds num to each (10 plus 5 becomes
         * 15).
         */
        public void updateFlowers(int type, int num) {
            GameBadgeList receivedBadge = badgeList.get(selectedIndex);
            for(int i = 0;i<badgeList.size();i++){
                GameBadgeList item = badgeList.get(i);
                if(type==0){
                    item.flower -= receivedBadge.getConditionValue();
                }else{
                    item.flower +=num;
                }
            }
        }

        private void dismissDialog() {
            if(badgeDialog!=null){
                badgeDialog.dismiss();
            }
        }
        /**
         * Carries the game index and badge to the worker thread.
         */
        class BadgeReceiveRunnable implements Runnable {
            public int gindex;
            public GameBadgeList badge;

            BadgeReceiveRunnable(int gindex, GameBadgeList badge) {
                this.gindex = gindex;
                this.badge = badge;
            }

            @Override
            public void run() {
                // Status 1 becomes a success message; 0 becomes the "cannot get badge" text;
                // negative, which includes failed requests, becomes the network error text.
                int result = receiveBadge(this.gindex, badge.getBid(), badge.getbLevel());
                Message message = Message.obtain();
                if (result >= 0) {
                    if (result == 1) {
                        message.what = 1;
                    } else if (result == 0) {
                        message.what = 0;
                        message.obj = ResourceUtil.getString3(context,R.string.can_not_get_badge);
                    }
                } else {
                    message.what = 0;
                    message.obj = ResourceUtil.getString3(context,R.string.network_abnormal);
                }
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Sends a synchronous GET to the API base with action, gindex, bid, b_level and the login
     * token. Android throws on network access from the main thread, so it must be called off the
     * UI thread, as BadgeReceiveRunnable does. It returns the server status when that is 0 or
     * above, and -1 for a negative status or any exception.
     */
    private int receiveBadge(int gindex, String bid, String bLevel) {
        int result = -1;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "receive_game_badge");
            params.put("gindex", gindex + "");
            params.put("bid", bid);
            params.put("b_level", bLevel);
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (dResult.getStatus() >= 0) {
                result = dResult.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Linear scan comparing only the type field, so two beans of the same type count as duplicates
     * whatever else they hold.
     */
    private boolean hasItemType(GameSynopsisBean bean) {
        boolean flag = false;
        for (int i = 0; i < synopsisItems.size(); i++) {
            if (bean.type == synopsisItems.get(i).type) {
                flag = true;
                break;
            }
        }
        return flag;
    }





    /**
     * Row showing which dub record group is chosen; tapping the title asks the listener to open
     * the chooser.
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.a_detail_record_title_choose)
        TextView txtRecordTitleCHoose;

        int position;
        @OnClick({R.id.a_detail_record_title_choose})
        public void onClick(View v){
            if(roomClickListener!=null){
                switch (v.getId()){
                    case R.id.a_detail_record_title_choose:
                        roomClickListener.onRecordChooseClick();
                        break;
                }
            }
        }
        public RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * The title is the record list prefix plus the group name, or plus the "not chosen" string
         * when there is no record info or the name is empty. Only a named group updates
         * recordGroupId.
         */
        public void bind(int position) {
            this.position = position;
            if(position<synopsisItems.size()){
                if(recordInfo!=null){
                    if (!TextUtils.isEmpty(recordInfo.groupName)) {
                        //文案
                        txtRecordTitleCHoose.setText("" + ResourceUtil.getString3(context, R.string.record_list_title) + "" + recordInfo.getGroupName());
                        recordGroupId = recordInfo.getGroupId();
                    } else {
                        txtRecordTitleCHoose.setText("" + ResourceUtil.getString3(context, R.string.record_list_title) + "" + ResourceUtil.getString3(context, R.string.dub_nochoose_detail));
                    }
                }else{
                    txtRecordTitleCHoose.setText("" + ResourceUtil.getString3(context, R.string.record_list_title) + "" + ResourceUtil.getString3(context, R.string.dub_nochoose_detail));
                }
            }

        }
    }
    /**
     * Vote row: a horizontal list of voted users plus a vertically scrolling strip of their
     * messages.
     */
    class MaleVoteVH extends RecyclerView.ViewHolder{
        @BindView(R.id.detail_male_vote_rv)
        RecyclerView detailMaleVoteRv;
        @BindView(R.id.detail_male_vote_help_iv)
        ImageView detailMaleVoteHelpIv;
        @BindView(R.id.detail_male_vote_msg_tv)
        VerticalTextView detailMaleVoteMsgTv;
        private ArrayList<String> messages;
        private GameMaleVoteAdapter maleVoteAdapter;

        public MaleVoteVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            messages = new ArrayList<>();
        }

        /**
         * wordsList and bastManList are final so the click callbacks below can read this bind's
         * lists.
         */
        public void bind(final int position) {
            final ArrayList<BastManInfo> bastManList = synopsisItems.get(position).bastManList;
            final List<WordsBean> wordsList = synopsisItems.get(position).wordsList;
            messages.clear();
            // Each message is the user name joined directly to the words.
            for (int i = 0; i < wordsList.size(); i++) {
                String mes = wordsList.get(i).uname + "" + wordsList.get(i).words;
                messages.add(mes);
            }
            // No item animator, so item updates from the vote adapter do not animate.
            detailMaleVoteRv.setItemAnimator(null);
            // The vote adapter and layout manager are created only on the first bind of this
            // holder; later binds reuse them.
            if (maleVoteAdapter == null) {
                maleVoteAdapter = new GameMaleVoteAdapter(context,bastManList, new GameMaleVoteAdapter.VoteCallback() {
                    @Override
                    public void onPlayRequested(String uid) {
                        if (listener != null) {
                            listener.onVoteUserClick(uid, maleVoteAdapter);
                        }
                    }

                    @Override
                    public void onStopRequested() {
                        if (listener != null) {
                            listener.onMaleVoteTick();
                        }
                    }

                    @Override
                    public void onLoadMoreShown(ProgressBar pbProgress) {
                        if (listener != null) {
                            listener.onVoteBarClick(pbProgress, maleVoteAdapter, position);
                        }
                    }

                    @Override
                    public void onItemClicked(int position, ArrayList<BastManInfo> bastmanList) {
                        if (listener != null) {
                            listener.onBastManList(position, bastmanList);
                        }
                    }
                });
                detailMaleVoteRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                detailMaleVoteRv.setAdapter(maleVoteAdapter);
            }

            // Scrolling is stopped before the new list and timings are set, then started again,
            // with each line held for 4000 ms.
            detailMaleVoteMsgTv.setTextList(messages);
            detailMaleVoteMsgTv.stopAutoScroll();
            detailMaleVoteMsgTv.setTextStillTime(4000);
            detailMaleVoteMsgTv.setAnimTime(500,100);
            detailMaleVoteMsgTv.startAutoScroll();
            detailMaleVoteMsgTv.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped message index maps to the same entry in wordsList, whose uid and
                    // name go to onSendVote; indexes outside the list are ignored.
                    if (position >= 0 && position < wordsList.size()) {
                        if (listener != null) {
                            listener.onSendVote(wordsList.get(position).uid, wordsList.get(position).uname);
                        }
                    }
                }
            });
            // Hands the message view to the listener after scrolling has started, so the host can
            // control it.
            if (listener != null) {
                listener.onMessageViewReady(detailMaleVoteMsgTv);
            }
        }

        /**
         * The help icon is forwarded to the listener, with no effect when none is set.
         */
        @OnClick(R.id.detail_male_vote_help_iv)
        public void onClick() {
            if (listener != null) {
                listener.onMaleVoteHelp();
            }
        }
    }



}
