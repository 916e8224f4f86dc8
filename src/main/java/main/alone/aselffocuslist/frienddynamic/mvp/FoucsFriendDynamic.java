/*
 * Fragment for the friend dynamic list. The list view carries a header (login and register
 * buttons, stats, a banner and five editor tabs) and a footer (an editor grid). onCreateView
 * inflates the root, tints the progress bar and starts a FriendInfoTask: "self" when logged in,
 * "editorinfo" when not. initViews builds the header, footer, adapters and swipe layout, and
 * refresh and the tab handlers depend on them, so it must run first. friendList, editorList and
 * gridItems are created once in the constructor and shared with the adapters, and the task holds a
 * reference to this fragment. Login and register open MainAlone with request code 5202, and
 * onActivityResult refreshes and notifies the optional callback.
 */
package main.alone.aselffocuslist.frienddynamic.mvp;

import main.opalyer.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.data.EditorItem;
import main.box.data.FriendGroupItem;
import main.box.data.FriendItem;
import main.box.control.BCCircleImageView;
import main.box.control.BCMaxGirdView;
import main.box.control.adapter.FriendDynamicAdapter;
import main.box.control.adapter.FriendGridAdapter;
import main.box.control.adapter.FriendListener;
import main.tools.ActivityStack;
import main.opalyer.Root.ToastUtil;

import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.PLA_AbsListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

public class FoucsFriendDynamic extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener,FriendListener,ScrollListener{

    private View rootView;
    private LayoutInflater inflater;

    XListView listView;
    List<FriendItem> friendList;//玩家关注的好友列表
    List<EditorItem> editorList;//编辑推荐列表
    List<FriendGroupItem> gridItems;
    private View emptyView;

    private LinearLayout headerLayout,footerLayout;
    LinearLayout editorLayout;

    private Button loginButton,registerButton;
    RadioButton[] tabButtons;
    BCCircleImageView[] tabImages;

    private BCMaxGirdView gridView;

    private LinearLayout infoLayout,statsLayout;
    private RelativeLayout bannerLayout;

    /**
     * One fifth of the device width, used as the grid cell size and as the basis for the banner
     * height.
     */
    private int itemWidth;
    /**
     * Defaults to false; while it is false, onCheckedChanged ignores tab changes.
     */
    boolean tabsEnabled;
    /**
     * True only until the first refresh or tab change.
     */
    boolean firstLoad;
    boolean editorFlag;
    /**
     * Index 0–4 into editorList, matching the order of tabButtons.
     */
    int selectedTab;

    SwipeRefreshLayout swipeLayout;//下拉刷新

    FriendGridAdapter gridAdapter;
    FriendDynamicAdapter listAdapter;

    /**
     * While true, refresh shows a toast and stops the spinner instead of starting a task.
     */
    boolean isRefreshing;

    Dialog loadingDialog;


    /**
     * 回调
     */
    private FriendDynamicCallback callback;


    /**
     * The no-argument constructor passes a null callback; every use of callback checks for null.
     */
    public FoucsFriendDynamic(){
        this(null);
    }

    public FoucsFriendDynamic (FriendDynamicCallback i_callback){
        callback = i_callback;
        // Created here, before any adapter exists, so the adapters built in initViews and initGrid
        // wrap these same instances.
        friendList = new ArrayList<FriendItem>();
        editorList = new ArrayList<EditorItem>();
        gridItems = new ArrayList<FriendGroupItem>();

        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater i_inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = i_inflater.inflate(R.layout.bc_friend_fragment, null);
        // Kept for initViews and showLoad, which inflate layouts after onCreateView returns.
        inflater = i_inflater;
        // The progress bar is tinted before the first request starts.
        initProgress();
        loadInfo();

        return rootView;
    }



    /**
     * 单线程网络请求
     */
    public void loadInfo(){
        // A logged-in user gets their own friend data; a guest gets editor information instead.
        if(DRemberValue.isLogin){
            new FriendInfoTask(this).execute("self","");
        }else{
            new FriendInfoTask(this).execute("editorinfo","");
        }
    }


