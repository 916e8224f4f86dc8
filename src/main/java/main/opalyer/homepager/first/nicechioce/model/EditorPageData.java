/*
 * Gson model for an editor page: ad, tag, category and several game lists, a template block, a
 * welfare ad and a reminder flag. Lists start empty and welfareAd starts as an empty object.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * editor page data
 */
public class EditorPageData extends DataBase {
    @SerializedName("s_ad")
    public List<AdItem> sAds = new ArrayList<>();
    /**
     * The only object field without a default, so it is null whenever editor_tid is absent.
     */
    @SerializedName("editor_tid")
    public TemplateInfo editorTid;
    @SerializedName("tags")
    public List<TagItem> tags = new ArrayList<>();
    @SerializedName("editor_fav")
    public List<GameItem> editorFav = new ArrayList<>();
    @SerializedName("editor_complete")
    public List<GameItem> editorComplete = new ArrayList<>();
    @SerializedName("welfare_ad")
    public WelfareAd welfareAd = new WelfareAd();
    @SerializedName("cat_log")
    public List<CategoryTag> catLog = new ArrayList<>();
    @SerializedName("editor_subject")
    public List<GameItem> editorSubject = new ArrayList<>();
    @SerializedName("fl_is_reminder")
    public boolean flIsReminder = false;
}
