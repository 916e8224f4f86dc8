package main.box.mainfragment;

import main.opalyer.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.MenuItem;
import main.box.data.DWebConfig;
import main.box.control.BCCircleImageView;
import main.box.control.BaseFragment;
import main.box.control.adapter.SelfInfoAdapter;
import main.box.root.ApiRequest;
import main.box.root.GameRache;
import main.box.root.JsonUtil;
import main.box.root.AppInforRead;
import main.rbrs.OBitmap;
import main.rbrs.OWeb;
import main.opalyer.Root.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BSelfInfoFragmetNew extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private View mainView;
    MainActive activity;
    private LayoutInflater inflater;
    BCCircleImageView userHeadImgView;
    private ImageView lvImageView;
    private TextView userNameTextView, lvTextView;
    private TextView scoreTextView, flowerTextView, rainbowTextView,
            membersTextView;
    private LinearLayout scoreLL, flowerLL, rainbowLL;
    private ImageView signImageView, badgeOneView, badgeTwoView;
    private ListView bodyListView;
    private View headView;
    public CountN countN;
    private boolean isLogin = true;
    List<MenuItem> listDataHavePush;
    private List<MenuItem> listDataNotHavePush;
    List<MenuItem> listData;

    boolean isHaveQW;

    SelfInfoAdapter bcSelfInfoAdapter;

    OnLoadOver loadOver;

    private Button mSettingButton; // 设置按钮

    /* 个人中心 通知提示 */
    public class CountN {
        public int atCount;
        public int sysNotify; // 信息未读数（不算评论未读）

        public CountN() {
            atCount = 0;
            sysNotify = 0;
        }
    }

    /**
     * Called through redCommHandler with true when new comment mentions arrive and getCommCount
     * was called with isFromMain.
     */
    public interface OnLoadOver {

        void LoadOver(boolean boo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActive) getActivity();
        inflater = activity.getLayoutInflater();
        // Defaults to the full menu, including the free-points row, until getSoftWall reports
        // otherwise.
        isHaveQW = true;
        listData = new ArrayList<MenuItem>();
        listDataHavePush = new ArrayList<MenuItem>();
        listDataNotHavePush = new ArrayList<MenuItem>();
        countN = new CountN();

    }

    @SuppressLint("Recycle")
    private void initLayout() {
        bodyListView = (ListView) mainView.findViewById(R.id.meST);

        headView = (LinearLayout) inflater.inflate(R.layout.box_self_head,
                bodyListView, false);
        bcSelfInfoAdapter = new SelfInfoAdapter(activity, listData, this,
                countN);

        // The header is added before setAdapter so the ListView wraps the adapter with the header
        // from the start; it takes position 0 for onItemClick.
        bodyListView.addHeaderView(headView);
        bodyListView.setAdapter(bcSelfInfoAdapter);
        bodyListView.setOnItemClickListener(this);

        initHeadView();

        String[] title = getResources().getStringArray(R.array.listMe);
        TypedArray ar = getResources().obtainTypedArray(R.array.listMePic);

        // Titles and icons are paired by index, and the loop stops at the shorter of the two
        // arrays. Every item goes into the full list, and the same MenuItem instances are shared
        // with the list that lacks the "免费获取积分" entry.
        for (int i = 0; i < ar.length(); i++) {
            if (i >= title.length)
                break;
            int id = ar.getResourceId(i, 0);
            MenuItem m = new MenuItem(title[i], id);
            listDataHavePush.add(m);

            // 不是有万普时 去掉 免费获取积分 条目
            if (!title[i].equals("免费获取积分")) {
                listDataNotHavePush.add(m);
            }
        }
        ar.recycle();

    }

    /**
     * Rebuilds the list contents in place because the adapter holds this same list object.
     * Replacing listData with a new list would leave the adapter showing the old rows. Needs
     * initLayout to have run first, since the header views are used without null checks.
     */
    private void setData() {
        if (isHaveQW) {
            listData.clear();
            listData.addAll(listDataHavePush);
        } else {
            listData.clear();
            listData.addAll(listDataNotHavePush);
        }
        if (bcSelfInfoAdapter != null) {
            bcSelfInfoAdapter.notifyDataSetChanged();
        }

        if (DRemberValue.Login.author != null) {
            // The level fields are numeric strings; a non-numeric value throws here.
            if (Integer.valueOf(DRemberValue.Login.author).intValue() >= 2) {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.sign_d);
                signImageView.setImageDrawable(drawable);
            } else {
                signImageView.setImageResource(R.drawable.sign_b);
            }
        }

        if (DRemberValue.Login.phone_vip != null) {
            if (Integer.valueOf(DRemberValue.Login.phone_vip).intValue() > 0) {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.badge_3);
                badgeTwoView.setImageDrawable(drawable);
            } else {
                badgeTwoView.setImageResource(R.drawable.medal_2);
            }

            // ---------设置会员时间-------------
            if (DRemberValue.Login.VipTime == null)
                DRemberValue.Login.VipTime = "0";

            // memberEndTime is a string of seconds since the epoch; multiplying by 1000 gives
            // milliseconds, so "86400" becomes 86400000. A non-numeric value throws
            // NumberFormatException.
            long membersTime = Long.parseLong(""
                    + DRemberValue.Login.VipTime) * 1000;
            Calendar cal = Calendar.getInstance();

            // Both instants are formatted to yyyy-MM-dd and parsed back, which cuts them to local
            // midnight, so days counts whole calendar days. For example, now at 23:00 and an end
            // time at 01:00 the next day gives 1, not 0.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(cal.getTime());
            String memDate = df.format(membersTime);

            long days = 0;
            try {
                Date currentDate = df.parse(date);
                Date mDate = df.parse(memDate);
                days = (mDate.getTime() - currentDate.getTime())
                        / (86400 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An end date more than 18250 days (50 * 365) ahead is shown as permanent membership.
            if (days > 50 * 365) {
                // 永久会员
                membersTextView.setText("会员期限：永久会员");
            } else {
                // "0" (including a null value replaced above) means membership was never opened.
                // This whole membership block only runs when badgeTwoLevel is non-null.
                membersTextView
                        .setText(DRemberValue.Login.VipTime.equals("0") ? "(会员)未开通"
                                : "会员期限：" + memDate);
            }
        }

        if (DRemberValue.Login.angel != null) {
            if (Integer.valueOf(DRemberValue.Login.angel).intValue() > 0) {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.badge_2);
                badgeOneView.setImageDrawable(drawable);
            } else {
                badgeOneView.setImageResource(R.drawable.medal_3);
            }
        }

        scoreTextView.setText(String.valueOf(DRemberValue.Login.money)); // 积分

        // isLogin records the state this view was last built for; onResume compares it with
        // DRemberValue.isLogin.
        if (DRemberValue.isLogin) {
            isLogin = true;
            final String headImgPath = DRemberValue.PathBase + "face.jpg";
            Bitmap bm = OBitmap.LoadBitampAllPath(headImgPath, null);

            // The cached image is shown at once below; this thread downloads the face and swaps
            // the image back on the UI thread, since views may only be touched there.
            if (DRemberValue.HaveWeb)

                new Thread(new Runnable() {
                    public void run() {
                        OBitmap.saveALLPathBmp(
                                DRemberValue.PathBase + "face.jpg0",
                                OWeb
                                        .GetBitmapFromURL(DRemberValue.Login.facePath),
                                Bitmap.CompressFormat.JPEG);

                        final Bitmap bm = OBitmap.LoadBitampAllPath(
                                DRemberValue.PathBase + "face.jpg", null);

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                userHeadImgView.setImageBitmap(bm);
                            }
                        });
                    }
                }).start();

            userHeadImgView.setImageBitmap(bm);
            lvTextView.setVisibility(View.VISIBLE);
            lvImageView.setVisibility(View.VISIBLE);
            membersTextView.setVisibility(View.VISIBLE);
            int lvText = (DRemberValue.Login.tatolmoney / 100);
            lvTextView.setText(String.valueOf(lvText));
            userNameTextView.setText(DRemberValue.Login.userName);
            flowerTextView.setText(DRemberValue.Login.restFlowers);
            rainbowTextView.setText(String.valueOf(DRemberValue.Login.restRainbow));

        } else {
            isLogin = false;
            userNameTextView.setText("未登录");
            flowerTextView.setText("0");
            rainbowTextView.setText("0");
            lvImageView.setVisibility(View.GONE);
            lvTextView.setVisibility(View.GONE);
            membersTextView.setVisibility(View.GONE);
            userHeadImgView.setImageResource(R.drawable.profilephoto_isdefa);
        }
    }

    private void initHeadView() {
        userHeadImgView = (BCCircleImageView) headView
                .findViewById(R.id.bcsi_sex);
        userNameTextView = (TextView) headView.findViewById(R.id.bcsi_title);

        lvTextView = (TextView) headView.findViewById(R.id.bcsi_lv);
        lvImageView = (ImageView) headView.findViewById(R.id.bcsi_lvIV);
        signImageView = (ImageView) headView.findViewById(R.id.bcsi_signIV);
        badgeOneView = (ImageView) headView.findViewById(R.id.bcsi_badge_3);
        badgeTwoView = (ImageView) headView.findViewById(R.id.bcsi_badge_2);
        membersTextView = (TextView) headView
                .findViewById(R.id.bcsi_member_time);

        // 积分
        scoreTextView = (TextView) headView.findViewById(R.id.bcsi_score);
        flowerTextView = (TextView) headView.findViewById(R.id.bcsi_flowerCount);
        rainbowTextView = (TextView) headView.findViewById(R.id.bcsi_diamond);

        scoreLL = (LinearLayout) headView.findViewById(R.id.bcsi_scoreLL);
        flowerLL = (LinearLayout) headView.findViewById(R.id.bcsi_flowerLL);
        rainbowLL = (LinearLayout) headView.findViewById(R.id.bcsi_diamondLL);

        // 设置按钮
        mSettingButton = (Button) headView.findViewById(R.id.bcsi_to_input_set);
        mSettingButton.setOnClickListener(this);

        userHeadImgView.setOnClickListener(this);

        scoreLL.setOnClickListener(this);
        flowerLL.setOnClickListener(this);
        rainbowLL.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The parent check guards against reusing a view that is still attached. isPrepared is set
        // before lazyLoad so the first visible pass can load.
        mainView = (LinearLayout) inflater.inflate(R.layout.box_self, null);

        if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            isPrepared = true;
            lazyLoad();
        }
        return mainView;
    }

    @Override
    protected void lazyLoad() {
        // Loads once, and only after the view exists and the fragment is visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        init();
    }

    /**
     * mHasLoadedOnce is set first so a repeated lazyLoad call returns early. The two requests
     * start before initLayout; their callbacks only go through refreshSetList, whose handler skips
     * a null adapter. initLayout must come before InitData because setData writes to the header
     * views.
     */
    private void init() {
        mHasLoadedOnce = true;

        TCAgent.onEvent(activity, "个人中心-个人信息");
        GameRache.getCacheSize(null);
        getBadge();
        getCommCount(false);
        initLayout();
        InitData();

    }

    /**
     * When at_count is non-zero, isFromMain chooses between notifying the OnLoadOver listener and
     * refreshing this list. countN is updated in place because the adapter reads the same
     * instance.
     */
    public void getCommCount(final boolean isFromMain) {
        String apiUrl = DWebConfig.newApiBase + "?action=get_new_info"
                + "&token=" + DRemberValue.Login.token;

        new ApiRequest(apiUrl, "get_new_info") {
            public void finish(Object result) {
                JSONObject jsResult, r;
                String jsonValue = (String) result;
                if (countN == null)
                    countN = new CountN();

                if (jsonValue != null) {
                    try {
                        jsResult = new JSONObject(jsonValue);
                        int ret = jsResult.optInt("status");
                        if (ret == 1) {
                            r = jsResult.optJSONObject("data");
                            countN.atCount = r.optInt("at_count");
                            countN.sysNotify = r.optInt("notice_count");

                            if (countN.atCount != 0)
                                if (isFromMain)
                                    redCommHandler.sendMessage(redCommHandler
                                            .obtainMessage());
                                else
                                    refreshSetList();
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }.load();
    }

    // 徽章
    private void getBadge() {

        String apiUrl = DWebConfig.newApiBase + "?action=get_my_badge_list"
                + "&token=" + DRemberValue.Login.token;

        new ApiRequest(apiUrl, "get_my_badge_list") {
            public void finish(Object result) {
                JSONObject jsResult, r;
                String jsonValue = (String) result;
                if (jsonValue != null) {
                    try {
                        jsResult = new JSONObject(jsonValue);
                        int ret = JsonUtil.getInteger("status", jsResult);
                        if (ret == 1) {
                            r = jsResult.getJSONObject("data");
                            DRemberValue.Login.badgeCount = JsonUtil
                                    .getInteger("badge_count", r);
                            refreshSetList();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }.load();
    }

    /**
     * While MainState is not loaded, this registers a listener that re-runs InitData through a
     * Handler on this thread once user data arrives. setData still runs now with whatever AppState
     * holds.
     */
    public void InitData() {
        if (!AppInforRead.isUserInforOver) {
            final Handler reinitHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    InitData();
                }

            };

            AppInforRead.SetUserInforEvent(new AppInforRead.UserInforOEnent() {

                @Override
                public void UserOverEvent() {
                    reinitHandler.sendMessage(reinitHandler.obtainMessage());
                }
            });
        }
        setData();
    }

    /**
     * Created with the fragment on the main thread, so notifyDataSetChanged always runs there even
     * when refreshSetList is called from a request callback.
     */
    Handler refreshSetListHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (bcSelfInfoAdapter != null) {
                bcSelfInfoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only true rebuilds the list right away; false just records the flag for the next setData.
     */
    public void getSoftWall(boolean isHaveQW) {
        this.isHaveQW = isHaveQW;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BSelfInfoFragmetNew.this.isHaveQW) {

                    listData.clear();
                    listData.addAll(listDataHavePush);
                    if (bcSelfInfoAdapter != null) {
                        bcSelfInfoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request codes match the branches in onActivityResult: 1 reloads user data, 40 refreshes
        // counters, 3 reruns setData, 37 refreshes badges.
        if (v.getId() == R.id.bcsi_sex) {
            if (DRemberValue.HaveWeb) {
                try {
                    Intent it = new Intent();
                    it.setClass(activity, MainAlone.class);
                    it.putExtra("type", 1);
                    startActivityForResult(it, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "网络异常无法登录。", Toast.LENGTH_LONG).show();
            }

        } else if (v.getId() == R.id.bcsi_scoreLL) {
            Intent it = new Intent();
            it.setClass(activity, MainAlone.class);
            it.putExtra("type", 40);
            startActivityForResult(it, 40);
            return;
        } else if (v.getId() == R.id.bcsi_flowerLL
                || v.getId() == R.id.bcsi_diamondLL) {
            if (DRemberValue.isLogin) {
                intentToShop();
            } else {
                popLogin("您尚未登录青禾账号，是否立即跳转到登录界面？");
            }
        }
        else if (v.getId() == R.id.bcsi_to_input_set) {
            intentToSetting();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; the counters are re-read from AppState, which the
        // opened screen is expected to have updated.
        if (requestCode == 40) {
            if (scoreTextView != null) {
                scoreTextView.setText(String.valueOf(DRemberValue.Login.money));// 积分
            }

            if (flowerTextView != null) {
                flowerTextView.setText(DRemberValue.Login.restFlowers); // 花
            }
            if (rainbowTextView != null) {
                rainbowTextView.setText(String.valueOf(DRemberValue.Login.restRainbow)); // 虹
            }
        } else if (requestCode == 1) {
            // Request code 1 covers login, follows and settings; all reload user data, badges and
            // comment counts.
            setData();
            getBadge(); // 徽章 和评论统计标志
            getCommCount(false);
        } else if (requestCode == 37) { // 我的徽章
            getBadge(); // 用于更新 红点 标志
            refreshSetList();
        } else if (requestCode == 3) { // 商城
            setData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
            long id) {
        // Position 0 is the header view added in initLayout, so menu row i sits at position i + 1.
        if ((position - 1) <= listData.size() && (position - 1) >= 0) {
            // Rows are dispatched by their title text, so a changed string in R.array.listMe
            // silently disables its branch.
            if (listData.get(position - 1).title.equals("商城")) {
                if (DRemberValue.isLogin) {
                    intentToShop();
                } else {
                    popLogin("购买商品需要登录青禾账号，是否立即跳转到登录界面？");
                }
            } else if (listData.get(position - 1).title.equals("我的关注")) {
                Intent it = new Intent();
                it.setClass(activity, MainAlone.class);
                it.putExtra("type", 42);
                startActivityForResult(it, 1);
            } else if (listData.get(position - 1).title.equals("我的评论")) {
                Intent it = new Intent();
                it.setClass(activity, MainAlone.class);
                it.putExtra("type", 41);
                activity.startActivity(it);
                // The counter is cleared locally when the list is opened; the next getCommCount
                // result overwrites it.
                countN.atCount = 0;
                refreshSetList();
            } else if (listData.get(position - 1).title.equals("我的徽章")) {
                if (DRemberValue.isLogin) {
                    Intent it = new Intent();
                    it.setClass(activity, MainAlone.class);
                    it.putExtra("type", 37);
                    startActivityForResult(it, 37);
                } else {
                    popLogin("查看我的徽章需要登录青禾账号，是否立即跳转到登录界面？");
                }
            } else if (listData.get(position - 1).title.equals("仅在WiFi环境下加载")) {
                // Flips the global flag and refreshes so the row's state redraws.
                if (DRemberValue.inWifi) {
                    DRemberValue.inWifi = false;
                } else {
                    DRemberValue.inWifi = true;
                }
                refreshSetList();
            } else if (listData.get(position - 1).title.equals("免费获取积分")) {
                Intent it = new Intent();
                it.setClass(activity, MainAlone.class);
                it.putExtra("type", 33);
                activity.startActivity(it);
            } else if (listData.get(position - 1).title.equals("关于")) {
                Intent it = new Intent();
                it.setClass(activity, MainAlone.class);
                it.putExtra("type", 23); // 关于
                activity.startActivity(it);
            } else if (listData.get(position - 1).title.equals("全部消息")) {
                Intent it = new Intent();
                it.setClass(activity, MainAlone.class);
                it.putExtra("type", 43);
                activity.startActivity(it);
                // The notice counter is cleared locally when the message list is opened.
                countN.sysNotify = 0;
                refreshSetList();
            }

        }
    }

    public void setOnLoadOver(OnLoadOver loadOver) {
        this.loadOver = loadOver;
    }

    Handler redCommHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadOver != null) {
                loadOver.LoadOver(true); // 获得消息提示
            }
        }
    };

    public void refreshSetList() {
        refreshSetListHandler.sendMessage(refreshSetListHandler.obtainMessage());
    }

    private void intentToSetting() {
        Intent it = new Intent();
        it.setClass(activity, MainAlone.class);
        it.putExtra("type", 47);
        startActivityForResult(it, 1);
    }

    /**
     * Reached only when logged in; a null userInfo shows a toast instead of opening the shop.
     */
    private void intentToShop() {
        if (DRemberValue.Login != null) {
            Intent it = new Intent();
            it.setClass(activity, MainAlone.class);
            it.putExtra("type", 3);
            it.putExtra("enddays", 0); // 不带时间
            startActivityForResult(it, 3);
        } else {
            ToastUtil.showToast(activity, "用户信息有误，无法进入商城");
        }
    }

    /**
     * Both the "是" button here and the head image start the same login screen with request code 1,
     * so a successful login reloads through onActivityResult.
     */
    private void popLogin(String msg) {
        new AlertDialog.Builder(activity, 5).setTitle("青禾游戏中心")
                .setMessage(msg)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent it = new Intent();
                        it.setClass(activity, MainAlone.class);
                        it.putExtra("type", 1);
                        startActivityForResult(it, 1);
                    }
                }).setNegativeButton("否", null).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(getClass().getName(), getClass().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Reloads only on the switch from logged out to logged in; setData then sets isLogin again
        // from AppState.
        if (DRemberValue.isLogin != isLogin) {
            if (!isLogin) {
                isLogin = true;
                setData();
                getBadge(); // 徽章 和评论统计标志
                getCommCount(false);
            }
        }

        super.onResume();
    }
}
