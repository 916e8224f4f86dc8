/*
 * Screen where the user picks a voice mod for each role of one game, pays for the unowned mods
 * with flowers, and downloads the resulting group. onCreate binds the views, reads the game and
 * group ids from the intent, attaches a RecordPresenter and requests the first role page and the
 * user's groups. The on... methods then apply the replies to shared state: roleList, page,
 * listType, groupId and groupName. The status of downProgress doubles as the state of the bottom
 * button (0 buy, 3 download, 4 downloading, 1 paused, 2 ready), and clickEvent dispatches on it.
 * Download progress from the DownWmodManager singleton is posted to the main thread.
 * returnGroupResult sends the chosen groupId, groupName and groupVer back to the caller.
 */
package main.opalyer.business.gamedetail.record.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.BCBackProgressDownModView;
import main.opalyer.CustomControl.ClickThrottle;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.dubmodlist.ui.ModListActivity;
import main.opalyer.business.gamedetail.record.mvp.RecordPresenter;
import main.opalyer.business.gamedetail.record.mvp.RecordView;
import main.opalyer.business.gamedetail.record.adapter.DubbingAdapter;
import main.opalyer.business.gamedetail.record.adapter.DubbingBuyGroupAdapter;
import main.opalyer.business.gamedetail.record.adapter.DubbingChooseGroupAdapter;
import main.opalyer.business.gamedetail.record.dialog.ChangeRoleDialog;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.login.LoginActivity;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.file.FileBuffer;
import engine.game.async.NetworkUtil;
import main.opalyer.util.AppUtil;

//平台配音
public class DubbingActivity extends BaseBusinessActivity implements RecordView, DubbingAdapter.ItemActionListener, DubbingChooseGroupAdapter.OnItemSelectedListener, ChangeRoleDialog.SureListener, VoicePlayer.PlayerCallback {
    /**
     * ButterKnife.bind in onCreate fills these fields. Many methods still null-check them before
     * use.
     */
    @BindView(R.id.dub_activity_title)
    TextView txtTitle;
    @BindView(R.id.dub_activity_back)
    ImageView imgBack;
    @BindView(R.id.dub_activity_groupmanage)
    ImageView imgShowGroup;
    @BindView(R.id.dub_activity_choosegroupll)
    LinearLayout llGroup;//顶部下拉框
    @BindView(R.id.dub_activity_bottom_ll)
    LinearLayout llBottom;
    @BindView(R.id.dub_activity_empty_ll)
    LinearLayout llEmpty;
    @BindView(R.id.dub_activity_recyclerview)
    RecyclerView recyclerViewRole;
    @BindView(R.id.dub_activity_choosegrouprecyclerview)
    RecyclerView recyclerViewChooseGroup;
    @BindView(R.id.dub_activity_bugGrouprecyclerview)
    RecyclerView recyclerViewBuyGroup;
    @BindView(R.id.dub_activity_wantdub)
    TextView txtWant;
    @BindView(R.id.dub_activity_progress)
    BCBackProgressDownModView downProgress;
    @BindView(R.id.dub_activity_buydub)
    TextView txtBuy;
    @BindView(R.id.dub_activity_down_rl)
    RelativeLayout rlDown;
    @BindView(R.id.dub_activity_loading)
    LinearLayout llLoading2;
    @BindView(R.id.org_girl_loading__progressbar)
    ProgressBar pb;
    /**
     * Shared modal spinner. Requests show it, and every result or error path dismisses it through
     * cancelLoadingDialog.
     */
    public ProgressDialogHelper loadingDialog;
    private RecordPresenter presenter;
    private VoicePlayer audioPlayer;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it run on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Download callbacks update the button only while this is true. onResume sets it true and
     * onDestroy sets it false.
     */
    private boolean resumed = true;
    /**
     * Next role page to request. onItemSelected resets it to 1, and a successful load advances it.
     */
    private int page = 1;
    private int groupPage = 1;//获取用户配音团队时用
    /**
     * The total number of roles, reported by the server. Until the first reply it stays -1, so
     * hasLoadedAll (0 >= -1) is true and scrolling cannot start a request.
     */
    private int totalCount = -1;//配音数量

    /**
     * Chooser position: 0 is original voices, 1 is owned groups, 2 and up is groupList[index - 2].
     * -1 means the current group is not in groupList.
     */
    private int chooseGroupIndex = 1;

