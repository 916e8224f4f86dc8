/*
 * Game category screen built as a custom layout. setup inflates the container and keeps the type
 * id and title, and initialize then wires the title bar, scroll view and refresh layout before
 * starting ClassifyLoadTask. After that, initTopList creates ClassifyAdapter, and then, depending
 * on mode, initTopView builds the grid banner ("0") or initBottomView builds the two
 * recommendation bars ("1"). Both of those register a pre-draw height read and start the category
 * load. As the page scrolls, OnDo compares the scroll position with maxTop and maxBottom to show
 * or hide the floating bars or banner, and closing the screen finishes the top activity and
 * releases the loaders.
 */
package main.alone.game.classify;

import main.opalyer.R;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.ClassifyItem;
import main.box.data.GameInfo2;
import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.tools.ActivityStack;

/**
 * @Description:   游戏分类控件
 */

public class AloneGameClassify extends RelativeLayout implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BCScrollViewNestOut.ScrollCallback {
    private MainAlone mainActivity;// 主活动类
    private BCScrollViewNestOut scrollView;// 自定义的ScrollView
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout topContainer;// 外部容器
    TopGameView topView;
    BottomGameView bottomView;
    private LinearLayout topItemLayouts[];
    private LinearLayout topItemRows[];
    private ImageView topItemIcons[];
    private ImageView topItemIcons2[];
    private TextView titleView;
    private TextView bottomTitle;
    private LinearLayout bottomItemLayouts[];
    private ImageView bottomItemIcons[];
    private RelativeLayout topBanner;// Banner条目
    GameGridAdapter gridAdapter;
    LinearLayout listLayout;// list父容器
    LinearLayout topList;// list
    LinearLayout bottomLayout;// 底部容器
    private LinearLayout hiddenLayout;// 隐藏Group
    private LinearLayout middleLayout;// Rbanner父容器
    private LinearLayout bottomBar;
    private LinearLayout bottomBar2;
    private LayoutInflater inflater;
    private ClassifyAdapter classifyAdapter;
    List<ClassifyItem> classifyItems;// 分类List
    List<GameInfo2> gameInfos; // 游戏列表
    private String title;
    /**
     * Both start at Integer.MAX_VALUE, so until they are replaced every scroll position counts as
     * at or above the top and OnDo keeps the bars and banner hidden; subtracting 45 dp from
     * MAX_VALUE does not overflow.
     */
    int   maxTop = Integer.MAX_VALUE, maxBottom = Integer.MAX_VALUE; // 顶部最大高度
    private Context context;
    String typeId = ""; // 类别ID
    /**
     * Compared with "1" (top and bottom recommendation bars) and "0" (grid banner); the empty
     * default matches neither branch in onRefresh, and in OnDo it takes the banner branch.
     */
    String mode = ""; // 模式
    public AloneGameClassify(Context context) {
        super(context);
        this.context =context;
    }

    /**
     * Must run before initialize, since it creates the lists that initTopList later hands to
     * ClassifyAdapter.
     */
    public void setup(LayoutInflater inflater, MainAlone activity, String typeId, String title) {

        this.inflater = inflater;
        // 设置为主活动类
        this.mainActivity = activity;

        LayoutParams layoutContainer = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View root = inflater.inflate(R.layout.alone_hand_game_classify, null);
        topContainer = (RelativeLayout) root
                .findViewById(R.id.main_alone_classify_container);
        this.typeId = typeId;
        this.title = title;
        addView(topContainer, layoutContainer);

        classifyItems = new ArrayList<ClassifyItem>();
        gameInfos = new ArrayList<GameInfo2>();
    }

    /**
     * @Description: 接口数据
     */
    private void loadData() {
        ClassifyLoadTask classifyLoadTask = new ClassifyLoadTask(this);
        classifyLoadTask.execute("");
    }

    /***
     * @Description: 分类列表
     */
    void initTopList() {
        // Requires initViews to have run first, because hiddenLayout, scrollView and refreshLayout
        // are all assigned there. This must run before initTopView or initBottomView, which read
        // topList and classifyAdapter.
        topList = (LinearLayout) mainActivity
                .findViewById(R.id.main_alone_classify_box_contain);
        // The group that initViews hid while data was loading is shown here, once the category
        // view is being set up.
        hiddenLayout.setVisibility(View.VISIBLE);
        classifyAdapter = new ClassifyAdapter(mainActivity,typeId,  context,scrollView, refreshLayout,
                classifyItems, gameInfos, mode);
    }

