/*
 * Fetches one game's detail through DetailNewInfoPresenter, then fires one request per section;
 * each reply is stored on DetailsNewInfoAdapter and the single RecyclerView list is redrawn. The
 * order matters: a detail reply is stored before loadSections runs, because the related-data
 * request needs the author uid from it. State shared between callbacks includes the detail, the
 * synopsis badge, the studio info and the best-men paging counters, and several click handlers do
 * nothing while these are still null. The fragment also acts as the adapter's click listener,
 * turning row taps into dialogs, page launches or more presenter requests.
 */
package main.opalyer.business.detailspager.detailnewinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.v7.widget.RecyclerView;

import com.custom.widget.HeaderViewPager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.detailnewinfo.adapter.DetailsNewInfoAdapter;
import main.opalyer.business.detailspager.detailnewinfo.adapter.GameLoveWallAdapter;
import main.opalyer.business.detailspager.detailnewinfo.badge.BadgeReceiveController;
import main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoPresenter;
import main.opalyer.business.detailspager.detailnewinfo.contract.DetailsView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.EndVoteBean;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailLimitDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.GameDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.StudioDialog;
import main.opalyer.business.detailspager.detailnewinfo.endvote.check.EndVoteCheckDialog;
import main.opalyer.business.detailspager.detailnewinfo.popup.SendFlowerDialog;
import main.opalyer.business.detailspager.dialog.AchievementDialog;
import main.opalyer.business.detailspager.dialog.DetailItem;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.relationgames.relategame.RelatedGameActivity;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.business.share.dialog2.ShareDialog;

/**
 * The details tab of a game page. It loads the game detail and then each section of it (studio,
 * tags, honours, the user's relation and score, badges, best men, words, fan works, comments,
 * related games and ads) through DetailNewInfoPresenter, shows them in one list through
 * DetailsNewInfoAdapter, and tells the host page (a DetailsListener) what it needs to know: the
 * detail itself, praise and favourite state, and the outcome of a voice-mod check before play.
 */
public class DetailsNewFragment extends HeaderViewPagerFragment implements DetailsView, DetailsNewInfoAdapter.DetailsListener {

    /**
     * The host page of the details tab.
     */
    public interface DetailsListener {
        /**
         * A detail arrived (detail non-null, isLoad true the first time), or it could not be
         * loaded: detail null, with status 1 and the server's message or status 2 for no network.
         */
        void returnDetail(NewGameDetailBean detail, boolean isLoad, String message, int status);

        void changeZanStatus(boolean stauts);

        void checkGroupFail(String msg);

        void canUpdataSucces(HashMap<Integer, JSONObject> configMap);

        void collected(boolean status);

        void intentToComment(int type);

        void returnMineDate(DetailMineRelation relation);

        void returnLoveWallSucess();

        void onGetRelationship(boolean assistants);

        void onGetCheckGroupDataSuccess();

        void refreshOfficialEvents();

        void returnTagsInfo(List<GameLabelBean> data);

        void startYoungGame(NewGameDetailBean detail);
    }

    /**
     * Null when the attaching context does not implement DetailsListener, which is why every call
     * on it is guarded.
     */
    private DetailsListener detailsListener;
    private DetailNewInfoPresenter presenter;
    private DetailsNewInfoAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    private HeaderViewPager scrollLayout;

    /**
     * Read from the "gindex" argument, with 0 when absent; every presenter request and launched
     * page is keyed by it.
     */
    private int gameIndex;
    private String gameName = "";
    /**
     * The "item" argument, passed as the last parameter of the detail request.
     */
    private String itemParam = "";
    /**
     * Null until showGameDetail or showGameDetailBrief; sharing, the related-games page and the
     * bottom bar wait for it.
     */
    private NewGameDetailBean detail;
    /**
     * Kept so onRankClicked can open the badge dialog; showCoverUrl clears the adapter's badge but
     * not this field.
     */
    private GameSynopsisBadge synopsisBadge;
    private DetailsNewStudioAndTeacherInfo studioInfo;
    /**
     * Best men held across pages; the same list is handed to the presenter with each page request
     * and grows in showBastManList.
     */
    private ArrayList<BastManInfo> bastMen = new ArrayList<>();
    /**
     * Starts at 1, is reset by loadSections and is raised by one in onStudioClicked before each
     * further page.
     */
    private int bastManPage = 1;
    /**
     * True only while the last page was non-empty and the server's count exceeds the roles held.
     */
    private boolean moreBastMen;
    /**
     * Never reset, so only the first detail of this instance is reported to the host with isLoad
     * true; later refreshes report false.
     */
    private boolean detailLoaded;
    /**
     * Stored by setModGroup so hideContent can continue the mod check with loadJsonMap; once set
     * it stays set.
     */
    private GroupData pendingGroup;
    private String pendingVersion = "";

