/*
 * Reads the three ids once in onCreate and shows a list built in code inside the base activity's
 * layout. It then asks the presenter for the reasons, which fill the list when they arrive.
 * sendReport joins the selected reason ids and sends them with the ids read at start. The reply
 * decides whether the screen closes.
 */
package main.opalyer.business.gamedetail.comment.reportcomment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.business.gamedetail.comment.reportcomment.adapter.ReportCommentAdapter;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu;
import main.opalyer.business.gamedetail.comment.reportcomment.mvp.ReportCommentPresenter;
import main.opalyer.business.gamedetail.comment.reportcomment.mvp.ReportCommentView;

/**
 * Reports a comment: the extras gindex, cid and uid name the game, the comment and its writer.
 * The reasons come from the server; the chosen reason ids go as the cause, and the typed text
 * when "other" is chosen.
 */
public class ReportCommentActivity extends BaseBusinessActivity implements ReportCommentView,
        ReportCommentAdapter.ReportSendListener {

    private ReportCommentPresenter presenter;
    private RecyclerView recyclerView;
    private String gindex = "";
    private String cid = "";
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            gindex = getIntent().getStringExtra("gindex");
            cid = getIntent().getStringExtra("cid");
            uid = getIntent().getStringExtra("uid");
        }
        titleTextView.setText(ResourceUtil.getString2(R.string.report_title));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setLayout(recyclerView);
        presenter = new ReportCommentPresenter();
        presenter.bindReportView(this);
        presenter.loadReportList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onGetGameReportListSuccess(List<ReportMenu.ReportReason> list) {
        // This activity is passed twice, as the adapter's context and as the ReportSendListener it
        // implements. Each successful load replaces the adapter.
        recyclerView.setAdapter(new ReportCommentAdapter(this, list, this));
    }

    @Override
    public void onGetGameReportListFail() {
        // A failed load leaves the list without an adapter and only shows the no-network toast.
        showMsg(ResourceUtil.getString2(R.string.no_net));
    }

    @Override
    public void sendReport(int code, String message, List<ReportMenu.ReportReason> reportReasons, boolean other) {
        // Only reasons that are selected and have an id count. Title rows built with
        // ReportReason(name) have a null id and are skipped by the id check. Example: selected ids
        // "3" and "7" give "3,7", and nothing selected gives an empty cause.
        StringBuilder cause = new StringBuilder();
        for (ReportMenu.ReportReason reason : reportReasons) {
            if (reason.isSelected() && !TextUtils.isEmpty(reason.getId())) {
                if (cause.length() > 0) {
                    cause.append(',');
                }
                cause.append(reason.getId());
            }
        }
        presenter.sendReport(cause.toString(), other ? message : "", cid, gindex, uid);
    }

    @Override
    public void onSendReportSucess(ReportSubmitResult data) {
        // A null reply is treated as no network. A non-empty server message is shown whatever the
        // status, and only status 1 closes the screen; any other status leaves the user on it.
        if (data == null) {
            showMsg(ResourceUtil.getString2(R.string.no_net));
            return;
        }
        if (!TextUtils.isEmpty(data.getMsg())) {
            showMsg(data.getMsg());
        }
        if (data.getStatus() == 1) {
            finish();
        }
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
