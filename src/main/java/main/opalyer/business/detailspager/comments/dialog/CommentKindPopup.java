/*
 * Full-width bottom dialog that lists comment categories in a RecyclerView through
 * PopCommKindAdapter, which receives the initially selected id. Picking a row passes its index to
 * the OnKindSelectListener and closes the popup; tapping the backdrop or pressing back only closes
 * it. Callers construct it, set the listener, then call show.
 */
package main.opalyer.business.detailspager.comments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.comment.adapter.PopCommKindAdapter;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public class CommentKindPopup {

    private Context context;
    private OnKindSelectListener listener;
    private PopCommKindAdapter adapter;
    /**
     * The popup keeps its own list filled with the given types; the adapter and the index check
     * both use it.
     */
    private List<FineCommentTypeData.FineTypeListBean> kinds = new ArrayList<>();

    private Dialog dialog;
    View rootView;
    View backView;

    /**
     * 弹窗
     *
     * @param selectedId 选中的ID
     */
    public CommentKindPopup(Context context, List<FineCommentTypeData.FineTypeListBean> types, int selectedId, boolean isAll) {
        this.context = context;
        this.kinds.addAll(types);

        // Inflated without a parent; createDialog adds it with MATCH_PARENT params.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_comm_kind, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.pop_comm_kind_rv);
        backView = rootView.findViewById(R.id.pop_comm_kind_ll_view_back);

        adapter = new PopCommKindAdapter(kinds, selectedId);
        adapter.setKindSelectListener(new PopCommKindAdapter.KindSelectListener() {
            @Override
            public void onKindSelected(int index) {
                // The index is checked against the list size, and a missing listener is skipped.
                // The popup closes in every case.
                if (index < kinds.size() && listener != null) {
                    listener.onKindSelected(index);
                }
                dismiss();
            }


        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Called after rootView is inflated, because the dialog takes it as its content.
        createDialog();
        bindBackClick();
    }

    public void bindBackClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));

            window.setWindowAnimations(R.style.dialogWindowBottomAnim);

        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the popup, and returning false leaves the default handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    CommentKindPopup.this.dialog.dismiss();
                }
                return false;
            }
        });


    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Cancels only while showing, so a selection followed by a backdrop tap does nothing extra.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    /**
     * May be set after construction, because the selection callback reads the field at selection
     * time.
     */
    public void setOnKindSelectListener(OnKindSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 类型选择的监听器
     */
    public interface OnKindSelectListener {
        /**
         * index is a position in the list given to the constructor.
         */
        void onKindSelected(int index);
    }
}
