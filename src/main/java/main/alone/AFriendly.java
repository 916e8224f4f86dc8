/*
 * Shows another user's profile page. init puts up a loading screen, initViews swaps in the profile
 * layout, and refresh sends requests for the user info, counts, adorn badges, created games,
 * played games, badge list and feed. Each request URL is built from DWebConfig.apiBase with the
 * user id and login token and passed, with this view, to a request object. The results are read
 * back from shared fields (userInfo, the lists, the counts and the loading flags) by updateHeader,
 * switchTab and onLoadMore. One XYListView shows four tabs by swapping adapters, chosen from two
 * mirrored sets of radio buttons that switchState keeps in step.
 */
package main.alone;

import main.opalyer.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.opalyer.file.ArgbColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.tools.ActivityStack;
import main.badge.Badge;
import main.box.control.BCCircleImageView;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.control.adapter.BadgeAdapter;
import main.box.control.adapter.FeedAdapter;
import main.box.control.adapter.GameAdapter;
import main.box.control.adapter.MakerAdapter;
import main.box.data.DRemberValue;
import main.box.data.BadgeInfo;
import main.box.data.DataCache;
import main.box.data.FeedItem;
import main.box.data.GameAction;
import main.box.data.GameInfo;
import main.box.data.DWebConfig;
import main.box.data.UserInfo;
import main.box.root.ApiRequest;
import main.box.root.JsonUtil;
import main.box.root.image.ImageLoader;
import main.opalyer.Root.ToastUtil;

import org.json.JSONObject;

public class AFriendly extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener, XYListViewListener
{
  /**
   * Tab ids stored in tabType and compared in onLoadMore and switchTab; init starts at 3, the feed
   * tab.
   */
  private final int TAB_MAKER = 0;
  private final int TAB_RUNTIME = 1;
  private final int TAB_BADGE = 2;
  private final int TAB_FEED = 3;
  /**
   * Each handler is built with a reference to this view, so messages posted to it can reach the
   * page's fields.
   */
  Handler actionHandler = new ActionHandler(this);
  /**
   * Page counters start at 1 in init and refresh and go into the page parameter of the next maker
   * or runtime request.
   */
  public int makerPage;
  Handler headHandler = new HeadHandler(this), followHandler = new FollowHandler(this),
      unfollowHandler = new UnfollowHandler(this), loadHandler = new LoadHandler(this), userHandler = new UserHandler(this);
  Handler badgeHandler = new BadgeHandler(this), gameHandler = new GameHandler(this), makerHandler = new MakerHandler(this);
  private RadioButton radioRuntime, radioMaker, radioBadge, radioFriend, radioFeed;
  private RadioButton headerRadioRuntime, headerRadioMaker, headerRadioBadge;
  private BCCircleImageView avatarView;
  private TextView nameText, titleText, signatureText, relationText;
  SwipeRefreshLayout refreshLayout;
  private LinearLayout relationLayout;
  LinearLayout titleBar;
  private RelativeLayout titleBackground;
  private ImageView relationIcon, vipIcon;
  private Button leftButton, rightButton;
  private TextView runtimeCountText, followCountText;
  private LayoutInflater inflater;
  XYListView listView;
  View headerView;
  /**
   * 0表示已拉黑，101表示未关注，11表示关注成功，22表示取消关注成功，33隐藏关注按钮，其余表示已关注
   */
  int followState = 0;
  TextView makerCountText;
  TextView feedCountText;
  int userId;
  String searchKey = "";
  public int runtimePage;
  UserInfo userInfo;
  BadgeInfo badgeInfo, medalInfo;
  public String currentType;
  
  int feedPage = 1;
  private DataCache dataCache;
  /**
   * makerCount, runtimeCount, feedTotal and badgeCount are totals; onLoadMore and switchTab
   * compare the loaded list sizes against them to decide whether a tab has more to fetch.
   */
  int tabType, makerCount = 0, runtimeCount = 0, feedTotal, badgeCount = 0;
  ImageView badgeIcon, medalIcon;
  /**
   * Zero means not measured yet; onScroll fills these in lazily from the measured header and title
   * bar heights.
   */
  int titleHeight = 0;
  int titleBarHeight = 0;
  private String userName;
  /**
   * Host activity; both the layout lookups in initViews and the dialogs and toasts depend on it,
   * so init must run before initViews.
   */
  MainAlone activity;
  /**
   * runtimeList backs makerAdapter, and onLoadMore and switchTab compare its size with makerCount
   * on the maker tab.
   */
  List<GameInfo> runtimeList, makerList;
  /**
   * badgeListC, D, E and B are passed to BadgeAdapter in that order; badgeList size decides the
   * badge tab footer.
   */
  List<Badge> badgeList, badgeListA, badgeListB, badgeListC, badgeListD, badgeListE;
  List<FeedItem> feedList, feedListSecond;
  /**
   * gameList backs gameAdapter, while runtimeGames and makerGames feed buildGindexs.
   */
  List<GameAction> gameList, runtimeGames, makerGames;
  public ExecutorService executor;
  GameAdapter gameAdapter;
  BadgeAdapter badgeAdapter;
  FeedAdapter feedAdapter;
  MakerAdapter makerAdapter;
  /**
   * Per-list in-flight flags: a load method skips its request while its flag is set, and the tab
   * code shows footer state 2 instead of paging.
   */
  boolean feedLoading, makerLoading;
  /**
   * Records that the user already followed this profile when the state was first shown, so the
   * follow count is adjusted by one only on a real change.
   */
  private boolean followedFlag;
  public boolean runtimeLoading; 
  boolean badgeLoading;
  private View emptyView;
  /** 两组标签按钮互相同步时的计数 */
  int switchState = 0;
  
  
  public AFriendly(Context context)
  {
    super(context);
  }
  
