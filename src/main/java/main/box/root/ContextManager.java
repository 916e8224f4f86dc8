package main.box.root;

import android.app.Activity;
import android.util.DisplayMetrics;

import main.box.data.DDeviceInfor;
import main.box.data.DRemberValue;

/**
 * Gives the old pages what they read from the device when the old home has not set it: the
 * screen's size (DRemberValue.device), taken from the activity that opens a page.
 */
public class ContextManager {

	private static final ContextManager INSTANCE = new ContextManager();

	public static ContextManager getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		if (DRemberValue.device == null) {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			DDeviceInfor device = new DDeviceInfor(activity);
			device.width = metrics.widthPixels;
			device.height = metrics.heightPixels;
			DRemberValue.device = device;
		}
	}
}
