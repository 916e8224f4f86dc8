/*
 * Gson model for one category tag, mapping the short JSON keys tid, tname, ticon and url onto
 * private, longer-named fields reached through plain getters and setters. Only the SerializedName
 * annotations tie fields to JSON, so renaming a field keeps parsing intact, but editing an
 * annotation breaks it.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * category tag data
 */
public class CategoryTag extends DataBase {
    @SerializedName("tid")
    private String tagId;
    @SerializedName("tname")
    private String tagName;
    @SerializedName("ticon")
    private String tagIcon;
    @SerializedName("url")
    private String tagUrl;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
