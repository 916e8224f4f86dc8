/*
 * Shows one character's card page: a swipeable banner of card images, name, designer and painter
 * credits, and a list driven by a shared gift set with weekly and total vote ranks, from which the
 * user sends flower or point gifts. initView reads the intent extras, builds the header, loading
 * view and dialog, then starts a chain of loads: card info first, then the gift config, then the
 * weekly rank. A failure in either of the first two steps shows the fault layout, and tapping it
 * restarts from card info. Presenter callbacks fill the lists of giftSet in place, and per-tab
 * loading and empty flags let changeRankData choose between re-requesting, loading, or reusing a
 * cached list. A successful vote or share reloads the character info and the active tab's rank,
 * and sets a result carrying a flower count for the calling screen.
 */
package main.opalyer.business.forlove;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolderCreator;
import com.custom.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.BetterRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.adapter.ForLoveBannerAdapter;
import main.opalyer.business.forlove.adapter.ForLoveContentAdapter;
import main.opalyer.business.forlove.data.ForLoveGiftSet;
import main.opalyer.business.forlove.data.ForLoveListResponse;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.business.forlove.data.RankResponse.RankVoter;
import main.opalyer.business.forlove.dialog.ForLoveSendEditDialog;
import main.opalyer.business.forlove.dialog.ForLoveSendSucessDialog;
import main.opalyer.business.forlove.dialog.RoleIntroduceDialog;
import main.opalyer.business.forlove.mvp.ForLovePresenter;
import main.opalyer.business.forlove.mvp.ForLoveView;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.dialog.NotEnoughFlowersDialog;
import main.opalyer.business.share.dialog.ShareDialog2;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

/**
 * Acts as the adapter's action listener (opFriendly, sendGif, changeRankData), as the presenter's
 * view (the success and fail callbacks), and as the edit dialog's completion listener
 * (editComplete).
 */
public class ForLoveActivity extends BaseActivity implements ForLoveContentAdapter.ForLoveActionListener, ForLoveView, ForLoveSendEditDialog.EditCompleteListener {

    //右边 顶部浮动按钮
    @BindView(R.id.tv_top_user_name)
    public TextView mTvCardName;
    @BindView(R.id.img_user_info)
    public ImageView imgInfo;
    @BindView(R.id.img_user_share)
    public ImageView imgshare;

    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;
    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;
    @BindView(2131758577)
    public LinearLayout loadview;
    @BindView(R.id.friendly_head_toolbar)
    public Toolbar mHeadToolar;
    @BindView(R.id.iv_friendly_head_prompt)
    public TextView mTvHeadPrompt;


    //轮播图
    @BindView(R.id.forlove_card_list)
    public CustomBannerView cardListBanner;

    /**
     * progressBar and txtNowChoose together show the 1-based position of the current card out of
     * cardList.size().
     */
    @BindView(R.id.forlove_card_process)
    ProgressBar progressBar;
    @BindView(R.id.forlove_card_nowchoose)
    TextView txtNowChoose;
    @BindView(R.id.forlove_card_all)
    TextView txtAllCard;

    @BindView(R.id.forlove_card_designer_name)
    TextView txtDesignerName;
    @BindView(R.id.forlove_card_painter_name)
    TextView txtPainterName;
    @BindView(R.id.forlove_card_name)
    TextView txtCardName;
    @BindView(R.id.forlove_card_back_img)
    ImageView imgBack;

    //显示内容列表
    @BindView(R.id.recycle_showcontent)
    BetterRecyclerView recyclerViewShowContent;

    /**
     * Created in initView with giftSet and the intent's characterInfo. Rank callbacks call
     * setEmptyData and notify on it after changing giftSet.
     */
    private ForLoveContentAdapter contentAdapter;

    /**
     * @Fields cardName : 卡牌名字
     */
    private String cardName = "";

    /**
     * @Fields cardList : 卡牌图片列表
     */
    List<String> cardList = new ArrayList<>();

    /**
     * characterId and gindex come from intent extras in loadIntentData and are passed to every
     * presenter request.
     */
    private String characterId = "";

    private String gindex= "";

    private ForLovePresenter presenter;

    private ProgressDialogHelper loadingDialog;

