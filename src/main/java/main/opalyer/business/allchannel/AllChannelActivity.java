package main.opalyer.business.allchannel;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.guide.allchannel.AllChannelFragment;

/**
 * The first page's "all channels" entry: shows every channel in an AllChannelFragment.
 */
public class AllChannelActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setLayout(container);
        if (savedInstanceState == null) {
            AllChannelFragment page = new AllChannelFragment();
            page.setUserVisibleHint(true); // the page's only tab: shown, so it loads
            getSupportFragmentManager().beginTransaction().add(container.getId(), page).commit();
        }
    }
}
