package main.opalyer.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import main.opalyer.business.login.data.LoginConstant;

/**
 * Picks a new avatar: from the camera or the gallery, then cropped square. The pictures go to
 * LoginConstant.FILE_PATH: the camera shot to srchead.jpg, the crop to head.jpg, and the old
 * gallery's own crop to heads.jpg. The results come back to the activity under the request codes
 * below.
 */
public class ImagePickerHelper {
    public static final int CODE_GALLERY_REQUEST = 160;
    public static final int CODE_CAMERA_REQUEST = 161;
    public static final int CODE_RESULT_REQUEST = 162;
    public static final int SELECT_A_PICTURE_KIK_LOW = 177;
    private static final int OUTPUT_SIZE = 480;

    private static File avatarFile(String name) {
        File dir = new File(LoginConstant.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile(LoginConstant.FILE_NAME)));
        activity.startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * KitKat and later: the picked picture comes back under CODE_GALLERY_REQUEST to be cropped.
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * Before KitKat the gallery crops itself into heads.jpg and answers SELECT_A_PICTURE_KIK_LOW.
     */
    public static void openGalleryLegacy(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile("heads.jpg")));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, SELECT_A_PICTURE_KIK_LOW);
    }

    /**
     * The file path behind a picked picture, or null when it cannot be found.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // "image:42" names row 42 of the media store.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Crops a gallery picture square into head.jpg; the result comes back under
     * CODE_RESULT_REQUEST.
     */
    public static void cropImage(Activity activity, Uri uri) {
        UCrop.of(uri, Uri.fromFile(avatarFile("head.jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(OUTPUT_SIZE, OUTPUT_SIZE)
                .start(activity, CODE_RESULT_REQUEST);
    }

    /**
     * Crops the camera shot the same way.
     */
    public static void cropCapturedImage(Activity activity, Uri uri) {
        cropImage(activity, uri);
    }
}
