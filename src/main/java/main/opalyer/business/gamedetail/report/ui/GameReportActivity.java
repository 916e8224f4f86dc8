/*
 * The activity hosts the form and coordinates three requests started together in onCreate: the
 * report reasons, the badges and the user's groups. Badges and groups are kept in fields if they
 * arrive first and handed to the form once it exists, or handed straight to it if they arrive
 * later, so arrival order does not matter. The loading dialog opened in onCreate is closed here by
 * the reasons reply or its failure, and the badge and group failures do nothing.
 */
package main.opalyer.business.gamedetail.report.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.business.gamedetail.report.mvp.GameReportPresenter;
import main.opalyer.business.gamedetail.report.mvp.GameReportView;

/**
 * Reporting a game (extra "gindex"). Loads the report reasons, the game's badges and its dub
 * groups, and shows the report form (GameReportFragment) once the reasons are in; badges and
 * groups are handed to the form as they arrive.
 */
public class GameReportActivity extends BaseBusinessActivity implements GameReportView {

    private GameReportPresenter presenter;
    private GameReportFragment reportFragment;
    private ProgressDialogHelper loadingDialog;
    private String gindex;
    private GameSynopsisBadge badgeData;
    private DubUserGroupData groupData;
    /**
     * Key under which the container's generated id survives a state save.
     */
    private static final String KEY_CONTENT_ID = "contentLayoutId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(ResourceUtil.getString2(R.string.report_title));
        gindex = getIntent().getStringExtra("gindex");
        // After a restart the container gets its old id back, so the fragment manager re-adds the
        // saved form to it and findFragmentById can find it. A fresh start gets a new id from
        // View.generateViewId.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT_ID)) {
            contentLayout.setId(savedInstanceState.getInt(KEY_CONTENT_ID));
            reportFragment = (GameReportFragment) getSupportFragmentManager().findFragmentById(contentLayout.getId());
        } else {
            contentLayout.setId(View.generateViewId());
        }
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        presenter = new GameReportPresenter();
        presenter.attachView(this);
        // The three loads are independent, and their callbacks may arrive in any order.
        showLoadingDialog();
        presenter.loadGameReportList();
        presenter.loadGameBadgeList(gindex);
        presenter.loadUserGroupList(gindex);
    }

    @Override
    public void onGetGameReportListSuccess(GameReportListData listData) {
        cancelLoadingDialog();
        // A form restored from saved state is kept, so a later reasons reply does not add a second
        // fragment on top of it.
        if (reportFragment != null) {
            return;
        }
        reportFragment = GameReportFragment.newInstance(gindex, listData);
        // commitNow runs the add at once, so reportFragment is attached before showBadge and
        // setUserGroups are called just below. State loss is allowed in case the reply lands after
        // the state was saved.
        getSupportFragmentManager().beginTransaction().add(contentLayout.getId(), reportFragment).commitNowAllowingStateLoss();
        if (badgeData != null) {
            reportFragment.showBadge(badgeData);
        }
        if (groupData != null) {
            reportFragment.setUserGroups(groupData.getList());
        }
    }

    @Override
    public void onGetGameReportListFail() {
        showMsg(ResourceUtil.getString2(R.string.network_abnormal));
    }

    @Override
    public void onGetUserGroupListSuccess(DubUserGroupData dubUserGroupListListData) {
        groupData = dubUserGroupListListData;
        // Before the form exists, the list waits in groupData and is passed on in
        // onGetGameReportListSuccess.
        if (reportFragment != null) {
            reportFragment.setUserGroups(groupData.getList());
        }
    }

    /**
     * A failed group load is ignored, and the form keeps whatever groups it already has, which is
     * none if no list ever arrived.
     */
    @Override
    public void onGetUserGroupListFail() {
    }

    @Override
    public void getGameBadgeDataSuccess(GameSynopsisBadge _gameBadgeData) {
        badgeData = _gameBadgeData;
        if (reportFragment != null) {
            reportFragment.showBadge(badgeData);
        }
    }

    @Override
    public void getGameBadgeDataFail(String msg) {
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_ID, contentLayout.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
