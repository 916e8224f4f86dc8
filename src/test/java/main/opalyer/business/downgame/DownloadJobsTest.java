/*
 * Exercises game downloads end to end under Robolectric. setUp points the games folder at external
 * storage, fakes free space, the device id and Wi-Fi, and runs the splash so the config and file
 * cipher are ready. Tests queue games through DownManager and poll its state until they finish.
 * They then check the files on disk and the pages that list, pause, update or delete them, plus
 * mod groups through DownWmodManager and the app-update notice. DownManager is a singleton shared
 * by all tests, so tearDown destroys any queue activity, releases the manager and stops the
 * backend.
 */
package main.opalyer.business.downgame;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.engine.openglesengine.render.XorCipher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.mvp.DetailsRemoteSource;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.file.FileBuffer;
import main.box.data.DFileData;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.homepager.mygame.downgame.DownGamePager;
import main.opalyer.SplashActivity;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Data.AppInfo;
import main.opalyer.business.updatenotify.UpdateNotifyDialog;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Getting a game onto the device: the download, its files, a refused download, the queue page, deleting, updating, mods. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * Holds the queue page's controller when a test builds one, so tearDown can pause, stop and
     * destroy it.
     */
    private ActivityController<DownningQueueActivity> queue;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // a fresh device: the games folder on this test's own external storage
        OrgConfigPath.PathBase = Environment.getExternalStorageDirectory() + "/AvgOrange/";
        // Registers 1 << 20 (1048576) blocks as total, free and available, so free-space checks
        // before a download pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // the device's id, which the splash gives its file cipher (a fresh cipher: the device is new)
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "h11device");
        // The cipher singleton is cleared by reflection, so the splash builds a new one from this
        // device id instead of reusing one from an earlier test.
        java.lang.reflect.Field cipher = XorCipher.class.getDeclaredField("instance");
        cipher.setAccessible(true);
        cipher.set(null, null);
        // the device is on Wi-Fi (downloads default to Wi-Fi only)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the app's start: agreement, then the splash loads the config and prepares the file cipher
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        // The right-hand button of the latest dialog is clicked to accept the agreement, letting
        // the splash go on to load the config.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
    }

    @After
    public void tearDown() {
        if (queue != null) {
            queue.pause().stop().destroy();
        }
        // Releasing the manager clears its queue and state, so the next test starts with no
        // downloads.
        DownManager.getInstance().release();
        AppTestSupport.stopBackend();
    }

    /** Queues a game as the detail page's download button does. */
    private static boolean download(int gindex, String gname) {
        // The list's first field is "g" plus the gindex, e.g. "g1001". Type 1 is the queued state
        // that the queue page's pause toggles away from.
        DDownFileList list = new DDownFileList("g" + gindex, "1", gname, "", "", gindex, "1", "", "", "", "");
        list.type = 1;
        // Returns whether DownManager accepted the game into its queue.
        return DownManager.getInstance().addDownload(gindex, list);
    }

    private static void waitForState(int gindex, int state) throws InterruptedException {
        // Polls at most 40 times at 500 ms, about twenty seconds. It returns silently on timeout,
        // so callers assert the state themselves.
        for (int i = 0; i < 40 && DownManager.getInstance().getDownState(gindex, "") != state; i++) {
            settle(500);
        }
    }

    @Test
    public void aDownloadedGameLandsInItsFolderAndIsFinished() throws Exception {
        assertTrue(download(1001, "星落之城"));
        // These tests treat state 2 as finished.
        waitForState(1001, 2);
        assertEquals(2, DownManager.getInstance().getDownState(1001, ""));
        String dir = OrgConfigPath.PathBase + 1001 + "/";
        assertTrue(new File(dir + "map.oge").isFile());
        assertTrue(new File(dir + "game.in").isFile());
        // down.status exists while a game is still queued, as the refused-game test shows; it must
        // be gone once the game finishes.
        assertFalse(new File(dir + "down.status").exists());
        String pack = new String(Files.readAllBytes(new File(dir + "game.oge").toPath()), StandardCharsets.UTF_8);
        // The package is read as text; it starts with "ORGMUL" and contains the game's name.
        assertTrue(pack.startsWith("ORGMUL"));
        assertTrue(pack.contains("星落之城"));
    }

    @Test
    public void aFinishedDownloadIsNotifiedAndTheNoticeOpensTheGamesPage() throws Exception {
        download(1001, "星落之城");
        waitForState(1001, 2);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice's id is the gindex, 1001 here.
        Notification notice = shadowOf(nm).getNotification(1001);
        assertEquals("《星落之城》" + ResourceUtil.getString2(R.string.down_load_finish),
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Started activities are drained, so the next intent read is the one the notice opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
        notice.contentIntent.send();   // the user taps the notice
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("gindex"));
        // Tapping the notice also cancels it.
        assertNull(shadowOf(nm).getNotification(1001));
    }

    @Test
    public void aGameTheServerRefusesStaysQueuedWithNoFiles() throws Exception {
        // The server has no folder for this game, so the download finds no files.
        StubServer.expectMissing("/res/web/g4242/");
        assertTrue(download(4242, "无此游戏"));
        String dir = OrgConfigPath.PathBase + 4242 + "/";
        // Polls up to ten seconds for down.status, which is written even though nothing downloads.
        for (int i = 0; i < 20 && !new File(dir + "down.status").exists(); i++) {
            settle(500);
        }
        assertTrue(new File(dir + "down.status").exists());
        assertTrue(DownManager.getInstance().getDownloadFile(4242, "").files.isEmpty());
        // The game stays in state 1 with an empty file list, and no game.in is written.
        assertEquals(1, DownManager.getInstance().getDownState(4242, ""));
        assertFalse(new File(dir + "game.in").exists());
    }

    @Test
    public void theQueuePageShowsAQueuedGameAndPausesAndResumesIt() throws Exception {
        StubServer.expectMissing("/res/web/g4242/");
        download(4242, "无此游戏");
        queue = Robolectric.buildActivity(DownningQueueActivity.class).setup();
        settle(2000);
        DownningQueueActivity page = queue.get();
        RecyclerView list = page.findViewById(R.id.my_game_d_b_rv);
        // The refused game is the queue's only row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("无此游戏", ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());

        // Clicking search_ll moves the game from type 1 to 2, and the row then reads pause_ing; a
        // second click puts it back to 1.
        row.findViewById(R.id.search_ll).performClick();
        assertEquals(2, DownManager.getInstance().getDownloadingList().get(0).type);
        settle(500);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(ResourceUtil.getString2(R.string.pause_ing), ((TextView) row.findViewById(R.id.item_context_3_tv)).getText().toString());
        row.findViewById(R.id.search_ll).performClick();
        assertEquals(1, DownManager.getInstance().getDownloadingList().get(0).type);
    }

    /**
     * Finished rows come after the downloading ones. With one game still downloading, position 0
     * maps to adapter position 1.
     */
    private View finishedRow(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(DownManager.getInstance().getDownloadingList().size() + position).itemView;
    }

    @Test
    public void aLongPressedFinishedGameIsDeletedWithItsFolder() throws Exception {
        download(1001, "星落之城");
        waitForState(1001, 2);
        queue = Robolectric.buildActivity(DownningQueueActivity.class).setup();
        settle(2000);
        DownningQueueActivity page = queue.get();
        RecyclerView list = page.findViewById(R.id.my_game_d_b_rv);
        // A long press starts selection, and delete_tc then removes the selected finished game.
        finishedRow(list, 0).performLongClick();
        settle(500);
        page.findViewById(R.id.delete_tc).performClick();
        settle(2000);
        // After deletion the state is 0, the package file is gone, and the list is empty.
        assertEquals(0, DownManager.getInstance().getDownState(1001, ""));
        assertFalse(new File(OrgConfigPath.PathBase + 1001 + "/game.oge").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewerVersionOnTheServerIsFoundAndReplacesTheOldFiles() throws Exception {
        download(1011, "归途");   // version 1; the stand-in now has version 2
        waitForState(1011, 2);
        // MainActive starts the download service, and startServices runs it, which finds version 2
        // on the server.
        Robolectric.buildActivity(MainActive.class).setup();   // the home, which starts the download service
        AppTestSupport.startServices();
        queue = Robolectric.buildActivity(DownningQueueActivity.class).setup();
        settle(2000);
        DownningQueueActivity page = queue.get();
        View row = finishedRow((RecyclerView) page.findViewById(R.id.my_game_d_b_rv), 0);
        // The sign icon on the finished row is shown once a newer version is known.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_game_sign).getVisibility());
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, next).setup().get();
        settle();
        // the person is on mobile data now: the update asks first, and 一键下载 lets it run off Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching to mobile data makes the update ask before downloading; the down_onetime
        // choice lets it proceed off Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppTestSupport.tap(detail.findViewById(R.id.fragment_details_bottom_update_txt));
        settle(500);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ResourceUtil.getString2(R.string.down_onetime));
        // Waits up to about twenty seconds for the game to be finished again at version 2, since
        // state 2 alone is also true before the update starts.
        for (int i = 0; i < 40 && !(DownManager.getInstance().getDownState(1011, "") == 2
                && DownManager.getInstance().getOverData(1011, "").ver == 2); i++) {
            settle(500);
        }
        settle(500);
        View bar = detail.getWindow().getDecorView();
        // The detail page shows the start-game label again once the update is done.
        assertTrue(AppTestSupport.shown(bar).toString(), AppTestSupport.find(bar, ResourceUtil.getString2(R.string.gamedetail_game_startgame)) != null);
        assertEquals(2, DownManager.getInstance().getOverData(1011, "").ver);
        String pack = new String(Files.readAllBytes(new File(OrgConfigPath.PathBase + "1011/game.oge").toPath()), StandardCharsets.UTF_8);
        // The new package starts with "ORGMUL2", and no game.oge_old backup is left beside it.
        assertTrue(pack.startsWith("ORGMUL2"));
        assertFalse(new File(OrgConfigPath.PathBase + "1011/game.oge_old").exists());
    }

    @Test
    public void aModGroupDownloadsBesideTheGameAndTheLauncherCollectsItsFiles() throws Exception {
        DownWmodManager mods = DownWmodManager.getInstance();
        // Earlier tests could leave groups behind, so all are cleared before queuing this one.
        mods.deleteAllGroups();
        // the group of game 1001's role mod, as the detail page asks for it and queues it
        GroupData group = new DetailsRemoteSource().createGroup(1001, 5000, "g1001", 1);
        group.setModId("5000");
        assertTrue(mods.addGroupData(group));
        // Waits up to ten seconds for the task list to empty, which marks the group download as
        // done.
        for (int i = 0; i < 20 && !mods.getTasks().isEmpty(); i++) {
            settle(500);
        }
        assertTrue(new File(OrgConfigPath.PathBase + "1001/wmodnew/group/5000.oge").isFile());
        mods.loadGroupData();   // as the splash reads the groups at the next start
        mods.findGroupByModId("5000").getMods();   // as the queue page does before it starts the game with the mod
        HashMap<String, DFileData> files = new HashMap<>();
        // collectResFiles fills files with each mod file's entry, keyed by name; startPos and
        // fileSize locate its bytes inside the mod package.
        assertTrue(mods.collectResFiles(files, "5000"));   // as GameLauncher adds them to the game's files
        DFileData role = files.get("5000_role.txt");
        // Reads fileSize bytes from startPos of the mod's package; they must decode as UTF-8 to
        // the role text.
        byte[] b = FileBuffer.readFileChunk(OrgConfigPath.PathBase + "1001/wmodnew/mod/5000.oge", role.startPos, role.fileSize);
        assertEquals("星落的主角", new String(b, StandardCharsets.UTF_8));
    }

    @Test
    public void theDownloadedGamesPageShowsAGameAndALongPressDeletesItsFiles() throws Exception {
        download(1001, "星落之城");
        waitForState(1001, 2);
        // nothing in the app hosts this page: it is hosted the way a test starts a screen on its own
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownGamePager pager = new DownGamePager();
        // Marked visible before it is added, so the page loads its list as a shown page would.
        pager.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        settle(2000);
        // The list is the second child of the page's root view.
        RecyclerView list = (RecyclerView) ((ViewGroup) pager.getView()).getChildAt(1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppTestSupport.texts(row).toString(), AppTestSupport.texts(row).contains("星落之城"));
        // On this page a long press alone deletes the game, with no confirm step, and a
        // delete_success toast follows.
        row.performLongClick();
        settle(2000);
        assertEquals(0, DownManager.getInstance().getDownState(1001, ""));
        assertFalse(new File(OrgConfigPath.PathBase + "1001/game.oge").exists());
        assertEquals(ResourceUtil.getString2(R.string.delete_success), AppTestSupport.latestToastText());
    }

    @Test
    public void batchDeleteRemovesTheSelectedGamesFolder() throws Exception {
        download(1001, "星落之城");
        waitForState(1001, 2);
        // nothing in the app opens this page; it reads no extras
        BatchDeleteActivity page = Robolectric.buildActivity(BatchDeleteActivity.class).setup().get();
        settle(1000);
        RecyclerView list = page.findViewById(R.id.my_game_d_b_rv);
        View window = page.getWindow().getDecorView();
        // the list takes the page; select all and delete sit side by side in the bar at its foot
        View selectAll = page.findViewById(R.id.select_all_tv);
        View delete = page.findViewById(R.id.delete_tc);
        // Select-all and delete share one top edge, and delete's bottom meets the window's bottom.
        assertEquals(top(selectAll), top(delete));
        assertEquals(window.getHeight(), top(delete) + delete.getHeight());
        // Clicking the game's name selects it, which enables the delete button.
        AppTestSupport.click(window, "星落之城");
        assertTrue(delete.isEnabled());
        AppTestSupport.tap(delete);
        settle(2000);
        // The whole game folder is removed, not just the package file.
        assertFalse(new File(OrgConfigPath.PathBase + "1001").exists());
        assertEquals(0, DownManager.getInstance().getDownState(1001, ""));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.shown(window).toString(), AppTestSupport.find(window, ResourceUtil.getString2(R.string.no_local_game)) != null);
    }

    /** Starting a downloaded game whose files were removed says they are lost and leaves the older detail usable. */
    @Test
    public void startingAGameWhoseFilesAreGoneLeavesTheDetailUsable() throws Exception {
        download(1001, "星落之城");
        waitForState(1001, 2);
        // Only the files are removed; the manager still records the game, so the detail page still
        // offers start_game.
        FileBuffer.deleteRecursive(new File(OrgConfigPath.PathBase + "1001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        i.putExtra("gindex", "1001");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, i).setup().get();
        settle();
        assertEquals(ResourceUtil.getString2(R.string.start_game), ((TextView) detail.findViewById(R.id.tv_game_down)).getText().toString());
        // down_progress is tapped because the start label lies over it.
        AppTestSupport.tap(detail.findViewById(R.id.down_progress));   // the start button's text lies over it
        settle(500);
        assertEquals(ResourceUtil.getString2(R.string.game_resource_lose),
                ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // The failed start must not leave the loading dialog showing.
        assertFalse(detail.loadingDialog.isShowing());
    }

    /** Where a view's top lies in its window, as laid out. */
    private static int top(View v) {
        // getLocationInWindow gives x at index 0 and y at index 1; only y is returned.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aNewerAppReleaseOnTheServerShowsTheUpdateNoticeWhenTheHomeStarts() throws Exception {
        AppTestSupport.awaitConfig();
        // the device runs an older build than the server's current release
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is lowered to "0.9", older than the server's release.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // AppInfo is rebuilt so it reads the lowered version name.
        MyApplication.appInfo = new AppInfo(app);
        Robolectric.buildActivity(MainActive.class).setup();
        settle();
        Dialog notice = null;
        // The loop keeps the last showing UpdateNotifyDialog among all shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateNotifyDialog && d.isShowing()) notice = d;   // the home's first-start guide may stand over it
        }
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), notice != null);
        RecyclerView tips = notice.findViewById(R.id.updata_list);
        // The notice lists two tips, and userData marks that an update is available.
        assertEquals(2, tips.getAdapter().getItemCount());
        assertTrue(MyApplication.userData.isCanUpdate);

        // the browser download opens the release's package, which the server serves
        notice.findViewById(R.id.updatebybrowser).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) view = shadowOf(app).getNextStartedActivity();
        // A real HTTP request to that URL must answer 200, proving the server serves the package.
        java.net.HttpURLConnection apk = (java.net.HttpURLConnection) new java.net.URL(view.getDataString()).openConnection();
        assertEquals(200, apk.getResponseCode());

        // the in-app download hands the same package to the device's download manager
        notice.findViewById(R.id.updatebyself).performClick();
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf((android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        // Exactly one request goes to the download manager, for the same URI the browser would
        // open.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(view.getDataString(), shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    /** The detail page's download button names the package's size; the server lets a game that needs no payment be downloaded, and its files land; the button then reads start, legible on its colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the start button is read as drawn
    public void aGameDownloadsFromItsDetailPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openGameDetail queues the detail intent on the host; it is then built as its own
        // activity.
        main.opalyer.business.ActivityNavigator.openGameDetail(host, "", "1002", "");
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        TextView button = detail.findViewById(R.id.fragment_details_bottom_down_txt);
        assertTrue(AppTestSupport.onScreen(button));
        String label = button.getText().toString();
        // The label is the download string followed by a positive size without leading zeros:
        // "(12MB)" matches, "(0MB)" and "(1.5MB)" do not.
        assertTrue(label, label.matches(ResourceUtil.getString2(R.string.download) + "\\([1-9]\\d*(B|KB|MB)\\)"));
        // The click goes to the button's container, which starts the download.
        detail.findViewById(R.id.fragment_details_bottom_down_ll).performClick();
        waitForState(1002, 2);
        assertEquals(2, DownManager.getInstance().getDownState(1002, ""));
        assertTrue(new File(OrgConfigPath.PathBase + "1002/game.oge").isFile());
        settle();
        assertTrue(AppTestSupport.onScreen(button));
        assertEquals(ResourceUtil.getString2(R.string.gamedetail_game_startgame), button.getText().toString());
        View window = detail.getWindow().getDecorView();
        Bitmap drawn = AppTestSupport.drawn(window);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // the colour drawn inside the button's left edge, beside its text
        int under = drawn.getPixel(at[0] + 4, at[1] + button.getHeight() / 2);
        // standsOut compares that background with the text colour; the hex value shows in the
        // message on failure.
        assertTrue(Integer.toHexString(under), AppTestSupport.standsOut(under, button.getCurrentTextColor()));
    }
}
