/*
 * Blocking network helpers that the presenter runs off the main thread. parseModules fetches an
 * XML document and turns each module tag into a ChannelModule. downloadWithRetry writes a URL's
 * body to a file through downloadFile, and fetchNotice requests the channel notice and parses it
 * with Gson. Each method catches its own exceptions and reports failure through its result: a
 * possibly shorter list, false or null.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelModule;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelNoticeResponse;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelDataLoader {
    public List<ChannelModule> parseModules(String xmlPath) {
        List<ChannelModule> modules = new ArrayList<>();
        try {
            // The request is sent synchronously with no parameters, and the whole body is read as
            // one string before parsing starts.
            InputStream inputStream = StringUtils.toInputStream(new DefaultHttp().createGet().url(xmlPath).setParam(new HashMap<String, String>()).getResultSynBeString());
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8"); // 为Pull解释器设置要解析的XML数据
            // Moves past the start-of-document event, so the loop begins at the first tag.
            xmlPullParser.next();
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(xmlPullParser.getName(), "module")) {
                            // Module tags are matched at any depth, and an absent attribute
                            // becomes a null field.
                            modules.add(new ChannelModule(xmlPullParser.getAttributeValue(null, "file_name"),
                                    xmlPullParser.getAttributeValue(null, "download_url"),
                                    xmlPullParser.getAttributeValue(null, "file_md5"),
                                    xmlPullParser.getAttributeValue(null, "main_file")));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception the list still holds the modules parsed before it, and the list is
        // empty when the fetch itself failed.
        return modules;
    }

    public boolean downloadWithRetry(String filePath, String url) {
        // Up to five attempts run back to back with no wait, and the first success returns true.
        for (int i = 0; i < 5; i++) {
            if (downloadFile(filePath, url)) {
                return true;
            }
        }
        return false;
    }

    public boolean downloadFile(String filePath, String url) {
        try {
            String parentDir = FileUtils.getParentPath(filePath);
            if (!FileUtils.makeDirs(parentDir)) {
                return false;
            }
            long timestamp = System.currentTimeMillis();
            HashMap<String, String> params = new HashMap<>();
            // setCache(0) and the current time as a query parameter make each attempt a fresh
            // request.
            params.put("time", "" + timestamp);
            String response = new DefaultHttp().createGet().setCache(0).url(url).setParam(params).getResultSynBeString();
            byte[] byteArray = StringUtils.toBytes(response);
            if (byteArray != null) {
                // The result of writing the file becomes the result of the attempt, and a null
                // byte array counts as failure.
                return FileBuffer.writeSafeFile(filePath, byteArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ChannelNoticeResponse fetchNotice(String tid) {
        try {
            String url = MyApplication.webConfig.wwwUrl + "/Channel/interapi/V1/Channel/get_notice_and_version";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("tid", tid);
            String response = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            // An empty body, a parse failure or a missing login all end in null, which the
            // presenter passes on to the view.
            if (TextUtils.isEmpty(response)) return null;
            return new Gson().fromJson(response, ChannelNoticeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
