/*
 * Keeps the recent channel tags in a static list for the whole process and writes each saved list
 * to OkHttpCache as JSON under one key. loadNearTags reads the file only while the memory copy is
 * empty, and both save and load copy the list so callers never share the stored one.
 */
package main.opalyer.homepager.guide.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo;

/**
 * The guide's recently visited channel tags, kept in memory and in the file cache.
 */
public class GuideCache {
    private static final String NEAR_TAGS_KEY = "guide_near_tags";
    /**
     * Null until a save or a successful load; shared by every caller in the process.
     */
    private static List<ChannelTagInfo> nearTags;

    public static void saveNearTags(List<ChannelTagInfo> tags) {
        // The copy keeps later changes by the caller out of the cache; tags must not be null,
        // since ArrayList cannot copy null.
        nearTags = new ArrayList<>(tags);
        OkHttpCache.setCache(NEAR_TAGS_KEY, new Gson().toJson(nearTags));
    }

    /**
     * Returns null when nothing was saved yet.
     */
    public static List<ChannelTagInfo> loadNearTags() {
        // After a failed parse this stays null, so the next call reads the file again.
        if (nearTags == null) {
            String json = OkHttpCache.getCache(NEAR_TAGS_KEY);
            if (!TextUtils.isEmpty(json)) {
                try {
                    nearTags = new Gson().fromJson(json, new TypeToken<List<ChannelTagInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each caller gets its own copy, so changing the returned list does not change the cache.
        return nearTags == null ? null : new ArrayList<>(nearTags);
    }
}
