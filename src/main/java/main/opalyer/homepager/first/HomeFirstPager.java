package main.opalyer.homepager.first;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import main.opalyer.R;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.first.newchannelhall.ChannelHall;
import main.opalyer.homepager.first.rank.FirstRankPager;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.WelfarePager;

/**
 * 首页：顶栏与频道大厅、排行榜、福利、轻短篇。The page order is the one the pages name: the feed's
 * welfare entry selects page 2 and its free entry page 3, where ShortStoryPager checks it is shown.
 */
public class HomeFirstPager extends BaseV4Fragment {
    public ViewPager homeFirstViewPager;
    private View topBar;
    private View welfareRedDot;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_pager, null);
        topBar = contentView.findViewById(R.id.home_first_top_bar);
        welfareRedDot = contentView.findViewById(R.id.home_first_welfare_red_dot);
        homeFirstViewPager = (ViewPager) contentView.findViewById(R.id.home_first_viewpager);
    }

    @Override
    protected void lazyLoad() {
        final Fragment[] pages = {new ChannelHall(), new FirstRankPager(), new WelfarePager(), new ShortStoryPager()};
        homeFirstViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // All four pages stay alive, so turning pages keeps their state.
        homeFirstViewPager.setOffscreenPageLimit(pages.length - 1);
    }

    /**
     * The feed hides the top bar while it shows its own header.
     */
    public void updateTopBar(boolean show) {
        if (topBar != null) {
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setWelfareRedDot(boolean show) {
        if (welfareRedDot != null) {
            welfareRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
