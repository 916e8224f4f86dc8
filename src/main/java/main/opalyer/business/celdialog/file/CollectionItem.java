/*
 * Gson model for a favorites collection entry whose JSON "id" field maps to collectionId, with
 * plain accessors on top of DataBase.
 */
package main.opalyer.business.celdialog.file;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class CollectionItem extends DataBase {
    @SerializedName("id")

    private String  collectionId;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
