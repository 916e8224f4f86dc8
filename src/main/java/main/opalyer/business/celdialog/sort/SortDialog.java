/*
 * Shows a bottom sheet with three sort choices, coded 1, 2 and 3, and marks the current one with a
 * visible icon. Picking a different choice stores it, notifies the OnSortChangeListener and closes
 * the sheet; picking the current one does nothing, and the cancel text only closes the sheet. The
 * constructor inflates the layout, binds the clicks and builds the dialog, so show can be called
 * right away.
 */
package main.opalyer.business.celdialog.sort;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class SortDialog {
    private Context context;
    private Dialog dialog;
    /**
     * 1, 2 or 3 for the col, time and flower rows; any other value leaves all three icons hidden.
     */
    private int sortType;
    View view;
    ImageView colImg, timeImg, flowerImg;
    OnSortChangeListener listener;

    public SortDialog(Context context, int sortType) {
        this.context = context;
        this.sortType = sortType;
        view = LayoutInflater.from(context).inflate(R.layout.pop_sort_dialog, null);
        bindViews();
        initDialog();
    }

    private void bindViews() {
        RelativeLayout sortColRl = (RelativeLayout) view.findViewById(R.id.pop_sort_col_rl);
        RelativeLayout sortTimeRl = (RelativeLayout) view.findViewById(R.id.pop_sort_time_rl);
        RelativeLayout sortFlowerRl = (RelativeLayout) view.findViewById(R.id.pop_sort_flower_rl);
        colImg = (ImageView) view.findViewById(R.id.pop_sort_col_img);
        timeImg = (ImageView) view.findViewById(R.id.pop_sort_time_img);
        flowerImg = (ImageView) view.findViewById(R.id.pop_sort_flower_img);
        TextView cancelTxt = (TextView) view.findViewById(R.id.pop_sort_cancel_txt);
        // Icons are set once here, from the sortType passed to the constructor.
        updateIcons();
        sortColRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected leaves the sheet open and sends no
                // event.
                if (sortType != 1) {
                    sortType = 1;
                    // The listener may be unset; the choice is still stored and the sheet still
                    // closes.
                    if (listener != null) {
                        listener.onSortChanged(sortType);
                    }
                    dismiss();
                }
            }
        });
        sortTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortType != 2) {
                    sortType = 2;
                    if (listener != null) {
                        listener.onSortChanged(sortType);
                    }

                    dismiss();
                }
            }
        });

        sortFlowerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortType != 3) {
                    sortType = 3;
                    if (listener != null) {
                        listener.onSortChanged(sortType);
                    }

                    dismiss();
                }
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateIcons() {
        // Hides all three first, so exactly one icon ends up visible, or none for an unknown type.
        colImg.setVisibility(View.INVISIBLE);
        timeImg.setVisibility(View.INVISIBLE);
        flowerImg.setVisibility(View.INVISIBLE);
        if (sortType == 1) {
            colImg.setVisibility(View.VISIBLE);
        } else if (sortType == 2) {
            timeImg.setVisibility(View.VISIBLE);
        } else if (sortType == 3) {
            flowerImg.setVisibility(View.VISIBLE);
        }
    }

    private void initDialog() {
        // Full-window content with no decor padding, full width, a transparent background, bottom
        // gravity and a bottom animation together give the sheet its layout; getWindow may return
        // null, so those steps are guarded.
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if(window!=null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
            window.setWindowAnimations(R.style.dialogWindowBottomAnim);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event dismisses the sheet; returning false leaves the
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    SortDialog.this.dialog.dismiss();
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

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Acts only while the dialog is showing; cancel also runs the dialog's cancel and dismiss
     * listeners.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Receives the newly chosen type, 1 to 3, and only when it differs from the current one.
     */
    public interface OnSortChangeListener{
        void onSortChanged(int type);
    }

    /**
     * Can be set after construction, since each click reads the field when it happens.
     */
    public void setListener(OnSortChangeListener listener) {
        this.listener = listener;
    }
}
