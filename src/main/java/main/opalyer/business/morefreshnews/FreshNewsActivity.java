/*
 * Shows a vertical list of news items passed in by the caller as an ActionsDataList parcelable
 * under "fresh_news". The list is handed to FreshNewsAdapter, and a tapped item calls back into
 * openWeb, which opens BaseWebActivity with the item's URL, title and image. The activity slides
 * in from the right on create and slides out the same way it came when it finishes.
 */
package main.opalyer.business.morefreshnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.homepager.first.hall.data.ActionsDataList;

public class FreshNewsActivity extends BaseBusinessActivity implements FreshNewsAdapter.NewsItemListener {
    /**
     * Root of the inflated layout; findview searches inside it, so it must be set before findview
     * runs.
     */
    public LinearLayout freshNewsLayout;
    private RecyclerView newsRv;
    /**
     * Read once from the launching intent; findview dereferences its list, so the extra must be
     * present.
     */
    private ActionsDataList newsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base activity's contentLayout, then the list container
        // is looked up inside that result.
        freshNewsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_fresh_news, contentLayout).findViewById(R.id.fresh_news_ll);
        newsData = getIntent().getParcelableExtra("fresh_news");
        setTitle(ResourceUtil.getString3(this, R.string.news_text));
        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        newsRv = (RecyclerView) freshNewsLayout.findViewById(R.id.fresh_news_rv);
        // The activity is passed twice: once as the context and once as the NewsItemListener that
        // receives openWeb.
        newsRv.setAdapter(new FreshNewsAdapter(this, newsData.mList, this));
        newsRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void openWeb(String url, String title, String image) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_url", image);
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, title));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish() so that it overrides the default closing
        // animation.
        super.finish();
        overridePendingTransition(R.anim.activity_stay,
                R.anim.activity_left_to_right);
    }
}