    public void setBottomLayout(LinearLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    /**
     * Must be called before initView, which passes this value to the adapter only once.
     */
    public void setScrollLayout(HeaderViewPager scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    /**
     * The title is also passed to SendFlowerDialog and openGameDetail as the source page.
     */
    public void setTitle(String title) {
        this.pageTitle = title;
        setScreenUrl(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailsListener) {
            detailsListener = (DetailsListener) context;
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Without arguments the game index stays 0 and the name and item stay empty.
        if (getArguments() != null) {
            gameIndex = getArguments().getInt("gindex", 0);
            gameName = getArguments().getString("gName", "");
            itemParam = getArguments().getString("item", "");
        }
        presenter = new DetailNewInfoPresenter();
        presenter.attachView(this);
        adapter = new DetailsNewInfoAdapter(this, gameIndex);
        adapter.setHeaderViewPager(scrollLayout);
        // The list is built in code rather than inflated, filling its parent in both directions.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new MyLinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        // Hands the list to the base class as the fragment's content.
        contentView = recyclerView;
    }

    @Override
    protected void lazyLoad() {
        // Only the detail is requested here; the sections follow from showGameDetail.
        loadDetail();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Flags and detaches the presenter; initView makes and attaches a new one for the next
            // view.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        // A new view gets a new, empty list, so it loads again.
        dataLoaded = false;
    }

    private void loadDetail() {
        if (presenter != null) {
            // The two empty strings fill the middle parameters of the detail request.
            presenter.loadGameDetailWithCheck(gameIndex, "", "", itemParam);
        }
    }

    /**
     * Every section that depends on the detail, once it is there.
     */
    private void loadSections() {
        // Without the detail there is no author uid for the related-data request, so no section
        // loads.
        if (presenter == null || detail == null) {
            return;
        }
        presenter.loadStudioInfo(gameIndex);
        presenter.loadStudioList(gameIndex);
        presenter.loadRelatedList(gameIndex);
        presenter.loadAdverBean(gameIndex);
        presenter.loadBottomAdver(gameIndex);
        // Paging restarts at page 1 with a new list, so a reload does not append roles from an
        // earlier load.
        bastManPage = 1;
        bastMen = new ArrayList<>();
        presenter.loadBastMen(gameIndex, bastManPage, bastMen);
        presenter.loadWords(gameIndex);
        presenter.loadFanFiction(gameIndex);
        presenter.loadCommentCommunication(gameIndex);
        presenter.loadRelatedData(gameIndex, detail.getAuthorUid());
        // User-dependent sections come last and can also be reloaded alone through refreshData(5).
        loadUserSections();
    }

    /**
     * The sections that depend on who is signed in.
     */
    private void loadUserSections() {
        if (presenter == null) {
            return;
        }
        // The same relation request as in updateStatus; its reply also triggers the score request.
        presenter.loadMineRelation(gameIndex, false, false);
        presenter.loadSynopsisBadge(gameIndex, false);
    }

    /**
     * Reloads the page: type 5 (back from another page) reloads only what depends on the user,
     * every other type reloads the whole detail.
     */
    public void refreshData(int type) {
        if (adapter == null) {
            return;
        }
        if (type == 5) {
            // clearUserData drops only the signed-in user's rows, whereas reset clears everything
            // before the detail reloads.
            adapter.clearUserData();
            adapter.notifyDataSetChanged();
            loadUserSections();
        } else {
            adapter.reset();
            adapter.notifyDataSetChanged();
            // A full reload goes through showGameDetail again, so every section is requested anew.
            loadDetail();
        }
    }

    /**
     * type 1: the game was praised; type 2: its favourite state is now value.
     */
    public void updateStatus(int type, boolean value) {
        // Praise reloads the relation; showMineRelationState then requests the score, and
        // showGameScore reports the new praise state to the host. Any type other than 1 or 2 is
        // ignored.
        if (type == 1) {
            if (presenter != null) {
                presenter.loadMineRelation(gameIndex, false, false);
            }
        } else if (type == 2) {
            if (detail != null) {
                // The favourite flag is written into the held detail, so rows reading it show the
                // new state on redraw.
                detail.setFavorite(value);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void shareGame() {
        // The dialog needs the game name and thumbnail from the detail, so nothing opens before it
        // arrives.
        if (getActivity() == null || detail == null) {
            return;
        }
        new ShareDialog(getActivity(), gameIndex, detail.getGname(), detail.getRealThumb(), 0).show();
    }

    public void showFlowerDialog() {
        if (getActivity() == null) {
            return;
        }
        // Signed-out users get the login prompt instead of the dialog; the dialog can also ask for
        // it later through onLoginRequired.
        if (!MyApplication.userData.login.isLogin) {
            showLoginPrompt();
            return;
        }
        // Before the detail arrives, the name from the arguments is used.
        String name = detail != null ? detail.getGname() : gameName;
        SendFlowerDialog dialog = new SendFlowerDialog(getActivity(), gameIndex, name, pageTitle, "");
        dialog.setListener(new SendFlowerDialog.SendFlowerListener() {
            @Override
            public void onLoginRequired() {
                showLoginPrompt();
            }

            @Override
            public void onSendSuccess(int beforeCount, main.opalyer.business.flower.reward.FlowerReward flowerReward) {
                // the game's flower count has changed: the detail reloads, and with it the user's relation
                refreshData(0);
            }
        });
        dialog.show();
    }

    /**
     * Checks the voice-mod group before the game starts: first its files here, then whether the
     * server has a newer config. The host hears checkGroupFail or canUpdataSucces.
     */
    public void setModGroup(GroupData group, int gindex, String version) {
        // Stored before the request so hideContent can use the same group and version.
        pendingGroup = group;
        pendingVersion = version;
        if (presenter != null) {
            presenter.loadWmodConfig(group, gindex, version);
        }
    }

    /**
     * The bottom bar gives way to the keyboard, and shows only on this tab once the detail is there.
     */
    public void updateKeyboardState(boolean keyboardShowing, boolean titleShown) {
        if (bottomLayout != null) {
            // Example: keyboard hidden, this tab visible and detail loaded gives VISIBLE; if any
            // one of these fails the bar is GONE.
            bottomLayout.setVisibility(keyboardShowing || !getUserVisibleHint() || detail == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setOfficialEvents(DiscountActivity data) {
        if (adapter != null) {
            // Hands the discount-activity data to the adapter and redraws.
            adapter.setPresenter(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list after the host changed state the rows show (praise, favourite).
     */
    public void refreshUi() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onPageVisible() {
        // Reports the screen view each time the host makes this page visible.
        trackScreen();
    }

    // ---- DetailsView ----

    @Override
    public void showGameDetail(NewGameDetailBean newGameDetailBean) {
        // Computed before detailLoaded is set, so only the first call gives true.
        boolean firstLoad = !detailLoaded;
        detailLoaded = true;
        detail = newGameDetailBean;
        // The adapter gets the detail before the host hears of it, and sections load last because
        // loadSections reads the stored detail.
        adapter.setGameDetail(newGameDetailBean);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            detailsListener.returnDetail(newGameDetailBean, firstLoad, "", 0);
        }
        loadSections();
    }

    @Override
    public void showGameDetailBrief(NewGameDetailBean newGameDetailBean) {
        // Unlike showGameDetail, no sections are requested and the host always gets isLoad false.
        detail = newGameDetailBean;
        adapter.setGameDetail(newGameDetailBean);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            detailsListener.returnDetail(newGameDetailBean, false, "", 0);
        }
    }

    @Override
    public void showStatusMessage(String content, int position) {
        if (detailsListener != null) {
            // The position argument is passed to the host as the status code.
            detailsListener.returnDetail(null, false, content, position);
        }
    }

    @Override
    public void showDetailError(DResult dResult) {
        if (detailsListener != null) {
            // The host hears of the failure with status 1 and the server message before the limit
            // dialog is built.
            detailsListener.returnDetail(null, false, dResult.getMsg(), 1);
        }
        // -102 and -201 are access limits (real name), shown in their dialog: back, or the real-name screen
        if (getActivity() != null) {
            // The dialog gets the server status and message; its young-game callback does nothing
            // here.
            new DetailLimitDialog(getActivity(), 0, dResult.getStatus(), dResult.getMsg(), R.style.Theme_dialog).setLimitCallBack(new DetailLimitDialog.LimitCallBack() {
                @Override
                public void finish() {
                    if (getActivity() != null) getActivity().finish();
                }

                @Override
                public void toRealName() {
                    if (getActivity() != null) startActivity(new Intent(getActivity(), RealNameSettingActivity.class));
                }

                @Override
                public void toStartYoungGame() {
                }
            });
        }
    }

    @Override
    public void showDetailResult(DResult dResult) {
        // Only failed results that carry a message are shown; successes and empty messages are
        // silent.
        if (dResult != null && !dResult.isSuccess() && !TextUtils.isEmpty(dResult.getMsg())) {
            showMsg(dResult.getMsg());
        }
    }

    @Override
    public void showTitle(String gamename) {
        showMessage(gamename);
    }

    @Override
    public void showNoNetwork() {
        showMessage(ResourceUtil.getString2(R.string.no_net));
    }

    @Override
    public void showProgressDialog() {
        // Only the last position is redrawn, since just the loading flag changed.
        adapter.setLoadingMore(true);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void dismissProgressDialog() {
        adapter.setLoadingMore(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void showEmptyState() {
        // Turns off load-more and redraws only the last position.
        adapter.setLoadMoreEnabled(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void showMessage(String msg) {
        // Toasts need an activity, and null or empty messages are dropped.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showAuthor(String author) {
        if (detailsListener != null) {
            // The text from the presenter reaches the host as checkGroupFail.
            detailsListener.checkGroupFail(author);
        }
    }

    @Override
    public void hideContent() {
        // With a stored group the check continues with the JSON map, whose reply reaches the host
        // through showModInfoMap; otherwise the host is told the check data arrived.
        if (presenter != null && pendingGroup != null) {
            presenter.loadJsonMap(gameIndex, pendingGroup, pendingVersion);
        } else if (detailsListener != null) {
            detailsListener.onGetCheckGroupDataSuccess();
        }
    }

    @Override
    public void showModInfoMap(HashMap<Integer, JSONObject> modInfoMap) {
        if (detailsListener != null) {
            detailsListener.canUpdataSucces(modInfoMap);
        }
    }

    @Override
    public void showBastManList(BastManList bastManList) {
        // Clears the loading flag set by onStudioClicked before the new page is shown.
        dismissProgressDialog();
        if (bastManList.role != null) {
            // Each page holds only its own roles: the first page replaces the wall, later pages
            // add to it, and bastMen keeps every role held so far for the next request.
            adapter.updateBastManList(bastManList.role, bastManPage == 1 ? 1 : 0,
                    ResourceUtil.getString2(R.string.gamedetail_game_lovewall_title));
            if (bastManPage == 1) {
                bastMen = new ArrayList<>();
            }
            bastMen.addAll(bastManList.role);
        }
        // Example: count 25 with pages of 10: after page 1 holds 10, more is true; after page 3
        // holds 25, 25 > 25 is false and paging stops. A null or empty page stops it too.
        moreBastMen = bastManList.role != null && !bastManList.role.isEmpty() && bastManList.count > bastMen.size();
        adapter.setLoadMoreEnabled(moreBastMen);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            // The host is told even when the page carried no roles.
            detailsListener.returnLoveWallSucess();
        }
    }

    @Override
    public void showDescription(String description) {
        showMessage(description);
    }

    @Override
    public void showCoverUrl(String url) {
        // Clears the badge shown by the adapter; the URL is not used.
        adapter.setSynopsisBadge(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendList(List<RecommendData> list) {
        adapter.setRecommendList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentCommunication(CommentCommunicationData communicationData) {
        adapter.setCommentData(communicationData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAdver(DetailAdverBean adverBean) {
        adapter.setBestAdvertiseBean(adverBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSecondAdver(DetailAdverBean secondAdver) {
        adapter.setAdvertiseBean(secondAdver);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMineRelationState(DetailMineRelation mineRelation, boolean isChick) {
        // The relation is shown and sent to the host before the score is requested with the same
        // relation.
        adapter.setMineRelation(mineRelation);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            detailsListener.returnMineDate(mineRelation);
        }
        presenter.loadGameScore(gameIndex, mineRelation);
    }

    @Override
    public void showGameScore(GameScoreBean scoreBean, DetailMineRelation mineRelation) {
        adapter.setGameScore(scoreBean);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            // Praise counts as given only when the user's own score is 5: a score of 5 gives true,
            // 4 gives false.
            detailsListener.changeZanStatus(scoreBean.scoreByMe == 5);
        }
    }

    @Override
    public void showMineRelation(String flag, DetailMineRelation mineRelation) {
        // Unlike showMineRelationState, neither the host nor the score request is involved.
        adapter.setMineRelation(mineRelation);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRelateData(DetailRelateData detailRelateData) {
        adapter.setRelateData(detailRelateData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showStudioInfo(DetailsNewStudioAndTeacherInfo studioInfo) {
        // Kept for showStudio, which needs a non-empty studio list.
        this.studioInfo = studioInfo;
        adapter.setStudioAndTeacherInfo(studioInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEndVote(EndVoteBean endVoteBean) {
        if (endVoteBean != null && getActivity() != null) {
            // Only a non-null vote builds the check dialog.
            new EndVoteCheckDialog(getActivity(), endVoteBean);
        }
    }

    @Override
    public void showGameLabels(List<GameLabelBean> list) {
        adapter.setGameLabels(list);
        adapter.notifyDataSetChanged();
        if (detailsListener != null) {
            // Tags also go to the host, which handles them itself.
            detailsListener.returnTagsInfo(list);
        }
    }

    @Override
    public void showFanFiction(FanFictionInfo fictionInfo) {
        adapter.setFanFictionInfo(fictionInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSynopsisBadge(GameSynopsisBadge badge) {
        // Stored as well as shown, since onRankClicked opens the badge dialog from this field.
        synopsisBadge = badge;
        adapter.setSynopsisBadge(badge);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMineInstruction(MineInstruction mineInstruction) {
    }

    @Override
    public void showWarning() {
        showMessage(ResourceUtil.getString2(R.string.network_abnormal));
    }

    @Override
    public void showAdvertList(ArrayList<DetailItem> advertList, boolean isMImage) {
        if (advertList != null && !advertList.isEmpty() && getActivity() != null) {
            // An empty or missing list builds no dialog.
            new AchievementDialog(getActivity(), advertList, isMImage);
        }
    }

    @Override
    public void showRule(RuleBean ruleBean) {
        if (getActivity() != null) {
            // Shows the card rule text under the dubbing title.
            new DetailsMessageDialog(getActivity(), ResourceUtil.getString2(R.string.dub_pop_title),
                    ruleBean.card_rule, "", false).showDialog();
        }
    }

    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public void showLoginPrompt() {
        if (getActivity() != null) {
            new LoginPromptDialog(getActivity(), LoginPromptDialog.TYPE_LOGIN, 0).show2();
        }
    }

    @Override
    public void showWordsList(ArrayList<WordsBean> wordsBeans) {
        adapter.setWordsList(wordsBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    // ---- DetailsNewInfoAdapter.DetailsListener ----

    @Override
    public void onCollectClicked() {
        // The end-vote reply arrives at showEndVote.
        presenter.loadEndVote(gameIndex);
    }

    /**
     * The total-rank row; this version has no page for it.
     */
    @Override
    public void onPriseClicked() {
    }

    @Override
    public void onSendFlowerClicked() {
        showFlowerDialog();
    }

    @Override
    public void onBadgeClicked() {
        showFlowerDialog();
    }

    @Override
    public void onBastManListLoaded(int type, ArrayList<BastManInfo> list) {
    }

    @Override
    public void onMoreBastManLoaded(int bastManList, ArrayList<BastManInfo> bastManInfo) {
    }

    @Override
    public void onItemStateChanged(int state, boolean isStudio) {
        if (getActivity() == null || detail == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(getActivity(), RelatedGameActivity.class);
        intent.putExtra("gindex", String.valueOf(gameIndex));
        intent.putExtra("aname", detail.getAuthorUname());
        intent.putExtra("type", state);
        intent.putExtra("authoruid", detail.getAuthorUid());
        intent.putExtra("isHaveCollection", isStudio);
        startActivity(intent);
    }

    @Override
    public void onRatingDialogRequested(String gameId, int score, int address, boolean isStudio, GameDialog gameDialog) {
        // Sends the chosen score for gameId along with this page's game index.
        presenter.loadResult(gameId, score, gameIndex);
    }

    @Override
    public void onRefreshRequested() {
        // Type 0 is a full reload, detail included.
        refreshData(0);
    }

    @Override
    public void onRetryClicked() {
        showLoginPrompt();
    }

    @Override
    public void onRankClicked(int type) {
        // The badge dialog needs the synopsis badge, so taps before it loads do nothing.
        if (getActivity() == null || synopsisBadge == null) {
            return;
        }
        BadgeReceiveController controller = new BadgeReceiveController(getActivity());
        controller.setListener(new BadgeReceiveController.BadgeListener() {
            @Override
            public void onSuccess(int status) {
                // After a badge is received the badge is reloaded, reaching the list through
                // showSynopsisBadge.
                presenter.loadSynopsisBadge(gameIndex, false);
            }

            @Override
            public void onNotLogin() {
                showLoginPrompt();
            }

            @Override
            public void onCancel() {
            }
        });
        controller.showBadgeDialog(synopsisBadge, type, getActivity(), gameIndex);
    }

    @Override
    public void onUrlClicked(String url) {
        if (getActivity() != null && !TextUtils.isEmpty(url)) {
            ActivityNavigator.openWebPage(getActivity(), "", gameName, url, "");
        }
    }

    @Override
    public void onFlagChanged(boolean islogin) {
        if (detailsListener != null) {
            // The flag is forwarded to the host as the praise state.
            detailsListener.changeZanStatus(islogin);
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (detailsListener != null) {
            // The flag is forwarded to the host as the favourite state.
            detailsListener.collected(isLogin);
        }
    }

    @Override
    public void onSearchRequested(String gameId) {
    }

    @Override
    public void onAuthorClicked(String aid) {
        if (getActivity() != null) {
            ActivityNavigator.openFriendProfile(getActivity(), aid, "");
        }
    }

    @Override
    public void onLoveWallAdapterReady(String title, GameLoveWallAdapter adapter) {
    }

    @Override
    public void onGameNameClicked(String title, String gindex) {
        if (getActivity() != null) {
            // Opens a profile with title and gindex as passed by the adapter.
            ActivityNavigator.openFriendProfile(getActivity(), title, gindex);
        }
    }

    @Override
    public void onTagClicked(String status, String title) {
        if (getActivity() != null) {
            ActivityNavigator.openChannelType(getActivity(), status, title);
        }
    }

    @Override
    public void onGameLinkClicked(String status, String title) {
        if (getActivity() != null) {
            // This page's title goes along as the source of the new game page.
            ActivityNavigator.openGameDetail(getActivity(), title, status, pageTitle);
        }
    }

    @Override
    public void onHelpClicked() {
        // The help row opens the share dialog, which needs the detail.
        shareGame();
    }

    @Override
    public void onGameLabelClicked(GameLabelBean bean) {
        if (getActivity() != null && bean != null) {
            // Opens the channel for the tag's id and name.
            ActivityNavigator.openChannelType(getActivity(), bean.tid, bean.tname);
        }
    }

    @Override
    public void onDiscountClicked() {
        if (getActivity() != null) {
            new DetailsMessageDialog(getActivity(), ResourceUtil.getString2(R.string.dub_pop_title),
                    ResourceUtil.getString2(R.string.synopsis_wilde_flower_tip), "", false).showDialog();
        }
    }

    @Override
    public void onPenSignClicked() {
        if (detailsListener != null) {
            detailsListener.intentToComment(0);
        }
    }

    @Override
    public void onTeacherClicked() {
        showStudio();
    }

    @Override
    public void onStudioClicked() {
        // Fetches the next page of best men only when a list exists, no page is loading and the
        // last reply said more remain; the loading flag prevents a second request while one is
        // pending.
        if (bastMen != null && presenter != null && !adapter.isLoadingMore() && moreBastMen) {
            bastManPage++;
            // The loading flag is set before the request and cleared in showBastManList.
            showProgressDialog();
            presenter.loadBastMen(gameIndex, bastManPage, bastMen);
        }
    }

    @Override
    public void onMoreClicked() {
        // The rule reply is shown by showRule.
        presenter.loadRule();
    }

    @Override
    public void onAuthorDescClicked() {
        showStudio();
    }

    @Override
    public void onChildItemClicked(int position) {
    }

    @Override
    public void onLoadMoreRequested(int position) {
        // The comment exchange is requested again for the whole game; the position is not sent.
        presenter.loadCommentCommunication(gameIndex);
    }

    @Override
    public void onVerticalTextClicked(VerticalTextView verticalTextView) {
    }

    private void showStudio() {
        // The studio dialog opens only when the studio info has a non-empty list.
        if (getActivity() != null && studioInfo != null && studioInfo.list != null && !studioInfo.list.isEmpty()) {
            new StudioDialog(getActivity(), detail != null ? detail.getAuthorUname() : "", "", studioInfo);
        }
    }
}
