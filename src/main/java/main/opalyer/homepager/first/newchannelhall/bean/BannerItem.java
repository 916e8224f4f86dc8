/*
 * Gson maps the keys "title", "pic" and "url" onto three strings with plain getters and setters. A
 * key missing from the JSON leaves its field null.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 首页banner
 */

public class BannerItem extends DataBase{

    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "pic")
    private String pic;
    @SerializedName(value = "url")
    private String url;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
