/*
 * Drives the channel screens (ChannelTypeActivity and its rank and CMS fragments) under
 * Robolectric against StubServer, which setUp starts after loading the app config. Most tests
 * build the activity from an Intent carrying tid and tName and settle the main looper. They then
 * find views by id or by text, tap them, and check started intents, row counts, names, and the
 * request counts recorded by StubServer.asked(). Rank fragments are also hosted alone in a bare
 * FragmentActivity through host(). Two tests change shared global state (the apart API base and
 * the RxJava io hook) and put it back in a finally block.
 */
package main.opalyer.business.channeltype;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.channelranknormol.ChannelRankPager;
import main.opalyer.business.channeltype.fragments.channelrankzh.ChannelZhongHRankFragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.RechargeRealNameHelper;
import main.opalyer.splash.SplashModel;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel pages and search, with the stand-in's games. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    /**
     * Each test gets a running backend and a loaded config; the one-second settle gives the config
     * request time to answer before any channel page is opened.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // The anonymous SplashModel overrides onSplashFinished with an empty body, so loadConfig
        // only fetches the config and nothing else happens when it completes.
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
    }

    @After
    public void tearDown() {
        // Stopping the backend after every test keeps requests and expectations such as
        // expectMissing from leaking into the next test.
        AppTestSupport.stopBackend();
    }


    /**
     * Returns the non-empty texts of the visible TextViews under v, in depth-first child order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts under a hidden
        // parent are never reported, even when their own visibility is VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text are skipped, so blank labels do not pad the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A channel page as the channel guide opens it (AllChannelFragment.onChannelSelected), on its full-list tab. */
    private static Activity openChannelList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "1");
        intent.putExtra("tName", "奇幻");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        // The settle lets the channel's tabs and their adapter arrive before the pager is read.
        settle();
        ViewPager pager = channel.findViewById(R.id.type_old_vp);
        // The full-list tab is the pager's last page: with three tabs, getCount() - 1 shows page
        // 2.
        AppTestSupport.showPage(pager, pager.getAdapter().getCount() - 1);
        RecyclerView list = channel.findViewById(R.id.new_channel_all_rv);
        // This polls at most 100 times at 100 ms, about ten seconds, until the adapter holds more
        // than one item. It returns without failing after the last try and leaves the check to the
        // caller.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() <= 1); i++) settle(100); // the tab's list arrives from the stand-in
        return channel;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; unlike collect, it
     * ignores visibility, and it returns null when nothing matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Opens the fantasy channel's full list, checks that its first row is "迷雾森林", and checks that
     * tapping the row starts the detail page for gindex 1018.
     */
    @Test
    public void channelPageListsTheChannelsGamesAndOpensOne() throws Exception {
        Activity channel = openChannelList();
        RecyclerView list = channel.findViewById(R.id.new_channel_all_rv);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Position 0 is laid out after openChannelList, so its view holder is not null here.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("迷雾森林", ((TextView) first.itemView.findViewById(R.id.channel_all_item_gname_tv)).getText().toString());
        AppTestSupport.tap(first.itemView);
        // getNextStartedActivity reads the intent the tap queued, without actually launching the
        // detail page.
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1018", next.getExtras().getString("gindex"));
    }

    /** A pull-down at the top of the channel's full list asks for its first page again and shows it. */
    @Test
    public void channelListPulledDownAtItsTopAsksForItAgain() throws Exception {
        Activity channel = openChannelList();
        RecyclerView list = channel.findViewById(R.id.new_channel_all_rv);
        // Only requests for this path are counted, so other traffic during the pull does not
        // change the result.
        String page = "/Searchapi/interapi/tag/v1/index/tag_screen";
        // The count is taken after the list loaded, so exactly one further request is expected
        // from the pull.
        int asked = java.util.Collections.frequency(StubServer.asked(), page);
        AppTestSupport.pullDown(channel, list);
        assertEquals(asked + 1, java.util.Collections.frequency(StubServer.asked(), page));
        assertEquals("迷雾森林", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.channel_all_item_gname_tv)).getText().toString());
    }

    @Test
    public void screeningTheChannelBySerialListsOnlyItsUnfinishedGames() throws Exception {
        Activity channel = openChannelList();
        // The filter row is searched by its label "连载"; the tap must narrow the list to that
        // filter's results.
        AppTestSupport.tap(findText(channel.findViewById(R.id.new_channel_all_filter_ll), "连载"));
        settle();
        RecyclerView list = channel.findViewById(R.id.new_channel_all_rv);
        // The serial filter leaves exactly two rows, the first being "山海异闻".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("山海异闻", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.channel_all_item_gname_tv)).getText().toString());
    }

    @Test
    public void featuredTabsBannerShowsTheChannelsPickAcrossItsWidthAndOpensIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "1");
        intent.putExtra("tName", "奇幻");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle();
        // The banner pager is on the featured tab, which is shown when the activity opens, so no
        // page switch is needed.
        ViewPager banner = channel.findViewById(R.id.channel_fine_vp);
        View name = AppTestSupport.find(banner, "远星航线");
        // On failure, the message lists every text the banner shows, which helps when the pick's
        // name is missing.
        assertNotNull(AppTestSupport.shown(banner).toString(), name);
        // The picture is looked up among the name's siblings, so it belongs to the same banner
        // page as the name.
        View picture = ((View) name.getParent()).findViewById(R.id.home_first_hall_banner_img);
        // The picture must span the banner's full width.
        assertEquals(banner.getWidth(), picture.getWidth());
        AppTestSupport.tap(picture);
        // AppTestSupport.started returns the started DetailRevisionNewPager intent, whose gindex
        // must be 1016.
        assertEquals("1016", AppTestSupport.started(channel, DetailRevisionNewPager.class).getExtras().getString("gindex"));
    }

    /**
     * A channel whose config names a CMS page: its first tab is CmsChannel, built from the page's
     * layout file; its strip shows the channel's games side by side, and each, scrolled to, opens its detail.
     */
    @Test
    public void cmsChannelBuildsItsPageFromTheServersLayoutAndOpensEachGame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "4");
        intent.putExtra("tName", "古风");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        // The long settle covers fetching the channel's layout file and then its content, which
        // arrive in turn.
        settle(5000);
        RecyclerView cms = channel.findViewById(R.id.cms_rv);
        // The extra half second lets the RecyclerView bind the rows that arrived.
        settle(500);
        List<String> shown = texts(cms);
        assertTrue(shown.toString(), shown.contains("古风·编辑推荐"));
        TextView first = findText(cms, "古董店奇谭");
        assertNotNull(shown.toString(), first);
        // The strip is the name's grandparent: the TextView sits in an item view that the
        // horizontal RecyclerView holds.
        RecyclerView strip = (RecyclerView) first.getParent().getParent();
        // Each pair is a name and its expected gindex, in adapter order; the strip must hold
        // exactly these six.
        String[][] picks = {{"古董店奇谭", "1021"}, {"月下茶馆", "1005"}, {"云端书店", "1008"},
                {"山海异闻", "1023"}, {"宫墙柳", "1012"}, {"桃花渡", "1017"}};
        assertEquals(picks.length, strip.getAdapter().getItemCount());
        List<String> firstScreen = AppTestSupport.shown(strip);
        // Before any scrolling, the first three picks are already on screen side by side.
        assertTrue(firstScreen.toString(), firstScreen.containsAll(java.util.Arrays.asList(picks[0][0], picks[1][0], picks[2][0])));
        for (int i = 0; i < picks.length; i++) {
            // Scrolling to each position first ensures the item is laid out before it is searched
            // for by name.
            AppTestSupport.scrollTo(strip, i);
            View name = AppTestSupport.find(strip, picks[i][0]);
            assertNotNull(AppTestSupport.shown(strip).toString(), name);
            // The tap goes to the first child of the name's parent, not to the name itself.
            AppTestSupport.tap(((ViewGroup) name.getParent()).getChildAt(0));
            Intent next = AppTestSupport.started(channel, DetailRevisionNewPager.class);
            assertEquals(picks[i][1], next.getExtras().getString("gindex"));
        }
    }

    /** A channel whose CMS page the server does not serve: the page shows no data, and a tap on it asks again. */
    @Test
    public void cmsChannelWhosePageIsNotServedShowsNoDataAndRetriesOnATap() throws Exception {
        // The missing file is declared before the activity is built, so the page's first request
        // already fails.
        stubserver.StubServer.expectMissing("/cms/channel_8.xml");   // the channel's layout file is not on the server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "8");
        intent.putExtra("tName", "短篇");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle(5000);
        // The page is the swipe layout's parent, so the no-data view beside the list is inside
        // what is searched.
        View page = (View) channel.findViewById(R.id.cms_swipe_refresh_layout).getParent();
        String noData = channel.getString(R.string.no_data);
        assertTrue(texts(page).toString(), texts(page).contains(noData));
        // After the failed load, the progress bar is gone and only the no-data text remains.
        assertEquals(View.GONE, page.findViewById(R.id.cms_progress_pb).getVisibility());

        AppTestSupport.tap(findText(page, noData));
        // Right after the tap, before any settle, the retry has already shown progress and hidden
        // the no-data text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cms_progress_pb).getVisibility());
        assertFalse(texts(page).contains(noData));
        settle(5000);
        // The retry fails the same way, so the no-data text comes back.
        assertTrue(texts(page).toString(), texts(page).contains(noData));
    }

    /** A channel with rank titles: its second tab ranks the channel's games; the complete box narrows the rank to finished games. */
    @Test
    public void rankTabRanksTheChannelsGamesByFlowersAndTheCompleteBoxKeepsFinishedOnes() throws Exception {
        // This channel has rank titles, so it gets three tabs, and the second is titled "总榜".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "6");
        intent.putExtra("tName", "治愈");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle();
        ViewPager tabs = channel.findViewById(R.id.type_old_vp);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("总榜", tabs.getAdapter().getPageTitle(1).toString());
        AppTestSupport.showPage(tabs, 1);
        ViewPager ranks = channel.findViewById(R.id.channel_rank_bang_vp);
        // The first rank page's fragment is taken from the adapter, and its list is read from its
        // view.
        View rank = ((FragmentStatePagerAdapter) ranks.getAdapter()).getItem(0).getView();
        RecyclerView list = rank.findViewById(R.id.rank_list_rv);
        // The full rank holds ten rows, ordered with "月下茶馆" first and "云端书店" second.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("月下茶馆", rankName(list, 0));
        assertEquals("云端书店", rankName(list, 1));

        // Ticking the finish box reloads the rank; after settling, only four rows remain, in a new
        // order.
        AppTestSupport.tap(rank.findViewById(R.id.finish_cb));
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("周末冒险团", rankName(list, 0));
        assertEquals("猫咪咖啡馆", rankName(list, 1));
        assertEquals("少年棋士", rankName(list, 2));
    }

    /**
     * The free-dubbing channel as the recharge hint opens it: its rank tab ranks the free games on
     * the first category (most played first); the old "周榜" category ranks them by flowers with its sort row.
     */
    @Test
    public void freeChannelRanksTheFreeGamesAndItsWeekCategoryRanksThemByFlowers() throws Exception {
        // The free channel is opened the way RechargeRealNameHelper does it: openFreeChannel
        // starts ChannelTypeActivity on the bare host. The intent it queued is then used to build
        // that activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RechargeRealNameHelper(host, null).openFreeChannel();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelTypeActivity.class.getName(), intent.getComponent().getClassName());
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle();
        ViewPager tabs = channel.findViewById(R.id.type_old_vp);
        assertEquals(3, tabs.getAdapter().getCount());
        AppTestSupport.showPage(tabs, 1);
        // The rank tab is page 1; its fragment's view holds the free-game list and the category
        // row.
        View rank = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView();
        RecyclerView list = rank.findViewById(R.id.freechannel_data_rv);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("古董店奇谭", freeName(list, 0));
        assertEquals("猫咪咖啡馆", freeName(list, 1));
        // On the first category the sort row is GONE; choosing "周榜" must make it VISIBLE and
        // reorder the list.
        assertEquals(View.GONE, rank.findViewById(R.id.rank_cb_ll_newrank).getVisibility());

        RecyclerView categories = rank.findViewById(R.id.freechannel_tag_rv);
        AppTestSupport.tap(findText(categories, "周榜"));
        settle();
        assertEquals(View.VISIBLE, rank.findViewById(R.id.rank_cb_ll_newrank).getVisibility());
        assertEquals("龙骨海岸", freeName(list, 0));
        assertEquals("古董店奇谭", freeName(list, 1));
        assertEquals("第七个夏天", freeName(list, 2));
    }

    /**
     * Scrolls first so the row is laid out; findViewHolderForAdapterPosition returns null for a
     * position that has no bound view.
     */
    private static String freeName(RecyclerView list, int position) throws InterruptedException {
        AppTestSupport.scrollTo(list, position);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.fragment_freechannel_data_item_name_txt)).getText().toString();
    }

    /**
     * Same as freeName, but reads the rank row's game-name TextView.
     */
    private static String rankName(RecyclerView list, int position) throws InterruptedException {
        AppTestSupport.scrollTo(list, position);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.rank_pro_gamename_tv)).getText().toString();
    }

    /**
     * A CMS channel refreshed (its pull-down's listener) gets its rows again in batches (its layout's
     * rows, then the end row): each batch reaches the list as rows inserted after the last, so the
     * list counts every row.
     */
    @Test
    public void cmsChannelRefreshedIsToldOfEachArrivingRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "4");
        intent.putExtra("tName", "古风");
        Activity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle(5000);
        final RecyclerView.Adapter rows = ((RecyclerView) channel.findViewById(R.id.cms_rv)).getAdapter();
        // told starts at -1, so the check fails unless onChanged fires. onChanged resets told to
        // the current count and each insert adds its count. For example, onChanged at 0 rows, then
        // inserts of 2 and 1, leaves 3.
        final int[] told = {-1};   // the rows the list was told of, from the refresh on
        // The observer is registered after the first load, so only notifications caused by the
        // refresh below are counted.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told[0] = rows.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
        });
        // Every CmsChannel among the activity's fragments is refreshed, just as its pull-down
        // listener would refresh it.
        for (Fragment page : ((FragmentActivity) channel).getSupportFragmentManager().getFragments()) {
            if (page instanceof CmsChannel) ((CmsChannel) page).onRefresh();
        }
        settle(5000);
        assertEquals(3, rows.getItemCount());   // the notice, the picks, the end row
        // The final count from the notifications must equal the adapter's real count of three.
        assertEquals(3, told[0]);
    }

    /** A rank page on its own, visible, as its pager holds it. */
    private static FragmentActivity host(Fragment page) throws Exception {
        // setUserVisibleHint(true) is called before the fragment is added, so the page loads as if
        // its pager were showing it. commitNow attaches it synchronously, before the settle.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        return host;
    }

    /**
     * Builds a ChannelRankPager of the given rank type for tag "6", the same tid the channel tests
     * use, and hosts it visibly.
     */
    private static ChannelRankPager channelRank(int type) throws Exception {
        ChannelRankPager rank = new ChannelRankPager();
        rank.setRankType(type);
        rank.setTagFilter("6");
        host(rank);
        return rank;
    }

    /** A channel's hot rank whose weeks cannot be fetched (no network): the page says the network failed. */
    @Test
    public void hotRankWhoseWeeksFailToLoadSaysTheNetworkFailed() throws Exception {
        // The apart base is saved, and the finally block puts it back even if hosting throws.
        // channelRank settles inside the try, so its request goes to the unreachable address.
        String apart = MyApplication.webConfig.apiApart;
        // Port 1 on loopback refuses connections, so the request fails at once instead of waiting.
        MyApplication.webConfig.apiApart = "http://127.0.0.1:1/apart/";   // nothing answers there
        View page;
        try {
            page = channelRank(4).getView();
        } finally {
            MyApplication.webConfig.apiApart = apart;
        }
        // The empty view is shown, and its text is the network_abnormal string.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(page.getContext().getString(R.string.network_abnormal),
                ((TextView) page.findViewById(R.id.empty_tv)).getText().toString());
    }

    /** The role rank switched to the month: rows whose role has no top voter show no voter of the rows shown before. */
    @Test
    public void roleRankRowsWithoutATopVoterShowNoEarlierRowsVoter() throws Exception {
        ChannelRankPager rank = channelRank(3);
        List<RoleRankInfo> voted = new ArrayList<>();
        // Three rows share the same top voter, "小满", so that name is on screen before the switch.
        for (int i = 0; i < 3; i++) {
            RoleRankInfo role = new RoleRankInfo();
            role.gameName = "月下茶馆";
            role.gameIndex = "1005";
            role.roleNick = "阿茶" + i;
            role.topVoter = new RoleRankInfo.Voter();
            role.topVoter.uname = "小满";
            role.topVoter.words = "最喜欢你";
            role.topVoter.uid = "1";
            voted.add(role);
        }
        rank.showRankList(null, voted, false, true, true);   // a week's first page, as the server sends it
        settle(500);
        RecyclerView list = rank.getView().findViewById(R.id.rank_list_rv);
        // The voter is shown on the week list before switching.
        assertTrue(AppTestSupport.shown(list).toString(), AppTestSupport.shown(list).contains("小满"));
        // Switching to the month reloads the list from the server.
        AppTestSupport.tap(rank.getView().findViewById(R.id.role_month_rb));
        settle();
        assertTrue(list.getAdapter().getItemCount() > 1);
        // After the switch, neither the voter's name nor their words may remain on any shown row.
        assertFalse(AppTestSupport.shown(list).toString(), AppTestSupport.shown(list).contains("小满"));
        assertFalse(AppTestSupport.shown(list).toString(), AppTestSupport.shown(list).contains("最喜欢你"));
    }

    /** The rank asked for again twice before the first request has started: the server is asked once. */
    @Test
    public void rankReloadedTwiceBeforeItsRequestStartsAsksOnce() throws Exception {
        // Rank type 1 for tag "6" issues requests to get_channel_rank_info; the count taken next
        // excludes the page's first load.
        ChannelRankPager rank = channelRank(1);
        String page = "/apart/game/v3/rank/get_channel_rank_info";
        int asked = java.util.Collections.frequency(StubServer.asked(), page);
        List<Runnable> waiting = new ArrayList<>();   // the io work, held until both calls are made
        // The io scheduler is replaced by an executor that only adds each task to waiting, so
        // neither reloadList call can start its request yet.
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> rx.schedulers.Schedulers.from(waiting::add));
        try {
            rank.reloadList(false);
            rank.reloadList(false);
        } finally {
            // Passing null removes the hook, so later io work uses the normal scheduler again.
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        // The held tasks run on new threads only after both reloads were made; the server must
        // then see one request, not two.
        for (Runnable work : waiting) new Thread(work).start();
        settle();
        assertEquals(asked + 1, java.util.Collections.frequency(StubServer.asked(), page));
    }

    /** The overall rank's view taken away and brought back (detach, attach): it lists the channel's games again. */
    @Test
    public void overallRankLeftAndShownAgainListsItsGamesAgain() throws Exception {
        // Rank type 1 with keyword "6" gives the ten-row list that starts with "月下茶馆".
        ChannelZhongHRankFragment rank = new ChannelZhongHRankFragment();
        rank.setRankType(1);
        rank.setKeyword("6");
        FragmentActivity host = host(rank);
        // Detach destroys the fragment's view and attach builds a new one; the new list must load
        // its games again rather than stay empty.
        host.getSupportFragmentManager().beginTransaction().detach(rank).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(rank).commitNow();
        settle();
        RecyclerView list = rank.getView().findViewById(R.id.rank_list_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("月下茶馆", rankName(list, 0));
    }

    /** The overall rank rebuilt by the system from its saved state, then shown by its pager: it shows its sorts. */
    @Test
    public void overallRankRebuiltFromSavedStateShowsItsSorts() throws Exception {
        ChannelZhongHRankFragment rank = new ChannelZhongHRankFragment();
        rank.setRankType(1);
        // The controller is kept so the activity can be recreated later; only the activity is
        // needed elsewhere in the other tests.
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        // recreate saves state, destroys the activity, and builds a new one whose fragment manager
        // restores the fragment.
        host.recreate();
        // The fragment is looked up again because the restored instance is a new object, not rank.
        Fragment again = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Setting the visibility hint as its pager would triggers the page's loading on the
        // restored instance.
        again.setUserVisibleHint(true);
        settle();
        // The flower sort label must read week_flower on the restored page.
        assertEquals(again.getString(R.string.week_flower), ((TextView) again.getView().findViewById(R.id.flower_screen_tv)).getText().toString());
    }
}
