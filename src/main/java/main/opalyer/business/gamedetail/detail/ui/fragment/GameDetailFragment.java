/*
 * Shows a game's detail page as one RecyclerView whose sections come from GameDetailPresenter
 * callbacks and are added to GameSynopsisAdapter as typed GameSynopsisBean items (0 header, 1 my
 * sent flowers, 2 badges, 3 words or voters, 4 dubbing record). onGameDetailLoaded clears the
 * list, adds the header and fires parallel requests, while record, badges and comments run as a
 * chain through their callbacks. The host must be both a GameDetailActivity and a DetailCallback.
 * Voter paging, voice playback and the dubbing and voting results (request codes 51 and 1061)
 * update recordInfo, votePage and the adapter's beans in place.
 */
package main.opalyer.business.gamedetail.detail.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.comment.data.OwnGameBadge;
import main.opalyer.business.gamedetail.detail.presenter.GameDetailPresenter;
import main.opalyer.business.gamedetail.detail.presenter.GameDetailView;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.detail.adapter.GameMaleVoteAdapter;
import main.opalyer.business.gamedetail.detail.adapter.GameSynopsisAdapter;
import main.opalyer.business.gamedetail.detail.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.CommentCount;
import main.opalyer.business.gamedetail.detail.data.GameBadgeList;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.GameFlowerBean;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameRealSizeBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.detail.data.GameSynopsisBean;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.SelfPlayTime;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.detail.data.StudioInfo;
import main.opalyer.business.gamedetail.detail.data.WordsBean;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.gamedetail.record.data.RecordMessageInfo;
import main.opalyer.business.gamedetail.record.ui.DubbingActivity;
import main.opalyer.business.gamedetail.relategame.RelatedGameActivity;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.business.malevote.MaleVoteActivity;

import org.json.JSONObject;

