package main.poplayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

import main.box.logical.LheadView;
import main.opalyer.R;

/**
 * The old login page's choice of a new face: a camera shot into LheadView.FilePath/srchead.jpg
 * (request code 1) or a picture from the gallery (request code 2); the activity crops it.
 */
public class APopCamera implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	public APopCamera(Context context, Activity activity) {
		this.activity = activity;
		dialog = new Dialog(context, R.style.Theme_dialog);
		View view = activity.getLayoutInflater().inflate(R.layout.login_camera_layout, null);
		dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		view.findViewById(R.id.login_camera_btn).setOnClickListener(this);
		view.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
		view.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (v.getId() == R.id.login_camera_btn) {
			File shot = new File(LheadView.FilePath, "srchead.jpg");
			shot.getParentFile().mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot));
			activity.startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.login_camera_photo_btn) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 2);
		}
	}

	/**
	 * Deletes the camera shot once the new face has been sent.
	 */
	public static void deleteFile() {
		new File(LheadView.FilePath, "srchead.jpg").delete();
	}
}