    /**
     * The same instance is handed to the adapter. Callbacks change its lists and giftConfig in
     * place and then notify the adapter, so it must never be replaced after initView.
     */
    private ForLoveGiftSet giftSet;

    @BindView(R.id.forlove_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.forlove_appbar_layout)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.forlove_collapse_toolbarlayout)
    CollapsingToolbarLayout mToolbarLayout;

    /**
     * Chosen by the app bar offset listener from how far the header has collapsed.
     */
    private enum ScrollState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private ScrollState scrollState;

    /**
     * Selected tab: 0 for weekly, 1 for total, set by changeRankData. It starts at 0, so the first
     * rank load fills the weekly tab.
     */
    private int rankType;

    //加载中状态
    private boolean weeklyLoading = false;
    /**
     * totalLoading does for the total tab what weeklyLoading does for the weekly one. It is true
     * while a request for that tab counts as in flight, and is also set true after a vote or share
     * as a mark that the other tab needs a fresh request.
     */
    private boolean totalLoading = false;
    //未加载过且加载结果为空
    private boolean weeklyEmpty = false;
    /**
     * totalEmpty is set once a total load returns no rows and is never reset here. After that,
     * changeRankData shows the empty state instead of loading again.
     */
    private boolean totalEmpty = false;

    /**
     * Replaced only when the card info response has data. It is passed to RoleIntroduceDialog, so
     * with no data the dialog gets the initial empty list.
     */
    private List<GiftListResponse.GiftNameValue> cardInfos = new ArrayList<>();
    //返回给上一界面应该加的花朵数量
    private int flowerCount=0;

    @Override
    public int getLayoutId() {
        this.setNeeFitWindows(false);
        return R.layout.activity_for_love;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findview() {

    }

    /**
     * bindView connects the presenter to this ForLoveView, so its results come back through the
     * callback methods below.
     */
    @Override
    public void initPresenter() {
        presenter = new ForLovePresenter();
        presenter.bindView(this);
    }

    /**
     * loadIntentData must run first, because the header, the adapter and the share button all read
     * characterInfo, cardList or characterId. getCardInfoAll starts the card info, gift config and
     * weekly rank chain.
     */
    @Override
    public void initView() {
        loadIntentData();
        setupHeader();
        setupLoadingView();
        initLoadingDialog();
        getCardInfoAll();
        setupToolbar();
        setListener();
        giftSet = new ForLoveGiftSet();
        contentAdapter = new ForLoveContentAdapter(giftSet,characterInfo);
        contentAdapter.setActionListener(this);
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows without
        // change animations.
        recyclerViewShowContent.setItemAnimator(null);
        recyclerViewShowContent.setAdapter(contentAdapter);


        MyLinearLayoutManager manager=new MyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewShowContent.setLayoutManager(manager);

        // The share button appears only when characterInfo has a non-empty shareImgUrl. The offset
        // listener applies the same test when the header expands again.
        if (characterInfo != null && !TextUtils.isEmpty(characterInfo.shareImgUrl)){
            imgshare.setVisibility(View.VISIBLE);
        }else {
            imgshare.setVisibility(View.GONE);
        }
    }

    /**
     * Starts as the "character_info" extra, and is replaced by getForLoveInfoSuccess after each
     * vote or share.
     */
    BastManInfo characterInfo;

    /**
     * Reads the "character_id", "gindex" and "character_info" extras. cardList becomes the
     * character's forLoveCardList only when the info extra is present; otherwise the initial empty
     * list stays.
     */
    private void loadIntentData() {
        characterId = getIntent().getStringExtra("character_id");
        gindex =getIntent().getStringExtra("gindex");
        characterInfo = getIntent().getParcelableExtra("character_info");
        if (characterInfo != null) {
            this.cardList = characterInfo.forLoveCardList;
        }
    }

    /**
     * From Lollipop on, the header toolbar is padded down by the status bar height so its contents
     * sit below the status bar.
     */
    private void setupHeader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHeadToolar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }
        if (!TextUtils.isEmpty(cardName)) {
            mTvHeadPrompt.setText(cardName);
        }
        mHeadToolar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(ForLoveActivity.this);
            }
        });
    }

    /**
     * Replaces the indeterminate drawable of the progress bar inside loadview; loadview must
     * already be bound.
     */
    private void setupLoadingView() {
        ProgressBar progressBar = (ProgressBar) loadview.findViewById(R.id.iv_load_progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * imgInfo and imgshare register this activity as their click listener in setListener. Their
     * ids are the only cases handled here, and any other id does nothing.
     */
    @Override
    protected void clickEvent(int res) {
        switch (res) {

            case R.id.img_user_share:
                share();
                break;

            case R.id.img_user_info:
                // The dialog gets the cardInfos and cardName as they stand at the tap, which is
                // empty before card info has loaded.
                new RoleIntroduceDialog(ForLoveActivity.this,this.cardInfos,cardName).show();
                break;

        }
    }

    @Override
    protected void setListener() {
        mToolbarLayout.setTitle(" ");
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses. The collapsed branch starts 20dp before the full scroll range. Example: a
        // range of 600px at density 3 gives a 60px margin, so an offset of -540 or lower counts as
        // collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (scrollState != ScrollState.EXPANDED) {
                        scrollState = ScrollState.EXPANDED;
                    }
                    // Expanded: the toolbar name is hidden, the info button and (if there is a
                    // share URL) the share button are shown, and the normal back icon is used.
                    if (mTvCardName != null) {
                        mTvCardName.setVisibility(View.GONE);

                    }
                    if(imgInfo!=null){
                        imgInfo.setVisibility(View.VISIBLE);
                    }

                    if(imgshare!=null&&characterInfo!=null&&!TextUtils.isEmpty(characterInfo.shareImgUrl)){
                        imgshare.setVisibility(View.VISIBLE);
                    }

                    if(mToolbar!=null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_normal);
                    }

                } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() - CommonUtils.dpToPx(ForLoveActivity.this, 20))) {
                    // Near collapsed: the card name appears in the toolbar, both floating buttons
                    // hide, and the back icon switches to the upglide one.
                    if (scrollState != ScrollState.COLLAPSED) {
                        scrollState = ScrollState.COLLAPSED;
                    }
                    if (mTvCardName != null) {
                        mTvCardName.setVisibility(View.VISIBLE);
                    }
                    if(imgInfo!=null){
                        imgInfo.setVisibility(View.GONE);
                    }
                    if(imgshare!=null){
                        imgshare.setVisibility(View.GONE);
                    }

                    if(mToolbar!=null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_upglide);
                    }
                } else {
                    // Any position in between is shown the same way as fully expanded.
                    if (scrollState != ScrollState.INTERNEDIATE) {
                        scrollState = ScrollState.INTERNEDIATE;
                    }
                    if (mTvCardName != null) {
                        mTvCardName.setVisibility(View.GONE);
                    }
                    if(imgInfo!=null){
                        imgInfo.setVisibility(View.VISIBLE);
                    }

                    if(imgshare!=null&&characterInfo!=null&&!TextUtils.isEmpty(characterInfo.shareImgUrl)){
                        imgshare.setVisibility(View.VISIBLE);
                    }

                    if(mToolbar!=null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_normal);
                    }
                }
            }

        });

        // Retry: hides the fault layout, shows the loading view again and restarts the whole chain
        // from card info.
        mFaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadview.setVisibility(View.VISIBLE);
                mFaultLayout.setVisibility(View.GONE);
                getCardInfoAll();
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(ForLoveActivity.this);
            }
        });

        cardListBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returns early when cardList is null or txtNowChoose is not bound.
                if (null == cardList||null==txtNowChoose) {
                    return;
                }
                // Position modulo the card count, plus one, gives the 1-based card shown. Example:
                // 3 cards at position 4 gives 4 % 3 + 1 = 2.
                int Index = position % cardList.size() + 1;
                txtNowChoose.setText(Index + "");
                progressBar.setProgress(Index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgInfo.setOnClickListener(this);
        imgshare.setOnClickListener(this);

    }

    /**
     * @Title: initLoadingDialog
     * @Description: 初始化加载中dialog
     * return: void
     */
    private void initLoadingDialog() {
        // The dialog can be dismissed by back or by touching outside. cancelLoadingDialog then
        // finds it not showing and does nothing.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceUtil.getString3(this, R.string.operating));
    }

    /**
     * Both methods check isShowing, so repeated calls never show or cancel the dialog twice.
     */
    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String str) {
        ToastUtil.showToast(this, str);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * First step of the load chain, also called again from the fault layout's retry.
     */
    public void getCardInfoAll() {
        presenter.loadCardInfo(characterId);
    }

    @Override
    public void getCardInfoAllSucess(GiftListResponse cardInfoAllResponse) {
        // With no card infos, the info button becomes INVISIBLE (it keeps its layout space) and
        // cardInfos keeps its previous list.
        if (cardInfoAllResponse != null && cardInfoAllResponse.getData() != null && cardInfoAllResponse.getData().size() != 0) {
            imgInfo.setVisibility(View.VISIBLE);
            this.cardInfos = cardInfoAllResponse.getData();
        } else {
            imgInfo.setVisibility(View.INVISIBLE);
        }

        if(characterInfo!=null&&!TextUtils.isEmpty(characterInfo.roleNick)){
            cardName =characterInfo.roleNick;
            txtCardName.setText(characterInfo.roleNick);
        }

        // Set even when cardName is still "", because no roleNick was present.
        mTvCardName.setText(cardName);

        //设计师
        String designer = ResourceUtil.getString2(R.string.forlove_designer) + ResourceUtil.getString2(R.string.keep_secret);
        if(characterInfo!=null&&!TextUtils.isEmpty(characterInfo.designer)){
            designer = ResourceUtil.getString2(R.string.forlove_designer) + characterInfo.designer;
        }

        //画师
        String painer = ResourceUtil.getString2(R.string.forlove_painter) + ResourceUtil.getString2(R.string.keep_secret);
        if(characterInfo!=null&&!TextUtils.isEmpty(characterInfo.painter)){
            painer = ResourceUtil.getString2(R.string.forlove_painter) + characterInfo.painter;
        }

        if(characterInfo!=null&&!TextUtils.isEmpty(characterInfo.roleImgBack)){
            ImageLoad.getInstance().loadImage(this, ImageLoad.S_AD_COVER, characterInfo.roleImgBack, imgBack,true);
        }

        //展示设计师和画师
        txtDesignerName.setText(designer);
        txtPainterName.setText(painer);

        mToolbarLayout.setStatusBarScrimColor(ResourceUtil.getColor2(R.color.white));
        // The banner is paused while its pages are replaced. It only starts in
        // getGiftConfigSuccess, and auto-play is enabled only for more than one card.
        cardListBanner.pause();

        cardListBanner.setCanLoop(false);
        if (cardList.size() > 1) {
            cardListBanner.autoPlay = true;
        } else {
            cardListBanner.autoPlay = false;
        }

        cardListBanner.setPages(cardList, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new ForLoveBannerAdapter();
            }
        });

        cardListBanner.setIndicatorVisible(false);
        // With zero or one card, the counter and progress bar are hidden. Otherwise, for 4 cards,
        // the label reads "/4", the bar max is 4, and progress starts at 1 to match the first
        // page.
        if (cardList.size() <= 1) {
            txtAllCard.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            txtNowChoose.setVisibility(View.GONE);
        } else {
            txtAllCard.setText("/" + cardList.size());
            progressBar.setMax(cardList.size());
            progressBar.setProgress(1);
        }
        // Second step of the chain: its success or failure comes back in getGiftConfigSuccess or
        // getGiftConfigFile.
        presenter.loadGiftConfig();
    }


    @Override
    public void getCardInfoAllFail() {
        // A failure here stops the chain, and the user restarts it by tapping the fault layout.
        showNetError();
    }

    @Override
    public void getGiftConfigSuccess(GiftConfig giftConfig) {
        // The page counts as loaded here: the loading view and the separate head toolbar are both
        // hidden.
        if(loadview!=null){
            loadview.setVisibility(View.GONE);
        }
        if (mHeadToolar != null) {
            mHeadToolar.setVisibility(View.GONE);
        }
        giftSet.giftConfig=giftConfig;
        // Only adapter positions 1 and 2 are refreshed after giftConfig is set; other rows keep
        // their current binding.
        contentAdapter.notifyItemChanged(1);
        contentAdapter.notifyItemChanged(2);
        if(cardList.size()>1)
            cardListBanner.start();
        else
            cardListBanner.pause();

        // The weekly rank loads first because rankType starts at 0 (the weekly tab).
        loadWeeklyRank();

    }

    @Override
    public void getGiftConfigFile() {
        showNetError();
    }


    @Override
    public void getWeeklyVoteRankSuccess(List<RankVoter> rankVoters) {
        // weeklyEmpty is only ever set to true here, never back to false, so one empty answer
        // marks the weekly tab as empty for the rest of the activity.
        weeklyLoading = false;
        if (rankVoters.size() == 0) {
            weeklyEmpty = true;
            contentAdapter.setEmptyData(true);
        } else {
            contentAdapter.setEmptyData(false);
        }
        // firstRankList caches the weekly list. thirdRankList holds the rows of the selected tab
        // and is replaced only while the weekly tab is selected.
        giftSet.firstRankList.clear();
        giftSet.firstRankList.addAll(rankVoters);
        if (rankType == 0) {
            giftSet.thirdRankList.clear();
            giftSet.thirdRankList.addAll(rankVoters);
        }
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWeeklyVoteRankFail() {
        // Clears the visible rows whatever tab is selected, and leaves the cached weekly list as
        // it was.
        weeklyLoading = false;
        contentAdapter.setEmptyData(true);
        giftSet.thirdRankList.clear();
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTotalVoteRankSuccess(List<RankVoter> rankVoters) {
        // Unlike the weekly callback, this one always replaces the visible rows with the total
        // list, whatever rankType is.
        totalLoading = false;
        if (rankVoters.size() == 0) {
            totalEmpty = true;
            contentAdapter.setEmptyData(true);
        } else {
            contentAdapter.setEmptyData(false);
        }
        giftSet.secondRankList.clear();
        giftSet.secondRankList.addAll(rankVoters);
        giftSet.thirdRankList.clear();
        giftSet.thirdRankList.addAll(rankVoters);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTotalVoteRankFail() {
        // The cached secondRankList is kept, so a later switch to the total tab can still show it.
        totalLoading = false;
        giftSet.thirdRankList.clear();
        contentAdapter.setEmptyData(true);
    }

    @Override
    public void voteSucess(ForLoveListResponse response, int voteCount, int itemId) {
        this.cancelLoadingDialog();

        // After a vote, character info and the active tab's rank are reloaded, and the other tab's
        // loading flag is set. Example: a vote on the weekly tab sets totalLoading, so switching
        // to total finds it set, clears it and sends a fresh request.
        if (presenter != null) {
            presenter.loadCharacterInfo(gindex,characterId);
            //发礼物是在哪个页签那么对应页签刷新，另外一个标记未加载
            if (rankType == 0) {
                presenter.loadWeeklyVoteRank(characterId,gindex);
                totalLoading = true;
            } else {
                presenter.loadTotalVoteRank(characterId,gindex);
                weeklyLoading = true;
            }
        }

        // The success dialog shows the first card image, and is skipped when there are no cards.
        if (cardList.size() > 0) {
            ForLoveSendSucessDialog forLoveSendSucessDialog = new ForLoveSendSucessDialog(this, cardList.get(0), voteCount, cardName, itemId);
            forLoveSendSucessDialog.show();
        }

        // itemId 10 is the flower path in sendGif, and only those votes add to flowerCount.
        // Example: flower votes of 5 and then 3 give a result of 8.
        if(itemId==10){
            flowerCount+=voteCount;
        }

        // The result is set after every successful vote with the running total, so the last vote's
        // result carries everything sent so far.
        Intent intent=new Intent();
        intent.putExtra("flower_count",flowerCount);
        setResult(RESULT_OK,intent);

    }

    @Override
    public void voteFail(String msg) {
        this.cancelLoadingDialog();
        showMsg(msg);
    }

    @Override
    public void getForLoveInfoSuccess(BastManInfo entity) {
        // Ignored when the entity is null or the adapter does not exist yet.
        if (entity == null || contentAdapter == null) {
            return;
        }

        // characterStatus 2 turns voting off in the adapter. Nothing here turns it back on.
        if(entity.characterStatus==2){
            contentAdapter.voteEnabled=false;
        }

        this.characterInfo = entity;
        contentAdapter.setCharacterInfo(characterInfo);
    }

    @Override
    public void getForLoveInfoFail() {

    }

    /**
     * An empty message means the point gift may be sent, so the edit dialog opens with item 11 and
     * that gift's price. Any other message is shown as a toast instead. giftId was already
     * bounds-checked against point_gift in sendGif.
     */
    @Override
    public void getVoteMessage(String message, int itemId, int giftId) {
        this.cancelLoadingDialog();
        if (TextUtils.isEmpty(message)) {
            ForLoveSendEditDialog messageEditDialog = new ForLoveSendEditDialog(this, giftSet.giftConfig.point_gift.get(giftId).picId,
                    11, giftSet.giftConfig.point_gift.get(giftId).price, false);
            messageEditDialog.setEditCompleteListener(this);
            messageEditDialog.show();
        } else {
            showMsg(message);
        }
    }

    private void showNetError() {
        // Does nothing if any of the three views is not bound.
        if (loadview == null || mFaultLayout == null || mTvFaultTolerant == null) {
            return;
        }
        loadview.setVisibility(View.GONE);
        mFaultLayout.setVisibility(View.VISIBLE);
        mTvFaultTolerant.setText(ResourceUtil.getString2(R.string.net_error));
    }


    /**
     * The banner is paused after super.finish, so it stops auto-playing once the activity is
     * finishing.
     */
    @Override
    public void finish() {
        super.finish();
        if (cardListBanner != null) {
            cardListBanner.pause();
        }
    }

    @Override
    public void opFriendly(String userName, String uid) {
        Intent intent = new Intent(ForLoveActivity.this, FriendlyActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /**
     * Requires login first, then a loaded giftConfig. Flower gifts (itemId 10) check the balance
     * locally and open the edit dialog. Other items ask the presenter for a vote message first,
     * and the answer arrives in getVoteMessage.
     */
    @Override
    public void sendGif(int itemId, int giftId) {
        if (!MyApplication.userData.login.isLogin) {
            new LoginPromptDialog(ForLoveActivity.this, 0, 0).show2();
            return;
        }
        if (giftSet == null || giftSet.giftConfig == null) {
            return;
        }

        if (itemId == 10) {
            if (giftSet.giftConfig.flower_gift == null || giftId >= giftSet.giftConfig.flower_gift.size()) {
                return;
            }

            // The balance is restFlowers plus restRainbow, counted only when restFlowers is set.
            // Example: "3" and 2 give 5, which is below a price of 6, so the not-enough dialog
            // opens.
            int restFlower = 0;
            if (MyApplication.userData.login.restFlowers != null) {
                restFlower = Integer.parseInt(MyApplication.userData.login.restFlowers);
                restFlower += MyApplication.userData.login.restRainbow;
            }
            if (restFlower < giftSet.giftConfig.flower_gift.get(giftId).price) {
                new NotEnoughFlowersDialog(ForLoveActivity.this, 0).show();
                return;
            }

            ForLoveSendEditDialog messageEditDialog = new ForLoveSendEditDialog(this, giftSet.giftConfig.flower_gift.get(giftId).picId,
                    10, giftSet.giftConfig.flower_gift.get(giftId).price, false);
            messageEditDialog.setEditCompleteListener(ForLoveActivity.this);
            messageEditDialog.show();
        } else {
            if (giftSet.giftConfig.point_gift == null || giftId >= giftSet.giftConfig.point_gift.size()) {
                return;
            }
            if (presenter != null) {
                showLoadingDialog();
                presenter.loadVoteMessage(giftSet.giftConfig.point_gift.get(giftId).price, itemId, giftId,characterId);
            }
        }
    }

    @Override
    public void changeRankData(int itemId) {
        // The visible rows are cleared before the tab is switched. Then each tab either re-sends a
        // request flagged as loading, loads when its cache is empty and not known to be empty, or
        // copies its cache into the visible list.
        giftSet.thirdRankList.clear();
        rankType = itemId;
        switch (itemId) {
            case 0:
                //取消加载改为加载本周榜
                if (weeklyLoading) {
                    weeklyLoading = false;
                    presenter.loadWeeklyVoteRank(characterId,gindex);
                } else {
                    //加载数据为空
                    if (giftSet.firstRankList.size() == 0 && !weeklyEmpty) {
                        loadWeeklyRank();
                    } else {
                        giftSet.thirdRankList.addAll(giftSet.firstRankList);
                        // A tab known to be empty only switches the adapter to its empty state,
                        // with no notifyDataSetChanged call.
                        if (weeklyEmpty && giftSet.firstRankList.size() == 0) {
                            contentAdapter.setEmptyData(true);
                        } else {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 1:
                //取消加载改为加载总榜
                if (totalLoading) {
                    totalLoading = false;
                    presenter.loadTotalVoteRank(characterId,gindex);
                } else {
                    // The load is started, then the visible list is cleared and redrawn, so the
                    // tab stays blank until getTotalVoteRankSuccess fills it.
                    if (giftSet.secondRankList.size() == 0 && !totalEmpty) {
                        loadTotalRank();
                        giftSet.thirdRankList.clear();
                        contentAdapter.notifyDataSetChanged();
                    } else {
                        giftSet.thirdRankList.addAll(giftSet.secondRankList);
                        if (totalEmpty && giftSet.secondRankList.size() == 0) {
                            contentAdapter.setEmptyData(true);
                        } else {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Skips when a weekly request is already flagged, and clears the adapter's empty state before
     * sending a new one.
     */
    private void loadWeeklyRank() {
        if (weeklyLoading) {
            return;
        }
        if (presenter != null) {
            weeklyLoading = true;
            contentAdapter.setEmptyData(false);
            presenter.loadWeeklyVoteRank(characterId,gindex);
        }
    }

    /**
     * Same guard as loadWeeklyRank, for the total tab.
     */
    private void loadTotalRank() {
        if (totalLoading) {
            return;
        }
        if (presenter != null) {
            totalLoading = true;
            contentAdapter.setEmptyData(false);
            presenter.loadTotalVoteRank(characterId,gindex);
        }
    }


    /**
     * Called by ForLoveSendEditDialog once the user confirms. The vote result comes back in
     * voteSucess or voteFail, and both close the loading dialog.
     */
    @Override
    public void editComplete(int itemId, String message, int giftId) {
        showLoadingDialog();
        if (presenter != null) {
            presenter.voteCharacter(characterId,itemId, giftId, message,gindex);
        }
    }


    /**
     * Returns when there is no share image URL. The share link is built from gindex.
     */
    private void share() {

        if(TextUtils.isEmpty(this.characterInfo.shareImgUrl)){
            return;
        }

        shareHelper=new ShareDialog2(ForLoveActivity.this, this.characterInfo.shareImgUrl, "http://m.portal.example/game?gindex=" + gindex, "", "", characterInfo.roleId, "12", true,gindex);
        shareHelper.setShareCallback(new ShareDialog2.ShareCallback() {
            @Override
            public void shareResult(int shareType) {
                // shareType 1 triggers the same reloads as a successful vote, including marking
                // the other tab as loading.
                if(shareType==1&&presenter!=null){
                    presenter.loadCharacterInfo(gindex,characterId);

                    if (rankType == 0) {
                        presenter.loadWeeklyVoteRank(characterId,gindex);
                        totalLoading = true;
                    } else {
                        presenter.loadTotalVoteRank(characterId,gindex);
                        weeklyLoading = true;
                    }

                    Intent intent=new Intent();
                    // setResult replaces any earlier result, so the caller gets 0 here even after
                    // earlier flower votes. flowerCount itself is kept, and the next vote sets the
                    // full total again.
                    intent.putExtra("flower_count",0);
                    setResult(RESULT_OK,intent);
                }
            }

            @Override
            public void onRefreshPager() {

            }

            @Override
            public void onOpenBrowser() {

            }

        });

        shareHelper.show();
    }


    /**
     * Kept so onResume can close the share dialog's loading indicator when the user returns.
     */
    ShareDialog2 shareHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this activity cancels any loading indicator the share dialog left showing.
        if(shareHelper!=null){
            shareHelper.cancelLoadingDialog();
        }
    }

}
