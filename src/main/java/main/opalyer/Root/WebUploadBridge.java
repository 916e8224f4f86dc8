/*
 * Uploads a bitmap for a web page and reports the result back to the page. uploadImage compresses
 * the bitmap to JPEG and uploads it on a daemon thread. The progress dialog, the JavaScript
 * callback and error toasts are posted to the handler of the thread that built the bridge. A
 * response whose ret is 1 goes to callWebJs, which hands it to the page's androidCall function and
 * then drops pending posts; any other outcome shows a toast.
 */
package main.opalyer.Root;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.homepager.makergame.CollectionDetailAdapter;

import org.json.JSONObject;

/**
 * 发送到web页面给的bridge
 */public class WebUploadBridge {

    private ProgressDialogHelper progressDialog;
    private Handler handler;
    private Context context;
    private String errorMsg;

    public WebUploadBridge(Context context) {
        this.context = context;
        // The handler is bound to the constructing thread's Looper, so the bridge must be built on
        // a thread that has one, normally the UI thread that owns the WebView and the dialog.
        this.handler = new Handler(Looper.myLooper());
        initDialog();
    }

    private void initDialog() {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        // The dialog can be dismissed with back but not by touching outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("上传中...");
    }

    private void showProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    // The isShowing check lets repeated calls post a show without stacking
                    // dialogs.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    private void hideProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param webView  toWebView
     * @param bitmap   bitmap
     * @param fileName fileName
     * @param gameCode gameCode
     * @param url      上传URL
     */
    public void uploadImage(final WebView webView, final Bitmap bitmap, final String fileName, final int gameCode,
                            final String url) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = null;
                String msg = null;
                try {
                    // Without a context the task returns before showing progress or uploading.
                    if (context == null) {
                        return;
                    }
                    showProgress();
                    baos = new ByteArrayOutputStream();
                    //清晰度压缩质量 并不会对bitmap有影响
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] dataArray = baos.toByteArray();
                    // A blocking upload on this background thread; a null result is treated as a
                    // network error.
                    final String result = CollectionDetailAdapter.uploadFile(url, fileName, "UTF-8", dataArray, gameCode);
                    hideProgress();
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing ret key throws, and the catch turns that into the generic
                        // network error message.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 1) {
                            errorMsg = "";
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callWebJs(webView, result);
                                }
                            });
                            // Returning here skips the error toast.
                            return;
                        } else {
                            msg = jsonObject.getString("msg");
                        }
                    } else {
                        msg = ResourceUtil.getString2(R.string.make_game_net_error_and_reupload_tip);
                    }
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = ResourceUtil.getString2(R.string.make_game_net_error_and_reupload_tip);
                }
                // Every path that reaches this line has set msg, either from the server or to the
                // retry tip.
                showErrorToast(msg);
            }
        };
        Thread thread = new Thread(runnable);
        // As a daemon, the upload thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }


    /**
     * 将上传结果回传给页面的 androidCall
     */
    public void callWebJs(WebView webView, String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (webView == null) {

                return;
            }
            // The response is URL-encoded so that quotes or line breaks cannot end the JavaScript
            // string literal, and the page must decode it. Example: {"ret":1} becomes
            // %7B%22ret%22%3A1%7D; URLEncoder also turns spaces into +.
            String params = URLEncoder.encode(result, "UTF-8");
            String url = "javascript:androidCall('" + params + "')";

            SensorsDataAutoTrackHelper.loadUrl(webView, url);
            // Drops anything still queued on the handler, such as a pending progress post or toast
            // post.
            cancelPending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示一些信息
    private void showErrorToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context, msg);
            }
        });
    }

    //释放资源
    private void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

}
