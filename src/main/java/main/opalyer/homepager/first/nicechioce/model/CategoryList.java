/*
 * Gson model for the cat_log array of CategoryTag entries, kept private behind a getter and
 * setter; with no initializer the list is null when the key is missing.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * category list data
 */
public class CategoryList extends DataBase {
    @SerializedName("cat_log")
    private List<CategoryTag> catLog;

    public List<CategoryTag> getCatLog() {
        return catLog;
    }

    public void setCatLog(List<CategoryTag> catLog) {
        this.catLog = catLog;
    }
}
