package main.opalyer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.homepager.collection.CollectionFragment;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.maskguide.MaskGuideDialog;
import main.opalyer.homepager.guide.simplechannel.HomeGuide;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.push.PushHelper;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.CommentUserOfflineReceiver.ReceiverView;
import main.opalyer.splash.SplashConstants;
import main.opalyer.splash.gamestart.load.GameDataFetcher;
import main.opalyer.yongset.popup.PassDialog;

/**
 * 主界面：首页、频道、收藏、我的四个底部页签
 */
public class MainActive extends BaseBusinessActivity implements ViewPager.OnPageChangeListener, ReceiverView {
    public static final int TAB_FIRST = 0;
    public static final int TAB_GUIDE = 1;
    public static final int TAB_COLLECTION = 2;
    public static final int TAB_SELF = 3;

    public ViewPager viewPager;
    public PageController pageController = new PageController();
    private TextView[] tabViews;
    private HomeFirstPager homeFirstPager;
    private HomeGuide homeGuide;
    private CollectionFragment collectionFragment;
    private HomeSelf homeSelf;
    private MaskGuideDialog maskGuideDialog;
    private PassDialog qsnLimitDialog;

    /**
     * Selects a bottom tab for the pages that hold this activity.
     */
    public class PageController {
        public void selectPage(int index) {
            setBtmTab(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_active);
        findview();
        init();
        setListener();
        startService(new android.content.Intent(this, main.opalyer.business.Down.DownService.class));   // downloads and game updates run in it, as the older home started it
        // The splash unregisters on its way here; the home takes over the broadcasts it sends on.
        ComUOfflineManager.getInstance().register(this);
        ComUOfflineManager.getInstance().setListener(this);
        new main.opalyer.business.update.UpdateManager().checkUpdate(this);   // the start-up version check: what is new after an update, or a newer version on the server
    }

    @Override
    protected void onDestroy() {
        ComUOfflineManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void findview() {
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_first),
                (TextView) findViewById(R.id.main_tab_guide),
                (TextView) findViewById(R.id.main_tab_collection),
                (TextView) findViewById(R.id.main_tab_self)};
    }

