/*
 * Fills in the web-page bundle before the base activity starts: the extras go onto the launching
 * intent, and only then does super.onCreate run.
 */
package main.opalyer.business.season;

import android.os.Bundle;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseWebActivity;

/**
 * The season (competition) page: the config's season address shown as a web page.
 */
public class ShowSeasonActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.season,
                ResourceUtil.getString2(R.string.competition)));
        // Placed before super.onCreate so the base finds the extras when it starts. putExtras
        // overwrites any extra_bundle the caller had already set.
        getIntent().putExtras(bundle);
        super.onCreate(savedInstanceState);
    }
}
