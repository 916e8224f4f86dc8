/*
 * Inflates the badge layout into the base activity's content area and places one MyBadgeFragment
 * in it, with the signed-in uid under the "uid" argument.
 */
package main.opalyer.business.mybadge;

import android.os.Bundle;
import android.view.LayoutInflater;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.mybadge.MyBadgeFragment;

/**
 * The signed-in user's badge wall: the same wall another user's page shows, for the user's own
 * uid.
 */
public class MyBadgeActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.my_badge_title));
        LayoutInflater.from(this).inflate(R.layout.activity_my_badge, contentLayout);
        // Only on a first start. After recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second one.
        if (savedInstanceState == null) {
            MyBadgeFragment fragment = new MyBadgeFragment();
            Bundle args = new Bundle();
            args.putString("uid", MyApplication.userData.login.uid);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.my_badge_container, fragment).commit();
        }
    }
}
