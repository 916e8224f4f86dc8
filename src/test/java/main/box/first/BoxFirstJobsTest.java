package main.box.first;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import main.box.first.fragment.toprank.ApopTopRank;
import main.opalyer.AppTestSupport;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The old home's first page (main.box.first): the peak rank's help dialog. */
@RunWith(RobolectricTestRunner.class)
public class BoxFirstJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** Nothing in the app opens it: the rank page's help, shown over a plain activity, lists its rows and closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // its rows' text is measured as drawn, so the dialog fits the window
    public void peakRankHelpShowsItsRowsAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApopTopRank help = new ApopTopRank(host, host.getLayoutInflater(), "2024 年 第 30 周", "07-22 至 07-28");
        help.ShowDialog();
        settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppTestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "更新时间", "每周日凌晨更新巅峰榜", "榜单规则", "最佳排名", "在榜周数", "当前榜单", "2024 年 第 30 周", "07-22 至 07-28")));
        AppTestSupport.click(dialog.getWindow().getDecorView(), "我知道了");
        settle(200);
        assertFalse(help.isShowing());
    }
}
