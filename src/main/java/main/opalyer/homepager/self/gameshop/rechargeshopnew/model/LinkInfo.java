/*
 * Gson-mapped link record with a display name, a mobile URL read from "m_url" and a web URL read
 * from "web_url". Plain getters and setters expose them. It extends DataBase like the other
 * response models in this package.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class LinkInfo extends DataBase {
    @SerializedName("name")
    private String name; //名字

    @SerializedName("m_url")
    private String mobileUrl; //手机链接

    @SerializedName("web_url")
    private String webUrl; //web 链接

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
