/*
 * Builds a full-screen panel that lists a game's group entries page by page and lets the user pick
 * one or pick none, then returns the choice to the hosting activity. init must run first: it
 * stores the game index, version and current choice, and shows a loading view. loadGroupList
 * raises the loading flag and requests one page through GroupListLoader. refreshUi rebuilds the
 * panel from groupList, and it finds its views through mainAlone. The adapter, scroll listener,
 * finish listener and loader are each handed this layout, and groupList is the list object the
 * adapter displays.
 */
package main.alone.record.chooserecord;

import main.opalyer.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.alone.record.chooserecord.adapter.GroupAdapter;
import main.alone.record.chooserecord.model.GroupItem;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

@SuppressLint("NewApi")
public class RecordChooseLayout extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

  private MainAlone mainAlone;

  private LayoutInflater inflater;
  List<GroupItem> groupList;
  List<GroupItem> tempList;
  SwipeRefreshLayout swipeRefresh;
  RecyclerView recyclerView;
  GroupAdapter groupAdapter;
  TextView emptyText;
  private int gindex;
  /**
   * The string "0" makes reload skip loading. The value is sent as gindex_ver, given to the
   * adapter and returned as gameVerChoose.
   */
  String gameVer = "0";// 游戏版本
  int zeroCount = 0;
  String selectedWorkId = "";
  String selectedWorkVer = "";
  String selectedWorkName = "";
  /**
   * null, "" or "-1" mean nothing is chosen yet; any other value counts as a selection.
   */
  String currentWorkVer;

  int page = 1;
  int pageLimit;
  String groupName;
  boolean firstLoad = true; // 首次加载数据标志

  /**
   * Raised before each request and checked by onRefresh, so two page loads do not overlap.
   */
  public boolean loading;
  // 顶部标题栏
  private Button backButton;// 返回按钮
  private TextView titleText; // 完成按钮

  ImageView selectIcon; // 选择配音图标
  boolean hasSelection;
  private TextView currentWorkText;// 当前配音文本
  private ImageView infoIcon; // 配音说明图标
  Handler loadHandler = new LoadHandler(this);

  public RecordChooseLayout(Context context) {
    super(context);
  }

  /**
   * Must be called before reload or refreshUi, because it sets inflater, mainAlone and the lists
   * that both use. workId and workVer are accepted but not stored.
   */
  public void init(LayoutInflater inflater, MainAlone mainAlone, int gindex,
      String workId, String workVer, int gameVer, String v,
      String groupName) {
    this.mainAlone = mainAlone;
    this.inflater = inflater;
    this.gindex = gindex;
    this.groupName = groupName;
    this.gameVer = String.valueOf(gameVer);

    currentWorkVer = v;

    // Example: v "3" gives hasSelection true, and v "-1" or "" gives false.
    if (currentWorkVer != null && !"".equals(currentWorkVer)
        && !"-1".equals(currentWorkVer)) {
      hasSelection = true;
    } else {
      hasSelection = false;
    }
    firstLoad = true;
    groupList = new ArrayList<GroupItem>();
    tempList = new ArrayList<GroupItem>();

    page = 1;
    loading = false;
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);

    // The loading view fills this layout until buildViews clears it with removeAllViews.
    View view = inflater.inflate(R.layout.layout_loading_view, null);
    LinearLayout loadingView = (LinearLayout) view.findViewById(R.id.loading_view);
    addView(loadingView, params);
    // A missing drawable or resource error is only logged, and the default progress drawable
    // stays.
    try {
      ProgressBar mProgressBar = (ProgressBar) loadingView
          .findViewById(R.id.progress_bar);
      if (mProgressBar != null && mainAlone != null
          && mainAlone.getResources().getDrawable(
          R.drawable.progressbar_loading) != null) {
        mProgressBar.setIndeterminateDrawable(mainAlone.getResources()
            .getDrawable(R.drawable.progressbar_loading));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Button confirmBtn = (Button) loadingView
        .findViewById(R.id.load_fail_btn_confirm);
    confirmBtn.setOnClickListener(new ConfirmListener(this));
    TextView failTextMsg = (TextView) loadingView
        .findViewById(R.id.load_fail_msg);
    failTextMsg.setText("当前配音");
  }

  public void reload() {
    firstLoad = true;
    // firstLoad is set even when gameVer is "0" and no request is sent.
    if (!gameVer.equals("0")) {
      loadGroupList();
    }
  }

  /** 初期化视图 */
  final void refreshUi() {
    buildViews();
  }

  /** 建立当前view视图 ***/
  private void buildViews() {
    // Clearing first drops the loading view and any earlier build, so repeated calls do not stack
    // layouts.
    this.removeAllViews();

    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    View view = inflater.inflate(R.layout.history_activity, null);
    RelativeLayout clipLayout = (RelativeLayout) view
        .findViewById(R.id.part_select_layout);

    addView(clipLayout, params);

    // 左上角标题栏
    backButton = (Button) mainAlone
        .findViewById(R.id.select_work_back_btn);
    titleText = (TextView) mainAlone.findViewById(R.id.select_work_done_btn);
    selectIcon = (ImageView) mainAlone.findViewById(R.id.select_img);
    currentWorkText = (TextView) mainAlone.findViewById(R.id.select_list_info);
    infoIcon = (ImageView) mainAlone.findViewById(R.id.info_img);

    // 历史配音列表
    swipeRefresh = (SwipeRefreshLayout) mainAlone
        .findViewById(R.id.swipe_refresh);

    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorScheme(R.color.swipe_1, R.color.swipe_2,
        R.color.swipe_3, R.color.swipe_4);
    emptyText = (TextView) mainAlone.findViewById(R.id.empty_view);
    recyclerView = (RecyclerView) mainAlone
        .findViewById(R.id.recycler_view);

    // 历史配音页面的子view设置
    LinearLayoutManager subLlm = new LinearLayoutManager(mainAlone);
    subLlm.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView .setLayoutManager(subLlm);

    // 点击事件
    backButton.setOnClickListener(this);
    infoIcon.setOnClickListener(this);
    titleText.setOnClickListener(this);
    selectIcon.setOnClickListener(this);

    // A new adapter is made on each build over the same groupList object. The footer status is 2
    // when hasMoreData is true and 0 when it is false; loadGroupList sets 1 while a request runs.
    groupAdapter = new GroupAdapter(mainAlone, groupList , this);
    groupAdapter.setOnFinish(new GroupFinishListener(this));
    groupAdapter.setGver(gameVer);
    recyclerView.setAdapter(groupAdapter);
    if (hasMoreData()) {
      groupAdapter.changeLastStatus(2);

    } else {

      groupAdapter.changeLastStatus(0);
    }

    recyclerView .addOnScrollListener(new GroupScrollListener(this));

    // 没有数据，显示提示信息
    if (groupList.size() > 0) {
      if (emptyText != null) {
        emptyText.setVisibility(View.GONE);
      }
      if (recyclerView  != null) {
        recyclerView.setVisibility(View.VISIBLE);
      }
    } else {
      if (emptyText != null) {
        emptyText.setVisibility(View.VISIBLE);
        /** 数据为空时的提示语句 **/
        emptyText.setText("嘤嘤嘤~还没有组合配音呐");
      }
      if (recyclerView  != null) {
        recyclerView .setVisibility(View.GONE);
      }
    }

    // 根据当前配音版本判断显示何种图标： 有选中/无选中
    if (currentWorkVer != null && !currentWorkVer.equals("")
        && !currentWorkVer.equals("-1")) {
      hasSelection = true;
      selectIcon.setImageResource(R.drawable.record_list_icon_selected);
      currentWorkText.setText("当前配音："
          + groupName);
    } else {
      currentWorkText.setText("当前配音：原版");
    }
  }

  /** 加载配音信息 ***/
  public void loadGroupList() {
    // loading is set before the request so that refresh and scroll loads do not overlap. The token
    // is read from DRemberValue.Login, which must be non-null.
    loading = true;
    if (groupAdapter != null)
      groupAdapter.changeLastStatus(1);

    // The page size is fixed at 10. Example: gindex 12, gameVer "3", page 2 gives
    // apiBase?action=get_game_group_list&token=…&gindex=12&gindex_ver=3&page=2&limit=10.
    String url = DWebConfig.apiBase + "?action=get_game_group_list&"
        + "token=" + DRemberValue.Login.token + "&" + "gindex=" + gindex + "&"
        + "gindex_ver=" + gameVer + "&" + "page=" + page + "&" + "limit="
        + "10";
    new GroupListLoader(this, url, "get_game_group_list").load();

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Finishes the top activity in ActivityStack and removes it; the stack must not be empty.
      case R.id.select_work_back_btn:
        ActivityStack.activities.get(ActivityStack.activities.size() - 1)
            .finish();
        ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        break;
      // Result code 51 carries the selected id, version and name with the game version and group
      // name. The result is set on mainAlone before the top activity is finished.
      case R.id.select_work_done_btn:
        Intent resultIntent = new Intent();
        resultIntent.putExtra("workId", selectedWorkId);
        resultIntent.putExtra("workVer", selectedWorkVer);
        resultIntent.putExtra("workName", selectedWorkName);
        resultIntent.putExtra("gameVerChoose", gameVer);
        resultIntent.putExtra("groupName", groupName);
        mainAlone.setResult(51, resultIntent);
        ActivityStack.activities.get(ActivityStack.activities.size() - 1)
            .finish();
        ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        break;
      case R.id.select_img: // 左侧大图标，有选中/无选中
        // Choosing none sets selectedWorkId to null and currentWorkVer to "". Clearing empties all
        // three selected fields and unmarks every row.
        if (!hasSelection) {
          selectedWorkId = null;
          currentWorkVer = "";
          selectIcon.setImageResource(R.drawable.record_list_icon_selected);
          hasSelection = true;
        } else {
          selectIcon.setImageResource(R.drawable.record_list_icon_no_selected);
          hasSelection = false;
          selectedWorkId = "";
          selectedWorkVer = "";
          selectedWorkName = "";
          for (int i = 0; i < groupList.size(); i++) {
            groupList.get(i).selected = false;
          }
          if (groupAdapter!=null) {
            groupAdapter.notifyDataSetChanged();
          }
        }
        break;
      case R.id.info_img: // 问号图标，点击跳出帮助框
        new GroupDialog(mainAlone,inflater).show();
        break;
    }
  }

  @Override
  public void onRefresh() {

    // The list is emptied and the adapter notified before the new request, so stale rows vanish at
    // once. The swipe is disabled only when a refresh actually starts.
    if (!loading) {
      loading = true;
      page = 1;
      groupList.clear();
      if (groupAdapter != null) {
        groupAdapter.setGver(gameVer);
        groupAdapter.notifyDataSetChanged();
      }
      loadGroupList();
      swipeRefresh.setEnabled(false);
      swipeRefresh.setRefreshing(false);
    }

  }

  final boolean hasMoreData() {
    // Example: with pageLimit 10, 10 held entries give true and 7 give false.
    return groupList.size() >= pageLimit;
  }
}
