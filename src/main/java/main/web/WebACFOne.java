package main.web;

import android.os.Bundle;

import main.opalyer.Data.TranBundleData;
import main.opalyer.business.base.BaseWebActivity;

/**
 * The old pages' web page for an album or an activity link: the app's web page under its title
 * bar. The old pages give the address as "url" and the title as "name" ("image_url" is read as
 * the share picture by the page itself).
 */
public class WebACFOne extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("extra_bundle")) {
            String name = getIntent().getStringExtra("name");
            getIntent().putExtra("extra_bundle", new TranBundleData(2, getIntent().getStringExtra("url"),
                    name == null ? "" : name));
        }
        super.onCreate(savedInstanceState);
    }
}
