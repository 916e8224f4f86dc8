/*
 * Builds and runs the tab strip, ViewPager and share button of a channel page inside a given root
 * view. The constructor decides the layout once: the rank channel, or a rank tag whose left list
 * is non-empty, gives three tabs (fine or CMS page, a rank page, search), and any other case gives
 * two (fine or CMS page, search). Titles are built before fragments, because each fragment takes
 * its title from tabTitles by index, and setupViewPager needs both lists. Every page that is
 * selected, whether at start, on page change or on activity resume, is refreshed through
 * refreshFragment. A share tap shows a loading dialog and asks the presenter for share info;
 * showShare closes that dialog and opens the share dialog.
 */
package main.opalyer.business.channeltype.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelall207.NewChannelAllFragment;
import main.opalyer.business.channeltype.fragments.channelfine.ChannelFineFragment;
import main.opalyer.business.channeltype.fragments.channelrank.ChannelRankBang;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;
import main.opalyer.business.channeltype.fragments.freechannel.FreeChannelRank;
import main.opalyer.business.channeltype.mvp.ChannelTypePresenter;
import main.opalyer.business.share.dialog.ShareDialog;
import main.opalyer.util.CommonUtils;

/**
 * 频道页 Tab 管理控制器
 * 负责管理 Tab、ViewPager、分享按钮等
 */
public class ChannelTabController {

    /**
     * Compared with channelId in the constructor; the channel with this id always has three tabs
     * and gets a FreeChannelRank page as its second tab.
     */
    public static String rankChannelId = "12334";
    private View rootView;
    private String channelId;
    private FragmentManager fragmentManager;
    private String channelName;
    /**
     * Selects the last tab, search, at start: index 2 with three tabs, index 1 with two. It is
     * also passed to each search page through setStartSelected.
     */
    private boolean startOnSecondTab;
    private ChannelRankTag rankTag;
    private ChannelTypePresenter callback;

    private boolean isRankChannel = false;
    private boolean showRankTab = false;
    /**
     * Fixed in the constructor; it decides how many titles and pages there are and which index
     * holds search.
     */
    private boolean hasThreeTabs;
    private Context context;

    private List<Fragment> fragments;
    private List<String> tabTitles;
    private ShareDialog shareDialog;

    private PagerSlidingTabStrip tabStrip;
    private ImageView shareButton;
    private CustViewPager viewPager;
    private List<TagBean> tagList;
    private CmsConfigResponse cmsTag;
    public ProgressDialogHelper loadingDialog;

    /**
     * @param rootView      Tab 嵌入的父容器布局
     * @param channelId     频道 ID
     * @param fragmentManager Fragment 管理器
     * @param channelName   频道名称
     */
    public ChannelTabController(View rootView, String channelId, FragmentManager fragmentManager,
                                String channelName,
                                boolean showRankTab, boolean startOnSecondTab,
                                ChannelRankTag rankTag, CmsConfigResponse cmsTag, ChannelTypePresenter callback,
                                Context context, List<TagBean> tagList) {


        this.rootView = rootView;
        this.channelId = channelId;
        this.fragmentManager = fragmentManager;
        this.channelName = channelName;
        this.showRankTab = showRankTab;
        this.startOnSecondTab = startOnSecondTab;
        this.rankTag = rankTag;
        this.cmsTag = cmsTag;
        this.callback = callback;
        this.context = context;
        this.tagList = tagList;
        // channelId must not be null here.
        isRankChannel = channelId.equals(rankChannelId);
        // Java's precedence makes this (rank tag with a non-empty left list) || isRankChannel.
        // Example: a null rankTag on the rank channel gives three tabs; a rankTag whose left list
        // is empty, on any other channel, gives two.
        hasThreeTabs = (rankTag != null && rankTag.getData() != null && rankTag.getData().getLeft() != null) &&
                !rankTag.getData().getLeft().isEmpty() || isRankChannel ? true : false;

        buildTabTitles();
        buildFragments();
        setupViewPager();
        initLoading();
    }

