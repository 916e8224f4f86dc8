package main.opalyer.business.channeltype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DSortAll;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.data.SortOptions;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;
import main.opalyer.business.channeltype.mvp.ChannelTypePresenter;
import main.opalyer.business.channeltype.mvp.ChannelTypeView;
import main.opalyer.business.channeltype.tabs.ChannelTabController;

/**
 * Channel page, opened with the extras "tid" (channel id) and "tName" (channel name). It first
 * asks for the channel's rank titles (the rank channel asks for its rank categories instead), then
 * for the CMS config, and builds the tabs once the config has answered: featured or CMS page,
 * ranks when there are rank titles, and the full list with filters.
 */
public class ChannelTypeActivity extends BaseBusinessActivity implements ChannelTypeView {

    public String tid = "";
    public String tName = "";

    /** Set when the page comes back from the background; the current tab is then not reloaded. */
    public boolean isFromBackToForeward = false;
    /** Set until the first resume; the first tab was refreshed when the tabs were built. */
    public boolean isFirstToPager = true;

    private ChannelTypePresenter presenter;
    private ChannelTabController tabController;
    private ChannelRankTag rankTag;
    private List<TagBean> freeTags;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String id = getIntent().getStringExtra("tid");
            String name = getIntent().getStringExtra("tName");
            tid = id == null ? "" : id;
            tName = name == null ? "" : name;
        }
        setTitle(tName);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_channel_type, null);
        setLayout(rootView);

        presenter = new ChannelTypePresenter();
        presenter.attachView(this);
        if (TextUtils.equals(tid, ChannelTabController.rankChannelId)) {
            presenter.loadFreeChannelTags(tid);
        } else {
            presenter.loadChannelRankTag(tid);
        }
        presenter.loadSpellTips(tid);
        presenter.loadSortAll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isFromBackToForeward = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabController != null) {
            tabController.onActivityResume(this);
        }
        isFromBackToForeward = false;
        if (tabController != null) {
            isFirstToPager = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        if (tabController != null) {
            tabController.hideLoading();
            tabController.hideShareDialog();
        }
        super.onDestroy();
    }

    /**
     * Shows the rank tab; used by CMS pages whose action asks for the channel ranks.
     */
    public void intentToChannelRank() {
        if (tabController != null) {
            tabController.selectRankTab();
        }
    }

    private void buildTabs(CmsConfigResponse cmsTag) {
        if (tabController != null || isFinishing()) {
            return;
        }
        tabController = new ChannelTabController(rootView, tid, getSupportFragmentManager(), tName,
                false, false, rankTag, cmsTag, presenter, this, freeTags);
    }

    @Override
    public void onGetChannelRankTag(ChannelRankTag response) {
        rankTag = response;
        presenter.loadCmsUrl(tid);
    }

    public void onGetFreeChannelRankTag(List<TagBean> response) {
        freeTags = response;
        presenter.loadCmsUrl(tid);
    }

    @Override
    public void onGetCmsUrl(CmsConfigResponse response) {
        buildTabs(response);
    }

    public void getShareInfoFinsh(ShareInfoChannel response) {
        if (tabController != null) {
            tabController.showShare(response);
        }
    }

    @Override
    public void onGetSortAllSuccess(DSortAll response) {
        if (response.getData() != null) {
            SortOptions.options = response.getData();
        }
    }

    // The template loads below belong to the channel's template page; this page requests none of
    // them, so their replies have nothing to update here.

    @Override
    public void onGetTagTplTypeSuccess(DTagTplType response) {
    }

    @Override
    public void loadTidFiinsh(ChannelRankData response) {
    }

    @Override
    public void onGetSecondTplTagGameSuccess(DSecondTplTagGame response) {
    }

    @Override
    public void onGetAutoMonthlyIndexSuccess(DAutoMonthlyIndex response) {
    }

    @Override
    public void onGetAutoMonthlyIndexFail() {
    }

    @Override
    public void onGetDiligentUpdataSuccess(DDiligentUpdatas response) {
    }

    @Override
    public void onGetDiligentUpdataFail() {
    }

    @Override
    public void showLoadingDialog() {
        if (tabController != null) {
            tabController.showLoading();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (tabController != null) {
            tabController.hideLoading();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }
}
