/*
 * Shows the games of one channel tag in a list, and lets the user filter them through five tabs
 * (flower, new, update, complete, shuffle). Views come from the activity, so its layout must
 * already hold these ids when the constructor runs; construction calls init, init calls initViews,
 * and initViews starts the first load. Tab clicks, swipe-to-refresh and the list footer's
 * load-more all go through loadGames, which builds a request URL from tabIndex and page and starts
 * a TidGameLoader. The shared loading flag blocks new requests while one is running. A second tab
 * strip inside the list header (TabHeader) is restyled together with the sticky bar here, and the
 * sticky bar appears once the header scrolls away.
 */
package main.alone.chanelfragment;

import main.opalyer.R;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.tools.ActivityStack;
import main.box.MainActive;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.control.adapter.GameListAdapter2;
import main.box.data.DRemberValue;
import main.box.data.ChannelInfo;
import main.box.data.GameInfo3;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.opalyer.Root.ToastUtil;

public class AloneChannelNewTid implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, XYListViewListener {
    /**
     * Text colours that getTitltBack applies to unselected and selected tabs.
     */
    public static final int colorNormal = Color.parseColor("#9FA1A5");
    public static final int colorSelected = Color.parseColor("#ffffff");
    ImageView shuffleIcon;
    private TextView shuffleText;
    XYListView listView;
    private View headerView;
    GameListAdapter2 adapter;
    List<GameInfo3> games;
    List<GameInfo3> pendingGames;
    private Animation slideAnimation;
    TabHeader headerTabs;
    ChannelInfo channelInfo;
    /* 当前已经请求到的第几页 */
    int page;
    /* 支持展示加载的游戏总数目 */
    int totalSize;
    /**
     * Scrolled to channelInfo.scrollX on setup and given a TabTouchListener that holds this
     * instance.
     */
    public HorizontalScrollView tabScroll;
    /**
     * Set true when loadGames starts a request. While it is true, tab clicks only show a toast,
     * swipe refresh stops its spinner, and onLoadMore does nothing.
     */
    public boolean loading;
    /**
     * 0 flower, 1 new, 2 update, 3 complete, 4 shuffle; picks both the screen parameter and the
     * highlighted tab.
     */
    public int tabIndex;
    public int lastTabIndex;
    private LayoutInflater inflater;
    MainAlone activity;
    private String tid;
    private String title;
    private Button backButton;
    private TextView titleView;
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout stickyTabBar;
    private LinearLayout flowerTab;
    ImageView flowerIcon;
    private TextView flowerText;
    private TextView newTab;
    private LinearLayout updateTab;
    ImageView updateIcon;
    private TextView updateText;
    private TextView completeTab;
    private LinearLayout shuffleTab;
    private int firstVisible = 0;
    /**
     * Updated by onScroll to first visible position plus visible count, e.g. first 3 with 7
     * visible gives 10.
     */
    private int lastVisible = 10;

    public AloneChannelNewTid(LayoutInflater inflater, MainAlone activity, String tid, String title, ChannelInfo channelInfo1) {
        this.init(inflater, activity, tid, title, channelInfo1);
    }

    /**
     * The analytics call sits in its own try so that a failure there cannot stop setup. initViews
     * runs last because it reads the fields set above and starts the first request.
     */
    public void init(LayoutInflater inflater, MainAlone activity, String tid,
                     String title, ChannelInfo channelInfo1) {
        try {
            TCAgent.onEvent(activity, "导航-新频道页面-" + title);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.inflater = inflater;
        this.activity = activity;
        this.tid = tid;
        this.title = title;
        this.channelInfo = channelInfo1;
        this.page = 1;
        this.totalSize = 0;
        this.tabIndex = 0;
        this.lastTabIndex = 0;
        this.games = new ArrayList<GameInfo3>();
        this.pendingGames = new ArrayList<GameInfo3>();
        // One Animation object is shared by the three tab icons; getTitltBack clears it from every
        // icon before starting it on the selected one.
        this.slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_none);
        this.slideAnimation.setInterpolator(new DecelerateInterpolator());
        this.initViews();
    }

