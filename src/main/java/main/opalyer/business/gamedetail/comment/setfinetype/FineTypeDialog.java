/*
 * Shows a dialog listing fine-comment types, lets the user pick one and submits it for a single
 * comment through FineTypePresenter. The dialog is its own BaseView: the presenter calls back
 * handleResult or showPayFailMsg, and both toast a message. On success the dialog closes and the
 * OnSuccessListener is notified. The adapter's choose callback keeps track of the selected row.
 */
package main.opalyer.business.gamedetail.comment.setfinetype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.setfinetype.adapter.PopFineChooseAdapter;
import main.opalyer.business.gamedetail.comment.setfinetype.mvp.FineTypePresenter;

public class FineTypeDialog implements View.OnClickListener, BaseView {

    private Context context;

    private LayoutInflater inflater;
    private LinearLayout popView;

    private MaterialDialog dialog;

    private RecyclerView typeList;
    private TextView cancelButton;
    private TextView sureButton;

    private FineTypePresenter presenter;

    private List<FineCommentTypeData.FineTypeListBean> fineTypes;
    /**
     * Defaults to 1, so confirming without choosing submits the second entry, and fineTypes must
     * then hold at least two items.
     */
    private int selectedIndex = 1;

    private int gindex;
    private int cid;

    private OnSuccessListener listener;

    public FineTypeDialog(Context context, List<FineCommentTypeData.FineTypeListBean> fineTypes,
                          int gindex, int cid) {
        this.context = context;
        this.gindex = gindex;
        this.cid = cid;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popView = (LinearLayout) inflater.inflate(R.layout
                .pop_fine_choosetype, null)
                .findViewById(R.id.pop_fine_choosetype_ll);
        ((ViewGroup) popView.getParent()).removeView(popView);

        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(popView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        this.fineTypes = fineTypes;

        presenter = new FineTypePresenter();
        // Bound at construction so the presenter already holds this dialog as its view when the
        // first confirm tap arrives.
        presenter.bindFineTypeView(this);

        initViews();
    }

    private void initViews() {
        typeList = (RecyclerView) popView.findViewById(R.id.finetyperv);
        cancelButton = (TextView) popView.findViewById(R.id.finetypecancel);
        sureButton = (TextView) popView.findViewById(R.id.finetypesure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        typeList.setLayoutManager(new MyLinearLayoutManager(context));
        PopFineChooseAdapter adapter = new PopFineChooseAdapter(context, fineTypes);
        adapter.setOnChooseListener(new PopFineChooseAdapter.OnChooseListener() {
            @Override
            public void onItemChosen(int position) {
                // Adapter positions index straight into fineTypes, so the adapter has to show the
                // same list in the same order.
                selectedIndex = position;
            }
        });
        typeList.setAdapter(adapter);
    }

    public void show() {
        // Prevents a second show when this is called repeatedly.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without sending a request. Sure sends status 2 with the chosen
        // type's id and leaves the dialog open until a successful result arrives. Both paths then
        // report the click to the analytics helper.
        if (view.getId() == R.id.finetypecancel) {
            if (dialog != null) {
                dialog.cancel();
            }
        } else if (view.getId() == R.id.finetypesure) {
            //set the type
            presenter.loadFineTypes(gindex, cid, 2, fineTypes.get(selectedIndex).getTypeId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void handleResult(DResult result) {
        // The server message is toasted for every result, success or not; only success closes the
        // dialog and notifies the listener.
        showMsg(result.getMsg());
        if (result.isSuccess()) {
            if (dialog != null) {
                dialog.cancel();
            }
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Called by the presenter when no result came back at all.
     */
    public void showPayFailMsg() {
        showMsg(ResourceUtil.getString2(R.string.pay_for_game_fail));
    }

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
