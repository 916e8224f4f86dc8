/*
 * Shows the user's follow page with three tabs in a ViewPager bound to a TabLayout: the follow
 * feed, then two ConcernWithPeople lists. The activity is the callback for the fragments. On a
 * sign-in or a follow change, it refreshes both lists if they are attached.
 */
package main.opalyer.business.myconcern.mvp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.myconcern.frienddynamic.Dynamic;
import main.opalyer.business.myconcern.myconcencernedpeople.ConcernWithPeople;

/**
 * The user's follow page: the follow feed, the people the user follows (list 1) and the user's
 * fans (list 2), one tab each. A follow changed on any tab reloads the two lists; signing in from
 * the feed reloads them too.
 */
public class MyConcernActivyty extends BaseBusinessActivity implements Dynamic.DynamicCallback,
        ConcernWithPeople.ConcernChangeListener {
    /**
     * These three fields are the fragments the callbacks act on; instantiateItem keeps them
     * pointing at the instances the pager really shows.
     */
    private Dynamic dynamic;
    private ConcernWithPeople following;
    private ConcernWithPeople fans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.my_concern_title));
        LayoutInflater.from(this).inflate(R.layout.activity_my_concern, contentLayout);
        final String[] titles = {ResourceUtil.getString2(R.string.friendly_tab_dynamic),
                ResourceUtil.getString2(R.string.flower_rank_attention),
                ResourceUtil.getString2(R.string.my_concern_tab_fans)};
        dynamic = new Dynamic();
        dynamic.setPageInfo(0, titles[0]);
        following = new ConcernWithPeople();
        following.setPageInfo(1, titles[1]);
        fans = new ConcernWithPeople();
        fans.setPageInfo(2, titles[2]);
        // The array order gives each fragment its tab position and must match titles and the
        // indices passed to setPageInfo.
        final Fragment[] fragments = {dynamic, following, fans};
        ViewPager viewPager = (ViewPager) contentLayout.findViewById(R.id.my_concern_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the fragment manager can hand back a fragment
                // it restored by tag instead of calling getItem, so the fields are replaced here.
                // Otherwise reloadLists would act on copies that are not attached. Position 2 and
                // any later position are treated as the fan list.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    dynamic = (Dynamic) fragment;
                } else if (position == 1) {
                    following = (ConcernWithPeople) fragment;
                } else {
                    fans = (ConcernWithPeople) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) contentLayout.findViewById(R.id.my_concern_tab)).setupWithViewPager(viewPager);
    }

    @Override
    public void login() {
        reloadLists();
    }

    @Override
    public void onChanged() {
        reloadLists();
    }

    private void reloadLists() {
        // isAdded stops a refresh of a fragment that is not attached to this activity, such as one
        // the pager has not created yet.
        if (following.isAdded()) {
            following.onRefresh();
        }
        if (fans.isAdded()) {
            fans.onRefresh();
        }
    }
}
