/*
 * Fetches the startup ad from the server, caches it on disk and reads it back. fetchAd parses the
 * response into a DAdvSummary and downloads its image to the "_start.adv" file. Only after that
 * succeeds does it write the summary fields to "_startadinfo"; a failed step clears both files
 * instead. readCachedAd returns an ad only when both files exist and the current time lies within
 * the stored start and end dates. The summary file is a FileBuffer record whose field order is
 * shared by writeAdFile and readCachedAd.
 */
package main.opalyer.homepager.advertising.startup;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.ResLoad.ImageSize;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.homepager.advertising.data.DAdvSummary;

public class AdvStartLoader implements AdvSource {
    /**
     * 从服务器获取广告
     */
    @Override
    public void fetchAd() {
        try {
            HashMap<String, String> key_value = new HashMap<>();
            key_value.put("platform", "2");
            key_value.put("token", MyApplication.userData.login.token);
            String requestUrl = MyApplication.webConfig.apiApart + "ad/v2/ad/get_box_ad_info";
            DefaultHttp defaultHttp = new DefaultHttp();
            // The ad is requested with platform 2 and the user's token; a null result leaves any
            // existing cache untouched, while a result that is not successful clears it.
            DResult result = defaultHttp.createGet().url(requestUrl).setParam(key_value).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    try {
                        Gson gson = new Gson();
                        DAdvSummary summary = null;

                        // The data object is serialised back to JSON and parsed again to map it
                        // onto DAdvSummary.
                        summary = gson.fromJson(gson.toJson(result.getData()), DAdvSummary.class);

                        if (summary != null) {
                            summary.check();
                            String adPicUrl = summary.getImg();
                            // isGif is true when the image URL contains "gif" anywhere, not only
                            // as an extension; a null image URL throws here and the catch below
                            // clears the cache.
                            summary.setGif(adPicUrl.contains("gif"));
                            // The image is written before the summary, so a summary is saved only
                            // when its image was stored.
                            boolean adImageDownloaded = downloadAdImage(summary);

                            if (adImageDownloaded) {
                                saveAd(summary);
                            } else {
                                clearCachedAd();
                            }
                        } else {
                            clearCachedAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearCachedAd();
                    }
                } else {
                    clearCachedAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的广告
     */
    @Override
    public DAdvSummary readCachedAd() {
        String summaryPath = OrgConfigPath.PathBase + "_startadinfo";
        String adPhotoPath = OrgConfigPath.PathBase + "_start.adv";
        File summaryFile = new File(summaryPath);
        File adPhotoFile = new File(adPhotoPath);
        DAdvSummary result = null;
        // When either file is missing, nothing is read and null is returned.
        if (summaryFile.exists() && adPhotoFile.exists()) {
            FileBuffer buffer = new FileBuffer(summaryPath);
            result = new DAdvSummary();
            try {
                // Fields are read in exactly the order writeAdFile writes them; changing one order
                // without the other misreads every later field.
                result.setUnid(buffer.readString());
                result.setAname(buffer.readString());
                result.setAcurl(buffer.readString());
                result.setImg(buffer.readString());
                result.setStime(buffer.readString());
                result.setSdate(buffer.readString());
                result.setEdate(buffer.readString());
                result.setGif(buffer.readBoolean());
                result.setLinktype(buffer.readString());
                // Dates are compared in seconds since the epoch: with sdate 100 and edate 200, a
                // current time of 150 returns the ad, while 250 or 50 returns null. A date that
                // does not parse as a long throws and also yields null.
                long endDate = Long.valueOf(result.getEdate());
                long startDate = Long.valueOf(result.getSdate());
                long curTime = System.currentTimeMillis() / 1000;
                if (endDate < curTime || startDate > curTime) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    @Override
    public void saveAd(DAdvSummary adSummary) {
        if (adSummary == null) {
            return;
        }
        String summaryPath = OrgConfigPath.PathBase + "_startadinfo";
        File file = new File(summaryPath);
        // Parent directories are created so the FileBuffer write has somewhere to put the file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        writeAdFile(adSummary, summaryPath);
    }

    private void writeAdFile(DAdvSummary adSummary, String summaryPath) {
        ArrayList<Byte> bufList = new ArrayList<>();
        FileBuffer.putString(adSummary.getUnid(), bufList);
        FileBuffer.putString(adSummary.getAname(), bufList);
        FileBuffer.putString(adSummary.getAcurl(), bufList);
        FileBuffer.putString(adSummary.getImg(), bufList);
        FileBuffer.putString(adSummary.getStime(), bufList);
        FileBuffer.putString(adSummary.getSdate(), bufList);
        FileBuffer.putString(adSummary.getEdate(), bufList);
        FileBuffer.putBoolean(adSummary.isGif(), bufList);
        FileBuffer.putString(adSummary.getLinktype(), bufList);
        FileBuffer.writeBytesToFile(summaryPath, bufList);
    }

    /**
     * 清除缓存广告
     */
    @Override
    public void clearCachedAd() {
        // Deletion runs on a new thread, so the files may still exist right after this method
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String adPhotoPath = OrgConfigPath.PathBase + "_start.adv";
                    String summaryPath = OrgConfigPath.PathBase + "_startadinfo";
                    FileUtils.deleteFile(summaryPath);
                    FileUtils.deleteFile(adPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean downloadAdImage(DAdvSummary summary) {
        if (summary == null) {
            return false;
        }
        if (TextUtils.isEmpty(summary.getImg())) {
            return false;
        }
        try {
            String adPhotoPath = OrgConfigPath.PathBase + "_start.adv";
            File file = new File(adPhotoPath);
            // Unless the URL already contains "!n", ImageSize.MaxSize is appended, and the changed
            // URL stays in the summary that saveAd later stores.
            if (!summary.getImg().contains("!n")) {
                summary.setImg(summary.getImg() + ImageSize.MaxSize);
            }
            byte[] adFileByte = OrgWeb.downFile(summary.getImg());
            // The old image is replaced by a new empty file before the downloaded bytes are
            // checked; when the bytes are null, false is returned and fetchAd then clears both
            // files.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                if (adFileByte == null) return false;

                fileOutputStream.write(adFileByte);
            } finally {
                // The stream is closed on both the null-bytes return and the normal write path.
                fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
