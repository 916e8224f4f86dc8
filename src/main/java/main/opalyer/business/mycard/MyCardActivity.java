package main.opalyer.business.mycard;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import main.opalyer.R;
import main.opalyer.business.base.BaseBusinessActivity;

/**
 * The self page's card entry: the user's role cards, shown by MyCardFragment.
 */
public class MyCardActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_card_title));
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setLayout(container);
        if (savedInstanceState == null) {
            // the only page, so it is visible from the start
            MyCardFragment fragment = new MyCardFragment();
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