    private void buildTabTitles() {
        tabTitles = new ArrayList<>();
        if (hasThreeTabs) {
            tabTitles.add(MyApplication.AppContext.getString(R.string.chanel_type_fine));
            try {
                if (isRankChannel) {
                    // The rank channel uses a fixed title even when rankTag has data; other
                    // channels take the title of the first left entry, which the check in the
                    // constructor proves exists.
                    tabTitles.add(MyApplication.AppContext.getString(R.string.firstpagetitle_rank));
                } else {
                    tabTitles.add(rankTag.getData().getLeft().get(0).title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabTitles.add(MyApplication.AppContext.getString(R.string.chanel_type_search));
        } else {
            tabTitles.add(MyApplication.AppContext.getString(R.string.chanel_type_fine));
            tabTitles.add(MyApplication.AppContext.getString(R.string.chanel_type_search));
        }
    }

    /**
     * Needs buildFragments to have run, because the offscreen limit and the initial refresh both
     * read the fragments list.
     */
    private void setupViewPager() {
        // This local shadows the context field; the dp sizes below use the root view's context.
        Context context = rootView.getContext();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.type_old_tablayout);
        viewPager = (CustViewPager) rootView.findViewById(R.id.type_old_vp);

        // The adapter is set before the strip is linked, because the strip reads the pager's
        // adapter for its tab count and takes the labels from getPageTitle.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        tabStrip.setIndicatorColorResource(R.color.color_orange_F66F0C);
        tabStrip.setIndicatorHeight(CommonUtils.dpToPx(context, 3.0F));
        // A height of 0 hides the underline under the whole strip.
        tabStrip.setUnderlineHeight(CommonUtils.dpToPx(context, 0.0F));
        tabStrip.setIndentWidth(CommonUtils.dpToPx(context, 30.0F));
        tabStrip.setTabPaddingLeftRight(CommonUtils.dpToPx(context, 18.0F));
        tabStrip.setLineY(CommonUtils.dpToPx(context, 6.0F));
        tabStrip.setTextSize(CommonUtils.dpToPx(context, 14.0F));
        tabStrip.setTextColor(context.getResources().getColor(R.color.color_orange_F66F0C));
        tabStrip.setTextUnCheckColor(context.getResources().getColor(R.color.color_font_grey2_666666));
        tabStrip.setDividerColorResource(R.color.transparent);
        tabStrip.setAnimationLonger(true);

        // Only reports a tab click to analytics, with the tab's title as content; any exception is
        // printed and swallowed, so a tracking failure does not escape the click.
        tabStrip.setOnTabClickEvent(new PagerSlidingTabStrip.c_2() {
            @Override
            public void a(View view, int position) {
                try {
                    String simpleTarget = view.getClass().getName() + "";
                    String id = view.getId() + "";
                    String simpleDes = tabTitles.get((position));
                    String name = "频道页";
                    SensorsTracker.trackNoop(view.getContext(),
                            id, simpleTarget, simpleDes, name, simpleTarget);
                    HashMap properties = SensorsTracker.getClickProperties();
                    properties.put("$element_content", tabTitles.get((position)));
                    properties.put("$title", "频道页");
                    SensorsTracker.trackAppClick(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewPager.setScrollble(false);
        // With the limit equal to the page count, every page stays alive once created instead of
        // being dropped while moving between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // showRankTab wins over startOnSecondTab. Fragment 1 is a ChannelRankBang only with three
        // tabs on a channel other than the rank channel; otherwise it is not marked as selected.
        if (showRankTab) {
            // Index 1 is the rank page only with three tabs; in the two-tab layout it is the
            // search page.
            selectRankTab();
            if (fragments.get(1) instanceof ChannelRankBang) {
                ((ChannelRankBang) fragments.get(1)).setRankSelected(true);
            }
        } else if (startOnSecondTab) {
            if (hasThreeTabs) {
                // 三Tab：第三个是搜索
                viewPager.setCurrentItem(2);
            } else {
                // 两Tab：第二个是搜索
                viewPager.setCurrentItem(1);
            }
        } else {
            viewPager.setCurrentItem(0);
        }
        // The initial page is refreshed here because the page-change listener is added only below.
        // The selection above therefore reaches no listener, and the first page is not refreshed
        // twice.
        refreshFragment(viewPager.getCurrentItem());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshFragment(position);
            }
        });

        shareButton = (ImageView) rootView.findViewById(R.id.iv_share_channel);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The loading dialog stays up until showShare or another hideLoading call closes
                // it.
                showLoading();
                if (callback != null) {
                    callback.loadShareInfo(channelId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Pages are added in tab order, so fragment index i matches tabTitles index i. An exception is
     * printed and leaves only the pages added before it.
     */
    private void buildFragments() {
        try {
            fragments = new ArrayList<>();

            if (hasThreeTabs) {
                addFirstFragment();
                if (isRankChannel) {
                    // On the rank channel the middle page is FreeChannelRank, which also gets the
                    // tag list; other channels get ChannelRankBang with the rank tag.
                    fragments.add(new FreeChannelRank()
                            .setRankParams(channelId, channelName)
                            .setTags(tagList)
                            .setPageInfo(1, tabTitles.get(1)));
                    fragments.add(new NewChannelAllFragment().setChannel(channelId, channelName)
                            .setStartSelected(startOnSecondTab)
                            .setPageInfo(0, tabTitles.get(2)));
                } else {
                    // 榜单（第二Tab）
                    fragments.add(new ChannelRankBang()
                            .setChannel(channelId, channelName)
                            .setRankTag(rankTag)
                            .setPageInfo(1, tabTitles.get(1)));
                    // 搜索（第三Tab）
                    fragments.add(new NewChannelAllFragment().setChannel(channelId, channelName)
                            .setStartSelected(startOnSecondTab)
                            .setPageInfo(0, tabTitles.get(2)));
                }
            } else {
                addFirstFragment();
                // 仅精品+搜索
                fragments.add(new NewChannelAllFragment().setChannel(channelId, channelName)
                        .setStartSelected(startOnSecondTab)
                        .setPageInfo(0, tabTitles.get(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasCmsChannel(CmsConfigResponse cmsTag) {
        // True only for a non-null response that has data and a non-empty CMS API URL.
        return cmsTag != null && cmsTag.getData() != null && !TextUtils.isEmpty(cmsTag.getData().getCmsChannelApiUrl());
    }

    private void addFirstFragment() {
        // A CMS URL replaces the fine page with a CmsChannel that is given that URL.
        if (hasCmsChannel(cmsTag)) {
            fragments.add(new CmsChannel()
                    .setChannel(channelId, channelName)
                    .setExtraParam(cmsTag.getData().getCmsChannelApiUrl())
                    .setPageInfo(0, tabTitles.get(0)));
        } else {
            // 精品（第一Tab）
            fragments.add(new ChannelFineFragment().setPageInfo(0, tabTitles.get(0)));
        }
    }

    /**
     * Casts the first page, so it needs the ChannelFineFragment case; when a CMS URL was given,
     * page 0 is a CmsChannel and the cast fails.
     */
    public void setFineActive(boolean active) {
        if (active) {
            ((ChannelFineFragment)fragments.get(0)).onActive();
        } else {
            ((ChannelFineFragment)fragments.get(0)).onInactive();
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Tab 切换时刷新对应 Fragment 数据
     */
    private void refreshFragment(int position) {
        // Returns without refreshing when the pages were not built or the index is past the end,
        // for example position 2 with two pages.
        if (fragments == null || position >= fragments.size()) return;
        Fragment fragment = fragments.get(position);
        // ChannelFineFragment has no branch, so the fine page is not refreshed here; its state
        // goes through setFineActive instead.
        if (fragment instanceof CmsChannel) {
            ((CmsChannel) fragment).onRefresh2();
        } else if (fragment instanceof ChannelRankBang) {
            ((ChannelRankBang) fragment).onRefresh2();
        } else if (fragment instanceof NewChannelAllFragment) {
            ((NewChannelAllFragment) fragment).onRefresh2();
        } else if (fragment instanceof FreeChannelRank) {
            ((FreeChannelRank) fragment).onRefresh2();
        }
    }

    /**
     * onResume 时刷新当前显示的 Fragment
     *
     * @param activity 频道页 Activity
     */
    public void onActivityResume(ChannelTypeActivity activity) {
        // Refreshes the current page only when the pager exists and both isFromBackToForeward and
        // isFirstToPager on the activity are false.
        if (!activity.isFromBackToForeward && !activity.isFirstToPager && viewPager != null) {
            refreshFragment(viewPager.getCurrentItem());
        }
    }

    public void hideShareDialog() {
        if (shareDialog != null) {
            // Only acts when showShare has created a dialog; it hides that dialog's progress, not
            // the loading dialog.
            shareDialog.hideProgress();
        }
    }

    public void showShare(ShareInfoChannel shareInfo) {
        // The loading dialog is closed even when shareInfo is null, so a null result still ends
        // the loading state.
        hideLoading();
        if (shareInfo != null) {
            // Each call makes a new ShareDialog and replaces the stored reference.
            shareDialog = new ShareDialog(rootView.getContext(), shareInfo.getChannelIcon(),
                    shareInfo.getChannelUrl(), shareInfo.getChannelName(), shareInfo.getChannelContent());
            shareDialog.show();
        }
    }

    private void initLoading() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        // The back key can cancel it, but a touch outside cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
    }

    public void showLoading() {
        // The isShowing checks make repeated show or hide calls do nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * 外部需要选中榜单Tab时调用
     */
    public void selectRankTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Tab 页适配器
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances already built in fragments instead of creating new ones, so
            // the pager shows the same objects the controller refreshes.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from fragments while the labels come from tabTitles, so both lists
            // must be the same length for the tabs to match.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
