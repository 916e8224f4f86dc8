/*
 * Each upload call starts its own thread. The thread decodes the source, rewrites heads.jpg,
 * derives the two small copies from that rewritten file, posts all three and parses the status.
 * Any exception along that chain leaves the result false, while the file deletion and the
 * main-thread callback still run. The listener is read only when the result is delivered, so it
 * may be set after upload returns.
 */
package main.opalyer.business.selfprofile.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import main.box.root.UpLoad;
import main.opalyer.MyApplication;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.file.BitmapUtils;

/**
 * Uploads a new avatar: the picture is written as heads.jpg with 40x40 (oheads.jpg) and 72x72
 * (theads.jpg) copies in LoginConstant.FILE_PATH, the three are sent to upload_avatar, and the
 * listener hears on the main thread whether the server answered status 1. The camera shot
 * srchead.jpg is removed afterwards.
 */
public class FaceUploader {
    private final Activity activity;
    private FaceUploadListener listener;

    public FaceUploader(Activity activity) {
        this.activity = activity;
    }

    public void setUploadListener(FaceUploadListener listener) {
        this.listener = listener;
    }

    /**
     * path is the cropped picture; null (or empty) uploads the heads.jpg the old gallery wrote.
     */
    public FaceUploader upload(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    String dir = LoginConstant.FILE_PATH;
                    // With a null or empty path the source is heads.jpg itself, which the next
                    // line then overwrites with a re-encoded copy.
                    Bitmap src = BitmapUtils.decodeFile(TextUtils.isEmpty(path) ? dir + "heads.jpg" : path);
                    File headFile = writeJpeg(src, dir + "heads.jpg");
                    // Both small copies are sampled from the heads.jpg just written, so the
                    // full-size write must come first.
                    File smallHeadFile = writeJpeg(BitmapUtils.decodeSampledFile(dir + "heads.jpg", 40, 40), dir + "oheads.jpg");
                    File thumbHeadFile = writeJpeg(BitmapUtils.decodeSampledFile(dir + "heads.jpg", 72, 72), dir + "theads.jpg");
                    String url = MyApplication.webConfig.apiBaseNew + "?action=upload_avatar&token="
                            + MyApplication.userData.login.token;
                    String response = UpLoad.upLoadHead(url, "UTF-8", headFile, thumbHeadFile, smallHeadFile);
                    // A response that is not JSON or has no status throws. The catch then leaves
                    // success false.
                    success = new JSONObject(response).getInt("status") == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This deletion runs after both success and failure, since it sits outside the
                // try.
                new File(LoginConstant.FILE_PATH, LoginConstant.FILE_NAME).delete();
                // The result is copied into a final local because the posted anonymous Runnable
                // must capture it.
                final boolean result = success;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks happen on the main thread at delivery time. If the activity
                        // is finishing by then, the result is dropped.
                        if (listener != null && !activity.isFinishing()) {
                            listener.onUploadResult(result);
                        }
                    }
                });
            }
        }).start();
        return this;
    }

    private static File writeJpeg(Bitmap bitmap, String path) throws Exception {
        File file = new File(path);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The JPEG is written at quality 70. A null bitmap from a failed decode makes compress
            // throw. The finally block still closes the stream, and upload's catch turns the error
            // into a false result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    public interface FaceUploadListener {
        void onUploadResult(boolean isSuccess);
    }
}