    public void initViews() {
        this.refreshLayout = (SwipeRefreshLayout) this.activity.findViewById(R.id.refresh);
        this.refreshLayout.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        this.refreshLayout.setOnRefreshListener(this);

        this.backButton = (Button) this.activity.findViewById(R.id.left_button);
        backButton.setOnClickListener(this);
        this.titleView = (TextView) this.activity.findViewById(R.id.title_text);
        this.titleView.setText(this.title);

        this.stickyTabBar = (RelativeLayout) this.activity.findViewById(R.id.sticky_tabbar);
        this.initTabViews();
        this.listView = (XYListView) this.activity.findViewById(R.id.listview);
        // Inflated with the list as parent but not attached, so it gets list layout params; it
        // joins the list through addHeaderView below.
        this.headerView = this.inflater.inflate(R.layout.fragment_channel_newtid_header, this.listView, false);
        // TabHeader receives this instance as its callback; onClick and onRefresh keep its tab
        // styling in step with the sticky bar through headerTabs.getTitltBack.
        this.headerTabs = new TabHeader(this.headerView, this.activity,
                this.channelInfo, this, this.title, this.inflater, this.tid);


        // The adapter wraps the same games list, so clearing or filling games needs
        // notifyDataSetChanged to show.
        this.adapter = new GameListAdapter2(this.activity, games);
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(this);
        this.listView.setXListViewListener(this);
        // The list's own pull-down is off because the SwipeRefreshLayout handles refresh; footer
        // load-more stays on and calls onLoadMore.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The first request uses tabIndex 0 and page 1, so it asks for screen=flower.
        this.loadGames();
    }

    private void initTabViews() {
        this.tabScroll = (HorizontalScrollView) this.stickyTabBar.findViewById(R.id.tab_hscrollview);
        this.flowerTab = (LinearLayout) this.stickyTabBar.findViewById(R.id.flower_tab);
        this.flowerIcon = (ImageView) this.stickyTabBar.findViewById(R.id.flower_icon);
        this.flowerText = (TextView) this.stickyTabBar.findViewById(R.id.flower_text);
        this.newTab = (TextView) this.stickyTabBar.findViewById(R.id.newgame_tab);
        this.updateTab = (LinearLayout) this.stickyTabBar.findViewById(R.id.update_tab);
        this.updateIcon = (ImageView) this.stickyTabBar.findViewById(R.id.update_icon);// 图标
        this.updateText = (TextView) this.stickyTabBar.findViewById(R.id.update_text);
        this.completeTab = (TextView) this.stickyTabBar.findViewById(R.id.complete_tab);
        this.shuffleTab = (LinearLayout) this.stickyTabBar.findViewById(R.id.shuffle_tab);
        this.shuffleIcon = (ImageView) this.stickyTabBar.findViewById(R.id.shuffle_icon);
        this.shuffleText = (TextView) this.stickyTabBar.findViewById(R.id.shuffle_text);
        // 设置监听
        this.flowerTab.setOnClickListener(this);
        this.newTab.setOnClickListener(this);
        this.updateTab.setOnClickListener(this);
        this.completeTab.setOnClickListener(this);
        this.shuffleTab.setOnClickListener(this);
        // The stored scroll offset is truncated to int to restore the tab strip's horizontal
        // position.
        this.tabScroll.scrollTo((int) this.channelInfo.scrollX, 0);
        this.tabScroll.setOnTouchListener(new TabTouchListener(this));
    }

    /**
     * totalSize goes back to 0 together with page, so onLoadMore never compares against the total
     * of a previous tab.
     */
    public void resetAndLoad() {
        this.page = 1;
        this.totalSize = 0;
        this.loadGames();
    }

    /**
     * 主要是加载游戏
     */
    private void loadGames() {
        // 把选中的Item 设置为String   flower
        String screen = "";
        // An index outside 0 to 4 leaves screen empty, and the request is sent with an empty
        // screen value.
        if (this.tabIndex == 0) {
            screen = "flower";
        } else if (this.tabIndex == 1) {
            screen = "new";
        } else if (this.tabIndex == 2) {
            screen = "update";
        } else if (this.tabIndex == 3) {
            screen = "complete";
        } else if (this.tabIndex == 4) {
            screen = "shuffle";
        }

        String urlString;
        // 如果当前的选中item是shuffle,不加载更多,重新shuffle load
        if (this.tabIndex == 4) {
            urlString = DWebConfig.apiBase
                    + "?action=get_second_tpl_tag_game" + "&token="
                    + DRemberValue.Login.token + "&tid=" + this.tid
                    + "&tpl_id=2" + "&screen=" + screen;
        } else { // 如果当前的选中item不是shuffle
            urlString = DWebConfig.apiBase
                    + "?action=get_second_tpl_tag_game" + "&token="
                    + DRemberValue.Login.token + "&tid=" + this.tid
                    + "&tpl_id=2" + "&page=" + this.page + "&screen="
                    + screen;
        }
        // The page is not part of the key, so every page of one tab and tid shares it, e.g. tid 12
        // on the new tab gives "loadNewTidGamesnew12".
        String cacheKey = "loadNewTidGames" + screen + this.tid;
        // Cleared even when the request below is skipped because another one is running.
        this.pendingGames.clear();
        ApiRequest apiRequest = new TidGameLoader(this, urlString, cacheKey,
                cacheKey);
        // The loader object is always built, but it only starts when no request is in flight.
        if (!this.loading) {
            apiRequest.load();
            // 加载的时候 listView的完成状态为正在加载
            this.listView.footerView.setState(2);
            this.loading = true;
        }
    }

