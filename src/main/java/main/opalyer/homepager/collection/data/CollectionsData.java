/*
 * Holds one page of folders from "list" and the overall count from "total". check() replaces a
 * missing list with an empty one, so after check() callers can iterate getCollections() without a
 * null test.
 */
package main.opalyer.homepager.collection.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A page of collection folders and how many there are in all.
 */
public class CollectionsData extends DataBase {
    @SerializedName("list")
    private List<CollectionData> collections;
    @SerializedName("total")
    private int total;

    public List<CollectionData> getCollections() {
        return collections;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void check() {
        super.check();
        if (collections == null) {
            collections = new ArrayList<>();
        }
    }
}