    /***
     * @Description: 顶部Banner分类
     */
    void initTopView() {
        // Lookups go through the activity, so this layout must already be in the activity's window
        // when the method runs.
        bottomLayout = (LinearLayout) mainActivity.findViewById(R.id.main_alone_classify_box_bottom);
        bottomLayout.setVisibility(View.VISIBLE);
        topBanner = (RelativeLayout) mainActivity.findViewById(R.id.rb_top_container);

        // Slots 0 and 1 hold the top rows and slots 2 and 3 the bottom rows of the banner;
        // GameGridAdapter receives the arrays exactly as filled.
        topItemRows = new LinearLayout[4];
        topItemRows[0] = (LinearLayout) topBanner.findViewById(R.id.top_lin);
        topItemRows[1] = (LinearLayout) topBanner.findViewById(R.id.top_lin2);

        topItemRows[2] = (LinearLayout) topBanner.findViewById(R.id.bottom_lin);
        topItemRows[3] = (LinearLayout) topBanner.findViewById(R.id.bottom_lin2);

        topItemIcons = new ImageView[3];
        topItemIcons[0] = (ImageView) topBanner.findViewById(R.id.top_img);
        topItemIcons[1] = (ImageView) topBanner.findViewById(R.id.bottom_img);
        topItemIcons[2] = (ImageView) topBanner.findViewById(R.id.bottom_img2);

        titleView =  (TextView) topBanner.findViewById(R.id.banner_title);
        gridAdapter = new GameGridAdapter(mainActivity, mode,  typeId, context,
                topItemRows, topItemIcons, titleView);
        // Registers the height read first and then starts loading, so topList must be set and the
        // category adapter must already exist.
        getHeigh();
        startLoading();
    }

    /***
     * @Description: 顶部和底部推荐分类
     */
    void initBottomView() {
        middleLayout = (LinearLayout) mainActivity .findViewById(R.id.main_alone_classify_top_picture_contain);
        middleLayout.setVisibility(View.VISIBLE);
        listLayout = (LinearLayout) mainActivity.findViewById(R.id.main_alone_classify_list_contain);
        listLayout.setVisibility(View.VISIBLE);
        bottomBar = (LinearLayout) mainActivity.findViewById(R.id.rcd_top_container);
        bottomBar2 = (LinearLayout) mainActivity .findViewById(R.id.rcd_bottom_container);

        // Three layouts and two icons for the upper bar, then three icons and three layouts for
        // the lower bar; TopGameView and BottomGameView each take their own set.
        topItemLayouts = new LinearLayout[3];
        topItemLayouts[0] = (LinearLayout) bottomBar.findViewById(R.id.rcd_rl_icon1);
        topItemLayouts[1] = (LinearLayout) bottomBar.findViewById(R.id.rcd_rl_icon2);
        topItemLayouts[2] = (LinearLayout) bottomBar.findViewById(R.id.rcd_rl_icon3);

        topItemIcons2 = new ImageView[2];
        topItemIcons2[0] = (ImageView) bottomBar.findViewById(R.id.rcd_icon1);
        topItemIcons2[1] = (ImageView) bottomBar.findViewById(R.id.rcd_icon2);

        bottomTitle = (TextView) bottomBar .findViewById(R.id.rcd_tv_title);

        bottomItemIcons = new ImageView[3];
        bottomItemIcons[0] = (ImageView) bottomBar2. findViewById(R.id.rcd_icon21);
        bottomItemIcons[1] = (ImageView) bottomBar2.findViewById(R.id.rcd_icon22);
        bottomItemIcons[2] = (ImageView) bottomBar2.findViewById(R.id.rcd_icon23);

        bottomItemLayouts = new LinearLayout[3];
        bottomItemLayouts[0] = (LinearLayout) bottomBar2.findViewById(R.id.rcd_rl_icon21);
        bottomItemLayouts[1] = (LinearLayout) bottomBar2.findViewById(R.id.rcd_rl_icon22);
        bottomItemLayouts[2] = (LinearLayout) bottomBar2.findViewById(R.id.rcd_rl_icon23);
        topView = new TopGameView(mainActivity, mode, typeId, context,topItemLayouts, topItemIcons2, bottomTitle);
        bottomView = new BottomGameView(mainActivity, typeId, context,bottomItemIcons, bottomItemLayouts);
        getHeigh();
        startLoading();
    }

