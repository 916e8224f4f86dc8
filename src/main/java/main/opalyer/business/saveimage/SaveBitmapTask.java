package main.opalyer.business.saveimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import d.l.b.ai;
import d.y;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@y(a = 3, b = {1, 1, 15}, c = {1, 0, 3}, d = {"\u0000\b\n\u0000\n\u0002\u0010\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001H\n¢\u0006\u0002\b\u0002"}, e = {"<anonymous>", "", "run"})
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
                ai.a();
            }
            Bitmap bitmap = DownloadSaveImg.getBitmap();
            if (bitmap == null) {
                ai.a();
            }
            String fileName = DownloadSaveImg.getFileName();
            if (fileName == null) {
                ai.a();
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
