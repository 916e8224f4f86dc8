/*
 * Builds a rank tab whose pages come from the rank tag's left titles. Call setChannel and
 * setRankTag before lazyLoad, which reads channelId and rankTag to create one ChannelRankPager per
 * non-null title, each filtered to the channel. Pages and titles are parallel lists that the pager
 * adapter reads by position, so they must stay the same length. onRefresh2 reloads only the page
 * in view, and only after that page has loaded its data.
 */
package main.opalyer.business.channeltype.fragments.channelrank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankPresenter;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankView;
import main.opalyer.business.channeltype.fragments.channelranknormol.ChannelRankPager;

/**
 * Rank tab of a channel: one ChannelRankPager per rank title the channel has (the "left" titles of
 * its rank title list), each showing that rank type for this channel.
 */
public class ChannelRankBang extends BaseV4Fragment implements ChannelRankView {

    private String channelId = "";
    private String channelName = "";
    private ChannelRankTag rankTag;
    private boolean rankSelected = false;
    /**
     * The presenter is created with the fragment. It is attached in initView and detached in
     * onDestroy.
     */
    private ChannelRankPresenter presenter = new ChannelRankPresenter();
    private final List<ChannelRankPager> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private CustViewPager viewPager;

    public ChannelRankBang setChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
        return this;
    }

    public ChannelRankBang setRankTag(ChannelRankTag rankTag) {
        this.rankTag = rankTag;
        return this;
    }

    /** True when the page opens on this tab, so its ranks load as soon as its view exists. */
    public void setRankSelected(boolean rankSelected) {
        this.rankSelected = rankSelected;
        if (rankSelected) {
            // A false value only records the flag. It never clears userVisible or stops a load
            // already made.
            userVisible = true;
            loadIfReady();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_channel_rank_bang, null);
        viewPager = (CustViewPager) contentView.findViewById(R.id.channel_rank_bang_vp);
        presenter.attachView(this);
    }

    @Override
    protected void lazyLoad() {
        // Clearing first keeps a repeated lazyLoad from appending a second copy of every page and
        // title.
        pages.clear();
        titles.clear();
        if (rankTag != null && rankTag.getData() != null && rankTag.getData().getLeft() != null) {
            for (ChannelRankTag.TitleBean title : rankTag.getData().getLeft()) {
                // A null title is skipped in both lists, so positions in pages and titles still
                // match.
                if (title == null) {
                    continue;
                }
                ChannelRankPager page = new ChannelRankPager();
                page.setRankType(title.type);
                page.setTagFilter(channelId);
                page.setTrackValue(title.title);
                pages.add(page);
                // A null title becomes an empty tab label, while the page's track value still
                // receives the null.
                titles.add(title.title == null ? "" : title.title);
            }
        }
        // getItem returns the fragment instances built above, so each pager page is exactly the
        // ChannelRankPager configured in the loop.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps every rank page alive offscreen: three titles give a limit of 3. Math.max keeps
        // the limit at 1 when there are no ranks at all.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.channel_rank_bang_tabs);
        tabStrip.setViewPager(viewPager);
        // A single rank needs no title row.
        tabStrip.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh2() {
        // With no pages, getCurrentItem is 0 but pages is empty, so this check stops the lookup.
        if (viewPager != null && viewPager.getCurrentItem() < pages.size()) {
            ChannelRankPager page = pages.get(viewPager.getCurrentItem());
            // A page that has not loaded yet is left alone, because its own first load will fetch
            // the data.
            if (page.dataLoaded) {
                page.reloadList(false);
            }
        }
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is flagged as destroyed and detached before the base fragment tears down.
        presenter.isOnDestroy = true;
        presenter.detachView();
        super.onDestroy();
    }
}
