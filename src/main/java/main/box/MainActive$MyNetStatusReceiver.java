/*
 * Watches connectivity broadcasts and runs networkTask on a new daemon thread whenever the active
 * network goes from down to up or from up to down. The last seen state is kept in connected.
 * Broadcasts are ignored while the activity's startupPending flag is set.
 */
package main.box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class MainActive$MyNetStatusReceiver extends BroadcastReceiver {
	boolean connected;
	final MainActive activity;
	private final String tag="NetBroadcastReceiver";
	Runnable networkTask;
	public MainActive$MyNetStatusReceiver(MainActive activity){
		this.activity=activity;
		networkTask=new NetworkChangeTask(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// connected starts false, so the first broadcast that sees a live network after startup is
		// treated as a change.
		if(activity.startupPending)
			return;
		Log.d(tag,"in");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connectivityManager.getActiveNetworkInfo();

		// A new thread is built on each broadcast but started only on a change, and every such
		// thread runs the same networkTask instance.
		Thread bacTh = new Thread(networkTask);
		bacTh.setDaemon(true);


		if (net != null && net.isAvailable() && net.isConnectedOrConnecting()) {

			// 之前未连接网络 需要执行相关操作
			if (connected==false) {
				Log.d(tag,"网络来了,重新获取用户数据");
				connected = true;
				bacTh.start();

			}
		} else if (connected) {
			connected = false;
			bacTh.start();
		}

	}

}
