package main.opalyer.business.base.popup;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A pop-up the server has for the user: its text and the animated picture shown with it.
 */
public class PopInfo extends DataBase {
    @SerializedName("message")
    public String message;
    @SerializedName("gif_url")
    public String gifUrl;
}