    /***
     * @Description:  绘制前取出高度
     */
    private void getHeigh() {

        // A pre-draw listener runs after layout and before drawing, when measured heights are
        // available; HeightPreDrawListener gets this control to act on.
        topList.getViewTreeObserver().addOnPreDrawListener(new HeightPreDrawListener(this));
    }

    private void startLoading() {
        // 分类
        classifyAdapter.setOnFinish(new ClassifyFinishListener(this));
        classifyAdapter.load();
    }
    @Override
    public void OnDo(int y) {

        // In mode "1", with maxTop 300, maxBottom 1000 and 45 dp taken as 90 px: y up to 300 hides
        // both bars; 300 < y < 910 shows only the upper bar; 910 to 999 hides both; and from 1000
        // on only the lower bar shows.
        if (mode.equals("1")) {

            if (y <= maxTop) {
                bottomBar.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);

            } else if (y >= maxTop &&
                    y < maxBottom - MainActive.dpToPixels(45.0F)) {

                bottomBar.setVisibility(View.VISIBLE);
                bottomBar2.setVisibility(View.GONE);

            } else if (y >= maxBottom - MainActive.dpToPixels(45.0F)) {

                bottomBar.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                // The lower bar hides through the 45 dp band just above maxBottom and appears only
                // once the scroll position reaches maxBottom itself.
                if (y >= maxBottom) {

                    bottomBar2.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // In other modes only the banner is toggled: it is hidden at or above maxTop and shown
            // in the middle range, and below that range it keeps whatever state it last had.
            if (y <= maxTop) {
                topBanner.setVisibility(View.GONE);

            } else if (y >= maxTop &&
                    y < maxBottom - MainActive.dpToPixels(45.0F)) {

                topBanner.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Category data reloads in every mode; the mode-specific part then reloads, and it is
        // skipped when mode is neither "1" nor "0".
        refreshLayout.setRefreshing(true);
        loadData();

        if(mode.equals("1")) {
            topView.load();
            topView.setOnFinish(new TopViewFinishListener(this));

        }else if(mode.equals("0")){
            gridAdapter.load();
            gridAdapter.setOnFinish(new GridFinishListener(this));

        }

    }

    /***
     * @Description: 初始化
     */
    public void initialize() {

        // Views must be wired before loadData starts, since the refresh layout and hidden group
        // are set up here.
        initViews();
        loadData();
    }

    /**
     * @Description: 初始化窗口UI
     */
    private void initViews() {
        TextView titleTV = (TextView) mainActivity.findViewById(R.id.main_alone_classify_title_center_TV);
        Button btnClose = (Button) mainActivity.findViewById(R.id.main_alone_classify_title_left_btn);
        btnClose.setOnClickListener(this);
        titleTV.setText(title);
        scrollView = (BCScrollViewNestOut) mainActivity.findViewById(R.id.main_alone_classify_scrollview);
        scrollView.setScrollCallback(this);
        refreshLayout = (SwipeRefreshLayout) mainActivity.findViewById(R.id.main_alone_classify_swipe_container);
        refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2, R.color.swip_color_3, R.color.swip_color_4);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
        hiddenLayout = (LinearLayout) mainActivity.findViewById(R.id.main_alone_classify_top_box_contain);
        // Kept hidden while the first data loads; initTopList makes it visible again.
        hiddenLayout.setVisibility(View.GONE);
    }

    // 按钮事件监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_alone_classify_title_left_btn:
                // Finishes the most recently pushed activity in ActivityStack and then drops it
                // from the list; the list must not be empty, or get(size() - 1) throws.
                ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
                ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
                releaseViews();
                break;
        }
    }

    /***
     * @Description: 释放
     */
    private void releaseViews() {

        // Releases only the loaders matching the mode. Any exception, for example from a part that
        // was never built, is printed and swallowed so closing still goes ahead.
        try {
            classifyAdapter.release();
            if (mode.equals("1")) {
                topView.release();
                bottomView.release();

            } else {
                gridAdapter.release();
            }
            System.gc();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
