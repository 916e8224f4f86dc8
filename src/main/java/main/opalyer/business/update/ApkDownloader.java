/*
 * Downloads the app's APK through the system DownloadManager to a fixed file in the public
 * Downloads folder, then launches the package installer on it. download() deletes the old file,
 * enqueues the request and registers downloadReceiver. When the matching completion broadcast
 * arrives, the receiver unregisters itself and checkDownloadStatus() calls installApk() only for a
 * successful download. downloadId ties these steps together, so a new download replaces the id the
 * receiver listens for.
 */
package main.opalyer.business.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class ApkDownloader {
    DownloadManager downloadManager;
    private Context context;
    SharedPreferences prefs;
    /**
     * Resolves to "/Download/"; joined to the external storage root it must match the path
     * setDestinationInExternalPublicDir writes to, since installApk rebuilds the file path from
     * it.
     */
    private String downloadDir="/"+Environment.DIRECTORY_DOWNLOADS+"/";
    private long downloadId = -1;

    /**
     * System services come from the application context, while the given context is kept for
     * registering the receiver and starting the installer.
     */
    public ApkDownloader(Context  context){
        this.context=context;
        downloadManager=(DownloadManager)MyApplication.AppContext.getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.AppContext);

    }

    public void download(String url){
        // The old APK is deleted first so the new download can be written under the same fixed
        // name that installApk opens.
        File file = new File(Environment.getExternalStorageDirectory()+downloadDir+"cgyouxi"+".apk");
        if(file.exists()){
            file.delete();
        }

        Uri url2= Uri.parse(encodeUrl(url));
        DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        //在通知栏中显示
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);

        //sdcard目录下的下载文件夹
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "cgyouxi"+".apk");

        request.setTitle(ResourceUtil.getString2(R.string.app_name));

        //将下载请求加入下载队列
        downloadId = downloadManager.enqueue(request);

        // Checked right after enqueue; installApk runs here only if the download already reports
        // success, otherwise the completion broadcast triggers the check again.
        checkDownloadStatus();

        //注册广播接收者，监听下载状态
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));



    }



    //检查下载状态
    public void checkDownloadStatus(){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // With no row for the id nothing happens; of the statuses below only STATUS_SUCCESSFUL
        // acts, and paused, pending, running and failed are ignored.
        if(c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
        c.close();

    }

    public BroadcastReceiver downloadReceiver=new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so other ids are
            // ignored and the receiver stays registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Unregisters through the outer context, the one that registered it, before checking
            // status, so it reacts once per download.
            ApkDownloader.this.context.unregisterReceiver(this);
            checkDownloadStatus();
        }
    };

    public String encodeUrl(String url) {
        String[] urls = url.split("/");
        for (int i = 1; i < urls.length; i++) {
            try {
                urls[i] = URLEncoder.encode(urls[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urls[0] += "/" + urls[i];
        }
        urls[0] = urls[0].replaceAll("\\+", "%20");
        return urls[0];
    }

    //安装应用的流程
    public void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            Uri apkUri = null;
            String authority = "main.opalyer.fileprovider";
            File file = new File(Environment.getExternalStorageDirectory()+downloadDir, "cgyouxi"+".apk");
            apkUri = FileProvider.getUriForFile(context, authority, file);
            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE).setData(apkUri);//启动安装
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } else {
            //7.0系统以下安装方法
            //创建URI
            File file = new File(Environment.getExternalStorageDirectory()+downloadDir, "cgyouxi"+".apk");
            Intent intent = new Intent();
            //执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

    }

}