    /**
     * A daemon thread does not keep the process alive; it runs loadRunnable, which was built with
     * this instance.
     */
    final void startLoadThread() {
        Thread thread = new Thread(this.loadRunnable);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Field initializers run before the constructor body, so these three objects get this instance
     * while its views and lists are still null.
     */
    Handler handler = new LoadHandler(this);
    Runnable loadRunnable = new LoadRunnable(this);
    Handler resultHandler = new ResultHandler(this);

    @Override
    public void onClick(View v) {
        // Finishes and removes the top activity on ActivityStack; with an empty stack get(size -
        // 1) throws.
        if (v.getId() == R.id.left_button) {
            ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
            ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        } else if (v.getId() == R.id.flower_tab) {
            // Each tab branch follows the same pattern: refuse while loading, otherwise set
            // tabIndex, restyle both tab strips with the icon animation, and reload from page 1.
            if (this.loading) {
                ToastUtil.showToast(this.activity, "加载数据中！");
            } else {
                this.tabIndex = 0;
                this.getTitltBack(false);
                if (this.headerTabs != null) {
                    this.headerTabs.getTitltBack(false);
                }
                this.resetAndLoad();
            }
        } else if (v.getId() == R.id.newgame_tab) {
            if (this.loading) {
                ToastUtil.showToast(this.activity, "加载数据中！");
            } else {
                this.tabIndex = 1;
                this.getTitltBack(false);
                if (this.headerTabs != null) {
                    this.headerTabs.getTitltBack(false);
                }
                this.resetAndLoad();
            }
        } else if (v.getId() == R.id.update_tab) {
            if (this.loading) {
                ToastUtil.showToast(this.activity, "加载数据中！");
            } else {
                this.tabIndex = 2;
                this.getTitltBack(false);
                if (this.headerTabs != null) {
                    this.headerTabs.getTitltBack(false);
                }
                this.resetAndLoad();
            }
        } else if (v.getId() == R.id.complete_tab) {
            if (this.loading) {
                ToastUtil.showToast(this.activity, "加载数据中！");
            } else {
                this.tabIndex = 3;
                this.getTitltBack(false);
                if (this.headerTabs != null) {
                    this.headerTabs.getTitltBack(false);
                }
                this.resetAndLoad();
            }
        } else if (v.getId() == R.id.shuffle_tab) {
            if (this.loading) {
                ToastUtil.showToast(this.activity, "加载数据中！");
            } else {
                this.tabIndex = 4;
                this.getTitltBack(false);
                if (this.headerTabs != null) {
                    this.headerTabs.getTitltBack(false);
                }
                this.resetAndLoad();
            }
        }
    }

    /**
     * First resets all five tabs to the normal background, icon and colour, then styles only the
     * tab at tabIndex. When isRefresh is true the icon animation is skipped. Only flower, update
     * and shuffle have icons; new and complete are plain TextViews.
     */
    public void getTitltBack(boolean isRefresh) {
        // old animation canceled
        this.flowerIcon.clearAnimation();
        this.updateIcon.clearAnimation();
        this.shuffleIcon.clearAnimation();
        // restore background
        this.flowerTab.setBackgroundResource(R.color.no_cornet_bg);
        this.newTab.setBackgroundResource(R.color.no_cornet_bg);
        this.updateTab.setBackgroundResource(R.color.no_cornet_bg);
        this.completeTab.setBackgroundResource(R.color.no_cornet_bg);
        this.shuffleTab.setBackgroundResource(R.color.no_cornet_bg);
        // restore icon
        this.flowerIcon.setImageResource(R.drawable.channel_tab_icon);
        this.updateIcon.setImageResource(R.drawable.channel_tab_icon);
        this.shuffleIcon.setImageResource(R.drawable.channel_tab_icon);
        // restore textcolor
        this.flowerText.setTextColor(this.colorNormal);
        this.newTab.setTextColor(this.colorNormal);
        this.updateText.setTextColor(this.colorNormal);
        this.completeTab.setTextColor(this.colorNormal);
        this.shuffleText.setTextColor(this.colorNormal);
        // change selected textcolor and bg
        if (this.tabIndex == 0) {
            this.flowerIcon.setImageResource(R.drawable.tab_icon_selected);
            if (!isRefresh) {
                this.flowerIcon.startAnimation(this.slideAnimation);
            }
            this.flowerTab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
            this.flowerText.setTextColor(this.colorSelected);
        } else if (this.tabIndex == 1) {
            this.newTab.setTextColor(this.colorSelected);
            this.newTab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
        } else if (this.tabIndex == 2) {
            this.updateIcon.setImageResource(R.drawable.tab_icon_selected);
            if (!isRefresh) {
                this.updateIcon.startAnimation(this.slideAnimation);
            }
            this.updateText.setTextColor(this.colorSelected);
            this.updateTab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
        } else if (this.tabIndex == 3) {
            this.completeTab.setTextColor(this.colorSelected);
            this.completeTab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
        } else if (this.tabIndex == 4) {
            this.shuffleIcon.setImageResource(R.drawable.tab_icon_selected);
            if (!isRefresh) {
                this.shuffleIcon.startAnimation(this.slideAnimation);
            }
            this.shuffleText.setTextColor(this.colorSelected);
            this.shuffleTab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
        }
    }

    @Override
    public void onRefresh() {
        // With no network the spinner is stopped and no request is made.
        if (!DRemberValue.HaveWeb) {
            this.refreshLayout.setRefreshing(false);
            ToastUtil.showToast(activity, "网络异常");
        } else {
            if (this.loading) {
                this.refreshLayout.setRefreshing(false);
                this.refreshLayout.setEnabled(true);
            } else {
                // Old rows are dropped at once, so the previous tab's games do not stay on screen
                // while the new request runs.
                if (this.adapter != null) {
                    this.games.clear();
                    this.adapter.notifyDataSetChanged();
                }
                // Refresh always returns to the flower tab; restyling without animation happens
                // only when the tab actually changes.
                if (this.tabIndex != 0) {
                    this.tabIndex = 0; // flower as default
                    this.getTitltBack(true);
                    if (this.headerTabs != null) {
                        this.headerTabs.getTitltBack(true);
                    }
                }
                this.resetAndLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The first child currently on screen, which is the header until it scrolls away.
        View sortView = view.getChildAt(0);
        // set the first-last visible item of the listview
        this.firstVisible = firstVisibleItem;
        this.lastVisible = firstVisibleItem + visibleItemCount;

        if (this.headerView == null) {
            return;
        }
        // The header's measured height is the scroll distance at which the sticky bar takes over.
        int stickyBarTopOffset = this.headerView.getMeasuredHeight();

        if (sortView != null) {
            // A negative top means the child has scrolled above the list's top edge; negating it
            // gives that distance in pixels.
            int sortViewPositionY = -(sortView.getTop());

            // For example, with a 600px header and dpToPixels(45) at 135, the bar appears once the
            // first child is 465px or more above the top.
            if (sortViewPositionY >= (stickyBarTopOffset - MainActive.dpToPixels(45.0F))) {
                if (this.stickyTabBar != null) {
                    this.stickyTabBar.setVisibility(View.VISIBLE);
                }
            } else {
                // The bar hides only while position 0 or 1 is first visible, so further down it
                // stays shown whatever the child's offset.
                if (firstVisibleItem <= 1) {
                    if (this.stickyTabBar != null) {
                        this.stickyTabBar.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onLoadMore() {
        // 如果没有加载完成 大于当前页 每页的数目 请求更多
        if (!this.loading) {
            // The end is reached when the loaded count equals totalSize. Right after a reset both
            // are 0, so an empty list also counts as the end; a null games list falls through to
            // loadGames.
            if (this.games != null && this.games.size() == this.totalSize) {
                if (this.listView != null) {
                    this.listView.stopLoadMore();
                    this.listView.footerView.setStateWithText(3, "已经加载到底啦");
                }
            } else {
                // Requests the page number that is currently stored in page.
                this.loadGames();
            }
        }
    }
}
