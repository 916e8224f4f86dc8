package main.opalyer.business.gamedetail.sendcomment.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;

/**
 * Unsent reply drafts, one per topic and replied-to comment, kept in a preferences file so they
 * outlive the dialog. load() reads the file into memory; save and remove write through.
 */
public class CommentDraft {

    private static final String PREFS_NAME = "comment_draft";

    private static final Map<String, String> drafts = new HashMap<>();

    private static String key(int topicId, String sourceId) {
        return topicId + "_" + sourceId;
    }

    private static SharedPreferences prefs() {
        return MyApplication.AppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void load() {
        drafts.clear();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                drafts.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * The draft for the reply, or "" when there is none.
     */
    public static synchronized String getDraft(int topicId, String sourceId) {
        String draft = drafts.get(key(topicId, sourceId));
        return draft == null ? "" : draft;
    }

    public static synchronized void saveDraft(int topicId, String sourceId, String text) {
        drafts.put(key(topicId, sourceId), text);
        prefs().edit().putString(key(topicId, sourceId), text).apply();
    }

    public static synchronized void removeDraft(int topicId, String sourceId) {
        drafts.remove(key(topicId, sourceId));
        prefs().edit().remove(key(topicId, sourceId)).apply();
    }
}
