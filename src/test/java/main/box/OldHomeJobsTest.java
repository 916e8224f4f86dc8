package main.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import main.box.data.DRemberValue;
import main.opalyer.AppTestSupport;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertTrue;

/** The older home (main.box.MainActive): a first start shows its welcome pages, then its first page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        // a first start: no record of the welcome pages seen (the path outlives a test in this JVM)
        new File(DRemberValue.PathBase + "ufrist.oge").delete();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void firstStartGoesFromTheWelcomePagesToTheFirstPage() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        View window = home.getWindow().getDecorView();
        click(window, "进入游戏中心");
        settle();
        List<String> shown = texts(window);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("首页", "频道", "我的游戏", "自制游戏", "个人中心", "大厅", "排行")));
        draw(window, "old_home_first_page");
    }

    private static void draw(View window, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