    /**
     * Total flowers needed for the unowned mods, recomputed by updateBuyInfo. buyCount is the
     * number of distinct paid mods.
     */
    private int buyFlowers = 0;
    private int buyCount = 0;
    /**
     * 1 original voices, 2 owned groups, 3 one saved group; see onItemSelected.
     */
    private int listType = 2;
    /**
     * Guards against overlapping role-list requests from the scroll listener and onLoadMore.
     */
    private boolean loadingMore = false;
    private String gameGuid, gameVersion;//读取跳转传递来的值
    /**
     * Game index from the "gindex" extra. It is the key for the DownWmodManager group map and for
     * every presenter request.
     */
    private String groupIndex;
    /**
     * Cleared whenever the user edits a role's mod, because the edited selection no longer matches
     * a saved group.
     */
    private String groupId = "";//团队id，有的话说明团队存在
    private String groupName = "";
    /**
     * Latest group download descriptor. Its groupVer is returned to the caller.
     */
    private GroupData groupData;
    /**
     * Purchase reply that startGroupDownload reads to size the download. onItemSelected clears it
     * so a stale purchase is not downloaded.
     */
    private DubGroupDownData groupDownData;
    /**
     * The adapter receives this same list through setRoleList after each change.
     */
    private List<DDubGameRecommed.RoleListBean> roleList = new ArrayList<>();//角色列表
    public DubbingAdapter roleAdapter;
    private DubbingChooseGroupAdapter chooseGroupAdapter;
    private DubbingBuyGroupAdapter buyGroupAdapter;
    /**
     * Replaced wholesale by onGroupListLoaded. onItemSelected indexes it with pos - 2.
     */
    private List<DubUserGroupData.ListBean> groupList = new ArrayList<>();//用户所拥有的团队列表
    public LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in animation, paired with the reverse animation in finish.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated into the base activity's contentLayout, so ButterKnife.bind below can find
        // these views on the activity.
        View view = inflater.inflate(R.layout.activity_dub, contentLayout);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_ll);
        // Bind after inflating into contentLayout and before the init calls, which all use
        // bound views; readIntentExtras sets txtTitle.
        ButterKnife.bind(this);
        // The base activity's toolbar and header are hidden because this layout has its own title
        // row and back button.
        toolbar.setVisibility(View.GONE);
        headerExtraView.setVisibility(View.GONE);
        // Order matters: layout managers must exist before adapters are set, readIntentExtras must
        // run before loadInitialData because the requests use groupIndex and groupId, and the
        // presenter must be attached before any request.
        initLayoutManagers();
        initLoadingIndicator();
        initLoadingDialog();
        readIntentExtras();
        initPresenter();
        initRoleList();
        initChooseGroupAdapter();
        initBuyGroupAdapter();
        loadInitialData();
        setListener();
    }


    //注册下载进度监听
    private void registerDownListener() {
        // Installs a progress callback on the shared download manager. It is called after a
        // download starts and from refreshDownStatus.
        DownWmodManager.getInstance().setListener(new DownWmodManager.DownWmodCallback() {
            @Override
            public void onProgress(final int progress, String modId, final String gindex, final String groupid, String errorCode) {
                // Every UI change is posted through handler, so it runs on the main thread
                // whatever thread reports progress.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ignores reports for other games or groups and reports that arrive after
                        // onDestroy. gindex and groupid must be non-null here.
                        if (resumed && gindex.equals(groupIndex) && groupid.equals(groupId)) {
                            // While offline, progress ticks are dropped, which leaves the button
                            // as refreshDownStatus set it.
                            if (!NetworkUtil.isNetworkAvailable(DubbingActivity.this)) {
                                return;
                            }
                            if (downProgress != null) {
                                if (txtBuy != null) {
                                    // Only the first tick changes the status to 1 and dismisses
                                    // the spinner that startGroupDownload showed. Later ticks skip
                                    // this.
                                    if (downProgress.getStatus() != 1) {
                                        cancelLoadingDialog();
                                        downProgress.setStatus(1);
                                    }
                                    // A value of 0 shows the "connecting" text instead of "0%".
                                    // For example, 37 shows "37%".
                                    if (progress == 0) {
                                        downProgress.setValue(progress);
                                        downProgress.invalidate();
                                        txtBuy.setText(ResourceUtil.getString2(R.string.connect_service));
                                    } else {
                                        downProgress.setValue(progress);
                                        downProgress.invalidate();
                                        txtBuy.setText(progress + "%");

                                    }
                                }
                            }
                        }
                    }
                });

            }

            // DownWmodManager reports a finished group's id in the first argument.
            @Override
            public void onModResult(final String groupid, final String gindex, final boolean isToast) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same game, group and lifecycle filter as onProgress.
                        if (resumed && gindex.equals(groupIndex) && groupid.equals(groupId)) {
                            if (downProgress != null) {
                                if (txtBuy != null) {
                                    downProgress.setValue(100);
                                    // The fill is set to 100 either way. When isToast is true the
                                    // status becomes 2 (ready to use); otherwise it becomes 3, so
                                    // the user can start the download again.
                                    if (isToast) {
                                        downProgress.setStatus(2);
                                        txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));
                                    } else {
                                        downProgress.setStatus(3);
                                        txtBuy.setText(ResourceUtil.getString2(R.string.dub_down));
                                    }
                                    downProgress.invalidate();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onStateChanged(int code) {
            }
        });
    }

    /**
     * This list shows the items of a purchased group and replaces the role list after
     * onGroupDownLoaded.
     */
    private void initBuyGroupAdapter() {
        buyGroupAdapter = new DubbingBuyGroupAdapter(this);
        recyclerViewBuyGroup.setAdapter(buyGroupAdapter);
    }

    /**
     * Each RecyclerView gets its own manager, because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private void initLayoutManagers() {
        LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewRole.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(this.getApplicationContext());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewChooseGroup.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(this.getApplicationContext());
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewBuyGroup.setLayoutManager(manager3);
    }

    /**
     * The back key can dismiss the dialog, but a touch outside it cannot.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(0);
        loadingDialog.setMessage(ResourceUtil.getString3(this, R.string.loading_text));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setShowProgress(true);
    }

    /**
     * Preselects position 1 (owned groups), which matches the initial listType 2.
     */
    private void initChooseGroupAdapter() {
        chooseGroupAdapter = new DubbingChooseGroupAdapter(this);
        chooseGroupAdapter.setSelectedPosition(chooseGroupIndex);
        chooseGroupAdapter.setOnItemSelectedListener(this);
        recyclerViewChooseGroup.setAdapter(chooseGroupAdapter);
    }

    private void initLoadingIndicator() {
        pb.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    private void initRoleList() {
        roleAdapter = new DubbingAdapter(this);
        roleAdapter.setListener(this);
        recyclerViewRole.setAdapter(roleAdapter);
        // Infinite scroll: the next page is requested when the last row is visible during a
        // downward scroll.
        recyclerViewRole.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewRole.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // dy > 0 excludes upward scrolls and layout passes. For example, with 20 rows
                // loaded, lastVisibleItem 19 triggers a load.
                if (lastVisibleItem == (totalItemCount - 1) && dy > 0) {
                    //加载更多功能的代码
                    if (!hasLoadedAll()) {
                        // loadingMore is cleared again by onRoleRecommendLoaded, showEmptyView or
                        // onRoleRefreshed.
                        if (!loadingMore && presenter != null) {
                            loadingMore = true;
                            presenter.getRoleList(groupIndex, page, listType, groupId);
                        }
                    }
                }
            }
        });
    }

    /**
     * The view is attached here and detached in onDestroy.
     */
    public void initPresenter() {
        presenter = new RecordPresenter();
        presenter.attachView(this);
    }

    /**
     * loadingMore is set first so the scroll listener cannot request page 1 a second time while
     * this request is pending. The role and group requests are sent back to back.
     */
    public void loadInitialData() {
        loadingMore = true;
        presenter.getRoleList(groupIndex, page, listType, groupId);//取配音列表
        presenter.getUserGroups(groupIndex, groupPage);//取用户配音队列
    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String toast) {
        ToastUtil.showToast(this, toast);
    }

    /**
     * The activity is the click listener for these views, and clickEvent handles each of their
     * ids.
     */
    @Override
    protected void setListener() {
        super.setListener();
        imgBack.setOnClickListener(this);
        imgShowGroup.setOnClickListener(this);
        txtWant.setOnClickListener(this);
        txtBuy.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
        // A tap on the panel background (outside its list) closes the panel; see clickEvent.
        llGroup.setOnClickListener(this);
    }

    /**
     * getExtras() must be non-null. Missing keys give null, and TextUtils.isEmpty treats null as
     * empty.
     */
    public void readIntentExtras() {
        groupIndex = getIntent().getExtras().getString("gindex");
        gameGuid = getIntent().getExtras().getString("guid");
        gameVersion = getIntent().getExtras().getString("gver");
        gameVersion = getIntent().getExtras().getString("gver");
        groupId = getIntent().getExtras().getString("groupId");
        groupName = getIntent().getExtras().getString("groupName");
        // The title shows the group name only when both the id and the name came in. Otherwise the
        // layout's default title stays.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            txtTitle.setText(groupName);
        }
    }

    /**
     * Two modes. When groupId is set, the caller opened a saved group. Its roles are appended and
     * the list is requested again with listType 3, without advancing page. When groupId is empty,
     * normal paging applies.
     */
    public void onRoleRecommendLoaded(DDubGameRecommed object) {
        if (!TextUtils.isEmpty(groupId)) {
            if (object.getRoleList().size() > 0) {
                roleList.addAll(object.getRoleList());
                listType = 3;
                presenter.getRoleList(groupIndex, page, listType, groupId);
            } else {
                if (llLoading2 != null) {
                    llLoading2.setVisibility(View.GONE);
                }
                cancelLoadingDialog();
            }
            // Recomputes the chooser position. If no owned group has this name, it stays -1.
            chooseGroupIndex = -1;
            for (int i = 0; i < groupList.size(); i++) {
                // Same i + 2 mapping as onItemSelected; -1 when the group is not in the user's
                // list.
                if (groupName.equals(groupList.get(i).getGroupName())) {
                    chooseGroupIndex = i + 2;

                }
            }
        } else {
            if (llLoading2 != null) {
                llLoading2.setVisibility(View.GONE);
            }
            cancelLoadingDialog();
            if (object != null) {
                totalCount = object.getCount();
                if (object.getRoleList().size() > 0) {
                    // Page 1 replaces the list, so switching groups does not mix rows. Later pages
                    // append.
                    if (page == 1) {
                        roleList.clear();
                    }
                    roleList.addAll(object.getRoleList());
                    updateBuyInfo();
                    roleAdapter.setRoleList(roleList);
                    // For example, with totalCount 25 and 20 rows the state is 0 (more to fetch),
                    // and with 25 rows it is 2.
                    if (roleList.size() >= totalCount) {
                        roleAdapter.setLoadState(2);
                    } else {
                        roleAdapter.setLoadState(0);
                    }
                } else {
                    // An empty later page sets state 4. An empty first page shows the placeholder
                    // and returns early, so page stays 1.
                    if (page > 1) {
                        roleAdapter.setLoadState(4);
                    } else {
                        showEmptyView();//显示为空占位图
                        return;
                    }
                }
                // Advances only after a reply that did not go to the placeholder.
                page++;
            }
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            if (recyclerViewRole != null) {
                recyclerViewRole.setVisibility(View.VISIBLE);
            }
            if (llBottom != null) {
                llBottom.setVisibility(View.VISIBLE);
            }
            // Cleared last, so the scroll listener cannot fire during the update above.
            loadingMore = false;
        }
    }

    //无推荐列表，显示空占位图
    public void showEmptyView() {
        // Loading state is always cleared. The placeholder replaces the list only if nothing has
        // loaded yet, so a failure on a later page keeps the rows already shown.
        cancelLoadingDialog();
        loadingMore = false;
        if (llLoading2 != null) {
            llLoading2.setVisibility(View.GONE);
            llLoading2.setVisibility(View.GONE);
        }
        if (page == 1 && roleList.size() == 0) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.VISIBLE);
            }
            if (recyclerViewRole != null) {
                recyclerViewRole.setVisibility(View.GONE);
            }
            if (llBottom != null) {
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    //取用户所拥有的队列成功
    public void onGroupListLoaded(DubUserGroupData object) {
        // A null list keeps the previous groups, so chooser indexes stay valid.
        if (object != null && chooseGroupAdapter != null) {
            if (object.getList() != null) {
                // Kept so chooser positions 2 and up can be resolved by index in onItemSelected.
                groupList = object.getList();
                chooseGroupAdapter.setGroups(object.getList());
            }
        }
    }

    //默认只显示原声和已有团队
    public void onGroupListUnavailable() {
    }

    /**
     * The selection is re-applied on each toggle because onGroupDownLoaded and
     * onRoleRecommendLoaded change chooseGroupIndex while the panel is hidden.
     */
    public void toggleGroupPanel() {
        if (llGroup != null) {
            if (llGroup.getVisibility() == View.VISIBLE) {
                llGroup.setVisibility(View.GONE);
            } else {
                llGroup.setVisibility(View.VISIBLE);
            }
        }
        if (chooseGroupAdapter != null) {
            chooseGroupAdapter.setSelectedPosition(chooseGroupIndex);
        }
    }

    //队列管理按钮点击
    public void openGroupManager() {
        // ClickThrottle drops rapid repeat taps. Request code 52 makes onActivityResult refresh
        // the download button on return.
        if (ClickThrottle.isValidClick()) {
            Intent intent = new Intent();
            intent.setClass(this, GroupManagerActivity.class);
            intent.putExtra("gindex", groupIndex);
            startActivityForResult(intent, 52);
        }
    }

    //点击求配音按钮点击
    public void showWantDubDialog() {
        // Informational only: the single button just closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.dub_pop_title)
                .content(ResourceUtil.getString2(R.string.record_wantrecord_content))
                .positiveText(ResourceUtil.getString3(this, R.string.sure))
                .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                })
                .build();
        dialog.show();
    }

    //点击购买队列
    public void onBuyClick() {
        try {
            // buyFlowers comes from updateBuyInfo. When nothing needs paying, the selection is
            // submitted without a confirmation dialog.
            if (buyFlowers > 0) {
                // The cached balance is a string. A non-numeric value throws and is swallowed by
                // the catch below, so the tap does nothing.
                if (Integer.valueOf(MyApplication.userData.login.restFlowers) >= buyFlowers) {
                    // Counts roles with any mod selected, for the confirmation text. buyCount
                    // counts only distinct paid mods.
                    int count = 0;
                    for (int i = 0; i < roleList.size(); i++) {
                        if (roleList.get(i).getRecommendWmod() != 0) {
                            count++;
                        }
                    }
                    String content = ResourceUtil.getString2(R.string.dub_buygroup3) + buyCount + ResourceUtil.getString2(R.string.dub_buygroup4) + "，" +
                            count + ResourceUtil.getString2(R.string.dub_buygroup5)
                            + "\n" + ResourceUtil
                            .getString2(R.string.dub_buygroup1)
                            + "：" + buyFlowers + ResourceUtil.getString2(R.string.record_buy2);
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(R.string.dub_pop_title)
                            .content(content)
                            .negativeText(ResourceUtil.getString2(R.string.dub_buy_cancel))
                            .negativeColor(ResourceUtil.getColor2(R.color.grey_9FA1A5))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                }
                            })
                            .positiveText(ResourceUtil.getString3(this, R.string.dub_buy_sure))
                            .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                    submitBuyGroup();
                                }
                            })
                            .build();
                    dialog.show();
                } else {
                    String content = ResourceUtil.getString2(R.string.send_flower_flower_not_enough_tip);
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(R.string.dub_pop_title)
                            .content(content)
                            .positiveText(ResourceUtil.getString3(this, R.string.sure))
                            .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                }
                            })
                            .build();
                    dialog.show();
                }
            } else {
                submitBuyGroup();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void submitBuyGroup() {
        // Sends each role that has a mod as a one-entry object. For example, role "12" with mod
        // 345 and role "13" with none gives [{"12":345}].
        JsonArray array = new JsonArray();
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).getRecommendWmod() != 0) {
                JsonObject object = new JsonObject();
                object.addProperty(roleList.get(i).getRoleId(), roleList.get(i).getRecommendWmod());
                array.add(object);
            }
        }
        if (array.size() > 0) {
            String param = array.toString();
            showLoadingDialog();
            presenter.buyGroup(groupIndex, gameGuid, gameVersion, param);//购买数据
        } else {
            returnGroupResult();
            finish();
        }
    }

    /**
     * Applies the mod picked in the mod list to role pos. A different mod turns the selection into
     * a custom one: groupId is cleared, the button returns to status 0, and updateBuyInfo
     * recomputes the price. A null chooseMod clears the role instead.
     */
    public void onModChosen(int pos, DubRoleModData.ListBean chooseMod, DDubModData modRoleData) {
        if (roleList.size() > pos && chooseMod != null) {
            if (roleList.get(pos).getRecommendWmod() != Integer.valueOf(chooseMod.getWmod_id())) {
                txtTitle.setText(ResourceUtil.getString2(R.string.record_list_diy));//标题改变
                txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));//下载按钮改变
                downProgress.setStatus(0);
                groupId = "";//被修改过后，队列失效
                List<Integer> deleteList = new ArrayList<>();
                // This must be collected before the role's mod is overwritten below, because it
                // compares against the old mod id. A use-type 1 mod covers several roles, so those
                // roles are cleared with it.
                if (roleList.get(pos).getUseType() == 1) {
                    for (int i = 0; i < roleList.size(); i++) {
                        if (roleList.get(i).getRecommendWmod() == roleList.get(pos).getRecommendWmod() && pos != i) {
                            deleteList.add(i);
                        }
                    }
                }
                roleList.get(pos).setAuthorName(chooseMod.getAuthorinfo());
                roleList.get(pos).setRecommendWmod(Integer.valueOf(chooseMod.getWmod_id()));
                roleList.get(pos).setWmodName(chooseMod.getWmod_name());
                roleList.get(pos).setIsOwn(chooseMod.getIs_own());
                roleList.get(pos).setBuyFlower(chooseMod.getBuy_flower());
                roleList.get(pos).setUseType(Integer.valueOf(chooseMod.getUse_type()));
                for (int i = 0; i < deleteList.size(); i++) {
                    roleList.get((int) deleteList.get(i)).setAuthorName("");
                    roleList.get((int) deleteList.get(i)).setRecommendWmod(0);
                    roleList.get((int) deleteList.get(i)).setIsOwn(0);
                    roleList.get((int) deleteList.get(i)).setWmodName("");
                    roleList.get((int) deleteList.get(i)).setBuyFlower("");
                    roleList.get((int) deleteList.get(i)).setUseType(0);
                }
                // A use-type 1 mod is applied to every role listed in modRoleData. For example, if
                // mod 345 lists roles 12 and 13, both rows get 345. The inner loop stops at the
                // first matching row.
                if (chooseMod.getUse_type().equals("1") && modRoleData != null && modRoleData.getList() != null) {
                    for (int i = 0; i < modRoleData.getList().size(); i++) {
                        modRoleData.getList().get(i).getRoleName();
                        int roleId = modRoleData.getList().get(i).getRoleId();
                        for (int j = 0; j < roleList.size(); j++) {
                            if (roleList.get(j).getRoleId().equals("" + roleId)) {
                                roleList.get(j).setAuthorName(chooseMod.getAuthorinfo());
                                roleList.get(j).setRecommendWmod(Integer.valueOf(chooseMod.getWmod_id()));
                                roleList.get(j).setWmodName(chooseMod.getWmod_name());
                                roleList.get(j).setBuyFlower(chooseMod.getBuy_flower());
                                roleList.get(j).setIsOwn(chooseMod.getIs_own());
                                roleList.get(j).setUseType(Integer.valueOf(chooseMod.getUse_type()));
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // The role's mod is removed, along with the rows sharing its use-type 1 mod.
            List<Integer> deleteList = new ArrayList<>();
            if (roleList.get(pos).getUseType() == 1) {
                for (int i = 0; i < roleList.size(); i++) {
                    if (roleList.get(i).getRecommendWmod() == roleList.get(pos).getRecommendWmod() && pos != i) {
                        deleteList.add(i);
                    }
                }
            }
            roleList.get(pos).setAuthorName("");
            roleList.get(pos).setRecommendWmod(0);
            roleList.get(pos).setWmodName("");
            roleList.get(pos).setIsOwn(0);
            roleList.get(pos).setBuyFlower("");
            roleList.get(pos).setUseType(0);
            for (int i = 0; i < deleteList.size(); i++) {
                roleList.get((int) deleteList.get(i)).setAuthorName("");
                roleList.get((int) deleteList.get(i)).setRecommendWmod(0);
                roleList.get((int) deleteList.get(i)).setWmodName("");
                roleList.get((int) deleteList.get(i)).setBuyFlower("");
                roleList.get((int) deleteList.get(i)).setUseType(0);
            }
            // The title says custom when any other role still has a mod, and original when none
            // does. Both cases clear groupId and reset the button to status 0.
            boolean hasMod = false;
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).getRecommendWmod() != 0 && i != pos) {
                    hasMod = true;
                }
            }
            if (hasMod) {
                txtTitle.setText(ResourceUtil.getString2(R.string.record_list_diy));//标题改变
                txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));//下载按钮改变
                downProgress.setStatus(0);
                groupId = "";
            } else {
                txtTitle.setText(ResourceUtil.getString2(R.string.record_list_original));//标题改变
                txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));//下载按钮改变
                groupId = "";
                downProgress.setStatus(0);
            }
        }
        if (roleAdapter != null) {
            roleAdapter.setRoleList(roleList);
        }
        updateBuyInfo();
    }

    /**
     * Handles a purchase reply: it charges the cached flower balance, switches the list to the
     * bought group's items, and moves the button to the download state.
     */
    public void onGroupDownLoaded(DubGroupDownData object) {
        cancelLoadingDialog();
        buyFlowers = object.getFlowers();
        groupDownData = object;
        // Deducts locally so the balance shows the charge without a reload. For example, 100 minus
        // 30 stores "70". buyFlowers is then zeroed so the price is not charged twice.
        if (buyFlowers > 0) {
            int flower = Integer.parseInt(MyApplication.userData.login.restFlowers);
            if (flower >= buyFlowers) {
                flower = flower - buyFlowers;
                MyApplication.userData.login.restFlowers = flower + "";
            }
            buyFlowers = 0;
        }
        if (object != null) {
            groupId = object.getGroupId();
            if (object.getList() != null) {
                if (buyGroupAdapter != null) {
                    buyGroupAdapter.setItems(object.getList());
                }
                if (recyclerViewBuyGroup != null) {
                    recyclerViewBuyGroup.setVisibility(View.VISIBLE);
                }
                if (recyclerViewRole != null) {
                    recyclerViewRole.setVisibility(View.GONE);
                }

                groupName = object.getGroupName();
                if (txtTitle != null) {
                    txtTitle.setText(groupName);
                }
            }
            // Status 3 is only a default. refreshDownStatus changes it to 2, 4 or 1 if the manager
            // already knows this group.
            downProgress.setStatus(3);
            refreshDownStatus();//刷新下载按钮状态
        }
        // Syncs the chooser with the bought group by name, using the same i + 2 mapping as
        // onItemSelected.
        chooseGroupIndex = -1;
        for (int i = 0; i < groupList.size(); i++) {
            if (object.getGroupName().equals(groupList.get(i).getGroupName())) {
                chooseGroupIndex = i + 2;
            }
        }
    }

    public void onRequestError(String toast) {
        cancelLoadingDialog();
        showMsg(toast);
    }

    public void updateBuyInfo() {
        // Prices each distinct paid mod once. For example, roles A and B on mod 7 at "5", role C
        // on mod 9 at "3" and an owned role D give buyFlowers 8 and buyCount 2.
        try {
            if (txtBuy != null) {
                buyFlowers = 0;
                buyCount = 0;
                List<Integer> saveMod = new ArrayList<>();
                for (int i = 0; i < roleList.size(); i++) {
                    // Owned mods and roles without a price cost nothing, so they are skipped.
                    if (roleList.get(i).getIsOwn() == 1 || TextUtils.isEmpty(roleList.get(i).getBuyFlower())) {
                        continue;
                    }
                    boolean has = false;
                    for (int j = 0; j < saveMod.size(); j++) {
                        if (saveMod.get(j) == roleList.get(i).getRecommendWmod()) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        saveMod.add(roleList.get(i).getRecommendWmod());
                        // A non-numeric price throws, and the catch below leaves the text as it
                        // was.
                        buyFlowers = buyFlowers + Integer.valueOf(roleList.get(i).getBuyFlower());
                        buyCount++;
                    }
                }
                // Either way the status is 0, so the next tap on the button goes to onBuyClick.
                if (buyFlowers > 0) {
                    txtBuy.setText(ResourceUtil.getString2(R.string.record_buy1) + "（" + buyFlowers + ResourceUtil.getString2(R.string.record_buy2) + "）");
                    downProgress.setStatus(0);
                } else {
                    txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));
                    downProgress.setStatus(0);
                }
                downProgress.invalidate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void playRandomAudio(final DRandAudioData audioData) {
        if (audioData != null) {
            // The player is created once and reused. Completion clears the playing row,
            // preparation dismisses the spinner, and an error cancels the presenter's audio
            // request.
            if (audioPlayer == null) {
                audioPlayer = new VoicePlayer(this) {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (roleAdapter != null) {
                            roleAdapter.setPlayingPosition(-1);
                        }
                    }

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        super.onPrepared(mp);
                        cancelLoadingDialog();
                    }

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        presenter.cancelAudio();
                        return false;
                    }
                };
            }
            // Loading runs on a daemon thread, so it does not block the UI or keep the process
            // alive. Enabling auto start undoes the disable set by onStopAudition and
            // onPlayAudition.
            Thread trd = new Thread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.setAutoStartDisabled(false);
                    if (!TextUtils.isEmpty(audioData.getUrl())) {
                        audioPlayer.load(audioData.getUrl());
                    }
                }
            });
            trd.setDaemon(true);
            trd.start();
        } else {
            cancelLoadingDialog();
        }
    }

    public void onDownloadFailed(String toast) {
        // The player is stopped as well, so the row's playing mark is cleared.
        cancelLoadingDialog();
        onStopAudition();
        showMsg(toast);
    }

    public void startGroupDownload() {//队列下载
        // Totals the size of mods that still need downloading: those not on disk for this game,
        // not in any group queued in the manager, and not already counted. For example, mods 7 (2
        // MB), 7 again and 9 (already on disk) total 2 MB.
        long countSize = 0;
        if (groupDownData != null && groupDownData.getList() != null) {
            List<Integer> downList = new ArrayList<>();
            for (int i = 0; i < groupDownData.getList().size(); i++) {
                boolean contained = false;
                if (GroupData.isHaveModDown(groupIndex, groupDownData.getList().get(i).getWmodId())) {
                    contained = true;
                } else {
                    if (DownWmodManager.getInstance().getGroupMap().containsKey(groupIndex) && DownWmodManager.getInstance().getGroupMap().get(groupIndex).size() > 0) {
                        for (String keyGroup : DownWmodManager.getInstance().getGroupMap().get(groupIndex).keySet()) {
                            GroupData data = DownWmodManager.getInstance().getGroupMap().get(groupIndex).get(keyGroup);
                            for (int z = 0; z < data.modDatas.size(); z++) {
                                if (data.modDatas.get(z).modId.equals("" + groupDownData.getList().get(i).getWmodId())) {
                                    contained = true;
                                }
                            }
                        }
                    }
                }
                if (!contained) {
                    for (int z = 0; z < downList.size(); z++) {
                        if (downList.get(z) == groupDownData.getList().get(i).getWmodId()) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        downList.add(groupDownData.getList().get(i).getWmodId());
                        countSize = countSize + groupDownData.getList().get(i).getWmodSize();
                    }
                }
            }
        }
        // With nothing left to download, no size prompt is shown and the group data is requested
        // directly.
        if (countSize > 0) {
            String countString = FileBuffer.formatSizeLong(countSize);
            long size = 0;
            try {
                // If the free-space query fails, size stays 0, so the not-enough-space dialog is
                // shown.
                size = AppUtil.getAvailableSize(new File(OrgConfigPath.PathBase));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not enough space only informs the user. Enough space asks for confirmation before
            // requesting the download data.
            if (size < countSize) {
                String sizeText = ResourceUtil.getString2(R.string.dub_down1) + countString + "，" + ResourceUtil.getString2(R.string.dub_downMod);
                MaterialDialog dialog2 = new MaterialDialog.Builder(this)
                        .title(R.string.dub_pop_title)
                        .content(sizeText)
                        .positiveText(ResourceUtil.getString3(this, R.string.sure))
                        .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                            }
                        })
                        .build();
                dialog2.show();
            } else {
                String sizeText = ResourceUtil.getString2(R.string.dub_down1) + countString + "，" + ResourceUtil.getString2(R.string.dub_down2);
                MaterialDialog dialog2 = new MaterialDialog.Builder(this)
                        .title(R.string.dub_pop_title)
                        .content(sizeText)
                        .negativeText(ResourceUtil.getString3(this, R.string.cancel))
                        .negativeColor(ResourceUtil.getColor3(this, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                            }
                        })
                        .positiveText(ResourceUtil.getString3(this, R.string.sure))
                        .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                showLoadingDialog();
                                if (presenter != null) {
                                    presenter.getGroupData(groupIndex, groupId);//下载数据
                                }
                            }
                        })
                        .build();
                dialog2.show();
            }
        } else {
            showLoadingDialog();
            if (presenter != null) {
                presenter.getGroupData(groupIndex, groupId);//下载数据
            }
        }

    }

    /**
     * The manager starts the download. The button shows "connecting" until the first progress tick
     * arrives through registerDownListener.
     */
    public void onGroupDataLoaded(GroupData data) {
        cancelLoadingDialog();
        // Kept even when null, so returnGroupResult omits groupVer if no data came back.
        groupData = data;
        if (data != null) {
            DownWmodManager.getInstance().addGroupData(data);
            txtBuy.setText(ResourceUtil.getString2(R.string.connect_service));
        }
    }

    public void onGroupDataError(String error) {
        groupData = null;
        cancelLoadingDialog();
        showMsg(error);
    }

    /**
     * Merges a refreshed selection into the existing rows. Each row whose roleId appears in the
     * reply is replaced by the reply's row, and every other row has its mod cleared.
     */
    public void onRoleRefreshed(DDubGameRecommed object) {
        cancelLoadingDialog();
        if (llLoading2 != null) {
            llLoading2.setVisibility(View.GONE);
        }
        txtTitle.setText(groupName);
        if (object != null && object.getRoleList() != null) {
            boolean match = false;
            for (int i = 0; i < roleList.size(); i++) {
                for (int j = 0; j < object.getRoleList().size(); j++) {
                    if (roleList.get(i).getRoleId().equals(object.getRoleList().get(j).getRoleId())) {
                        roleList.set(i, object.getRoleList().get(j));
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    DDubGameRecommed.RoleListBean data = roleList.get(i);
                    data.setAuthorName("");
                    data.setRecommendWmod(0);
                    data.setWmodName("");
                    data.setBuyFlower("");
                    data.setUseType(0);
                    roleList.set(i, data);
                } else {
                    // match is reset for each row, so one hit does not carry over to the next
                    // role.
                    match = false;
                }
            }
            updateBuyInfo();
            roleAdapter.setRoleList(roleList);
            if (roleList.size() >= totalCount) {
                roleAdapter.setLoadState(2);
            } else {
                roleAdapter.setLoadState(0);
            }
            // Advances as onRoleRecommendLoaded does, so the next scroll requests the following
            // page.
            page++;
        }
        loadingMore = false;
    }

    /**
     * If the mod covers other roles, the change-role dialog asks first; its sure callback opens
     * the mod list. An empty or null list opens the mod list directly.
     */
    public void onModDataLoaded(DDubModData modData, int pos) {
        cancelLoadingDialog();
        if (modData.getList() != null) {
            if (modData.getList().size() > 0) {
                new ChangeRoleDialog(this, roleList.get(pos).getWmodName(), roleList.get(pos).getRoleId(), modData, pos, this).showDialog();
            } else {
                openModList(pos);
            }
        } else {
            openModList(pos);
        }
    }

    public void onModDataEmpty(int pos) {
        cancelLoadingDialog();
        openModList(pos);
    }

    private void refreshDownStatus() {//刷新下载按钮状态
        // Three cases. A finished group shows status 2. An active group shows status 4 or status 1
        // and gets the progress listener. An unknown group keeps status 0 for a pending purchase,
        // and any other status becomes 3.
        if (DownWmodManager.getInstance().isGroupDownloaded(groupIndex, groupId)) {
            if (txtBuy == null || downProgress == null) {
                return;
            }
            txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));
            downProgress.setStatus(2);
            downProgress.invalidate();
        } else if (DownWmodManager.getInstance().isGroupActive(groupIndex, groupId)) {
            if (DownWmodManager.getInstance().getGroupMap().containsKey(groupIndex)) {
                if (DownWmodManager.getInstance().getGroupMap().get(groupIndex).containsKey(groupId)) {
                    // Shows the stop action (status 4) when downType is 2 or the network is down;
                    // otherwise it shows restart (status 1).
                    if (DownWmodManager.getInstance().getGroupMap().get(groupIndex).get(groupId).downType == 2
                            || !NetworkUtil.isNetworkAvailable(this)) {
                        txtBuy.setText(ResourceUtil.getString2(R.string.dub_stop));
                        downProgress.setStatus(4);
                    } else {
                        txtBuy.setText(ResourceUtil.getString2(R.string.dub_downrestart));
                        downProgress.setStatus(1);
                    }
                    downProgress.invalidate();
                }
                registerDownListener();//注册下载进度监听
            }
        } else {
            if (txtBuy == null || downProgress == null) {
                return;
            }
            // Status 0 means a purchase or choice is still pending, so the status is left alone
            // and only the text is reset.
            if (downProgress.getStatus() == 0) {
                txtBuy.setText(ResourceUtil.getString2(R.string.dub_sure));
                downProgress.invalidate();
            } else {
                txtBuy.setText(ResourceUtil.getString2(R.string.dub_down));
                downProgress.setStatus(3);
                downProgress.invalidate();
            }
        }
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        // Every click stops the clip that is playing before it is handled.
        onStopAudition();
        switch (id) {
            case R.id.dub_activity_back:
                finish();
                break;
            case R.id.dub_activity_title://顶部区域点击
                toggleGroupPanel();
                break;
            case R.id.dub_activity_groupmanage://队列管理点击
                openGroupManager();
                break;
            case R.id.dub_activity_wantdub://点击求配音
                showWantDubDialog();
                break;
            case R.id.dub_activity_buydub://点击购买/下载队列
                // The buy button needs both a network connection and a login. Otherwise it only
                // shows a toast or the login prompt.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showMsg(ResourceUtil.getString2(R.string.network_status_not_good));
                    return;
                }
                if (MyApplication.userData.login.isLogin) {//队列选择为购买完成才去下载
                    if (downProgress.getStatus() == 0) {//购买状态
                        onBuyClick();
                    } else if (downProgress.getStatus() == 3) {//下载状态可下载
                        startGroupDownload();
                        registerDownListener();//注册下载进度监听
                    } else if (downProgress.getStatus() == 2) {//已下载状态可使用
                        returnGroupResult();
                        finish();
                    } else if (downProgress.getStatus() == 4) {//正在下载状态可点击停止
                        // Pausing moves the button to status 1, so the next tap restarts the
                        // download.
                        DownWmodManager.getInstance().pauseGroup(groupIndex, groupId);
                        if (downProgress != null && txtBuy != null) {
                            downProgress.setStatus(1);
                            downProgress.invalidate();
                            txtBuy.setText(ResourceUtil.getString2(R.string.dub_downrestart));
                        }
                    } else if (downProgress.getStatus() == 1) {//重新下载状态可点击重新下载
                        // Restarting moves the button back to status 4, so the next tap pauses.
                        DownWmodManager.getInstance().restartGroup(groupIndex, groupId);
                        if (downProgress != null && txtBuy != null) {
                            downProgress.setStatus(4);
                            downProgress.invalidate();
                            txtBuy.setText(ResourceUtil.getString2(R.string.dub_stop));
                        }
                    }
                } else {
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .title(ResourceUtil.getString2(R.string.home_self_title))
                            .content(ResourceUtil.getString2(R.string.vote_to_login_tip))
                            .positiveText(R.string.home_self_yes)
                            .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                            .negativeText(R.string.home_self_no)
                            .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(DubbingActivity.this, LoginActivity.class);
                                    // Request 54 is shared with the mod list. onActivityResult
                                    // acts only on result code 54, so an ordinary return from
                                    // login changes nothing.
                                    startActivityForResult(intent, 54);
                                }
                            })
                            .build();
                    dialog.show();
                }
                break;
            case R.id.dub_activity_choosegroupll://点击隐藏选中框
                if (llGroup != null) {
                    llGroup.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    //返回选择团队的结果
    private void returnGroupResult() {
        // groupId may be empty for a custom selection. groupName is added only when the views are
        // bound, and groupVer only after group data has loaded.
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        if (txtTitle != null) {
            intent.putExtra("groupName", groupName);
        }
        if (groupData != null) {
            intent.putExtra("groupVer", groupData.groupVer);
        }
        setResult(RESULT_OK, intent);
    }

    private boolean hasLoadedAll() {
        // The server-reported total is the limit. While totalCount is still -1 this is always
        // true.
        if (roleList.size() >= totalCount) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Cleared so download callbacks posted after destruction skip all view updates.
        resumed = false;
        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
        }
    }

    @Override
    public void onLoadMore() {//列表上拉自动加载调用
        // Same guards as the scroll listener, so only one page request is pending at a time.
        if (!loadingMore && presenter != null && !hasLoadedAll()) {
            loadingMore = true;
            presenter.getRoleList(groupIndex, page, listType, groupId);
        }
    }

    //点击换选声音调用
    @Override
    public void onRoleClick(int position) {
        onStopAudition();
        if (ClickThrottle.isValidClick()) {
            // A use-type 1 mod spans several roles, so its role data is fetched first; the reply
            // goes to onModDataLoaded or onModDataEmpty. Other roles open the mod list directly.
            if (roleList.get(position).getUseType() == 1) {
                showLoadingDialog();
                presenter.getRoleModData(groupIndex, "" + roleList.get(position).getRecommendWmod(), position);
            } else {
                openModList(position);
            }
        }
    }

    /**
     * The picked mod comes back in onActivityResult under request and result code 54, with pos
     * identifying the row.
     */
    public void openModList(int position) {//打开声音换选界面
        Intent intent = new Intent();
        intent.setClass(this, ModListActivity.class);
        intent.putExtra("gindex", groupIndex);
        intent.putExtra("guid", gameGuid);
        intent.putExtra("rid", roleList.get(position).getRoleId());
        intent.putExtra("role_name", roleList.get(position).getName());
        intent.putExtra("recommend_wmod", roleList.get(position).getRecommendWmod());
        intent.putExtra("pos", position);
        startActivityForResult(intent, 54);
    }

    //点击试听按钮调用
    @Override
    public void onPlayAudition(int position) {
        // The previous clip is stopped and auto start is disabled, so a late load of the old clip
        // cannot start playing. playRandomAudio enables it again for the new clip.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.stop();
            audioPlayer.setAutoStartDisabled(true);
        }
        if (roleList != null) {
            if (roleList.size() > position) {
                // An out-of-range position is ignored.
                presenter.getRandomAudio(groupIndex, "" + roleList.get(position).getRecommendWmod(), roleList.get(position).getRoleId(), gameGuid);
            }
        }
    }

    @Override
    public void onStopAudition() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.setAutoStartDisabled(true);
        }
        if (roleAdapter != null) {
            roleAdapter.setPlayingPosition(-1);
        }
    }

    /**
     * A clip that fails to load or start is stopped like one the user stopped.
     */
    @Override
    public void catchException() {
        onStopAudition();
    }

    /**
     * Dismisses the spinner and clears the playing mark, without stopping the player.
     */
    public void resetRoleSelection() {
        cancelLoadingDialog();
        if (roleAdapter != null) {
            roleAdapter.setPlayingPosition(-1);
        }
    }

    //声音保存返回操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 54 carries a chosen mod; the extras must then contain pos and
        // chooseMod. A return from the group manager (52) refreshes the download button.
        if (requestCode == 54) {
            if (resultCode == 54) {
                DubRoleModData.ListBean chooseMod = data.getParcelableExtra("chooseMod");
                int pos = data.getExtras().getInt("pos");
                data.getExtras().getInt("chooseID");
                DDubModData modData = data.getParcelableExtra("modroledata");
                onModChosen(pos, chooseMod, modData);
            }
        } else if (requestCode == 52) {
            refreshDownStatus();//刷新下载按钮状态
        }
    }

    @Override
    public void onItemSelected(int pos) {
        groupDownData = null;
        showLoadingDialog();
        if (llGroup != null) {
            llGroup.setVisibility(View.GONE);
        }
        chooseGroupIndex = pos;
        page = 1;
        if (pos == 0) {
            listType = 1;
            groupId = "";
            groupName = ResourceUtil.getString2(R.string.record_list_original);
        } else if (pos == 1) {
            listType = 2;
            groupId = "";
            groupName = ResourceUtil.getString2(R.string.record_list_havegroup);
        } else {
            listType = 3;
            // For example, pos 3 selects groupList[1], so groupList must be the list the chooser
            // adapter was given.
            groupId = groupList.get(pos - 2).getGroupId();
            groupName = groupList.get(pos - 2).getGroupName();
        }
        txtTitle.setText(groupName);
        if (recyclerViewBuyGroup != null) {
            recyclerViewBuyGroup.setVisibility(View.GONE);
        }
        if (recyclerViewRole != null) {
            recyclerViewRole.setVisibility(View.VISIBLE);
        }
        presenter.getRoleList(groupIndex, page, listType, groupId);
    }

    @Override
    public void onAudioCanceled() {
        // Cancels the pending random-audio request on the presenter.
        presenter.cancelAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops when the screen leaves the foreground, so a clip does not keep playing
        // behind another screen.
        onStopAudition();
    }

    @Override
    public void sure(int pos) {
        // Called when the change-role dialog is confirmed; it opens the mod list for that role.
        openModList(pos);
    }
}
