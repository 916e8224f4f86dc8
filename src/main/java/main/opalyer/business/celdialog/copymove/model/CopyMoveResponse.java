/*
 * Gson model of a collection list response: a count and a list of items. Each item has an id, a
 * name, a file count, a share flag and an exist flag, which the adapter treats as checked state.
 */
package main.opalyer.business.celdialog.copymove.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import main.opalyer.Data.DataBase;

public class CopyMoveResponse extends DataBase {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<CopyMoveItem> items;

    public static class CopyMoveItem extends DataBase implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("f_name")
        public String title = "";
        /**
         * remark has no SerializedName, so Gson maps it by its field name.
         */
        public String remark = "";
        @SerializedName("f_count")
        public int fileCount;
        @SerializedName("share")
        public int share;
        @SerializedName("exist")
        public int exist;
    }
}
