/*
 * Shows the home page's welfare tabs. The presenter loads WelfareData, and showWelfare keeps the
 * named tags that are marked for Android. It builds one WelfareFragment per tag in a non-swipeable
 * pager, and the tab strip shows red dots from each tag's scan flag. tagBeans, pageFragments and
 * scanStates are parallel lists indexed by tab position and are rebuilt together. A changeTitle
 * broadcast receiver can force a reload, or let ServerTimeFetcher decide whether an hour or a day
 * has passed. It can also select the tab that matches a URL, or else open that URL in a web page.
 */
package main.opalyer.homepager.first.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.welfare.mvp.WelfarePresenter;
import main.opalyer.homepager.first.welfare.mvp.WelfareView;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;
import main.opalyer.homepager.first.welfare.data.WelfareData;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.opalyer.util.CommonUtils;

import org.json.JSONObject;

/**
 * 福利页面
 * */

public class WelfarePager extends BaseV4Fragment implements WelfareView {

    @BindView(R.id.home_first_welfare_tags)
    public PagerSlidingTabStrip homeFirstWelfareTabs;

    @BindView(R.id.home_first_welfare_view_pager)
    public CustViewPager welfareViewPager;

    @BindView(R.id.home_first_welfare_loading)
    public LinearLayout homeFirstWelfareLoading;
    @BindView(R.id.home_first_welfare_empty_ll)
    public LinearLayout homeFirstWelfareNodataLL;
    private WelfarePresenter presenter;
    /**
     * Starts true and becomes false after the first showWelfare; while true the title receiver
     * ignores every broadcast, so no reload or tab switch happens before tags exist.
     */
    private boolean dataLoaded2 = true;
    private WelfarePagerAdapter pagerAdapter;
    /**
     * Passed as the first flag on every loadWelfare call, next to the per-call forceRefresh.
     */
    public boolean isForceRefresh = false;
    public String pendingTag = ""; // 用于选中指定的标签，但数据还未返回

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_welfare, null);

        // The lists exist before any data arrives; selectTag reads tagBeans.size() without a null
        // check and relies on this.
        tagBeans = new ArrayList<>();
        pageFragments = new ArrayList<>();
        presenter = new WelfarePresenter();
        presenter.attachView(this);
        this.homeFirstWelfareLoading = (LinearLayout) contentView.findViewById(R.id.home_first_welfare_loading);
        initLoadingIndicator();
    }

    public void setForceRefresh(boolean isForce) {
        this.isForceRefresh = isForce;
    }

    @Override
    protected void lazyLoad() {
        // The lazy first load does not force; the empty-view click and refresh broadcasts pass
        // true.
        loadData(false);
    }

    private void loadData(boolean forceRefresh) {
        if (presenter != null) {
            presenter.loadWelfare(isForceRefresh, forceRefresh);
        }
    }

    private void initLoadingIndicator() {
        if (homeFirstWelfareLoading != null) {
            ProgressBar progressBar = (ProgressBar) homeFirstWelfareLoading.findViewById(R.id.home_first_pager_news_loading_id);
            // Needs the fragment attached, since the drawable is fetched through getActivity().
            progressBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.org_girl_loading));
        }
    }

    @Override
    public void showWelfare(WelfareData data, boolean isForce) {
        //界面显示
        if (homeFirstWelfareLoading != null) {
            homeFirstWelfareLoading.setVisibility(View.GONE);
        }
        if (homeFirstWelfareNodataLL != null) {
            homeFirstWelfareNodataLL.setVisibility(View.GONE);
        }
        // With false this call only records the server's current date and time as the baseline for
        // later refresh checks; it never reloads.
        checkServerTime(false);
        updateTagList(data, isForce);
        dataLoaded2 = false;
    }

    private void updateTagList(WelfareData data, boolean isForce) {
        // When data or its list is null nothing is rebuilt and the previous tabs stay as they
        // were.
        if (data != null && data.getList() != null && tagBeans != null) {
            tagBeans.clear();
            for (int i = 0; i < data.getList().size(); i++) {
                // Tags with an empty name are skipped, and of the rest only those whose
                // isAndroid() is true are kept, in list order, which becomes the tab order.
                if (TextUtils.isEmpty(data.getList().get(i).getTagName())) {
                    continue;
                }
                if (data.getList().get(i).isAndroid()) {
                    tagBeans.add(data.getList().get(i));
                }
            }
            createFragments();
            setupViewPager(isForce);
            // When trackable is set it is cleared here and the current page is tracked once, now
            // that fragments exist.
            if (trackable) {
                trackable = false;
                onRefresh2();
            }
        }
    }

    private List<WelfareData.ListBean> tagBeans;
    private List<Fragment> pageFragments;

    /**
     * Each tag gets a new WelfareFragment holding its url as an argument and a page label built
     * from screenUrl and the tag name, so pageFragments index i always matches tagBeans index i.
     */
    private void createFragments() {
        if (pageFragments == null || tagBeans == null) {
            return;
        }
        pageFragments.clear();
        for (int i = 0; i < tagBeans.size(); i++) {
            WelfareFragment fragment = new WelfareFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", tagBeans.get(i).getTagUrl());
            fragment.setArguments(bundle);
            fragment.setPageInfo(i, "首页-" + screenUrl + "-" + tagBeans.get(i).getTagName());
            pageFragments.add(fragment);
        }
    }

    private void styleTabs() {
        if (homeFirstWelfareTabs != null && tagBeans != null) {
            homeFirstWelfareTabs.setIndicatorColorResource(R.color.color_orange_F66F0C);
            homeFirstWelfareTabs.setIndicatorHeight(CommonUtils.dpToPx(getContext(), 2.0f));
            homeFirstWelfareTabs.setUnderlineHeight(CommonUtils.dpToPx(getContext(), 0.0f));
            homeFirstWelfareTabs.setIndentWidth(CommonUtils.dpToPx(getContext(), 0.0f));
            homeFirstWelfareTabs.setTabPaddingLeftRight(CommonUtils.dpToPx(getContext(), 10.0f));
            homeFirstWelfareTabs.setTextSize(CommonUtils.dpToPx(getContext(), 12.0f));
            homeFirstWelfareTabs.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            homeFirstWelfareTabs.setTextUnCheckColor(ResourceUtil.getColor2(R.color.color_font_grey3_8C8C8C));
            homeFirstWelfareTabs.setDividerColorResource(R.color.transparent);
            homeFirstWelfareTabs.setAllCaps(false);
            // Example: six tags give setShouldExpand(false), so tabs keep their own width; five or
            // fewer stretch to fill the strip.
            if (tagBeans.size() > 5) {
                homeFirstWelfareTabs.setShouldExpand(false);
            } else {
                homeFirstWelfareTabs.setShouldExpand(true);
            }
            homeFirstWelfareTabs.setOnTabClickEvent(new PagerSlidingTabStrip.c_2() {
                @Override
                public void a(View view, int position) {
                    try {
                        // position is the clicked tab index, so it indexes scanStates and tagBeans
                        // directly; the size check guards a click before states exist.
                        if (scanStates != null && scanStates.size() > position) {
                            //如果是红点状态，那么设置未失效成已点击状态
                            if (scanStates.get(position)) {
                                scanStates.set(position, false);
                                // Redraws the strip's dots from the updated scanStates, in which
                                // the clicked tab's dot is now off.
                                homeFirstWelfareTabs.setResIdRed(0, scanStates, true);
                                // Only the first click on a dotted tab reports it; later clicks
                                // find its flag false and skip this.
                                reportTabShown(position);
                            }
                            //设置父组件的红点
                            updateParentRedDot();
                        }
                        // Tracking runs on every tab click, dotted or not; any exception here is
                        // printed and the click is otherwise ignored.
                        SensorsTracker.trackNoop(getContext(),
                                String.valueOf(view.getId()),
                                view.getClass().getName(),
                                tagBeans.get(position).getTagName(),
                                ResourceUtil.getString2(R.string.firstpagetitle_new),
                                view.getClass().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * One flag per tab, true meaning its red dot shows; the list is replaced as a whole on each
     * setupViewPager.
     */
    List<Boolean> scanStates = new ArrayList<>(); // 记录每个分页的红点状态
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void setupViewPager(boolean isForce) {
        try {
            if (tagBeans == null) {
                return;
            }
            if (homeFirstWelfareTabs != null) {
                //标签红点显示
                if (scanStates == null || scanStates.size() == 0) {
                    isForce = false;
                }
                // Example: tags whose isScan values are true, false, true give [true, false,
                // true], so tabs 0 and 2 show dots and the parent dot is turned on.
                scanStates = new ArrayList<>();
                for (int i = 0; i < tagBeans.size(); i++) {
                    scanStates.add(tagBeans.get(i).isScan());
                }
                homeFirstWelfareTabs.setResIdRed(R.mipmap.red_title, scanStates, isForce);
                updateParentRedDot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentManager fragment = getChildFragmentManager();
        // A new adapter is made on every rebuild; it takes pages from pageFragments by position,
        // so createFragments must run before this.
        pagerAdapter = new WelfarePagerAdapter(fragment);
        pagerAdapter.setTags(tagBeans);
        if (welfareViewPager != null && homeFirstWelfareTabs != null) {
            welfareViewPager.setAdapter(pagerAdapter);
            welfareViewPager.setScrollble(false);
            // Every page is allowed offscreen, so all tag fragments stay alive at once.
            welfareViewPager.setOffscreenPageLimit(tagBeans.size());
            styleTabs();
            homeFirstWelfareTabs.setViewPager(welfareViewPager);
            // The previous listener is removed first, so repeated loads do not stack listeners
            // that each track the page on a change.
            if (pageChangeListener != null) {
                welfareViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            welfareViewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    onRefresh2();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //选中指定的标签
            for (int i = 0; i < tagBeans.size(); i++) {
                // Applies a tag that selectTag asked for before the data arrived; pendingTag is
                // cleared only on a match, so an unknown name stays pending for the next load.
                if (pendingTag.equals(tagBeans.get(i).getTagName())) {
                    welfareViewPager.setCurrentItem(i);
                    pendingTag = "";
                    break;
                }
            }
        }
    }

    class TitleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (dataLoaded2) {
                    return;
                }
                // Besides the dataLoaded2 guard, broadcasts are acted on only while the parent is
                // a HomeFirstPager whose pager exists.
                if (!(getParentFragment() instanceof HomeFirstPager)) {
                    return;
                }
                if (((HomeFirstPager) getParentFragment()).homeFirstViewPager == null) {
                    return;
                }
                if (Objects.equals(intent.getAction(), "changeTitle")) {
                    // type_welfare 1 asks for a refresh: with isneednotify the reload is forced,
                    // otherwise the server time decides. A value of 2 selects a tab by URL.
                    if (intent.getIntExtra("type_welfare", 0) == 1) {
                        if (intent.getBooleanExtra("isneednotify", false)) {
                            loadData(true);
                        } else {
                            checkServerTime(true);
                        }
                    } else if (intent.getIntExtra("type_welfare", 0) == 2) {
                        if (welfareViewPager == null || tagBeans == null) {
                            return;
                        }
                        String url = intent.getStringExtra("url");
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        // The query string is cut before matching. Example: "a/b?id=3" becomes
                        // "a/b", and the first tag whose url contains "a/b" is selected.
                        int index = url.indexOf("?");
                        if (index != -1) {
                            url = url.substring(0, index);
                        }
                        for (int i = 0; i < tagBeans.size(); i++) {
                            if (tagBeans.get(i).getTagUrl().contains(url)) {
                                if (welfareViewPager != null) {
                                    welfareViewPager.setCurrentItem(i);
                                }
                                return;
                            }
                        }
                        // When no tag matches, the URL without its query opens in BaseWebActivity
                        // instead.
                        openWebPage(context, url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    TitleChangeReceiver changeTitleReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new receiver is registered on each attach. It is unregistered in both onDetach and
        // onDestroy, each inside a try block, so a failure in the later call is only printed.
        changeTitleReceiver = new TitleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeTitle");
        // only the app's own senders reach it: not exported, and before Android 13 a signature permission that only the app holds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(changeTitleReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(changeTitleReceiver, intentFilter, "main.opalyer.permission.CHANGE_TITLE", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (getContext() != null && changeTitleReceiver != null) {
                getContext().unregisterReceiver(changeTitleReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showEmpty() {
        if (homeFirstWelfareLoading != null) {
            homeFirstWelfareLoading.setVisibility(View.GONE);
        }
        if (homeFirstWelfareNodataLL != null) {
            homeFirstWelfareNodataLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @OnClick({R.id.home_first_welfare_empty_ll})
    public void loadTitleData() {
        // A retry from the empty layout always forces the reload.
        loadData(true);
    }

    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // Carries the type value 2, the target URL and the app name as the page title.
        TranBundleData bundleData = new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name));
        bundle.putSerializable("extra_bundle", bundleData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Pages come from the outer pageFragments list, while the count and titles come from tags.
     * setupViewPager passes tagBeans, which createFragments mirrors one-to-one, so both lists have
     * the same length.
     */
    public class WelfarePagerAdapter extends FragmentStatePagerAdapter {

        private List<WelfareData.ListBean> tags;

        public WelfarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public void setTags(List<WelfareData.ListBean> tags) {
            this.tags = tags;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTagName();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int REQUEST_CODE_LOGIN = 1;
        final int REQUEST_CODE_RECHARGE = 30583;
        final int REQUEST_CODE_RECHARGE2 = 34952;
        // Only the login code and the two recharge codes are forwarded to every tag page; any
        // other result stops here.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (pageFragments != null) {
                for (int i = 0; i < pageFragments.size(); i++) {
                    pageFragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == REQUEST_CODE_RECHARGE || requestCode == REQUEST_CODE_RECHARGE2) {
            if (pageFragments != null) {
                for (int i = 0; i < pageFragments.size(); i++) {
                    pageFragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Seconds, as sent by the server; set by the baseline call and by every check that reloads.
     */
    long lastServerTime = 0; //缓存上一次服务器返回的时间戳
    /**
     * A yyyy-MM-dd string, updated together with lastServerTime.
     */
    String lastDate = ""; //缓存上一次刷新过的日期

    // 检测是否要刷新界面
    public void checkServerTime(final boolean refresh) {
        try {
            ServerTimeFetcher fetcher = new ServerTimeFetcher();
            fetcher.setListener(new ServerTimeFetcher.OnServerTimeListener() {
                @Override
                public void onGetServerTimeSucess(ServerTimeData data) {
                    if (data != null) {
                        try {

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // The server timestamp is in seconds, so it is scaled to milliseconds;
                            // formatting and parsing back gives midnight of that day in the device
                            // time zone.
                            String curDateStr = simpleDateFormat.format(data.getTimestramp() * 1000L);
                            Date curDate = simpleDateFormat.parse(curDateStr);
                            // The baseline call stores the values and stops; only refresh calls
                            // compare against them.
                            if (!refresh) {
                                lastDate = curDateStr;
                                lastServerTime = data.getTimestramp();
                                return;
                            }
                            // 判断是否到达一个小时，或者是否到达第二天
                            long interval = data.getTimestramp() - lastServerTime;
                            Date lastDateObj = simpleDateFormat.parse(lastDate);
                            // The dates compare whole days, so a new calendar day reloads even
                            // when less than an hour has passed.
                            if ((interval > 3600) || curDate.getTime() > lastDateObj.getTime()) {
                                lastDate = curDateStr;
                                lastServerTime = data.getTimestramp();
                                // 刷新福利
                                loadData(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Each check starts its own fetcher and thread, and the callback above runs on the
            // main thread.
            fetcher.fetchServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (getContext() != null) {
                getContext().unregisterReceiver(changeTitleReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换到第一个tab
    public void scrollToFirstTab() {
        try {
            if (welfareViewPager == null) {
                return;
            }
            welfareViewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据tag切换tab
    public void selectTag(String tagname) {
        try {
            if (welfareViewPager == null) {
                return;
            }
            // With no tags yet, the name waits in pendingTag until setupViewPager applies it after
            // data arrives.
            if (tagBeans.size() == 0) {
                this.pendingTag = tagname;
                return;
            }
            for (int i = 0; i < tagBeans.size(); i++) {
                if (tagname.equals(tagBeans.get(i).getTagName())) {
                    welfareViewPager.setCurrentItem(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            // Sets the page title from screenUrl before the superclass builds the properties.
            trackProperties.put("$title", String.format("首页-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void onRefresh2() {
        // 统计在第几个tab下面
        if (welfareViewPager == null) {
            return;
        }
        int i = welfareViewPager.getCurrentItem();
        // The index is checked against pageFragments because the list is rebuilt on each load.
        if (pageFragments == null || i >= pageFragments.size()) {
            return;
        }
        Fragment fragment = pageFragments.get(i);
        if (fragment instanceof WelfareFragment) {
            ((WelfareFragment) fragment).trackScreen();
        }
    }

    // 上报Tab显示
    public void reportTabShown(int position) {
        if (tagBeans == null || position < 0 || position >= tagBeans.size() || presenter == null) {
            return;
        }
        WelfareData.ListBean tagData = tagBeans.get(position);
        if (tagData != null) {
            // The tag's show order, as a string, is what identifies the tag to the presenter.
            presenter.markScanned(tagData.getShowOrder() + "");
        }
    }

    public void updateParentRedDot() {
        try {
            if (getParentFragment() instanceof HomeFirstPager && scanStates != null) {
                boolean setRed = false;
                // The parent's dot stays on while any tab still has its dot; with no tabs it turns
                // off.
                for (int i = 0; i < scanStates.size(); i++) {
                    if (scanStates.get(i)) {
                        setRed = true;
                    }
                }
                ((HomeFirstPager) getParentFragment()).setWelfareRedDot(setRed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