    @Override
    protected void init() {
        homeFirstPager = new HomeFirstPager();
        homeGuide = new HomeGuide();
        collectionFragment = new CollectionFragment();
        homeSelf = new HomeSelf();
        final Fragment[] pages = {homeFirstPager, homeGuide, collectionFragment, homeSelf};
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // All four pages stay alive, so switching tabs keeps their state.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.addOnPageChangeListener(this);
        showTabSelected(TAB_FIRST);

        // A push, link or ad handed over by the splash page opens its target over the home.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("extra_bundle") instanceof TranBundleData) {
            PushHelper.openTarget((TranBundleData) bundle.getSerializable("extra_bundle"), this);
        }
    }

    @Override
    protected void setListener() {
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void clickEvent(int id) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                setBtmTab(i);
            }
        }
    }

    public void setBtmTab(int index) {
        if (index >= 0 && index < tabViews.length) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void showTabSelected(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    public void setSelfImg(boolean selected) {
        tabViews[TAB_SELF].setSelected(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showTabSelected(position);
        if (position == TAB_SELF) {
            homeSelf.onSelfTabSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Opens a channel tab's page (a web address) from the first page.
     */
    public void intentToBoyChannel(String url) {
        PushHelper.openTarget(new TranBundleData(2, url, ""), this);
    }

    /**
     * Starts an H5 game known only by its index: the details are fetched first, off the main
     * thread.
     */
    public void startH5Game(final int gindex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NewGameDetailBean bean = new GameDataFetcher().fetchGameDetail(String.valueOf(gindex));
                if (bean == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        H5GameStart.GameSrart(MainActive.this, gindex, OrgConfigPath.PathBase + "share.png",
                                bean.getGname(), bean.getAuthorUname(), 0, bean.getRealThumb(),
                                bean.getWidth() > bean.getHeight(), bean.channelId, bean.engineId,
                                bean.getWidth(), bean.getHeight(), bean.getGuid(), bean.getCurVersion(),
                                bean.getFlowerUnlockNum(), bean.isFavoriteOld);
                    }
                });
            }
        }).start();
    }

    /**
     * The first page's new-user award is pointed out by the mask guide.
     */
    public void showGuideView(boolean hasNewUserAward) {
        if (hasNewUserAward) {
            showMaskGuide();
        }
    }

    public void showFreeGuide() {
        showMaskGuide();
    }

    /**
     * End of the first page's start-up dialogs.
     */
    public void toastInit() {
        showMaskGuide();
    }

    /**
     * Shown once: the dialog writes the marker file when the guide is finished.
     */
    private void showMaskGuide() {
        if (isFinishing() || (maskGuideDialog != null && maskGuideDialog.isShowing())) {
            return;
        }
        if (new File(OrgConfigPath.PathBase + SplashConstants.appearMaskFileName).exists()) {
            return;
        }
        maskGuideDialog = new MaskGuideDialog(this, R.style.Theme_dialog);
        maskGuideDialog.setListener(new MaskGuideDialog.MaskGuideListener() {
            @Override
            public void onPageChanged() {
            }

            @Override
            public void onNearEnd() {
            }

            @Override
            public void onFinish() {
                maskGuideDialog.dismiss();
            }
        });
        maskGuideDialog.show();
    }

    /** A sign-in or sign-out that the self page learns of: the collection tab loads the account's folders again. */
    public void refreshCollection() {
        collectionFragment.refreshData();
    }

    public void refreshHomeSelf() {
        homeSelf.onPayFinished();
    }

    public PaySucessInfo getPaySucessInfoHomeSelf() {
        return homeSelf.paySuccessInfo;
    }

    // ReceiverView: the jumps and refreshes that the pages and web bridges broadcast.
    @Override
    public void intentToFirstPage() {
        setBtmTab(TAB_FIRST);
    }

    @Override
    public void intentToCol() {
        setBtmTab(TAB_COLLECTION);
    }

    @Override
    public void intentToSelf() {
        setBtmTab(TAB_SELF);
    }

    @Override
    public void intentTOSelfCenter() {
        setBtmTab(TAB_SELF);
    }

    /**
     * The first page's welfare page is page 2 of its pager, the hall page 0, as the feed selects them.
     */
    @Override
    public void intentToWelfNew() {
        setBtmTab(TAB_FIRST);
        if (homeFirstPager.homeFirstViewPager != null) {
            homeFirstPager.homeFirstViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void swichHall() {
        setBtmTab(TAB_FIRST);
        if (homeFirstPager.homeFirstViewPager != null) {
            homeFirstPager.homeFirstViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void UpdateUI() {
        if (viewPager.getCurrentItem() == TAB_SELF) {
            homeSelf.onSelfTabSelected();
        }
    }

    @Override
    public void getUserInfoSucess() {
        UpdateUI();
    }

    @Override
    public void refreshSelf() {
        UpdateUI();
    }

    /**
     * Youth mode's limits: the password dialog stays until the password is given.
     */
    @Override
    public void qsnTimeLimitDialog() {
        showQsnLimit(1);
    }

    @Override
    public void qsnNightLimitDialog() {
        showQsnLimit(2);
    }

    private void showQsnLimit(int showType) {
        if (isFinishing() || (qsnLimitDialog != null && qsnLimitDialog.isShowing())) {
            return;
        }
        qsnLimitDialog = new PassDialog(this, showType);
        qsnLimitDialog.show();
    }

    // No view of the home in the build shows these; they have nothing to act on yet.
    @Override
    public void showTip() {
    }

    @Override
    public void startAnim() {
    }

    @Override
    public void refreshWelPop() {
    }

    @Override
    public void showRealNameNotice(int type) {
    }

    @Override
    public void changeQSNStatus() {
    }
}