public class GameDetailFragment extends BaseV4Fragment implements GameDetailView,
        GameSynopsisAdapter.GameSynopsisListener, VoicePlayer.PlayerCallback {
    /**
     * Static, so it is shared by every instance; each loaded detail overwrites it with its userId.
     */
    public static int currentUserId;
    public GameSynopsisAdapter synopsisAdapter;
    public GameScoreBean scoreBean;
    @BindView(R.id.game_detail_recyclerview)
    public RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter when it is built in initRecyclerView.
     */
    public List<GameSynopsisBean> synopsisItems = new ArrayList<>();
    /**
     * True marks a pull-to-refresh load: onGameDetailLoaded skips its first report to the host,
     * and finishLoading tells the host to stop refreshing and then resets the flag.
     */
    public boolean needsRefresh = false;
    private ProgressDialogHelper loadingDialog;
    /**
     * Set by onCollectClick before the request, so onFavResult knows whether the answer belongs to
     * an add or a remove.
     */
    private boolean isAddingFav;
    private GameDetailPresenter presenter;
    private int gameIndex;
    private GameDetailBean gameDetail;
    private DetailCallback callback;
    private VerticalTextView messageView;
    private String advId = "";
    private int groupIndex = -1;
    /**
     * Chosen record and dubbing group, filled from the arguments and later from the dubbing
     * result; the same object is given to the adapter, so setters change what it shows.
     */
    private RecordMessageInfo recordInfo = new RecordMessageInfo();
    private MaterialDialog studioDialog;
    private List<StudioInfo> studioList;
    private GameDetailActivity detailActivity;
    private ProgressBar voteProgressBar;
    private GameMaleVoteAdapter maleVoteAdapter;
    private int voteBarPosition;
    /**
     * Next voter page to request: starts at 1, grows by one for each non-empty page, and can jump
     * forward from the voting activity result.
     */
    private int votePage = 1;
    /**
     * isLoadingVoters blocks overlapping voter requests; noMoreVoters stops paging after an empty
     * page.
     */
    private boolean isLoadingVoters = false;
    private boolean noMoreVoters = false;
    /**
     * Built on the first clip tap, reused for later taps, and released in onDestroyView.
     */
    private VoicePlayer audioPlayer;

    @Override
    public void refreshGameDetail() {
        presenter.refreshGameDetail();
    }

    public void stopVoice() {
        if (maleVoteAdapter != null) {
            maleVoteAdapter.stopPlaying();
        }
    }

    /**
     * A clip that fails to load or start stops the voice like a finished one.
     */
    @Override
    public void catchException() {
        stopVoice();
    }

    public void onUpdateCheck(HashMap<Integer, JSONObject> updates) {
        // The loading dialog is closed before the update map is passed on to the host.
        cancelLoadingDialog();
        callback.onUpdateCheck(updates);
    }
    public void setGroupData(GroupData groupData, int gIndex, String path) {
        presenter.setGroupData(groupData, gIndex, path);
    }
    public void showErrorDialog(String msg) {
        callback.showErrorDialog(msg);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated without a parent. The fragment base class decides where contentView is attached.
        contentView = inflater.inflate(R.layout.fragment_detail_game, null);
        // Looked up by hand from the inflated view, so the field is set before initViews builds
        // the list.
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.game_detail_recyclerview);
        initViews();
    }

    @Override
    protected void lazyLoad() {
        ChannelHelper.onEvent(getActivity(),"游戏简介界面");
        // initArguments normally creates the presenter already; one is built here only when none
        // exists.
        if (presenter == null) {
            presenter = new GameDetailPresenter();
            presenter.attachView(this);
        }
        String id = recordInfo != null ? recordInfo.getId() : "";
        String groupId = "" != null ? recordInfo.getGroupId() : "";
        // The record id and group id taken from recordInfo travel with the game index in the
        // detail request.
        presenter.loadGameDetail(gameIndex, id, groupId);
    }

    protected void initViews() {
        // Order matters: arguments come before the recycler view because the adapter is built with
        // advId and recordInfo, and listeners come last because they need the adapter and the
        // detailActivity set in onAttach.
        initLoadingDialog();
        initArguments();
        initRecyclerView();
        initListeners();
    }

    private void initArguments() {
        presenter = new GameDetailPresenter();
        presenter.attachView(this);
        // Requires arguments to be set; the game index is read as an int here, while onResume
        // reads the host intent's "gindex" as a string.
        gameIndex = getArguments().getInt("gindex");
        advId = getArguments().getString("advID");
        String id = getArguments().getString("idRecord");
        String groupName = getArguments().getString("groupName");
        String groupId = getArguments().getString("groupId");
        // Filled in place rather than replaced, because this same object is handed to the adapter
        // in initRecyclerView.
        recordInfo.setId(id);
        recordInfo.setGroupName(groupName);
        recordInfo.setGroupId(groupId);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(activity, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(getActivity(), R.string.firendly_operate));
    }

    private void initRecyclerView() {
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        synopsisAdapter = new GameSynopsisAdapter(synopsisItems, activity, advId, recordInfo, this);
        mRecyclerView.setAdapter(synopsisAdapter);
    }

    private void initListeners() {
        synopsisAdapter.setRoomClickListener(new GameSynopsisAdapter.GameRoomClickListener() {
            @Override
            public void onAuthorClick(String id, String name) {
                ChannelHelper.onEvent(GameDetailFragment.this.getActivity(),"游戏简介-作者");
                openFriendlyProfile(id, name);
            }

            @Override
            public void onPraiseClick() {
                // addPraiseScore sets scoreByMe to 5 after a successful praise, so 5 means already
                // praised; a score not yet loaded (null) also leads to the toast.
                if (scoreBean != null && scoreBean.scoreByMe != 5) {
                    ChannelHelper.onEvent(GameDetailFragment.this.getActivity(),"游戏简介-点赞");
                    presenter.praiseGame(gameIndex);
                } else {
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.not_necessary_add_prise));
                }
            }

            @Override
            public void onCollectClick() {
                if (MyApplication.userData.login.isLogin) {
                    // Toggles by membership: a game already in FavGame is removed, any other is
                    // added.
                    if (MyApplication.userData.login.FavGame.contains(gameIndex)) {
                        ChannelHelper.onEvent(GameDetailFragment.this.getActivity(),"游戏简介-取消收藏");
                        isAddingFav = false;
                    } else {
                        ChannelHelper.onEvent(GameDetailFragment.this.getActivity(),"游戏简介-添加收藏");
                        isAddingFav = true;
                    }
                    // The dialog is rebuilt if missing; onFavResult or onFavError dismisses it
                    // when the request ends.
                    if (loadingDialog == null) {
                        initLoadingDialog();
                    }
                    loadingDialog.show();
                    presenter.setFavorite(isAddingFav, gameIndex);
                } else {
                    ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.firendly_login_can_fav));
                }
            }

            @Override
            public void onRelatedGameClick(String gindex, String gname) {
                openGameDetail(gindex, gname);
            }

            @Override
            public void onLookMoreClick() {
                Intent intent = new Intent(activity, RelatedGameActivity.class);
                intent.putExtra("gindex", gameIndex + "");
                startActivity(intent);
            }

            @Override
            public void onWorkRoomClick() {
                showStudioDialog();
            }

            @Override
            public void onRecordChooseClick() {
                Intent intent = new Intent(getActivity(), DubbingActivity.class);
                intent.putExtra("gindex", gameIndex + "");
                // Uses gameDetail, which only onGameDetailLoaded sets.
                intent.putExtra("guid", gameDetail.guid);
                intent.putExtra("gver", gameDetail.version + "");
                String id = "";
                String groupName = "";
                String groupId = "";
                // Empty strings are sent when there is no recordInfo.
                if (recordInfo != null) {
                    id = recordInfo.id;
                    groupName = recordInfo.groupName;
                    groupId = recordInfo.groupId;
                }
                intent.putExtra("idRecord", id);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupId", groupId);
                // Request code 51 is matched in onActivityResult, which applies the chosen dubbing
                // group.
                startActivityForResult(intent, 51);
            }

        });

        // The host reports flowers given through this listener so the send-flower section can show
        // new totals.
        detailActivity.setFinishListener(new GameDetailActivity.OnFinishListener() {
            @Override
            public void onFinish(int flowerCount) {
                // The adapter's send-flower totals are updated. Without them there is nothing to
                // update.
                if (synopsisAdapter.getItems() == null || synopsisAdapter.getItems().size() < 2) {
                    return;
                }
                SendFlowerByMeBean sendFlowerByMeBean = synopsisAdapter.getSendFlower();
                if (sendFlowerByMeBean == null) {
                    return;
                }
                // Wild flowers are added one for one, but sum grows by flowerCount / 100; for
                // example, 50 flowers on a sum of "1.0" give 1.0 + 0.5, stored as "1.5". The sum
                // must parse as a float.
                sendFlowerByMeBean.wildFlowerNum += flowerCount;
                sendFlowerByMeBean.sum = String.valueOf(Float.valueOf(sendFlowerByMeBean.sum) +
                        flowerCount * 1.0 / 100);
                // The cache is written before the list is redrawn, so it matches what is shown.
                sendFlowerByMeBean.WriteCache();
                synopsisAdapter.notifyDataSetChanged();
            }
        });
    }

    private void openFriendlyProfile(String uid, String uname) {
        Intent intent = new Intent(getActivity(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", uname);
        startActivity(intent);
    }

    private void showStudioDialog() {
        // The host supplies the game name for the dialog title.
        if (detailActivity == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_studio_info, null);
        CircleImageView leaderImage = (CircleImageView) view.findViewById(R.id.studio_info_face);
        TextView studioName = (TextView) view.findViewById(R.id.studio_info_team);
        TextView leaderName = (TextView) view.findViewById(R.id.studio_info_author);
        LinearLayout layoutOthers = (LinearLayout) view.findViewById(R.id.studio_info_other);
        TextView close = (TextView) view.findViewById(R.id.studio_info_close);
        studioName.setText(detailActivity.gameName + "创作团队");
        if (studioList != null) {
            // A member with roleNum 1 fills the leader face and name, and every other member
            // becomes a grey clickable TextView under layoutOthers; with several roleNum 1
            // entries, the last one's name wins. The face loads only when userImg is non-null.
            for (int i = 0; i < studioList.size(); i++) {
                final StudioInfo info = studioList.get(i);
                if (info.roleNum == 1) {
                    if (info.userImg != null) {
                        ImageLoad.getInstance().loadImage(activity, 2, info.userImg, leaderImage, true);
                    }
                    leaderName.setText(info.uname);
                    leaderName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFriendlyProfile(info.uid, info.uname);
                            // studioDialog is read when the click happens, and by then it has been
                            // set below before show.
                            studioDialog.cancel();
                        }
                    });
                } else {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(ResourceUtil.getColor3(getContext(), R.color.grey_font_light_9FA1A5));
                    textView.setText(info.uname);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFriendlyProfile(info.uid, info.uname);
                            studioDialog.cancel();
                        }
                    });
                    layoutOthers.addView(textView);
                }
            }
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studioDialog != null && studioDialog.isShowing()) {
                    studioDialog.cancel();
                }
            }
        });
        // Each call builds a new dialog and replaces the field; it can be closed by back, by an
        // outside touch or by the close text.
        studioDialog = new MaterialDialog.Builder(getContext()).build();
        studioDialog.setCancelable(true);
        studioDialog.setCanceledOnTouchOutside(true);
        studioDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        studioDialog.show();
    }

    public void setRelatedGame(RelatedGameBean relatedGameBean) {
        // A related-game result with code -1 is ignored, so the adapter keeps what it had.
        if (relatedGameBean.code != -1) {
            synopsisAdapter.setRelatedGame(relatedGameBean);
        }
    }

    public void onFriendlyTip(String msg) {
    }

    public void onGameDetailLoaded(GameDetailBean gameDetail) {
        currentUserId = gameDetail.userId;
        this.gameDetail = gameDetail;
        // On a refresh the first report is skipped; the host still gets a refresh=true report once
        // the real size loads or fails.
        if (!needsRefresh) {
            callback.onGameDetailLoaded(this.gameDetail, false);
        }
        // addHeaderItem clears the list before adding the header, so it runs before the requests
        // below whose callbacks add more items.
        addHeaderItem();
        presenter.loadRealSize(gameIndex, gameDetail.version);
        presenter.loadLabels(gameIndex);
        presenter.loadSendFlower(gameIndex);
        presenter.loadScore(gameIndex);
        presenter.loadPlayTime(gameIndex);
        presenter.loadStudio(gameIndex);
        presenter.loadRelatedGames(gameIndex);
        loadGameDetailExtra();
    }

    public void onLoadError(String reason) {
        // The error path hides the host's load view and shows the fault layout, then finishLoading
        // clears the list and ends any refresh.
        ToastUtil.showToast(getActivity(), reason);
        hideLoadView();
        showFaultLayout(reason);
        finishLoading();
    }


    private void addHeaderItem() {
        GameSynopsisBean header = new GameSynopsisBean();
        header.setGameDatail(gameDetail);
        header.setType(0);
        // finishLoading removes items from an earlier load, so the type 0 header becomes the first
        // item; loadRecord then starts the chain of record, badges and comments.
        hideLoadView();
        finishLoading();
        synopsisAdapter.addItem(header);
        presenter.loadRecord(gameIndex);
    }

    private void showFaultLayout(String msg) {
        // The fault layout is shown, and its text set, only when it is currently GONE.
        if (detailActivity != null && detailActivity.mFaultLayout != null
                && detailActivity.mFaultLayout.getVisibility() == View.GONE) {
            detailActivity.mFaultLayout.setVisibility(View.VISIBLE);
            if (detailActivity.mTvFaultTolerant != null) {
                detailActivity.mTvFaultTolerant.setText(msg);
            }
        }
    }

    public void onRealSizeLoaded(GameRealSizeBean realSizeBean) {
        // The real sizes are copied into the shared detail, then it is reported again with
        // refresh=true.
        gameDetail.qualityOph = realSizeBean.qualityOph;
        gameDetail.qualityOpl = realSizeBean.qualityOpl;
        gameDetail.highSize = realSizeBean.highSize;
        gameDetail.lowSize = realSizeBean.lowSize;
        callback.onGameDetailLoaded(gameDetail, true);
    }

    public void onRealSizeError(String msg) {
        // Even on failure the unchanged detail is reported, so the host always gets its
        // refresh=true report.
        callback.onGameDetailLoaded(gameDetail, true);
    }

    /**
     * Sizes of the chosen dubbing group, asked by refreshGroupInfo; the detail is then re-reported.
     */
    public void onGroupSizeLoaded(GameRealSizeBean realSizeBean) {
        // Non-numeric quality values become 0; for example, "720" gives 720 and "abc" gives 0.
        gameDetail.qualityOphGroup = GameDetailHelper.isNumeric(realSizeBean.qualityOph) ? Integer.parseInt(realSizeBean.qualityOph) : 0;
        gameDetail.qualityOplGroup = GameDetailHelper.isNumeric(realSizeBean.qualityOpl) ? Integer.parseInt(realSizeBean.qualityOpl) : 0;
        gameDetail.highSizeGroup = realSizeBean.highSize;
        gameDetail.lowSizeGroup = realSizeBean.lowSize;
        callback.onGameDetailLoaded(gameDetail, true);
    }

    /**
     * The comment totals go to the host's comment tab titles.
     */
    public void onCommentCountLoaded(CommentCount commentCount) {
        if (detailActivity != null) {
            // Skipped when the fragment has no host.
            detailActivity.updateCommentCount(commentCount);
        }
    }

    public void onLabelsLoaded(List<GameLabelBean> classifies) {
        // The labels replace the detail's classifies, and the whole list is redrawn.
        gameDetail.classifies = classifies;
        synopsisAdapter.notifyDataSetChanged();
    }

    public void onLabelsError(String msg) {
    }

    public void onSendFlowerLoaded(SendFlowerByMeBean bean) {
        // The bean is cached, the flower totals are requested, and the bean is added as a type 1
        // item.
        bean.WriteCache();
        presenter.loadFlowers(gameIndex);
        GameSynopsisBean sendFlowerBayMe = new GameSynopsisBean();
        sendFlowerBayMe.setSendFlower(bean);
        sendFlowerBayMe.setType(1);
        synopsisAdapter.addItem(sendFlowerBayMe);
    }

    public void onSendFlowerError(String msg) {
    }

    public void onFlowerLoaded(GameFlowerBean flowerBean) {
        synopsisAdapter.setFlowerBean(flowerBean);
    }

    public void onFlowerError(String msg) {
    }

    public void onScoreLoaded(GameScoreBean scoreBean) {
        // Kept so onPraiseClick and onPraiseResult can read and change it.
        this.scoreBean = scoreBean;
        synopsisAdapter.setScoreBean(this.scoreBean);
    }

    public void onScoreError(String msg) {
    }

    public void onBadgeLoaded(GameSynopsisBadge badge) {
        // The first comment page and the words are requested before the badge item is added;
        // addBadges needs gameDetail.
        presenter.loadCommentPage(gameIndex, 1);
        addBadges(badge);
        loadComments();
        GameSynopsisBean gameBadge = new GameSynopsisBean();
        gameBadge.setGameBadge(badge);
        gameBadge.setType(2);
        synopsisAdapter.addItem(gameBadge);
    }

    public void onBadgeError(String msg) {
        // A badge failure adds no badge item, but comments still load.
        presenter.loadCommentPage(gameIndex, 1);
        loadComments();
    }

    public void onPraiseResult(int sCode) {
        if (scoreBean == null) {
            return;
        }
        // The detail's userId is compared as a string with the login uid; for example, userId 42
        // matches uid "42", and praising one's own game only shows a toast.
        if (MyApplication.userData.login != null && gameDetail != null &&
                (gameDetail.userId + "").equals(MyApplication.userData.login.uid)) {
            ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.can_not_prsie_self));
        } else {
            // Code 0 resets scoreByMe so the user can praise again, code 1 applies the praise
            // locally, and any other code does nothing.
            if (sCode == 0) {
                ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.prsie_fail));
                scoreBean.scoreByMe = 0;
            } else if (sCode == 1) {
                ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.prsie_success));
                addPraiseScore();
                synopsisAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addPraiseScore() {
        try {
            // Adds 5 to money, marks the praise with scoreByMe 5, and raises score5 by angel
            // level: "2" or more adds 10, "1" adds 3, and "0", non-numeric or logged out adds 1.
            MyApplication.userData.login.money += 5;
            if (scoreBean != null) {
                scoreBean.scoreByMe = 5;
                if (MyApplication.userData.login.isLogin) {
                    int angel = 0;
                    String str = MyApplication.userData.login.angel;
                    if (GameDetailHelper.isNumeric(str)) {
                        angel = Integer.valueOf(str);
                    }
                    if (angel > 1) {
                        scoreBean.score5 = scoreBean.score5 + 10;
                    } else if (angel == 1) {
                        scoreBean.score5 = scoreBean.score5 + 3;
                    } else {
                        scoreBean.score5++;
                    }
                } else {
                    scoreBean.score5++;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void onPraiseError(String msg) {
    }

    public void onFavResult(int sCode) {
        // Code 1 changes fvTimes and FavGame according to isAddingFav; code 6 records the game as
        // a favourite without touching the count; code -2 means it is the user's own game. The
        // dialog is dismissed for every code.
        if (sCode == 1 && gameDetail != null) {
            if (isAddingFav) {
                gameDetail.fvTimes++;
                MyApplication.userData.login.FavGame.add(gameIndex);
                ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.firendly_fav_success));
            } else {
                gameDetail.fvTimes--;
                ToastUtil.showToast(getActivity(), ResourceUtil.getString3(getActivity(), R.string.firendly_cancel_fav_success));
                GameDetailHelper.removeFavGame(gameIndex);
            }
            synopsisAdapter.notifyDataSetChanged();
        } else if (sCode == 6) {
            MyApplication.userData.login.FavGame.add(gameIndex);
            synopsisAdapter.notifyDataSetChanged();
        } else if (sCode == -2) {
            ToastUtil.showToast(getActivity(), ResourceUtil.getString2(R.string.can_not_fav_self));
        }
        loadingDialog.dismiss();
    }

    public void onFavError(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showToast(getActivity(), msg);
    }

    public void onPlayTimeLoaded(SelfPlayTime playTime) {
        // A null play time is ignored; otherwise it is shown and cached under the game index.
        if (playTime != null) {
            synopsisAdapter.setPlayTime(playTime);
            playTime.writeCache(gameIndex);
        }
    }

    public void onStudioLoaded(List<StudioInfo> studioInfos) {
        // An empty list leaves studioList unchanged and the work-room entry hidden.
        if (studioInfos.size() != 0) {
            studioList = studioInfos;
            synopsisAdapter.setShowWorkRoom(true);
        }
    }

    public void onRecordLoaded() {
        // Success and failure both go on to load badges; only success adds the type 4 record item.
        presenter.loadBadges(gameIndex);
        GameSynopsisBean recordInfoBean = new GameSynopsisBean();
        recordInfoBean.setRecordInfo(recordInfo);
        recordInfoBean.setType(4);
        synopsisAdapter.addItem(recordInfoBean);
    }

    public void onRecordError() {
        presenter.loadBadges(gameIndex);
    }

    public void loadVoters() {
        // Returns while a request is running or after the last page; nothing is requested until
        // the presenter exists.
        if (isLoadingVoters || noMoreVoters) {
            return;
        }
        if (presenter != null) {
            isLoadingVoters = true;
            presenter.loadBestMen(gameIndex + "", votePage);
        }
    }

    public void onVotersLoaded(ArrayList<BastManInfo> voterInfos) {
        isLoadingVoters = false;
        // An empty page ends paging and hides the bar. The first non-empty page, when no vote
        // adapter exists yet, is added as a type 3 item; later pages are appended to the vote
        // adapter.
        if (voterInfos.size() == 0) {
            noMoreVoters = true;
            voteProgressBar.setVisibility(View.GONE);
        } else {
            votePage++;
            if (maleVoteAdapter != null) {
                maleVoteAdapter.appendItems(voterInfos);
            } else {
                GameSynopsisBean bestMan = new GameSynopsisBean();
                bestMan.bastManList = voterInfos;
                bestMan.setType(3);
                synopsisAdapter.addItem(bestMan);
            }
        }
    }

    public void onVotersError() {
        // Clearing the loading flag without raising votePage lets onVotersRetry ask for the same
        // page again.
        isLoadingVoters = false;
        if (voteProgressBar != null) {
            voteProgressBar.setVisibility(View.GONE);
        }
        noMoreVoters = false;
    }

    public void loadComments() {
        if (presenter != null) {
            presenter.loadWords(gameIndex + "");
        }
    }

    public void onWordsLoaded(ArrayList<WordsBean> commentInfos) {
        GameSynopsisBean words = new GameSynopsisBean();
        words.wordsList = commentInfos;
        words.setType(3);
        // Words also use item type 3, the type used for the voter list.
        synopsisAdapter.addItem(words);
    }

    public void onVotersRetry() {
        loadVoters();
    }

    public void loadVoteHelp() {
        if (presenter != null) {
            presenter.loadRule();
        }
    }

    public void showConfessionRule(RuleBean rule) {
        new MaterialDialog.Builder(getContext())
                .title(ResourceUtil.getString3(getContext(), R.string.confession_wall_rule))
                .content(rule.card_rule)
                .negativeText(ResourceUtil.getString3(getContext(), R.string.sure))
                .negativeColor(ResourceUtil.getColor3(getContext(), R.color.grey_font_light_9FA1A5))
                .build()
                .show();
    }

    @Override
    public void onSendVote(String uid, String userName) {
        openFriendlyProfile(uid, userName);
    }

    @Override
    public void onMessageViewReady(VerticalTextView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onMaleVoteHelp() {
        loadVoteHelp();
    }

    @Override
    public void onVoteBarClick(ProgressBar view, GameMaleVoteAdapter adapter, int position) {
        // The bar, adapter and position from the click are kept so onVotersLoaded can hide the bar
        // and append pages.
        voteProgressBar = view;
        maleVoteAdapter = adapter;
        voteBarPosition = position;
        loadVoters();
    }

    @Override
    public void onBastManList(int position, ArrayList<BastManInfo> bastManList) {
        // votePage is passed so the voting activity can go on paging; request code 1061 is handled
        // in onActivityResult.
        Intent intent = new Intent(getContext(), MaleVoteActivity.class);
        intent.putParcelableArrayListExtra("role_list", bastManList);
        intent.putExtra("position", position);
        intent.putExtra("gindex", gameIndex + "");
        intent.putExtra("page", votePage);
        startActivityForResult(intent, 1061);
    }

    @Override
    public void onVoteUserClick(final String url, GameMaleVoteAdapter adapter) {
        // Adopts the tapped adapter if none is known, so the player callbacks below can clear its
        // playing state.
        if (maleVoteAdapter == null) {
            maleVoteAdapter = adapter;
        }
        prepareAudio();
        if (audioPlayer == null) {
            audioPlayer = new VoicePlayer(this) {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion and error both clear the adapter's playing state; returning false
                    // from onError also lets MediaPlayer report completion.
                    maleVoteAdapter.stopPlaying();
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    super.onPrepared(mp);
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    maleVoteAdapter.stopPlaying();
                    return false;
                }
            };
        }
        // Playback is prepared off the UI thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-enables the auto-start that onMaleVoteTick turns off, then loads the clip by
                // url.
                audioPlayer.setAutoStartDisabled(false);
                audioPlayer.load(url);
            }
        });
        // As a daemon thread it does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onMaleVoteTick() {
        if (audioPlayer != null) {
            // Stops the clip and turns off auto-start until the next tap turns it back on.
            audioPlayer.stop();
            audioPlayer.setAutoStartDisabled(true);
        }
    }

    public void setAssistantState(int assistantType) {
        // Assistant type 3 sets the flag to true; any other type sets it to false.
        MyApplication.userData.login.isAssistant = assistantType == 3;
    }

    private void loadGameDetailExtra() {
        if (presenter != null) {
            presenter.loadAssistantState(gameIndex);
        }
    }

    public void prepareAudio() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String s) {

    }

    public void reloadAll() {
        // Paging state, audio and the voter list are reset before lazyLoad starts the whole detail
        // chain again.
        votePage = 1;
        isLoadingVoters = false;
        noMoreVoters = false;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (maleVoteAdapter != null) {
            maleVoteAdapter.clearItems();
            maleVoteAdapter.stopPlaying();
        }
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity is a GameDetailActivity
        // that implements DetailCallback.
        callback = ((DetailCallback) getActivity());
        detailActivity = ((GameDetailActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageView != null) {
            messageView.startAutoScroll();
        }
        // If the host intent now names a different numeric game, the work room is hidden, related
        // games are blanked and everything reloads for the new index.
        String gindex_string = getActivity().getIntent().getStringExtra("gindex");
        if (gindex_string != null && GameDetailHelper.isNumeric(gindex_string)) {
            int newIndex = Integer.parseInt(gindex_string);
            if (gameIndex != newIndex) {
                gameIndex = newIndex;
                if (synopsisAdapter != null) {
                    synopsisAdapter.setShowWorkRoom(false);
                    synopsisAdapter.setRelatedGame(new RelatedGameBean());
                }
                reloadAll();
            }
        }
        if (maleVoteAdapter != null) {
            maleVoteAdapter.stopPlaying();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter, stops scrolling and releases the player along with the view.
        if (presenter != null) {
            presenter.detachView();
        }
        if (messageView != null) {
            messageView.stopAutoScroll();
        }
        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
        }
    }

    private void finishLoading() {
        // Only a refresh stops the host's indicator, but the adapter's items are always cleared.
        if (needsRefresh) {
            callback.stopRefreshing();
            needsRefresh = false;
        }
        synopsisAdapter.clearItems();
    }

    private void hideLoadView() {
        if (detailActivity == null) {
            return;
        }
        // The host's load view is hidden only when it is currently visible.
        if (detailActivity.loadview != null
                && detailActivity.loadview.getVisibility() == View.VISIBLE) {
            detailActivity.loadview.setVisibility(View.GONE);
        }
    }

    public void refreshSynopsis() {
        if (synopsisAdapter != null
                && synopsisAdapter.getItems() != null) {
            synopsisAdapter.refreshBadges();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51) {
            GroupData groupData = null;
            String groupId = "";
            String groupName = "";
            String groupVer = "";
            if (data != null) {
                Bundle bundle = data.getExtras();
                groupId = bundle.getString("groupId");
                // The group map is keyed by the game index as a string (game 123 gives "123"),
                // then by group id; groupData stays null when either key is unknown.
                groupData = DownWmodManager.getInstance().getGroupMap().containsKey("" + gameIndex) ? DownWmodManager.getInstance().getGroupMap().get("" + gameIndex).get(groupId) : null;
                groupName = bundle.getString("groupName");
                groupVer = bundle.getString("groupVer");
            } else {
                // With no result data, a current group still known to DownWmodManager leaves
                // everything as it is; otherwise control falls through and the group is cleared.
                if (DownWmodManager.getInstance().getGroupMap().containsKey("" + gameIndex) && DownWmodManager.getInstance().getGroupMap().get("" + gameIndex).containsKey(recordInfo.getGroupId())) {
                    return;
                }
            }
            // The record id is cleared in both branches. Group fields are kept only when the
            // chosen group is known to DownWmodManager.
            if (groupData == null) {
                recordInfo.setId("");
                recordInfo.setGroupId("");
                recordInfo.setGroupName("");
                recordInfo.setGroupVer("");
            } else {
                recordInfo.setId("");
                recordInfo.setGroupId(groupId);
                recordInfo.setGroupName(groupName);
                recordInfo.setGroupVer(groupVer);
            }
            // The adapter and group sizes are updated before the host gets the new record and
            // group.
            refreshGroupInfo();
            callback.setRecordAndGroup(recordInfo, groupData);
        } else if (requestCode == 1061 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int giftType = data.getIntExtra("gift_type", 0);
                int giftCount = data.getIntExtra("flower_count", 0);
                ArrayList<BastManInfo> bastManInfos = data.getParcelableArrayListExtra("role_list");
                // votePage only moves forward: a returned page of 4 over 2 gives 4, while 1 leaves
                // 2.
                int page = data.getIntExtra("page", 1);
                if (page > votePage) {
                    votePage = page;
                }
                if (maleVoteAdapter != null) {
                    maleVoteAdapter.replaceItems(bastManInfos);
                }
                // Gift type 2 adds flowers: the flower string is parsed as an int, so "10" plus 3
                // gives "13". My fresh flowers and sum also grow by giftCount ("2.0" plus 3 gives
                // "5.0"), and the badge holder is updated.
                if (giftType == 2) {
                    if (synopsisAdapter.flowerBean != null) {
                        int flowerCount = Integer.parseInt(synopsisAdapter.flowerBean.flower);
                        synopsisAdapter.flowerBean.flower = "" + (flowerCount + giftCount);
                    }
                    SendFlowerByMeBean sendFlower = synopsisAdapter.getSendFlower();
                    if (sendFlower != null) {
                        sendFlower.freshFlowerNum = sendFlower.freshFlowerNum + giftCount;
                        sendFlower.sum = String.valueOf(Float.valueOf(sendFlower.sum) + giftCount * 1.0f);
                        sendFlower.WriteCache();
                    }
                    if (synopsisAdapter.badgeHolder != null) {
                        synopsisAdapter.badgeHolder.updateFlowers(1, giftCount);
                        synopsisAdapter.badgeHolder.badgeAdapter.notifyDataSetChanged();
                    }
                    synopsisAdapter.notifyDataSetChanged();
                }
                // After the voting activity, the clip is stopped and the playing position is reset
                // to -1.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                if (maleVoteAdapter != null) {
                    maleVoteAdapter.setPlayingPosition(-1);
                }
            }
        }

    }

    public void refreshGroupInfo() {
        if (recordInfo != null) {
            // Needs gameDetail loaded and a non-null group id. An empty id zeroes the group sizes,
            // seg_path and groupIndex and reports at once; any other id requests sizes, and
            // onGroupSizeLoaded reports them. The adapter gets recordInfo either way.
            if (recordInfo.getGroupId().equals("")) {
                gameDetail.highSizeGroup = 0;
                gameDetail.qualityOphGroup = 0;
                gameDetail.lowSizeGroup = 0;
                gameDetail.qualityOplGroup = 0;
                gameDetail.seg_path = "";
                groupIndex = -1;
                callback.onGameDetailLoaded(gameDetail, true);
            } else {
                presenter.loadGroupSize(gameIndex, recordInfo.groupId);
            }
            synopsisAdapter.setRecordInfo(recordInfo);
        }
    }

    private void openGameDetail(String gindex, String advId) {
        // The second parameter is sent as the "gName" extra; onRelatedGameClick passes the game
        // name here.
        Intent mIntent = new Intent(activity, GameDetailActivity.class);
        mIntent.putExtra("gindex", gindex);
        mIntent.putExtra("gName", advId);
        startActivity(mIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the message scroll and the voice through onMaleVoteTick.
        if (messageView != null) {
            messageView.stopAutoScroll();
        }
        onMaleVoteTick();
    }

    private void addBadges(GameSynopsisBadge gameSynopsisBadge) {
        List<PlayGameBadge> badgeList = new ArrayList<PlayGameBadge>();
        for (int i = 0; i < gameSynopsisBadge.badgeList.size(); i++) {
            GameBadgeList recitateBadgeInfo = gameSynopsisBadge.badgeList.get(i);
            // Only badges with receiveStatus -1 are converted, with fixed type 2 and this game's
            // name and gindex. The list is cached under gindex only when it has at least one
            // badge.
            if (recitateBadgeInfo.receiveStatus == -1) {
                badgeList.add(new PlayGameBadge(
                        recitateBadgeInfo.id,
                        recitateBadgeInfo.bName,
                        recitateBadgeInfo.bigPic,
                        recitateBadgeInfo.smallPic,
                        "",
                        recitateBadgeInfo.useReceiveDate,
                        recitateBadgeInfo.description,
                        2,
                        "",
                        gameDetail.gameName,
                        true,
                        gameDetail.gindex));
            }
        }
        if (badgeList.size() > 0) {
            OwnGameBadge gameBadge = new OwnGameBadge(badgeList);
            gameBadge.writeCache(gameDetail.gindex);
        }
    }

    /**
     * The host activity implements this and onAttach casts to it; the refresh flag of
     * onGameDetailLoaded is false only for the first report of a load that is not a refresh.
     */
    public interface DetailCallback {
        void stopRefreshing();

        void showErrorDialog(String msg);

        void onUpdateCheck(HashMap<Integer, JSONObject> updates);

        void onGameDetailLoaded(GameDetailBean gameDetailBean, boolean refresh);

        void setRecordAndGroup(RecordMessageInfo recordInfo, GroupData groupData);
    }

}
