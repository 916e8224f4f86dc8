/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists folders and passes the
 * user's choice to an OperateListener. The constructor inflates the layout, wires the views and
 * adapter in setupViews, and then builds the Dialog window in initDialog, so show() works only on
 * a constructed object. Each item's exist field holds whether it is selected. The adapter's
 * onSelectionChanged callback recomputes hasChecked, and hasChecked decides whether confirming
 * does anything when folderType is not 3. The listener is read only when a callback or click
 * fires, so setListener may be called after construction.
 */
package main.opalyer.business.celdialog.copymove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.celdialog.copymove.adapter.CopyMoveAdapter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.util.CommonUtils;

public class CopyMoveDialog {

    private Context context;
    private CopyMoveAdapter adapter;
    /**
     * May stay null; every use checks for null first, and without a listener confirming only
     * closes the dialog.
     */
    OperateListener listener;
    /**
     * Starts false, so when folderType is not 3, confirm does nothing until onSelectionChanged
     * finds an item with exist == 1.
     */
    boolean hasChecked=false;
    private Dialog dialog;
    private int folderType;
    /**
     * The same reference is handed to the adapter; addFolders appends to this list, so it must be
     * non-null and mutable.
     */
    private List<CopyMoveResponse.CopyMoveItem> folders;
    View rootView;



    /**
     * selectPace is the number substituted for "unit" in the copy and move message texts.
     */
    public CopyMoveDialog(Context context, int folderType, int selectPace, List<CopyMoveResponse.CopyMoveItem> folders) {
        this.context = context;
        this.folderType = folderType;
        this.folders=folders;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_copy_move_dialog, null);
        setupViews(context , selectPace);
        initDialog();
    }

    private void setupViews(Context context , int selectPace) {

        TextView contentTxt = (TextView) rootView.findViewById(R.id.pop_copy_move_content_txt);
        TextView cancelTxt = (TextView) rootView.findViewById(R.id.pop_copy_move_cancel_txt);
        TextView sureTxt = (TextView) rootView.findViewById(R.id.pop_copy_move_sure_txt);
        RecyclerView rv=(RecyclerView)rootView.findViewById(R.id.pop_copy_move_rv);

        adapter=new CopyMoveAdapter(folderType,folders);
        // number of rows shown before the list gets a fixed height
        int fullHeight=0;
        // Type 3 keeps 4 rows before the list height is fixed. Other types keep 5 rows, and their
        // confirm text starts grey because nothing is checked yet.
        if(folderType==3)
        {
            fullHeight=4;

        }
        else {

            sureTxt.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));

            fullHeight=5;
        }
        // For example, type 1 with 6 folders gets a fixed 329dp list that scrolls, while 5 folders
        // wrap to their content; both branches install the same layout manager.
        if(folders.size()<=fullHeight){
            rv.setLayoutManager(new MyLinearLayoutManager(context));
            ViewGroup.LayoutParams param=rv.getLayoutParams();
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            rv.setLayoutManager(new MyLinearLayoutManager(context));
            ViewGroup.LayoutParams param=rv.getLayoutParams();
            param.height = CommonUtils.dpToPx(context,329);
        }


        adapter.setListener(new CopyMoveAdapter.Callback() {
            @Override
            public void onBindLoading(ProgressBar loading, TextView progressText, LinearLayout downProgressLay) {
                if(listener!=null){
                    listener.onProgress(loading,progressText,downProgressLay);
                }
            }

            @Override
            public void onSelectionChanged() {
                // Stops at the first item with exist == 1. Confirm turns orange if one is found
                // and grey if not, for every folderType including 3.
                if(folders!=null){
                    hasChecked=false;
                    for(int i=0;i<folders.size();i++)
                    {
                        if(folders.get(i).exist==1){
                            hasChecked = true;
                            break;
                        }
                    }

                    if(hasChecked)
                    sureTxt.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    else
                    sureTxt.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
                }
            }

            // Reports the action to the listener as onCancel and then closes the dialog.
            @Override
            public void onCreateClick() {
                if(listener!=null){
                    listener.onCancel();
                }
                dismiss();
            }
        });

        rv.setAdapter(adapter);

        // Types 1 and 2 use the copy or move text with the selected count put in place of "unit";
        // any other type shows the collect text without a count.
        if(folderType==1){
            contentTxt.setText(ResourceUtil.getString2(R.string.copy_ing).replace("unit",""+selectPace));
        }else if(folderType==2){
            contentTxt.setText(ResourceUtil.getString2(R.string.move_ing).replace("unit",""+selectPace));
        }else {
            contentTxt.setText(ResourceUtil.getString2(R.string.col_ing));
        }

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener!=null) {
                    // Type 3 always sends onCollect, even when nothing is selected. Other types
                    // call onMove, but only once something is checked.
                    if(folderType==3){
                        listener.onCollect(folders);
                    }else {
                        // When nothing is checked, the click is still tracked, but the method
                        // returns without dismissing, so the dialog stays open.
                        if(!hasChecked) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        listener.onMove(folders);
                    }
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    private void initDialog() {
        // Sets no decor padding, full width, a transparent background and bottom gravity, so
        // rootView itself draws the visible panel.
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
            dialogWindow.setWindowAnimations(R.style.dialogWindowBottomAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Closes the dialog on the first back press only, ignoring key repeats; returning
                // false leaves the event to the dialog's default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    CopyMoveDialog.this.dialog.dismiss();
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }
    public void showToast(String tip)
    {
        ToastUtil.showToast(context,tip);

    }
    public void show() {

        // dialog is assigned in the constructor. Any exception from show() is printed and
        // swallowed, so the dialog may fail to appear without the caller knowing.
        if (this.dialog != null) {
            try {
                this.dialog.show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses cancel() rather than dismiss(), and only while the dialog is showing, so repeated calls
     * from several click paths are harmless.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setListener(OperateListener listener) {
        this.listener=listener;
    }

    public List<CopyMoveResponse.CopyMoveItem> getFolders() {
        return folders;
    }

    /**
     * Appends to the list shared with the adapter and then asks the adapter to redraw every row; a
     * null argument makes addAll throw.
     */
    public void addFolders(List<CopyMoveResponse.CopyMoveItem> folders) {
        this.folders.addAll(folders);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onCollect and onMove receive the whole list, selected or not; receivers filter it by exist
     * == 1.
     */
    public interface OperateListener{

        void onCollect(List<CopyMoveResponse.CopyMoveItem> folders);
        void onMove(List<CopyMoveResponse.CopyMoveItem> folders);
        void onCancel();
        void onProgress(ProgressBar loading, TextView progressText, LinearLayout downProgressLay);
    }




}
