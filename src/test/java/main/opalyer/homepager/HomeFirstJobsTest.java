package main.opalyer.homepager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.WebJsBridge;
import main.opalyer.SplashActivity;
import main.opalyer.business.allchannel.AllChannelActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.newuserfuli.NewUserMoreFuliActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.homepager.advertising.startup.AdvStartLoader;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.homepager.first.album.FirstAlbumPager;
import main.opalyer.homepager.first.guide.FirstGuidePager;
import main.opalyer.homepager.first.hall.mvp.FirstHallPager;
import main.opalyer.homepager.first.maskguide.MaskGuideDialog;
import main.opalyer.homepager.first.ranklist.tongren.TongRenRankFragment;
import main.opalyer.homepager.first.ranklist.zhrank.ZhongHRankFragment;
import main.opalyer.splash.SplashConstants;
import main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter;
import main.opalyer.yongset.qsn.config.QsnCache;
import main.opalyer.yongset.qsn.config.QsnChecker;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first page (feed, ranks, welfare, albums, short stories), the channel guide tab and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeFirstJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** A later start (agreement given before): the splash loads the config and opens home. */
    private static MainActive home() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        first.finish();
        AppTestSupport.awaitConfig();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        settle();
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());
        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        settle();
        return home;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && AppTestSupport.onScreen(root)
                && root.getId() == R.id.game_name_tv) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The view on screen of this id (0: any TextView) whose text is the given one. */
    private static TextView findText(View root, int id, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && AppTestSupport.onScreen(root)
                && (id == 0 || root.getId() == id)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The view of a first-page tab (feed, rank, welfare, short story) after swiping to it. */
    private static View firstPage(MainActive home, int index) throws InterruptedException {
        ViewPager pager = home.findViewById(R.id.home_first_viewpager);
        AppTestSupport.showPage(pager, index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The first view of this id under root that the window shows on screen, or null. */
    private static ImageView shownById(View root, int id) {
        if (root.getId() == id && AppTestSupport.onScreen(root)) return (ImageView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView v = shownById(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void texts(View root, List<String> out) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    @Test
    public void feedListsTheServersGamesAndOpensADetail() throws Exception {
        MainActive home = home();
        for (int page : new int[]{1, 2, 3, 2, 1, 0}) firstPage(home, page); // swiped to the short stories and back: the feed keeps its rows
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        // a swipe down the feed tucks the floating welfare button into the window's edge: it shows its served edge picture
        AppTestSupport.swipeUp(feed);
        settle();
        ImageView tab = shownById(home.getWindow().getDecorView(), R.id.float_dfb);
        assertTrue(tab != null && AppTestSupport.showsFetchedPicture(tab));
        int editorPicks = -1;
        for (int i = 0; i < feed.getAdapter().getItemCount() && editorPicks < 0; i++) {
            if (feed.getAdapter().getItemViewType(i) == ChannelHallAdapter.ItemType.TYPE_EDITOR_FAV.ordinal()) editorPicks = i;
        }
        assertTrue(editorPicks > 0);
        // the picks' finished games: a themed card shows its theme's logo
        AppTestSupport.scrollTo(feed, editorPicks);
        View picks = feed.findViewHolderForAdapterPosition(editorPicks).itemView;
        AppTestSupport.tap(picks.findViewById(R.id.five_rb));
        settle(500);
        ImageView logo = shownById(picks, R.id.game_editor_title_img);
        assertTrue(logo != null && AppTestSupport.showsFetchedPicture(logo));
        TextView game = null;
        for (int i = editorPicks; i < feed.getAdapter().getItemCount() && game == null; i++) {
            AppTestSupport.scrollTo(feed, i);
            game = findText(feed, "花火大会");
        }
        assertNotNull(texts(feed).toString(), game);
        AppTestSupport.tap(((View) game.getParent()).findViewById(R.id.game_iv));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1020", next.getStringExtra("gindex"));

        // the 热门作品 row's first card spans both rows of its grid: its picture fills the height, its last line level with the second row card's
        int hot = -1;
        for (int i = 0; i < feed.getAdapter().getItemCount() && hot < 0; i++) {
            if (feed.getAdapter().getItemViewType(i) == ChannelHallAdapter.ItemType.TYPE_HOTE_GAME_LIST.ordinal()) hot = i;
        }
        AppTestSupport.scrollTo(feed, hot);
        RecyclerView hotGames = feed.findViewHolderForAdapterPosition(hot).itemView.findViewById(R.id.item_editorfav_rv);
        View big = hotGames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.game_author_name_tv);
        View secondRow = hotGames.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.game_author_name_tv);
        assertTrue(AppTestSupport.onScreen(big) && AppTestSupport.onScreen(secondRow));
        int[] bigAt = new int[2], secondRowAt = new int[2];
        big.getLocationInWindow(bigAt);
        secondRow.getLocationInWindow(secondRowAt);
        assertEquals(secondRowAt[1], bigAt[1]);

        // further down, the 重磅推荐 row: each slot shows its game's picture, and a tap opens that game
        View slot = AppTestSupport.scrollToShow(feed, R.id.imageView_important_part);
        settle();
        View card = slot; // the first day's card, all seven slots
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        for (int id : new int[]{R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five, R.id.rl_six, R.id.rl_seven}) {
            ImageView picture = card.findViewById(id).findViewById(R.id.imageView_important_part);
            assertTrue(AppTestSupport.onScreen(picture) && AppTestSupport.showsFetchedPicture(picture));
        }
        AppTestSupport.tap(slot);
        next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
    }

    /** The user's channels at the feed's end (the site's default three): each lists its own editor picks, newest first. */
    @Test
    public void feedsChannelRowsEachListTheirOwnChannelsGames() throws Exception {
        MainActive home = home();
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        AppTestSupport.scrollTo(feed, feed.getAdapter().getItemCount() - 1);
        AppTestSupport.swipeUp(feed); // a swipe at the feed's end asks for the channels
        settle();
        java.util.Map<String, String> firstPick = new java.util.TreeMap<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) != ChannelHallAdapter.ItemType.TYPE_CHANNEL.ordinal()) continue;
            AppTestSupport.scrollTo(feed, i);
            View row = feed.findViewHolderForAdapterPosition(i).itemView;
            RecyclerView picks = row.findViewById(R.id.recycler_editor);
            firstPick.put(((TextView) row.findViewById(R.id.title_name_tv)).getText().toString(),
                    ((TextView) picks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.game_name_tv)).getText().toString());
        }
        assertEquals("{奇幻=远星航线, 恋爱=逆光, 悬疑=末日便利店}", firstPick.toString());
    }

    /** A pull-down at the top of the feed refreshes it: the feed is asked for again, and shows its games after. */
    @Test
    public void feedPulledDownAtItsTopAsksForItAgain() throws Exception {
        MainActive home = home();
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        int asked = Collections.frequency(StubServer.asked(), "/apart/index/v1/index/first_screen");
        AppTestSupport.pullDown(home, feed);
        assertEquals(asked + 1, Collections.frequency(StubServer.asked(), "/apart/index/v1/index/first_screen"));
        assertTrue(!((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.home_nice_choice_rv_refresh)).isRefreshing());
        assertNotNull(texts(feed).toString(), AppTestSupport.scrollToText(feed, "花火大会"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // texts take their drawn widths
    public void feedsBannerIndicatorsLeaveItsNameAndTagReadable() throws Exception {
        // the banner on top of the feed, turned to 冬季创作季's page and at rest: no page indicator lies over its name or its tag 活动
        RecyclerView feed = home().findViewById(R.id.home_nice_choice_rv);
        ViewGroup banner = feed.findViewById(R.id.s_ad_banner);
        ViewPager pages = ((com.custom.banner.CustomBannerView) banner).getViewPager();
        TextView tag = null;
        int[] pageAt = new int[2], bannerAt = new int[2];
        for (int i = 0; i < 10 && (tag == null || pageAt[0] != bannerAt[0]); i++) {
            pages.setCurrentItem(pages.getCurrentItem() / 3 * 3 + 2, false); // the pager loops over copies of its 3 pages
            settle(300);
            tag = findText(feed, R.id.sad_game_tag_tv, "活动");
            if (tag != null) ((View) tag.getParent().getParent()).getLocationInWindow(pageAt);
            banner.getLocationInWindow(bannerAt);
        }
        assertTrue(texts(feed).toString(), tag != null && pageAt[0] == bannerAt[0]);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1); // the banner's row of indicators
        for (View text : new View[]{tag, ((View) tag.getParent()).findViewById(R.id.sad_game_name_tv)}) {
            Rect textAt = new Rect(), dotAt = new Rect();
            assertTrue(text.getGlobalVisibleRect(textAt));
            for (int i = 0; i < dots.getChildCount(); i++) {
                assertTrue(dots.getChildAt(i).getGlobalVisibleRect(dotAt) && !Rect.intersects(textAt, dotAt));
            }
        }
    }

    @Test
    public void channelGuideListsChannelsAndOpensOne() throws Exception {
        MainActive home = home();
        AppTestSupport.tap(home.findViewById(R.id.main_tab_guide));
        settle();
        AdapterView<?> grid = home.findViewById(R.id.home_guide_gv2);
        List<String> shown = texts(grid);
        assertNotNull(shown.toString(), AppTestSupport.find(grid, "悬疑"));
        assertNotNull(shown.toString(), AppTestSupport.find(grid, shown.get(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChannelTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown.get(0), next.getStringExtra("tName"));
    }

    @Test
    public void feedsCategoryEntryListsAllChannelsAndOpensOne() throws Exception {
        MainActive home = home();
        AppTestSupport.signInOnLoginPage(); // a user of group 1: groups 0 and 2 are sent to the guide tab
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the sign-in's own starts are not this job
        }
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        TextView entry = findText(feed, R.id.hall_tag_tv, "分类");
        assertNotNull(texts(feed).toString(), entry);
        AppTestSupport.tap(((View) entry.getParent()).findViewById(R.id.hall_tag_img));
        Intent toAll = shadowOf(home).getNextStartedActivity();
        assertEquals(AllChannelActivity.class.getName(), toAll.getComponent().getClassName());
        AllChannelActivity all = Robolectric.buildActivity(AllChannelActivity.class, toAll).setup().get();
        settle();
        RecyclerView list = all.findViewById(R.id.recyclerView_allChannel);
        List<String> shown = texts(list);
        for (String text : new String[]{"男生频道", "女生频道", "悬疑"}) assertNotNull(shown.toString(), AppTestSupport.find(list, text));
        AppTestSupport.click(list, "悬疑");
        Intent next = shadowOf(all).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChannelTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("tid"));
    }

    @Test
    public void rankListsGamesSwitchesTypeAndOpensADetail() throws Exception {
        MainActive home = home();
        View rank = firstPage(home, 1);
        RecyclerView list = rank.findViewById(R.id.rank_recycler_view);
        assertNotNull(texts(list).toString(), findText(list, R.id.first_rank_item_name_tv, "周末冒险团"));
        AppTestSupport.tap(rank.findViewById(R.id.selector_iv));
        settle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.tap(findText(popup.getContentView(), 0, "鲜花月榜"));
        settle();
        TextView top = findText(list, R.id.first_rank_item_name_tv, "古董店奇谭");
        assertNotNull(texts(list).toString(), top);
        assertEquals("1", ((TextView) ((View) top.getParent().getParent()).findViewById(R.id.first_rank_item_num_tv)).getText().toString());
        AppTestSupport.tap(((View) top.getParent().getParent()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1021", next.getStringExtra("gindex"));
    }

    /** 收藏总榜 ranks all 24 games: a swipe down to its end lists each once, by favourites, then 没有更多, asking each page once. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rankScrolledToItsEndListsEachGameOnceThenNoMore() throws Exception {
        // the stand-in logs each request it answers
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(log, true));
        java.util.Map<String, String> rows = new java.util.TreeMap<>();
        TextView footer;
        View rank;
        try {
            rank = firstPage(home(), 1);
            RecyclerView list = rank.findViewById(R.id.rank_recycler_view);
            AppTestSupport.tap(rank.findViewById(R.id.selector_iv));
            settle(500);
            AppTestSupport.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0, "收藏总榜"));
            settle();
            for (int i = 0; i < 30; i++) { // swipe by swipe, reading the rows each shows, until the footer reads the end
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView num = list.getChildAt(c).findViewById(R.id.first_rank_item_num_tv);
                    if (AppTestSupport.onScreen(num)) rows.put(String.format("%02d", Integer.parseInt(num.getText().toString())),
                            ((TextView) list.getChildAt(c).findViewById(R.id.first_rank_item_name_tv)).getText().toString());
                }
                if (findText(list, R.id.footer_tv, "没有更多了") != null) break;
                AppTestSupport.swipeUp(list);
                settle(1000);
            }
            footer = findText(list, R.id.footer_tv, "没有更多了");
            settle(); // no further request while the end shows
        } finally {
            System.setErr(err);
        }
        assertNotNull(texts(rank).toString(), footer);
        assertEquals("[剑与灯火, 归途, 远星航线, 古董店奇谭, 月下茶馆, 侦探事务所的午后, 猫咪咖啡馆, 花火大会, 机关师, 龙骨海岸, 灯塔守望者, 少年棋士, "
                + "周末冒险团, 第七个夏天, 云端书店, 末日便利店, 迷雾森林, 山海异闻, 雨巷来信, 校园怪谈录, 宫墙柳, 桃花渡, 逆光, 星落之城]", rows.values().toString());
        // the rank asked at the start (rank type 1, two games), then 收藏总榜 (type 3): each page once, the one past the end last
        List<String> asked = new ArrayList<>();
        for (String line : log.toString().split("\n")) {
            if (line.contains("get_rank_info")) asked.add(line.replaceAll(".*rankType=(\\d+).*", "$1") + ":" + line.replaceAll(".*page=(\\d+).*", "$1"));
        }
        assertEquals("[1:1, 1:2, 3:1, 3:2, 3:3, 3:4]", asked.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the filters' pills and labels are read as drawn
    public void rankFinishedToggleKeepsOnlyFinishedGames() throws Exception {
        MainActive home = home();
        AppTestSupport.signInOnLoginPage(); // the peak rank shows its games with the user's play times, given to a signed-in user
        View rank = firstPage(home, 1);
        RecyclerView list = rank.findViewById(R.id.rank_recycler_view);
        AppTestSupport.tap(rank.findViewById(R.id.selector_iv)); // the filter bar belongs to the peak rank
        settle(500);
        AppTestSupport.tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0, "巅峰榜"));
        settle();
        // ranked by flowers: the unfinished 月下茶馆 leads, the finished 龙骨海岸 follows
        assertNotNull(texts(list).toString(), findText(list, R.id.first_rank_item_name_tv, "月下茶馆"));
        AppTestSupport.tap(rank.findViewById(R.id.first_rank_top_over_ll));
        settle();
        assertNotNull(texts(list).toString(), findText(list, R.id.first_rank_item_name_tv, "龙骨海岸"));
        assertTrue(texts(list).toString(), !texts(list).contains("月下茶馆"));
        // both filters' labels, the chosen and the other, read clearly on the pills drawn behind them
        View window = home.getWindow().getDecorView();
        Bitmap shown = AppTestSupport.drawn(window);
        assertTrue(standsOut(shown, (TextView) rank.findViewById(R.id.first_rank_top_over_txt)));
        assertTrue(standsOut(shown, (TextView) rank.findViewById(R.id.first_rank_top_notplay_txt)));
    }

    /** Whether a label's text colour differs clearly in brightness from what is drawn just under the label, on its pill. */
    private static boolean standsOut(Bitmap shown, TextView label) {
        int[] at = new int[2];
        label.getLocationInWindow(at);
        int under = shown.getPixel(at[0] + label.getWidth() / 2, at[1] + label.getHeight() + 1);
        return AppTestSupport.standsOut(under, label.getCurrentTextColor());
    }

    @Test
    public void feedsWelfareEntryOpensTheWelfareTabs() throws Exception {
        MainActive home = home();
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        TextView entry = findText(feed, R.id.hall_tag_tv, "福利");
        assertNotNull(texts(feed).toString(), entry);
        AppTestSupport.tap(((View) entry.getParent()).findViewById(R.id.hall_tag_img));
        settle();
        ViewPager pager = home.findViewById(R.id.home_first_viewpager);
        assertEquals(2, pager.getCurrentItem());
        AppTestSupport.showPage(pager, 2); // lets the pager's slide to the page it chose end
        View welfare = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        List<String> shown = texts(welfare);
        assertNotNull(shown.toString(), AppTestSupport.find(welfare, "每日福利"));
        assertNotNull(shown.toString(), AppTestSupport.find(welfare, "限时折扣"));
    }

    @Test
    public void shortStoryPageLoadsTheConfiguredPage() throws Exception {
        MainActive home = home();
        ViewPager pager = home.findViewById(R.id.home_first_viewpager);
        pager.setCurrentItem(3);
        // read before the looper runs on: the page's bridge later loads its own script calls
        WebView web = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.home_first_guide_wb);
        assertEquals(StubServer.baseUrl() + "/page/short_story", shadowOf(web).getLastLoadedUrl());
    }

    /** The start fetches the server's ad; a later start shows it with its skip counter, and a tap on it opens its game. */
    @Test
    public void splashShowsTheServersAdAndItsClickOpensItsGame() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        first.finish();
        while (shadowOf(first).getNextStartedActivity() != null) {
            // the first start's own way home is not this job
        }
        // the first start keeps the ad and its picture in the background
        for (int i = 0; i < 100 && new AdvStartLoader().readCachedAd() == null; i++) settle(100);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        for (int i = 0; i < 100 && splash.advRelativeL.getVisibility() != View.VISIBLE; i++) settle(100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.advRelativeL.getVisibility());
        List<String> shown = AppTestSupport.shown(splash.advRelativeL);
        assertTrue(shown.toString(), shown.size() == 1 && shown.get(0).startsWith(ResourceUtil.getString2(R.string.adv_skip) + " "));
        AppTestSupport.tap(splash.advRelativeL.getChildAt(0));
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());
        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1012", next.getStringExtra("gindex"));
    }

    @Test
    public void webPagesWelfareJumpTakesTheHomeToTheWelfarePage() throws Exception {
        MainActive home = home();
        AppTestSupport.tap(home.findViewById(R.id.main_tab_collection));
        settle();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new WebJsBridge(web, new WebView(web)).intentToHallWelfare();
        settle();
        assertTrue(web.isFinishing());
        assertEquals(MainActive.TAB_FIRST, home.viewPager.getCurrentItem());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_first_viewpager)).getCurrentItem());
    }

    @Test
    public void youthModesDailyLimitAsksForThePassword() throws Exception {
        MainActive home = home();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        QsnCache.saveTime(today, System.currentTimeMillis() - 5400 * 1000L, 0);
        MyApplication.userData.showQsnStatus = 2;
        try {
            QsnChecker.checkQsnReminder();
            settle();
        } finally {
            MyApplication.userData.showQsnStatus = 0;
            new java.io.File(QsnCache.cacheDir + QsnCache.TIME_FILE).delete();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(shown.findViewById(R.id.pop_younginputpass_pass_view));
    }

    @Test
    public void olderHallListsAChannelsGamesAndOpensOne() throws Exception {
        // nothing in the app opens this page: it is hosted the way a test starts a screen on its own
        FirstHallPager hall = new FirstHallPager();
        FragmentActivity host = host(hall);
        RecyclerView list = hall.getView().findViewById(R.id.hall_list);
        AppTestSupport.scrollTo(list, 3); // the refresh header, the page header, the news, then the first channel
        View firstChannel = list.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(AppTestSupport.texts(firstChannel).toString(), AppTestSupport.texts(firstChannel).contains("龙骨海岸"));
        AppTestSupport.click(firstChannel, "龙骨海岸");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1009", next.getStringExtra("gindex"));
    }

    /** The splash agreed to and the config loaded, then a plain host for a page that nothing in the app opens. */
    private static FragmentActivity host(android.support.v4.app.Fragment page) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        splash.finish();
        AppTestSupport.awaitConfig();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the splash's own way home is not this job
        }
        return host;
    }

    @Test
    public void albumPageListsTheFirstTagsAlbumsAndOpensOne() throws Exception {
        // nothing in the app opens this page: it is hosted the way a test starts a screen on its own
        FirstAlbumPager albums = new FirstAlbumPager();
        FragmentActivity host = host(albums);
        View page = albums.getView();
        View bar = page.findViewById(R.id.home_first_album_relativelayout);
        assertEquals("[专题, 季节]", AppTestSupport.shown(bar).toString());
        assertTrue(!AppTestSupport.onScreen(page.findViewById(R.id.home_first_album_menu_layout_rv)));
        RecyclerView list = page.findViewById(R.id.home_first_album_rv);
        List<String> shown = texts(list);
        assertNotNull(shown.toString(), AppTestSupport.find(list, "冬日暖心合集"));
        assertTrue(shown.toString(), !shown.contains("烧脑悬疑专题"));
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/page/album_1", ((TranBundleData) next.getSerializableExtra("extra_bundle")).content);

        // the first tag's menu beside the tags lists its second tags; one of them lists its albums
        AppTestSupport.click(page.findViewById(R.id.home_first_album_menu_elv), "专题");
        settle(300);
        AppTestSupport.click(page.findViewById(R.id.home_first_album_menu_lv), "题材");
        settle();
        assertEquals("[专题, 题材]", AppTestSupport.shown(bar).toString());
        assertNotNull(texts(list).toString(), AppTestSupport.find(list, "烧脑悬疑专题"));
    }

    /** The tag of all albums (no id of its own) heads its list with the competition card, and only there: the next page adds none. */
    @Test
    public void albumPageOfAllAlbumsShowsTheCompetitionOnlyAtItsTop() throws Exception {
        FirstAlbumPager albums = new FirstAlbumPager();
        host(albums);
        View page = albums.getView();
        AppTestSupport.click(page.findViewById(R.id.home_first_album_menu_elv), "全部");
        settle();
        RecyclerView list = page.findViewById(R.id.home_first_album_rv);
        String competition = page.getContext().getString(R.string.competition);
        assertNotNull(texts(list).toString(), AppTestSupport.find(list, competition));
        for (int i = 0; i < 8; i++) AppTestSupport.swipeUp(list); // down to the end; the next page loads on the way
        settle();
        assertNotNull(texts(list).toString(), AppTestSupport.find(list, page.getContext().getString(R.string.no_more_load)));
        assertNull(texts(list).toString(), AppTestSupport.find(list, competition));
    }

    @Test
    public void guidePageLoadsTheConfiguredGuideAndSendsOtherSitesOut() throws Exception {
        // nothing in the app opens this page: it is hosted the way a test starts a screen on its own
        FirstGuidePager guide = new FirstGuidePager();
        FragmentActivity host = host(guide);
        WebView web = guide.homeFirstGuideWb;
        assertEquals(StubServer.baseUrl() + "/page/guide", shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/page/guide_2");
        assertEquals(StubServer.baseUrl() + "/page/guide_2", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(host).getNextStartedActivity());
        client.shouldOverrideUrlLoading(web, "https://example.org/help");
        Intent out = shadowOf(host).getNextStartedActivity();
        assertNotNull(out);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/help", out.getDataString());
    }

    /** A pager takes the guide page's view away and brings it back (detach, attach), twice: the page still reloads on a "com.change.count". */
    @Test
    public void guidePageLeftAndShownAgainTwiceStillReloads() throws Exception {
        FirstGuidePager guide = new FirstGuidePager();
        FragmentActivity host = host(guide);
        for (int i = 0; i < 2; i++) {
            host.getSupportFragmentManager().beginTransaction().detach(guide).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(guide).commitNow();
            settle(500);
        }
        WebView web = guide.homeFirstGuideWb;
        web.loadUrl(StubServer.baseUrl() + "/page/guide_2");
        host.sendBroadcast(new Intent("com.change.count"));
        settle(500);
        assertEquals(StubServer.baseUrl() + "/page/guide", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeShowsTheMaskGuideOnceAndItsTapEndsIt() throws Exception {
        new java.io.File(OrgConfigPath.PathBase + SplashConstants.appearMaskFileName).delete();
        home();
        MaskGuideDialog mask = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaskGuideDialog && d.isShowing()) mask = (MaskGuideDialog) d;
        }
        assertNotNull(mask);
        ViewPager pages = mask.findViewById(R.id.mask_guide_viewpager);
        // the guide's window fits the screen and its picture fills the window
        View window = mask.getWindow().getDecorView();
        assertTrue(window.getHeight() + " px", window.getHeight() <= window.getResources().getDisplayMetrics().heightPixels);
        assertEquals(window.getHeight(), pages.getChildAt(0).getHeight());
        AppTestSupport.tap(pages.getChildAt(0));
        assertTrue(!mask.isShowing());
        assertTrue(new java.io.File(OrgConfigPath.PathBase + SplashConstants.appearMaskFileName).exists());
    }

    @Test
    public void wholeSiteRankListsGamesByFlowersAndOpensOne() throws Exception {
        // nothing in the app opens this page (TotalStationPager holds no lists): it is hosted on its own
        ZhongHRankFragment rank = new ZhongHRankFragment();
        FragmentActivity host = host(rank);
        RecyclerView list = rank.getView().findViewById(R.id.rank_list_rv);
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月下茶馆", ((TextView) top.findViewById(R.id.rank_pro_gamename_tv)).getText().toString());
        assertEquals("龙骨海岸", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rank_pro_gamename_tv)).getText().toString());
        AppTestSupport.tap(top);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("gindex"));
    }

    /** The whole-site rank's view taken away and brought back (detach, attach), as a pager does: it lists its games again. */
    @Test
    public void wholeSiteRankLeftAndShownAgainListsItsGamesAgain() throws Exception {
        ZhongHRankFragment rank = new ZhongHRankFragment();
        FragmentActivity host = host(rank);
        host.getSupportFragmentManager().beginTransaction().detach(rank).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(rank).commitNow();
        settle();
        RecyclerView list = rank.getView().findViewById(R.id.rank_list_rv);
        assertEquals("月下茶馆", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rank_pro_gamename_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the gift's state is read as drawn on its pill
    public void feedsNewUserWelfareCardClaimsTodaysGift() throws Exception {
        MainActive home = home();
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        View card = newUserStrip(feed, "首日礼包");
        TextView status = card.findViewById(R.id.more_fuli_hall_status_txt);
        assertEquals("领取", status.getText().toString());
        assertTrue(readsOnItsPill(home, status));
        AppTestSupport.tap(status);
        settle();
        // claimed on the stand-in: a type-1 gift (flowers) now reads as not yet used
        status = card.findViewById(R.id.more_fuli_hall_status_txt);
        assertEquals("未使用", status.getText().toString());
        assertTrue(readsOnItsPill(home, status));
        AppTestSupport.saveDrawn(home.getWindow().getDecorView(), "home_new_user_strip");
        // the Day badge's text reads on its picture, as drawn
        TextView day = card.findViewById(R.id.more_fuli_hall_day_txt);
        assertEquals("Day1", day.getText().toString());
        assertTrue(readsOnItsPicture(home, day));
        // the strip's arrow opens 新人福利: each day reads as a gift, its status on a pill
        AppTestSupport.tap(card.findViewById(R.id.more_fuli_hall_intent_img));
        Intent toFuli = AppTestSupport.started(home, NewUserMoreFuliActivity.class);
        Activity fuli = Robolectric.buildActivity(NewUserMoreFuliActivity.class, toFuli).setup().get();
        settle();
        AppTestSupport.saveDrawn(fuli.getWindow().getDecorView(), "new_user_more_fuli");
        RecyclerView days = fuli.findViewById(R.id.new_more_fuli_rv);
        assertEquals(3, days.getChildCount());
        for (int i = 0; i < days.getChildCount(); i++) {
            View gift = days.getChildAt(i);
            TextView button = gift.findViewById(R.id.new_gift_confirm_tv);
            assertTrue(texts(gift).toString(), AppTestSupport.onScreen(button));
            assertTrue(texts(gift).toString(), sitsBeside(gift.findViewById(R.id.new_gift_title_tv), button));
            assertTrue(texts(gift).toString(), drawnOnAPill(fuli, button) && readsOnItsPill(fuli, button));
        }
        assertEquals("已领取", ((TextView) days.getChildAt(0).findViewById(R.id.new_gift_confirm_tv)).getText().toString());
        // back on 首页, the strip brings the next day, not yet open: its status reads, centred on its pill
        fuli.finish();
        shadowOf(home).receiveResult(toFuli, Activity.RESULT_CANCELED, null);
        settle();
        status = newUserStrip(feed, "次日礼包").findViewById(R.id.more_fuli_hall_status_txt);
        assertEquals("即将开放", status.getText().toString());
        AppTestSupport.saveDrawn(home.getWindow().getDecorView(), "home_new_user_strip_coming");
        assertTrue(readsOnItsPill(home, status));
        assertTrue(centredOnItsPill(home, status));
    }

    /** The new-user strip of the feed, scrolled to as a person scrolls, showing the gift of this title. */
    private static View newUserStrip(RecyclerView feed, String gift) throws InterruptedException {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == ChannelHallAdapter.ItemType.TYPE_FOR_LOVE.ordinal()) AppTestSupport.scrollTo(feed, i);
        }
        TextView title = findText(feed, R.id.more_fuli_hall_gif_title_txt, gift);
        assertNotNull(texts(feed).toString(), title);
        View card = (View) title.getParent();
        while (card.findViewById(R.id.more_fuli_hall_status_txt) == null) card = (View) card.getParent();
        return card;
    }

    /** Whether a label's glyphs, as drawn, sit in the middle of its pill: as far from its top as from its bottom. */
    private static boolean centredOnItsPill(Activity activity, TextView label) {
        Bitmap shown = AppTestSupport.drawn(activity.getWindow().getDecorView());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        int pill = shown.getPixel(at[0] + label.getPaddingLeft() / 2, at[1] + label.getHeight() / 2);
        Rect box = new Rect(at[0], at[1], at[0] + label.getWidth(), at[1] + label.getHeight());
        return Math.abs(AppTestSupport.inkOffMiddle(shown, box, c -> c != pill)) <= 4;
    }

    /** Whether a label's text colour differs clearly in brightness from the picture drawn under its middle, beside the glyphs. */
    private static boolean readsOnItsPicture(Activity activity, TextView label) {
        return AppTestSupport.standsOut(shownAt(activity, label, label.getWidth() / 2, 1), label.getCurrentTextColor());
    }

    /** Whether a label is drawn on a pill of its own: beside its text the window shows another colour than just outside it. */
    private static boolean drawnOnAPill(Activity activity, TextView label) {
        int y = label.getHeight() / 2;
        return shownAt(activity, label, label.getPaddingLeft() / 2, y) != shownAt(activity, label, -3, y);
    }

    /** The colour the window draws at (x, y) from a view's top-left corner. */
    private static int shownAt(Activity activity, View v, int x, int y) {
        Bitmap shown = AppTestSupport.drawn(activity.getWindow().getDecorView());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return shown.getPixel(at[0] + x, at[1] + y);
    }

    /** Whether two views of a row sit side by side on screen, not stacked: they share a line across the row. */
    private static boolean sitsBeside(View a, View b) {
        Rect ra = new Rect(), rb = new Rect();
        a.getGlobalVisibleRect(ra);
        b.getGlobalVisibleRect(rb);
        return ra.right <= rb.left && ra.top < rb.bottom && rb.top < ra.bottom;
    }

    /** Whether a label's text colour differs clearly in brightness from its pill, drawn in the window beside the text. */
    private static boolean readsOnItsPill(Activity activity, TextView label) {
        int under = shownAt(activity, label, label.getPaddingLeft() / 2, label.getHeight() / 2);
        return AppTestSupport.standsOut(under, label.getCurrentTextColor());
    }

    @Test
    public void fanWorkRankFiltersByAFanWorkTagAndOpensAGame() throws Exception {
        // nothing in the app opens this page (TotalStationPager holds no lists): it is hosted on its own
        TongRenRankFragment rank = new TongRenRankFragment();
        FragmentActivity host = host(rank);
        RecyclerView list = rank.getView().findViewById(R.id.rank_list_rv);
        AppTestSupport.tap(rank.getView().findViewById(R.id.screen_two_tv));
        settle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View suspense = popup.getContentView().findViewById(R.id.s3_rb);
        assertEquals("悬疑", ((TextView) suspense).getText().toString());
        AppTestSupport.tap(suspense);
        settle();
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("末日便利店", ((TextView) top.findViewById(R.id.rank_pro_gamename_tv)).getText().toString());
        assertEquals("古董店奇谭", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rank_pro_gamename_tv)).getText().toString());
        AppTestSupport.tap(top);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1013", next.getStringExtra("gindex"));
    }

    /** The short story page keeps a link of its own site and sends another site's link out. */
    @Test
    public void shortStoryPageSendsOtherSitesOut() throws Exception {
        MainActive home = home();
        ViewPager pager = home.findViewById(R.id.home_first_viewpager);
        pager.setCurrentItem(3);
        WebView web = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.home_first_guide_wb);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened on its own is not this job
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/page/short_story_2");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/help");
        assertEquals(StubServer.baseUrl() + "/page/short_story_2", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://example.org/help", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
