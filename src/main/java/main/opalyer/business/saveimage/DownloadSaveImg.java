package main.opalyer.business.saveimage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import main.opalyer.Root.ToastUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 两种保存图片的方式：
 * 1.直接使用url参数
 * 2. 使用bitmap对象
 * 异步方式进行处理
 */
@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0004"}, d2 = {"Lmain/opalyer/business/saveimage/DownloadSaveImg;", "", "()V", "Companion", "app_tRelease"})
public final class DownloadSaveImg {

    private static Context context;
    private static String imageUrl;
    private static String fileName;
    private static Bitmap mBitmap;
    private static String mSaveMessage = "失败";
    public static final ImageSaver saver = new ImageSaver(null);

    public static final Context getAppContext() {
        return context;
    }

    public static final void setAppContext(Context context) {
        DownloadSaveImg.context = context;
    }

    public static final void setBitmap(Bitmap bitmap) {
        DownloadSaveImg.mBitmap = bitmap;
    }

    public static final void setImageUrl(String url) {
        DownloadSaveImg.imageUrl = url;
    }

    public static final String getImageUrl() {
        return imageUrl;
    }

    public static final void setFileName(String name) {
        DownloadSaveImg.fileName = name;
    }

    public static final String getFileName() {
        return fileName;
    }

    public static final void setStatusMessage(String message) {
        DownloadSaveImg.mSaveMessage = message;
    }


    private static final Runnable saveFileRunnable = SaveBitmapTask.instance;

    public static final Runnable getSaveTask() {
        return saveFileRunnable;
    }

    public static final Bitmap getBitmap() {
        return mBitmap;
    }

    public static final String getStatusMessage() {
        return mSaveMessage;
    }

    public static final Handler getMessageHandler() {
        return messageHandler;
    }

    private static final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@Nullable Message message) {
            ToastUtil.showToast(DownloadSaveImg.getAppContext(), DownloadSaveImg.getStatusMessage());
        }
    };


    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\u0000D\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J$\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u00042\b\u0010\u0012\u001a\u0004\u0018\u00010\u00062\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006J\u001a\u0010\u0013\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0003\u001a\u00020\u0004H\u0002J\u001e\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0017\u001a\u00020\t2\u0006\u0010\u0018\u001a\u00020\u0006J\u001e\u0010\u0019\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\t2\u0006\u0010\u0018\u001a\u00020\u0006J\u0018\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u0003\u001a\u00020\u0004H\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004¢\u0006\u0002\n\u0000R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u001e"}, d2 = {"Lmain/opalyer/business/saveimage/DownloadSaveImg$Companion;", "", "()V", "context", "Landroid/content/Context;", "fileName", "", "filePath", "mBitmap", "Landroid/graphics/Bitmap;", "mSaveMessage", "messageHandler", "Landroid/os/Handler;", "saveFileRunnable", "Ljava/lang/Runnable;", "donwloadImg", "", "contexts", "filePaths", "getRealPathFromURI", "contentUri", "Landroid/net/Uri;", "saveBitmap", "bitmap", "bitName", "saveBitmapToMediaPictures", "bmp", "updatePhotoMedia", "file", "Ljava/io/File;", "app_tRelease"})
    public static final class ImageSaver {

        public final void donwloadImg(@Nullable Context contexts, @Nullable String imageUrl, @Nullable String fileName) {
            setAppContext(contexts);
            setImageUrl(imageUrl);
            setFileName(fileName);
            new Thread(getSaveTask()).start();
        }

        /**
         * @param context  上下文对象
         * @param bitmap   图片文件
         * @param bitName  保存图片的名字
         */
        public final void saveBitmap(@NotNull Context context, @NotNull Bitmap bitmap, @NotNull String bitName) throws IOException {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            Intrinsics.checkParameterIsNotNull(bitName, "bitName");
            String path;
            String brand = Build.BRAND;
            Intrinsics.checkExpressionValueIsNotNull(brand, "Build.BRAND");
            if (Intrinsics.areEqual(brand, "xiaomi")) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                path = externalStorageDirectory.getPath().toString() + "/DCIM/Camera/" + bitName;
            } else if (StringsKt.equals(brand, "Huawei", true)) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                path = externalStorageDirectory.getPath().toString() + "/DCIM/Camera/" + bitName;
            } else {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                path = externalStorageDirectory.getPath().toString() + "/DCIM/" + bitName;
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }


            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), bitName, null);
                }
            } finally {
                fileOutputStream.close();
            }
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
        }

        public final void saveBitmapToMediaPictures(@NotNull Context context, @NotNull Bitmap bmp, @NotNull String bitName) throws IOException {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(bmp, "bmp");
            Intrinsics.checkParameterIsNotNull(bitName, "bitName");
            ContentValues values = new ContentValues();
            values.put("description", "");
            values.put("_display_name", "");
            values.put("mime_type", "image/png");
            values.put("title", bitName);
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            Intrinsics.checkExpressionValueIsNotNull(resolver, "context.contentResolver");
            Uri insertUri = resolver.insert(external, values);
            Intrinsics.checkExpressionValueIsNotNull(insertUri, "resolver.insert(external, values)");
            OutputStream outputStream = null;
            if (insertUri != null) {
                outputStream = resolver.openOutputStream(insertUri);
            }
            if (outputStream != null) {
                try {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
            }
            String realPath = getRealPathFromURI(insertUri, context);
            updatePhotoMedia(new File(realPath), context);

        }


        private final void updatePhotoMedia(File file, Context context) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }

        private final String getRealPathFromURI(Uri uri, Context context) {
            String[] proj = {"_data"};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            Intrinsics.checkExpressionValueIsNotNull(cursor, "context.contentResolver.\u2026, proj, null, null, null)");
            try {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                String string = cursor.getString(columnIndexOrThrow);
                Intrinsics.checkExpressionValueIsNotNull(string, "cursor.getString(columnIndex)");
                return string;
            } finally {
                cursor.close();
            }
        }

        private ImageSaver() {
        }

        public /* synthetic */ ImageSaver(Object marker) {
            this();
        }
    }
}
