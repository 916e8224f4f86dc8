/*
 * Builds one bottom-anchored, screen-wide dialog from the login camera layout and reuses it on
 * every show. All three buttons go to the same click handler, which closes the dialog and then
 * starts the camera or the gallery through ImagePickerHelper, picking the gallery call by platform
 * level.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import main.opalyer.R;
import main.opalyer.business.login.ImagePickerHelper;
import main.opalyer.util.ScreenUtil;

/**
 * Bottom sheet for a new avatar: camera, gallery or cancel. The picture comes back to the
 * activity's onActivityResult under ImagePickerHelper's request codes.
 */
public class PopReplaceFace implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public PopReplaceFace(Activity activity) {
        this.activity = activity;
        // The dialog is built once here. The layout and window settings below apply to every later
        // show.
        dialog = new Dialog(activity, R.style.Theme_dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.login_camera_layout, null);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.login_camera_btn).setOnClickListener(this);
        view.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
        view.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
        // The attributes are read from the dialog's window and changed to full screen width at the
        // bottom. They take effect only when written back by setAttributes a few lines down.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(activity);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    public void show() {
        // Showing an already visible dialog again is skipped.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancelling comes before the id check, so every button closes the sheet, including the
        // cancel button, which has no branch of its own.
        dialog.cancel();
        int id = v.getId();
        if (id == R.id.login_camera_btn) {
            ImagePickerHelper.openCamera(activity);
        } else if (id == R.id.login_camera_photo_btn) {
            // Level 19 (KITKAT) and above use openGallery. Older platforms use openGalleryLegacy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImagePickerHelper.openGallery(activity);
            } else {
                ImagePickerHelper.openGalleryLegacy(activity);
            }
        }
    }
}