    /**
     * 初始化基本UI
     */
    final void initViews(){
        // With a width of 1080, itemWidth is 216 and the banner below is 324 px tall.
        itemWidth = DRemberValue.device.width / 5;

        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        //头
        headerLayout = (LinearLayout)inflater.inflate(R.layout.bc_friend_listtop,null);
        footerLayout = (LinearLayout)inflater.inflate(R.layout.bc_friend_footer_layout,null);

        infoLayout = (LinearLayout)headerLayout.findViewById(R.id.friend_logins);
        statsLayout = (LinearLayout)headerLayout.findViewById(R.id.friend_stats_layout);
        editorLayout = (LinearLayout)footerLayout.findViewById(R.id.friend_editor_layout);
        bannerLayout = (RelativeLayout)headerLayout.findViewById(R.id.friend_banner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)( itemWidth * 1.5));
        bannerLayout.setLayoutParams(params);

        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperFresh);
        swipeLayout.setColorScheme(R.color.primary_holo_blue_light,R.color.primary_yellow,R.color.holo_green_light,R.color.holo_red_light);//颜色改变


        swipeLayout.setOnRefreshListener(this);//添加刷新监听器
        // The spinner starts hidden; it appears only when the user pulls.
        swipeLayout.setRefreshing(false);


        listView = (XListView)rootView.findViewById(R.id.friend_list_view);
        listAdapter = new FriendDynamicAdapter(getContext(),inflater,friendList,this);
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        listView.setAdapter(listAdapter);
        // The XListView's own pull features are off, because refreshing goes through swipeLayout.
        listView.setPullRefreshEnable(false); // 设置listView是否支持下拉刷新
        listView.setPullLoadEnable(false); // 设置listView是否支持加载更多
        listView.setOnScrollListener(this);



        // initTabs and initGrid use the header and footer inflated above, and each one checks them
        // for null.
        initTabs();


        //初始化Grid
        initGrid();

        // Both branches set the footer to state 2. A logged-in user does not see the login, stats
        // and banner sections; a guest sees them, but the editor layout is hidden.
        if(DRemberValue.isLogin){
            infoLayout.setVisibility(View.GONE);
            statsLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            listView.getFooterView().setState(2);
        }else{
            infoLayout.setVisibility(View.VISIBLE);
            statsLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.GONE);
            listView.getFooterView().setState(2);
        }

    }


    /**
     * 设置 ProgressBar 颜色
     */
    private void initProgress() {
        ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.wplayer_progress);
        // Uses getActivity(), so the fragment must be attached when this runs, as it is during
        // onCreateView.
        pb.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.progress_loading));
    }

    /**
     * 弹出信息对话框的方法
     */
    public void showDialog(String message) {
        // Unlike showLoad, this dialog cannot be dismissed with back; it uses the activity's
        // inflater, not the stored one.
        loadingDialog = null;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.bc_general_layout, null);

        TextView textView = (TextView) view
                .findViewById(R.id.dialog_textview);
        textView.setText(message);
        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.show();
    }


    /**
     * 主播推荐
     */
    private void initTabs(){
        if(headerLayout!= null){
            loginButton = (Button)headerLayout.findViewById(R.id.friend_login_button);
            loginButton.setOnClickListener(this);
            registerButton = (Button)headerLayout.findViewById(R.id.friend_register_button);
            registerButton.setOnClickListener(this);

            // The array order fixes the index that onCheckedChanged assigns to selectedTab.
            tabButtons = new RadioButton[5];
            tabImages = new BCCircleImageView[5];
            tabButtons[0] = (RadioButton)headerLayout.findViewById(R.id.friend_zhubo_jiaodian_btn);
            tabButtons[0].setOnCheckedChangeListener(this);
            tabButtons[1] = (RadioButton)headerLayout.findViewById(R.id.friend_zhubo_love);
            tabButtons[1].setOnCheckedChangeListener(this);
            tabButtons[2] = (RadioButton)headerLayout.findViewById(R.id.friend_zhubo_xu);
            tabButtons[2].setOnCheckedChangeListener(this);
            tabButtons[3] = (RadioButton)headerLayout.findViewById(R.id.friend_zhubo_dudou);
            tabButtons[3].setOnCheckedChangeListener(this);
            tabButtons[4] = (RadioButton)headerLayout.findViewById(R.id.friend_zhubo_cat);
            tabButtons[4].setOnCheckedChangeListener(this);

            tabImages[0] = (BCCircleImageView)headerLayout.findViewById(R.id.circle_picture1);
            tabImages[1] = (BCCircleImageView)headerLayout.findViewById(R.id.circle_picture2);
            tabImages[2] = (BCCircleImageView)headerLayout.findViewById(R.id.circle_picture3);
            tabImages[3] = (BCCircleImageView)headerLayout.findViewById(R.id.circle_picture4);
            tabImages[4] = (BCCircleImageView)headerLayout.findViewById(R.id.circle_picture5);
        }
    }



    private void initGrid(){

        // The adapter is always created, but it is attached only when the footer exists.
        gridAdapter = new FriendGridAdapter(getContext(),gridItems,itemWidth,this);

        if(footerLayout != null) {
            gridView = (BCMaxGirdView) footerLayout.findViewById(R.id.friend_headings_grid);
            gridView.setAdapter(gridAdapter);
        }
    }

    /**
     * 刷新的回调
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    public void refresh(){

        try{
            // Both branches start a new FriendInfoTask, the same way loadInfo does. A logged-in
            // user's visibility setup matches initViews.
            if (!isRefreshing) {
                firstLoad = false;

                if(DRemberValue.isLogin){

                    infoLayout.setVisibility(View.GONE);
                    statsLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    // 3.获取新数据
                    new FriendInfoTask(this).execute("self","");
                }else{
                    infoLayout.setVisibility(View.VISIBLE);
                    statsLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                    editorLayout.setVisibility(View.GONE);
                    new FriendInfoTask(this).execute("editorinfo","");
                }
            }else{
                swipeLayout.setRefreshing(false);
                ToastUtil.showToast(getContext(),"刷新中...");
            }
        }catch(IllegalStateException e){
            e.printStackTrace();
        }

    }

    /**
     * Both scroll callbacks are required by ScrollListener and do nothing.
     */
    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Changing from tab 0 to tab 2 fires twice, once unchecked for 0 and once checked for 2.
        // Only the checked call starts a request, so each switch sends one request.
        if(tabsEnabled){
            firstLoad = false;
            if(isChecked){
                if(buttonView.getId() == R.id.friend_zhubo_jiaodian_btn){
                    selectedTab = 0;
                }else if(buttonView.getId() == R.id.friend_zhubo_love){
                    selectedTab = 1;
                }else if(buttonView.getId() == R.id.friend_zhubo_xu){
                    selectedTab = 2;
                }else if(buttonView.getId() == R.id.friend_zhubo_dudou){
                    selectedTab =3;
                }else if(buttonView.getId() == R.id.friend_zhubo_cat){
                    selectedTab = 4;
                }

                FriendInfoTask friendInfoTask = new FriendInfoTask(this);
                showLoad("加载中...");
                // Needs editorList to hold at least selectedTab+1 entries; otherwise get throws.
                friendInfoTask.execute("editor", editorList.get(selectedTab).id);
            }
        }

    }

    /**
     * 处理点击
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.friend_login_button){//登录

            Intent intent = new Intent();
            intent.setClass(getContext(), MainAlone.class);
            intent.putExtra("type",1);
            // Login and register share request code 5202. Register differs only by the
            // register=true extra.
            startActivityForResult(intent, 5202);

        }else if(v.getId() == R.id.friend_register_button){//注册

            Intent intent = new Intent();
            intent.putExtra("register",true);
            intent.setClass(getContext(), MainAlone.class);
            intent.putExtra("type",1);
            startActivityForResult(intent, 5202);

        }else if(v.getId() == R.id.back_button){
            // Finishes the last activity in ActivityStack and then removes it, as the back
            // handling elsewhere does.
            Activity lastActivity = ActivityStack.activities.get(ActivityStack.activities.size() - 1);
            lastActivity.finish();
            ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        }
    }

    /**
     * 显示提示框
     */
    public void showLoad(String message) {
        loadingDialog = null;
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.bc_general_layout, null);

        TextView textView = (TextView) view
                .findViewById(R.id.dialog_textview);
        textView.setText(message);
        loadingDialog = new Dialog(getContext(), R.style.loading_dialog);
        // Can be dismissed with back but not by touching outside, unlike showDialog, which cannot
        // be dismissed at all.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        //设置展现视图
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.show();
    }

    //gridView点击
    @Override
    public void onGridItemClick() {
        // A grid tap only forwards to the callback, when one is set.
        if(callback != null){
            callback.onDataChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so returning from either screen always refreshes. 5202 comes
        // from both the login and register buttons, and onLogin fires only when DRemberValue.isLogin
        // is true on return.
        if (requestCode == 5201) {

            // For 5201 the callback's onDataChanged runs whether or not the user is logged in.
            refresh();

            if(callback != null){
                callback.onDataChanged();
            }

        }else if(requestCode == 5202){//登录

            refresh();
            if(callback != null && DRemberValue.isLogin){
                callback.onLogin();
            }
        }
    }
}
