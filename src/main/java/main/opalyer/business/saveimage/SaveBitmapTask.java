package main.opalyer.business.saveimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Metadata(k = 3, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\u0000\b\n\u0000\n\u0002\u0010\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001H\n¢\u0006\u0002\b\u0002"}, d2 = {"<anonymous>", "", "run"})
final class SaveBitmapTask implements Runnable {
    public static final SaveBitmapTask instance = new SaveBitmapTask();

    @Override
    public final void run() {

        try {
            InputStream is;
            if (!TextUtils.isEmpty(DownloadSaveImg.getImageUrl())) {
                URL url = new URL(DownloadSaveImg.getImageUrl());
                is = url.openStream();
                DownloadSaveImg.setBitmap(BitmapFactory.decodeStream(is));
                is.close();
            }

            DownloadSaveImg.ImageSaver imageSaver = DownloadSaveImg.saver;
            Context appContext = DownloadSaveImg.getAppContext();
            if (appContext == null) {
                Intrinsics.throwNpe();
            }
            Bitmap bitmap = DownloadSaveImg.getBitmap();
            if (bitmap == null) {
                Intrinsics.throwNpe();
            }
            String fileName = DownloadSaveImg.getFileName();
            if (fileName == null) {
                Intrinsics.throwNpe();
            }
            imageSaver.saveBitmapToMediaPictures(appContext, bitmap, fileName);
            DownloadSaveImg.setStatusMessage("图片保存成功！");
        } catch (IOException e) {
            DownloadSaveImg.setStatusMessage("图片保存失败！");
            e.printStackTrace();
        } catch (Exception e) {
            DownloadSaveImg.setStatusMessage("图片保存失败！");
            e.printStackTrace();
        }
        DownloadSaveImg.getMessageHandler().sendMessage(DownloadSaveImg.getMessageHandler().obtainMessage());
    }
}
