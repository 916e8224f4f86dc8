package main.box;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import main.box.data.DRemberValue;

/**
 * MainActive's connection to its download service: once bound, the activity holds the app's one
 * DownService (DRemberValue.dService, made by DRemberValue.BoxInit).
 */
class HeaderView implements ServiceConnection {
	final MainActive activity;

	HeaderView(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.downService = DRemberValue.dService;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.downService = null;
	}
}