  /**
   * 初始化显示加载中的界面
   */
  public void init(LayoutInflater inflater, MainAlone activity, int userId, String userName)
  {
    // Keeps the arguments for initViews and the URL builders, which need the inflater, activity,
    // user id and name later.
    this.activity = activity;
    this.inflater = inflater;
    this.userId = userId;
    this.userName = userName;
   
    makerPage = 1;
    runtimePage = 1;
    // A pool of at most 10 threads; onClick shuts it down when the page closes.
    executor = Executors.newFixedThreadPool(10);
    // Starts on the feed tab while currentType names the runtime list type sent to
    // get_play_gameinfo.
    tabType = 3;
    currentType = "runtime";
    
    // All lists are created empty here, so the later size checks never see null even before any
    // request returns.
    runtimeList = new ArrayList<GameInfo>();
    makerList = new ArrayList<GameInfo>();
    feedList = new ArrayList<FeedItem>();
    feedListSecond = new ArrayList<FeedItem>();
    gameList = new ArrayList<GameAction>();
    runtimeGames = new ArrayList<GameAction>();
    makerGames = new ArrayList<GameAction>();
    badgeList = new ArrayList<Badge>();
    badgeListB = new ArrayList<Badge>();
    badgeListC = new ArrayList<Badge>();
    badgeListD = new ArrayList<Badge>();
    badgeListE = new ArrayList<Badge>();
    badgeListA = new ArrayList<Badge>();
    
    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams
        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The loading layout is shown first; initViews later removes it with removeAllViews.
    View currentLayout = inflater.inflate(R.layout.frame_main_loading, null);
    LinearLayout layout = (LinearLayout)currentLayout.findViewById(R.id.loading_layout);
    this.addView(layout, rllp);
    // Loading the custom progress drawable is wrapped so that a missing resource only logs and the
    // loading screen still shows.
    try
    {
      ProgressBar progressBar = (ProgressBar)layout.findViewById(R.id.progre);
      if (progressBar != null)
      {
        if (activity != null && activity.getResources().getDrawable(R.drawable.progress_loading) != null)
        {
          progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress_loading));
        }
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    
    Button backButton = (Button)layout.findViewById(R.id.back_button);
    // The back button on the loading screen gets its own listener because the profile layout, with
    // its own back button, is not inflated yet.
    backButton.setOnClickListener(new BackClickListener(this));
    
    TextView textTitle = (TextView)layout.findViewById(R.id.title_text);
    textTitle.setText(userName);
    
    // Records a "friendly" page event through TCAgent; a failure is only printed so init still
    // finishes.
    try
    {
      TCAgent.onEvent(this.activity, "friendly");
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * 重置页码并重新加载全部数据
   */
  public void refresh()
  {
    // All page counters go back to 1 and currentType to "runtime" before the requests are sent, so
    // each reset load starts from the first page.
    makerPage = 1;
    runtimePage = 1;
    feedPage = 1;
    currentType = "runtime";
    // Sends seven requests in a row; each list request is skipped if its loading flag is still set
    // from an earlier call.
    loadUserInfo();
    loadRuntimeCount();
    loadAdornBadges();
    loadUserMaker(true);
    loadGameInfo(currentType, true);
    loadBadgeList();
    loadFeedActions();
  }
 
  private void loadRuntimeCount()
  {
    // Same URL shape as the other loaders: action, uid and token; this one has no page parameter.
    String url = DWebConfig.apiBase + '?' + "action=get_user_runtime_count" + "&uid=" + userId +
        "&token=" + DRemberValue.Login.token;
    new RuntimeCountRequest(this, url, "get_user_runtime_count").load();
  }
  
  /**
   * 加载页面的用户动态信息
   */
  private void loadFeedActions()
  {
    // feedPage goes into the page parameter, so onLoadMore fetches the next page when feedPage has
    // moved on.
    String url = DWebConfig.apiBase + '?' + "action=get_user_feed_action" + "&uid=" + userId + "&page=" +
        feedPage + "&token=" + DRemberValue.Login.token;
    ApiRequest request = new FeedActionRequest(this, url, "get_friend_user_badge_list");
    // Unlike the badge, game and maker loaders, this method does not set feedLoading itself.
    if (!feedLoading)
    {
      request.load();
    }
  }
  
  /**
   * 加载用户的徽章列表
   */
  private void loadBadgeList()
  {
    String url = DWebConfig.apiBase + '?' + "action=get_friend_user_badge_list" + "&uid=" + userId +
        "&token=" + DRemberValue.Login.token;
    ApiRequest request = new BadgeListRequest(this, url, "get_friend_user_badge_list");
    // The flag is set before load() here, while loadGameInfo and loadUserMaker set it after the
    // call.
    if (!badgeLoading)
    {
      badgeLoading = true;
      request.load();
    }
  }
    
  /**
   * 根据指定的page请求运行列表信息
   */
  public void loadGameInfo(String type, boolean reset)
  {
    // type and runtimePage both go into the URL; reset is handed to the request so it can tell a
    // fresh load from an appended page.
    String url = DWebConfig.apiBase + '?' + "action=get_play_gameinfo" + "&uid=" + userId + "&type="+ type +
        "&page=" + runtimePage + "&token=" + DRemberValue.Login.token;
    ApiRequest request = new GameInfoRequest(this, url, "get_play_gameinfo", type, reset);
    // A request object is built on every call but only loaded when no runtime request is pending.
    if (!runtimeLoading)
    {
      request.load();
      runtimeLoading = true;
    }
  }
  
  /**
   * 根据指定的page请求创作信息
   */
  public void loadUserMaker(boolean reset)
  {
    String url = DWebConfig.apiBase + '?' + "action=get_user_make_gamelist" + "&uid=" + userId + "&page=" +
        makerPage + "&token=" + DRemberValue.Login.token;
    // reset is true from refresh and false from onLoadMore, which only calls this while
    // runtimeList is shorter than makerCount.
    ApiRequest request = new MakerListRequest(this, url, "get_user_make_gamelist", reset);
    if (!makerLoading)
    {
      request.load();
      makerLoading = true;
    }
  }
  
  /**
   * 加载允许被装扮的徽章信息
   */
  private void loadAdornBadges()
  {
    String url = DWebConfig.apiBase + '?' + "action=get_friend_adorn_badge_list" + "&uid=" + userId +
        "&token=" + DRemberValue.Login.token;
    // Sent on every refresh without a loading flag, so repeated refreshes can send repeated
    // requests.
    new AdornBadgeRequest(this, url, "get_friend_adorn_badge_list").load();
  }
  
  @Override
  public void onRefresh()
  {
    // The spinner is cleared here, then refresh calls loadUserInfo, which turns it back on because
    // refreshLayout is set by then.
    refreshLayout.setRefreshing(false);
    refresh();
  }
 
  /**
   * 初始化各个控件
   */
  final void initViews()
  {
    // Drops the loading screen from init before adding the profile layout.
    this.removeAllViews();
    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams
        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    View currentLayout = inflater.inflate(R.layout.frame_main_user, null);
    RelativeLayout layout = (RelativeLayout)currentLayout.findViewById(R.id.user_layout);
    this.addView(layout, rllp);
    // The header is a separate view added to the list as its header, so it scrolls with the list
    // content.
    headerView = (RelativeLayout)inflater.inflate(R.layout.frame_main_user_middle, null);
    
    // These lookups go through the activity, so they only find views once the layout above is
    // attached and the activity shows this view.
    refreshLayout = (SwipeRefreshLayout)activity.findViewById(R.id.swip_user);
    refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2, R.color.swip_color_3, 
        R.color.swip_color_4);
    refreshLayout.setOnRefreshListener(this);
    titleText = (TextView)activity.findViewById(R.id.user_text_title);
    leftButton =(Button)activity.findViewById(R.id.user_button_back);
    leftButton.setOnClickListener(this);
    rightButton = (Button)activity.findViewById(R.id.user_button_more);
    rightButton.setOnClickListener(this);
    titleText.setText(userName);
    titleBar = (LinearLayout)activity.findViewById(R.id.user_linear_title_bar);
    titleBackground = (RelativeLayout)activity.findViewById(R.id.user_relative_title_bar);
    
    // Title-bar radios; they mirror the header radios below, and both sets share onCheckedChanged.
    headerRadioRuntime = (RadioButton)activity.findViewById(R.id.user_radio_runtime);
    headerRadioMaker = (RadioButton)activity.findViewById(R.id.user_radio_maker);
    headerRadioBadge = (RadioButton)activity.findViewById(R.id.user_radio_badge);
    radioFeed = (RadioButton)activity.findViewById(R.id.user_radio_feed);
    headerRadioRuntime.setOnCheckedChangeListener(this);
    headerRadioMaker.setOnCheckedChangeListener(this);
    headerRadioBadge.setOnCheckedChangeListener(this);
    radioFeed.setOnCheckedChangeListener(this);
    listView = (XYListView)activity.findViewById(R.id.user_list);
    listView.addHeaderView(headerView);
    listView.setOnScrollListener(this);
    listView.setXListViewListener(this);
    // Pull-to-load is enabled from the start; onLoadMore then decides per tab whether anything is
    // fetched.
    listView.setPullLoadEnable(true);
    nameText = (TextView)headerView.findViewById(R.id.userinfo_text_nickname);
    nameText.setText(userName);
    relationText = (TextView)headerView.findViewById(R.id.userinfo_text_relation);
    relationLayout = (LinearLayout)headerView.findViewById(R.id.userinfo_linear_relation);
    relationIcon = (ImageView)headerView.findViewById(R.id.userinfo_image_relation);
    
    // Starts the level task before the rest of the header views are looked up.
    loadLevel();
    signatureText = (TextView)headerView.findViewById(R.id.userinfo_text_signature);
    avatarView = (BCCircleImageView)headerView.findViewById(R.id.userinfo_image_user);
    
    radioRuntime = (RadioButton)headerView.findViewById(R.id.header_radio_runtime);
    radioMaker = (RadioButton)headerView.findViewById(R.id.header_radio_maker);
    radioBadge = (RadioButton)headerView.findViewById(R.id.header_radio_badge);
    radioFriend = (RadioButton)headerView.findViewById(R.id.header_radio_feed);
    emptyView = (View)headerView.findViewById(R.id.header_radio_view);
    radioRuntime.setOnCheckedChangeListener(this);
    radioMaker.setOnCheckedChangeListener(this);
    radioBadge.setOnCheckedChangeListener(this);
    radioFriend.setOnCheckedChangeListener(this);
    vipIcon =(ImageView)headerView.findViewById(R.id.icon_vip_header);
    medalIcon = (ImageView)headerView.findViewById(R.id.icon_medal_header);
    badgeIcon = (ImageView)headerView.findViewById(R.id.icon_badge_header);
    followCountText = (TextView)headerView.findViewById(R.id.userinfo_text_follow);
    runtimeCountText = (TextView)headerView.findViewById(R.id.userinfo_text_runtime);
    makerCountText = (TextView)headerView.findViewById(R.id.userinfo_text_maker);
    feedCountText = (TextView)headerView.findViewById(R.id.userinfo_text_feed);
    
    // Posts the height tasks and draws the header with whatever userInfo holds at this point.
    getHeadHeight();
    updateHeader();
  }
  
  private void getHeadHeight()
  {
    // post runs the tasks after the views are laid out, when their measured heights are available.
    headerView.post(new HeightPostTask(this));
    titleBar.post(new TitleHeightTask(this));
  }
  
  /** 显示请求来的用户信息*/
  void updateHeader()
  {
    // The empty placeholder is hidden first and only shown again if the feed turns out to have no
    // items.
    if (emptyView != null)
    {
      emptyView.setVisibility(View.GONE);
    }
    if (userInfo != null)
    {
      ImageLoader.getInstance().display(userInfo.avatarUrl, avatarView);
      signatureText.setText(userInfo.signature);
      // The VIP icon shows only for vipLevel 2 or higher: 2 shows it, 1 hides it.
      if (userInfo.vipLevel >= 2)
      {
        vipIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        vipIcon.setVisibility(View.GONE);
      }
      runtimeCountText.setText(String.valueOf(userInfo.runtimeCount));
      followCountText.setText(String.valueOf(userInfo.followCount));
      // The badge and medal icons only become visible when their info has a non-empty picture URL;
      // otherwise they keep their layout visibility.
      if (badgeIcon != null && badgeInfo != null)
      {
        if (!badgeInfo.picUrl.equals(""))
        {
          ImageLoader.getInstance().display(badgeInfo.picUrl, badgeIcon);
          badgeIcon.setVisibility(View.VISIBLE);
        }
      }
      // A zero count leaves the old text in place instead of writing "0".
      if (runtimeCount != 0)
      {
        feedCountText.setText(String.valueOf(runtimeCount));
      }
      if (makerCount != 0)
      {
        makerCountText.setText(String.valueOf(makerCount));
      }
      if (medalIcon != null && medalInfo != null)
      {
        if (!medalInfo.picUrl.equals(""))
        {
          ImageLoader.getInstance().display(medalInfo.picUrl, medalIcon);
          medalIcon.setVisibility(View.VISIBLE);
        }
      }
      // Checking the feed radio goes through onCheckedChanged, which mirrors it to the title-bar
      // feed radio and then calls switchTab(TAB_FEED).
      radioFriend.setChecked(true);
      // Four fixed entries with id "-1" and local drawables, handed to BadgeAdapter together with
      // the loaded badge lists.
      List<Badge> achivementBadges = new ArrayList<Badge>();
      achivementBadges.add(new Badge("-1", "金徽章", R.drawable.badge_good_achivement_icon));
      achivementBadges.add(new Badge("-1", "银徽章", R.drawable.badge_small_achivement_icon));
      achivementBadges.add(new Badge("-1", "铜徽章", R.drawable.badge_normal_achivement_icon));
      achivementBadges.add(new Badge("-1", "官方徽章", R.drawable.icon_admin));
      
      // Adapters are rebuilt on every header update so they hold the current userInfo; switchTab
      // checks them for null because they exist only after this point.
      badgeAdapter = new BadgeAdapter(activity, badgeListC, badgeListD, badgeListE, badgeListB, achivementBadges);
      feedAdapter = new FeedAdapter(activity, feedList, userInfo);
      makerAdapter = new MakerAdapter(activity, runtimeList, userInfo, userName);
      gameAdapter = new GameAdapter(inflater, activity, gameList, searchKey, this);
      listView.setAdapter(feedAdapter);
      // Example: feedTotal 0 with an empty list and no load pending shows the empty view and the
      // "no data" footer; feedTotal 20 with 20 items shows the end-of-list footer.
      if (feedList.size() >= feedTotal && !feedLoading)
      {
        if (feedTotal == 0)
        {
          if (emptyView != null)
          {
            emptyView.setVisibility(View.VISIBLE);
          }
          listView.footerView.setStateWithText(3, "暂时没有数据哦");
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        listView.footerView.setState(2);
      }
    }
    else
    {
      // Without user info only the feed adapter is set, and the footer reads as the end of the
      // list.
      feedAdapter = new FeedAdapter(activity, feedList, userInfo);
      listView.setAdapter(feedAdapter);
      listView.footerView.setStateWithText(3, "已经加载到底啦");
    }
  }
  
  /**
   * 加载用户信息
   */
  private void loadUserInfo()
  {
    if (refreshLayout != null)
    {
      refreshLayout.setRefreshing(true);
    }
    String url = DWebConfig.apiBase + '?' + "action=get_new_userinfo_by_uid" + "&uid=" + userId + 
        "&token=" + DRemberValue.Login.token;
    new UserInfoRequest(this, url, "get_userinfo_by_uid").load();
  }
  
  public void clearCaches()
  {
    try
    {
      // Each image is disposed before its list is cleared; any exception is printed so closing the
      // page can continue.
      for(int index = 0; index < dataCache.userImages.size(); index++)
      {
        dataCache.userImages.get(index).dispose();
      }
      dataCache.userImages.clear();
      
      for(int index = 0; index < dataCache.gameImages.size(); index++)
      {
        dataCache.gameImages.get(index).dispose();
      }
      dataCache.gameImages.clear();
      
      for(int index = 0; index < dataCache.badgeImages.size(); index++)
      {
        dataCache.badgeImages.get(index).dispose();
      }
      dataCache.badgeImages.clear();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Both title buttons close the page: caches are freed, the executor is stopped, and the top
    // activity on ActivityStack is finished and removed; with 3 activities, index 2 is finished.
    if (view.getId() == R.id.user_button_back || view.getId() == R.id.user_button_more)
    {
      clearCaches();
      executor.shutdown();
      int lastIndex = ActivityStack.activities.size() - 1;
      ActivityStack.activities.get(lastIndex).finish();
      ActivityStack.activities.remove(lastIndex);
    }
    if (view.getId() == R.id.userinfo_linear_relation)
    {
      // The action is chosen from the text now on the relation button, which updateFollowState
      // sets from followState.
      String text = relationText.getText().toString();
      // A user who is not logged in gets a dialog whose confirm listener is built with this view,
      // and no follow request is sent.
      if (!DRemberValue.isLogin)
      {
        new AlertDialog.Builder(activity).setTitle("星海游戏中心").setMessage("您尚未登录星海账户，是否立即跳转到登录界面？").setPositiveButton("是", new LoginConfirmListener(this)).setNegativeButton("否", null).show();
      }
      else
      {
        if (text.equals("关注"))
        {
          follow();
        }
        else if (text.equals("已关注"))
        {
          String message = "是否确定取消关注？";
          // followState 3 swaps in a different confirmation text; unfollow itself only runs from
          // the dialog's confirm listener.
          if (followState == 3)
          {
            message = "如果您确定解除关注，则Ta将不再是您的助理呦~ ";
          }
          if (message.equals(""))
          {
            unfollow();
          }
          else
          {
            new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("星海游戏中心").setMessage(message).setPositiveButton("是", new UnfollowConfirmListener(this)).setNegativeButton("否", null).show();
          }
        }
      }
    }
  }
  
  /**
   * 用户取消关注
   */
  final void unfollow()
  {
    UnfollowTask unfollowTask = new UnfollowTask(this);
    // Both follow tasks are started with the argument 1.
    unfollowTask.execute(1);
  }
  
  /**
   * 用户关注
   */
  private void follow()
  {
    FollowTask followTask = new FollowTask(this);
    followTask.execute(1);
  }
  
  public void loadLevel()
  {
    LevelTask levelTask = new LevelTask(this);
    levelTask.execute(1);
  }
  
  /**
   * 根据关注状态修改
   */
  void updateFollowState(boolean flag)
  {
    // Does nothing until initViews has found the relation views.
    if (relationText != null && relationIcon != null && relationLayout != null)
    {
      if (followState == 0)
      {
        //为0，说明了已经拉黑
        relationText.setText("已拉黑");
        relationIcon.setVisibility(View.GONE);
      }
      else if (followState == 101)
      {
        // flag records whether the first state shown was "not followed" (101) or followed (any
        // unlisted value), which later decides the count change.
        if (flag)
        {
          followedFlag = false;
        }
        relationText.setText("关注");
        relationIcon.setVisibility(View.VISIBLE);
      }
      else if (followState == 11)
      {
        relationText.setText("已关注");
        relationIcon.setVisibility(View.GONE);
        // Example: followCount 10 and followedFlag false shows 11 after following; if the user was
        // already following, the count stays 10.
        if (!followedFlag)
        {
          followCountText.setText(String.valueOf(userInfo.followCount + 1));
        }
        else
        {
          followCountText.setText(String.valueOf(userInfo.followCount));
        }
        ToastUtil.showToast(activity, "添加关注成功");
      }
      else if (followState == 22)
      {
        relationText.setText("关注");
        relationIcon.setVisibility(View.VISIBLE);
        // Example: followCount 10 with followedFlag true shows 9 after unfollowing; otherwise the
        // count stays as reported.
        if (followedFlag)
        {
          followCountText.setText(String.valueOf(userInfo.followCount - 1));
        }
        else
        {
          followCountText.setText(String.valueOf(userInfo.followCount));
        }
        ToastUtil.showToast(activity, "取消关注成功");
      }
      else if (followState == 33)
      {
        relationLayout.setVisibility(View.GONE);
      }
      else
      {
        if (flag)
        {
          followedFlag = true;
        }
        relationText.setText("已关注");
        relationIcon.setVisibility(View.GONE);
      }
      // The click listener is set again on every call, after the state has been applied.
      relationLayout.setOnClickListener(this);
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // listView滚动的时候，看displayView是不是是第一个可见Item
    final View displayView = listView.getChildAt(0);
    // The heights are read until they are non-zero, since onScroll can run before layout has
    // measured the views.
    if (titleHeight == 0)
    {
      titleHeight = headerView.getMeasuredHeight();
    }
    if (titleBarHeight == 0)
    {
      titleBarHeight = titleBar.getMeasuredHeight();
    }
    // 第一个可见Item是listView的第0项（也就是最顶部）
    if (firstVisibleItem == 0)
    {
      if (displayView != null)
      {
        // 第一个可见Item的顶部，滑出去了多少（相对listView）
        int top = -displayView.getTop();
        // Example: header 600 and title bar 120 gives a threshold of 480; scrolled 480 or more
        // shows the bar and the first ArgbColor background, less hides it and uses the four-value
        // ArgbColor.
        if (top >= titleHeight - titleBarHeight)
        {
          titleBar.setVisibility(VISIBLE);
          titleBackground.setBackgroundColor(new ArgbColor(255, 255, 255).toArgb());
        }
        else
        {
          titleBar.setVisibility(GONE);
          titleBackground.setBackgroundColor(new ArgbColor(255, 255, 255, 0).toArgb());
        }
      }
    }
    else
    {
      // Once the header has scrolled out of the first position, the bar always stays visible.
      titleBar.setVisibility(VISIBLE);
      titleBackground.setBackgroundColor(new ArgbColor(255, 255, 255).toArgb());
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Every scroll state falls through to break; nothing depends on it.
    switch(scrollState)
    {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
      default:
        break;
    }
  }
  
  @Override
  public void onLoadMore()
  {
    // Each tab checks its own loading flag, then compares its loaded size with its total: it loads
    // the next page when fewer are loaded, and otherwise sets footer state 3 with "no data" for a
    // zero total or "end of list".
    if (tabType == TAB_MAKER)
    {
      if (makerLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      //创作列表加载更多
      if (runtimeList.size() >= makerCount)
      {
        if (makerCount == 0)
        {
          listView.footerView.setStateWithText(3, "暂时没有数据哦");
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        loadUserMaker(false);
      }
    }
    else if (tabType == TAB_FEED)
    {
      if (feedLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      //动态列表加载更多
      if (feedList.size() >= feedTotal)
      {
        if (feedTotal == 0)
        {
          listView.footerView.setStateWithText(3, "暂时没有动态哦");
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        loadFeedActions();
      }
    }
    else if (tabType == TAB_RUNTIME)
    {
      if (emptyView != null)
      {
        emptyView.setVisibility(View.GONE);
      }
      if (runtimeLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      //进入列表加载更多
      if (gameList.size() >= runtimeCount)
      {
        if (runtimeCount == 0)
        {
          if (emptyView != null)
          {
            emptyView.setVisibility(View.VISIBLE);
          }
          listView.footerView.setStateWithText(3, "暂时没有数据哦");
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        loadGameInfo(currentType, false);
      }
    }
    else if (tabType == TAB_BADGE)
    {
      if (emptyView != null)
      {
        emptyView.setVisibility(View.GONE);
      }
      if (badgeLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      //徽章列表不分页
      if (badgeCount == 0)
      {
        if (emptyView != null)
        {
          emptyView.setVisibility(View.VISIBLE);
        }
        listView.footerView.setStateWithText(3, "暂时没有数据哦");
      }
      else
      {
        listView.footerView.setStateWithText(3, "已经加载到底啦");
      }
    }
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button,
      boolean isChecked)
  {
    // Unchecking is ignored; only the newly checked button of each pair drives a switch.
    if (isChecked)
    {
      // The two radio sets mirror each other: the first check (switchState 0) sets the count to 1
      // and checks the twin, whose callback sees 1, calls switchTab once and resets the count to
      // 0. This stops the two callbacks from calling switchTab twice or checking each other
      // without end.
      if (button.getId() == R.id.user_radio_runtime)
      {
        if (switchState == 0)
        {
          switchState++;
          radioRuntime.setChecked(true);
        }
        else
        {
          // The title-bar runtime radio and header_radio_runtime both lead to
          // switchTab(TAB_MAKER), and the maker pair leads to TAB_RUNTIME.
          switchTab(TAB_MAKER);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.user_radio_maker)
      {
        if (switchState == 0)
        {
          switchState++;
          radioMaker.setChecked(true);
        }
        else
        {
          switchTab(TAB_RUNTIME);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.user_radio_badge)
      {
        if (switchState == 0)
        {
          switchState++;
          radioBadge.setChecked(true);
        }
        else
        {
          switchTab(TAB_BADGE);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.header_radio_runtime)
      {
        if (switchState == 0)
        {
          switchState++;
          headerRadioRuntime.setChecked(true);
        }
        else
        {
          switchTab(TAB_MAKER);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.header_radio_maker)
      {
        if (switchState == 0)
        {
          switchState++;
          headerRadioMaker.setChecked(true);
        }
        else
        {
          switchTab(TAB_RUNTIME);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.header_radio_badge)
      {
        if (switchState == 0)
        {
          switchState++;
          headerRadioBadge.setChecked(true);
        }
        else
        {
          switchTab(TAB_BADGE);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.header_radio_feed)
      {
        if (switchState == 0)
        {
          switchState++;
          radioFeed.setChecked(true);
        }
        else
        {
          switchTab(TAB_FEED);
          switchState = 0;
        }
      }
      else if (button.getId() == R.id.user_radio_feed)
      {
        if (switchState == 0)
        {
          switchState++;
          radioFriend.setChecked(true);
        }
        else
        {
          switchTab(TAB_FEED);
          switchState = 0;
        }
      }
    }
  }

  /**
   * 根据标签变化切换listview
   */
  void switchTab(int tab)
  {
    // tabType is stored before the null checks, so onLoadMore follows the new tab even if its
    // adapter is not built yet.
    tabType = tab;
    if (tabType == TAB_MAKER)
    {
      if (makerAdapter == null || listView == null)
      {
        return;
      }
      // The maker tab shows the empty view even when items exist; the feed tab does the same,
      // while the runtime and badge tabs hide it.
      listView.setAdapter(makerAdapter);
      if (emptyView != null)
      {
        emptyView.setVisibility(View.VISIBLE);
      }
      if (makerLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      // The footer is set from counts already loaded; switching tabs never starts a request.
      if (runtimeList.size() >= makerCount)
      {
        if (makerCount == 0)
        {
          listView.footerView.setState(1);
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        listView.setPullLoadEnable(true);
        listView.footerView.setState(1);
      }
    }
    else if (tabType == TAB_RUNTIME)
    {
      if (gameAdapter == null || listView == null)
      {
        return;
      }
      if (emptyView != null)
      {
        emptyView.setVisibility(View.GONE);
      }
      listView.setAdapter(gameAdapter);
      if (runtimeLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      if (gameList.size() >= runtimeCount)
      {
        if (runtimeCount == 0)
        {
          listView.footerView.setState(1);
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        listView.setPullLoadEnable(true);
        listView.footerView.setState(1);
      }
    }
    else if (tabType == TAB_BADGE)
    {
      if (listView == null || badgeAdapter == null)
      {
        return;
      }
      if (emptyView != null)
      {
        emptyView.setVisibility(View.GONE);
      }
      listView.setAdapter(badgeAdapter);
      if (badgeLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      // Unlike the other tabs, the badge footer depends on badgeList size rather than badgeCount.
      if (badgeList.size() == 0)
      {
        listView.footerView.setState(1);
      }
      else
      {
        listView.footerView.setStateWithText(3, "已经加载到底啦");
      }
    }
    else if (tabType == TAB_FEED)
    {
      if (listView == null || feedAdapter == null)
      {
        return;
      }
      listView.setAdapter(feedAdapter);
      if (emptyView != null)
      {
        emptyView.setVisibility(View.VISIBLE);
      }
      if (feedLoading)
      {
        listView.footerView.setState(2);
        return;
      }
      if (feedList.size() >= feedTotal)
      {
        if (feedTotal == 0)
        {
          listView.footerView.setStateWithText(3, "暂时没有动态哦");
        }
        else
        {
          listView.footerView.setStateWithText(3, "已经加载到底啦");
        }
      }
      else
      {
        listView.setPullLoadEnable(true);
        listView.footerView.setState(1);
      }
    }
  }
  
  void loadGameActions(String gameMapping, int page, int position)
  {
    // One gindex string feeds both the action and the badge request, so both ask about the same
    // games.
    String gindexs = buildGindexs(gameMapping, page);
    String actionUrl = DWebConfig.apiBase + '?' + "action=get_user_to_game_action" + "&uid=" + userId + 
        "&gindexs=" + gindexs + "&token=" + DRemberValue.Login.token;
    String badgeUrl = DWebConfig.apiBase + '?' + "action=get_user_to_game_badge" + "&uid=" + userId + 
        "&gindexs=" + gindexs + "&token=" + DRemberValue.Login.token;
    // gameMapping, page and position go to both requests, which are started one after the other
    // without waiting.
    ApiRequest actionRequest = new GameActionRequest(this, actionUrl, "get_user_to_game_action", gameMapping, page, position);
    ApiRequest badgeRequest = new GameBadgeRequest(this, badgeUrl, "get_user_to_game_badge", gameMapping, page, position);
    actionRequest.load();
    badgeRequest.load();
  }
  
  /**
   * 把列表中的gindex拼接成以逗号分隔的字符串
   */
  private String buildGindexs(String type, int page)
  {
    String gindexs = "";
    // Any type other than "runtime" uses the full makerGames list and ignores page.
    if (type.equals("runtime"))
    {
      // The runtime list is read from index page onward: gindexes 5, 8, 13 with page 1 give
      // "8,13", and page 0 gives "5,8,13".
      for(int index = page; index < runtimeGames.size(); index++)
      {
        // The last element gets no trailing comma, so an empty range yields an empty string.
        if (index == runtimeGames.size() - 1)
        {
          gindexs += runtimeGames.get(index).gindex;
        }
        else
        {
          gindexs += runtimeGames.get(index).gindex + ",";
        }
      }
    }
    else
    {
      for(int index = 0; index < makerGames.size(); index++)
      {
        if (index == makerGames.size() - 1)
        {
          gindexs += makerGames.get(index).gindex;
        }
        else
        {
          gindexs += makerGames.get(index).gindex + ",";
        }
      }
    }
    return gindexs;
  }
  
  /**
   * 把JSON对象解析为徽章，解析失败时返回null
   */
  Badge parseBadge(JSONObject object, int type, boolean successed)
  {
    Badge badge;
    try
    {
      // org.json optString and optInt return "" and 0 for missing keys, so only the JsonUtil calls
      // or the Badge constructor can throw here.
      badge = new Badge(object.optString("bid"), object.optString("b_type"), object.optString("is_show"), 
          object.optString("description"), object.optString("receive_type"), object.optString("receive_stime"),
          object.optString("receive_etime"), object.optString("org_encode_sub_array_key"), object.optString("b_level"), 
          object.optString("b_name"), object.optString("small_pic"), object.optString("big_pic"), 
          object.optString("b_condition"), object.optString("condition_desc"), 
          object.optInt("receive_status"), object.optInt("condition_value"), type, object.optString("id"),
          object.optString("ctime"), JsonUtil.getInteger("b_gindex", object).intValue(),
          JsonUtil.getString("gname", object));
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // Any failure gives null instead of a partly built badge, so callers must check for null
      // before adding the result to a list.
      badge = null;
    }
    return badge;
  }
}
