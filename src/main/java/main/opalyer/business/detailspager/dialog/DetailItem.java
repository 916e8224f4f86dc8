package main.opalyer.business.detailspager.dialog;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A growth task of the user (check_growth_task): type 1 guide, 2 invest, 3 pay, with the card's
 * title, text and picture.
 */
public class DetailItem extends DataBase {
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String imageUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
