/*
 * Gson model of one peak rank game's figures, read from the inner data object. getData returns
 * null when the reply has no data key, because Gson leaves the field unset. RankAdapter shows
 * three of the six values on the requested row.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A peak rank game's figures (action ranking_peak_gindex_info), nested once more under data:
 * {"data":{"word_num","flower","comment_num","fav_num","like_num","popularity"}}.
 */
public class DTopRankTagDatailData extends DataBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each value is kept as the string sent and is not parsed as a number. The Java field names
     * differ from the JSON keys, and only the keys decide the parsing.
     */
    public static class DataBean {
        @SerializedName("word_num")
        private String wordCount;
        @SerializedName("flower")
        private String flowers;
        @SerializedName("comment_num")
        private String comments;
        @SerializedName("fav_num")
        private String favorites;
        @SerializedName("like_num")
        private String likes;
        @SerializedName("popularity")
        private String popularity;

        public String getWordCount() {
            return wordCount;
        }

        public String getFlowers() {
            return flowers;
        }

        public String getComments() {
            return comments;
        }

        public String getFavorites() {
            return favorites;
        }

        public String getLikes() {
            return likes;
        }

        public String getPopularity() {
            return popularity;
        }
    }
}
