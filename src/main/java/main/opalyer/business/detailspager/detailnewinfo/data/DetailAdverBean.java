package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The banner ads of a detail page, read from the whole reply whose data is the list. An ad links
 * to a game (isGindex, adLink is then the gindex) or to a web page.
 */
public class DetailAdverBean extends DataBase {
    @SerializedName("data")
    public List<AdverBean> data = new ArrayList<>();

    public static class AdverBean extends DataBase {
        @SerializedName("adname")
        public String adName;
        @SerializedName("adlink")
        public String adLink;
        @SerializedName("imglink")
        public String imgLink;
        @SerializedName("is_gindex")
        public boolean isGindex;
    }
}
