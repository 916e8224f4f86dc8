/*
 * Gson model holding only the int "is_show" flag, which is 0 when the key is missing.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShowFlagInfo extends DataBase {
    @SerializedName("is_show")
    public int isShow;
}
