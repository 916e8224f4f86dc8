/*
 * Checks the full news list screen in one test. Two news entries are built from JSON with Gson,
 * with picture and link addresses on the local backend, and handed to the page as the fresh_news
 * extra. After the list shows both rows, the test taps the second row's picture. It then reads the
 * web-page intent that tap started, which carries the entry's link and display name in a
 * TranBundleData under extra_bundle.
 */
package main.opalyer.business.morefreshnews;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.homepager.first.hall.data.ActionsData;
import main.opalyer.homepager.first.hall.data.ActionsDataList;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list of all news: nothing in the build opens it yet (the home hall's "more news" does,
 * FirstHallPager.openFreshNews), so it is started with the extra that caller puts in.
 */
@RunWith(RobolectricTestRunner.class)
public class FreshNewsJobsTest {

    /**
     * Only the backend is needed: the entries come in the intent, and the picture and link
     * addresses point at the backend.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void newsListShowsEveryEntryAndATapOpensItsPage() throws Exception {
        Gson gson = new Gson();
        // Entry addresses are built on the backend's base URL so both picture loads and the opened
        // page stay on the local server.
        String base = StubServer.baseUrl();
        ActionsDataList news = new ActionsDataList();
        news.mList.add(gson.fromJson("{\"act_id\":\"1\",\"act_dsp_name\":\"冬日征文\",\"act_img_url\":\"" + base + "/img/act_1.png\","
                + "\"act_link_url\":\"" + base + "/page/act_1\"}", ActionsData.class));
        news.mList.add(gson.fromJson("{\"act_id\":\"2\",\"act_dsp_name\":\"新作速递\",\"act_img_url\":\"" + base + "/img/act_2.png\","
                + "\"act_link_url\":\"" + base + "/page/act_2\"}", ActionsData.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreshNewsActivity.class);
        intent.putExtra("fresh_news", news);
        Activity page = Robolectric.buildActivity(FreshNewsActivity.class, intent).setup().get();
        // 500 ms lets the list lay out and bind both rows before their holders are looked up.
        settle(500);
        RecyclerView list = page.findViewById(R.id.fresh_news_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        // The second row is tapped so the intent must carry that row's link and name, not the
        // first's; Robolectric records the started activity instead of launching it.
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hall_news_img));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        TranBundleData target = (TranBundleData) next.getSerializableExtra("extra_bundle");
        // content holds the entry's link and name its display name, so position 1 must give
        // /page/act_2.
        assertEquals(base + "/page/act_2", target.content);
        assertEquals("新作速递", target.name);
    }
}
