/*
 * Fragment showing two grids of channel categories that opens a category, recommendation or search
 * screen when an item or the search bar is tapped. The presenter is attached in onAttach, asked
 * for data in lazyLoad, and answers through the HomeGuideView callbacks. showChannelSummary
 * refills both lists and refreshes the adapters, while showNoNetwork replaces the loading view
 * with a retry image. leftItems and rightItems are handed to the adapters once and never
 * reassigned, so they are cleared and refilled in place before each notify. onDestroy flags the
 * presenter as destroyed and detaches it.
 */
package main.opalyer.homepager.guide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import main.box.control.MyGridView;
import main.opalyer.R;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.recommendgame.RecommendGameActivity;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.homepager.guide.adapter.LeftGridAdapter;
import main.opalyer.homepager.guide.adapter.RightGridAdapter;
import main.opalyer.homepager.guide.mvp.HomeGuidePresenter;
import main.opalyer.homepager.guide.mvp.HomeGuideView;
import main.opalyer.homepager.guide.data.DChannelSummary;
import main.opalyer.homepager.guide.data.LeftBean;
import main.opalyer.homepager.guide.data.OtherBean;
import main.opalyer.homepager.guide.data.RightBean;

public class HomeGuide extends BaseV4Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, HomeGuideView {

    private MyGridView leftGrid, rightGrid;
    private List<LeftBean> leftItems = new ArrayList<>();
    private List<RightBean> rightItems = new ArrayList<>();
    private LeftGridAdapter leftAdapter;
    private RightGridAdapter rightAdapter;

    private RelativeLayout tabsLayout;
    private ImageView noWebImage;
    private LinearLayout contentLayout;
    private View loadingView;
    private HomeGuidePresenter presenter = new HomeGuidePresenter();


    @Override
    protected void initView(LayoutInflater o) {
        // initViews reads every view from contentView, so contentView must be set first.
        contentView = o.inflate(R.layout.home_guide, null);
        initViews();
    }

    private void initViews() {

        tabsLayout = (RelativeLayout) contentView.findViewById(R.id.home_guide_tabs_layout);
        leftGrid = (MyGridView) contentView.findViewById(R.id.home_guide_gv1);

        rightGrid = (MyGridView) contentView.findViewById(R.id.home_guide_gv2);
        noWebImage = (ImageView) contentView.findViewById(R.id.home_guide_no_web_iv);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.home_guide_contain_ll);

        loadingView = contentView.findViewById(R.id.home_guide_loading);
        // This must run after loadingView is found, because it looks up the progress bar inside
        // it.
        initLoading();
        leftAdapter = new LeftGridAdapter(leftItems, getContext());
        rightAdapter = new RightGridAdapter(rightItems, getContext());
        leftGrid.setAdapter(leftAdapter);
        rightGrid.setAdapter(rightAdapter);

        leftGrid.setOnItemClickListener(this);
        rightGrid.setOnItemClickListener(this);
        // The retry image starts hidden. showNoNetwork makes it visible, and tapping it reloads.
        noWebImage.setVisibility(View.GONE);

        noWebImage.setOnClickListener(this);
        contentView.findViewById(R.id.guide_search_layout).setOnClickListener(this);

    }

    private void initLoading() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);

        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    protected void lazyLoad() {
        ChannelHelper.onEvent(getContext(), "");
        presenter.loadChannelSummary();
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showChannelSummary(DChannelSummary dChannelSummary) {
        // A summary with no list changes nothing, so the loading view stays visible.
        if (dChannelSummary.getList() != null) {
            rightItems.clear();
            leftItems.clear();

            loadingView.setVisibility(View.GONE);
            noWebImage.setVisibility(View.GONE);

            leftItems.addAll(dChannelSummary.getList().getLeft());

            List<OtherBean> other = dChannelSummary.getList().getOther();

            // Each other entry becomes a RightBean built from its tname, game check count, tid and
            // androidHotNew value, with the remaining fields empty. These entries come first,
            // ahead of the right entries.
            for (int i = 0; i < other.size(); i++) {
                OtherBean otherBean = other.get(i);

                RightBean rightBean = new RightBean("", otherBean.getTname(), "", otherBean.getGameCheckCount(), "",
                        otherBean.getTid(), otherBean.getAndroidHotNew());
                rightItems.add(rightBean);
            }

            rightItems.addAll(dChannelSummary.getList().getRight());

            //如果有空的，则补余
            int eSize = rightItems.size();

            // Pads the right list with blank entries up to a multiple of three. For example, 7
            // entries give 7 % 3 = 1, so lack = 2 and the list ends with 9; 9 entries get no
            // padding.
            if (eSize % 3 != 0) {
                int lack = 3 - eSize % 3;
                for (int i = 0; i < lack; i++) {

                    rightItems.add(new RightBean("", "", "", "", "", "", 0));
                }
            }

            // Both adapters show the lists changed above, so both are told to redraw.
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoNetwork() {
        // Only the retry image is shown; the grids keep whatever they last held.
        noWebImage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyed = true;
        presenter.detachView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.home_guide_gv1:
                // The grid's id decides which list position i indexes into.
                ChannelHelper.onEvent(getContext(), "" + leftItems.get(i).getTname());
                Intent intent = new Intent(getActivity(), ChannelTypeActivity.class);
                intent.putExtra("", leftItems.get(i).getTid());//分类id
                intent.putExtra("", leftItems.get(i).getTname());
                startActivity(intent);

                break;
            case R.id.home_guide_gv2:
                // 推荐
                if (i == 0) {

                    // Position 0 of the right grid always opens the recommendation screen,
                    // whatever entry sits there.
                    ChannelHelper.onEvent(getContext(), "");
                    Intent tuiJianIntent = new Intent(getActivity(), RecommendGameActivity.class);
                    startActivity(tuiJianIntent);
                } else {
                    ChannelHelper.onEvent(getContext(), "" + rightItems.get(i).getTname());
                    // Entries with an empty tid open nothing once the event is sent. These include
                    // the padding cells added in showChannelSummary.
                    if (!"".equals(rightItems.get(i).getTid())) {
                        Intent fenlei = new Intent(getActivity(), ChannelTypeActivity.class);
                        fenlei.putExtra("", rightItems.get(i).getTid());
                        fenlei.putExtra("", rightItems.get(i).getTname());
                        startActivity(fenlei);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_guide_no_web_iv:
                // The retry image stays visible here; it is hidden again only when a summary that
                // has a list arrives.
                loadingView.setVisibility(View.VISIBLE);
                lazyLoad();
                break;
            case R.id.guide_search_layout:
                openSearch();
                break;
        }
    }

    /**
     * 到达搜索界面
     */
    private void openSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }
}
