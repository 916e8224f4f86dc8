/*
 * Queues an APK download with the system DownloadManager, saving it as xinghe.apk under the public
 * external "/AvgXinghe/" folder. The download is allowed over Wi-Fi or mobile but not while
 * roaming, and a toast confirms it was queued.
 */
package main.box.root;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import main.box.data.DRemberValue;
import main.opalyer.R;

public class DownLoad {
	/**
	 * Holds the ID returned by enqueue; each call overwrites it.
	 */
	private static long myDownloadReference;
	private static DownloadManager downloadManager;
	
	@SuppressLint("NewApi")
	public static void DownLoadApp(Context context,String apkurl){
		downloadManager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(apkurl);
		final DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// The title comes from DRemberValue.BoxContext, not from the context parameter, so
		// BoxContext must already be set.
		request.setTitle(DRemberValue.BoxContext.getString(R.string.app_name));
		request.setDestinationInExternalPublicDir("/AvgXinghe/", "xinghe.apk");
		myDownloadReference = downloadManager.enqueue(request);
		Toast.makeText(context, "下载任务创建成功", Toast.LENGTH_LONG).show();
	}
}
