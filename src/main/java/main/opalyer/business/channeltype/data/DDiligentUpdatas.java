/*
 * Gson maps the reply's "list" array to ListBean rows, each holding a game's index, name,
 * thumbnail and author name, all kept as strings. ChannelTypeActivity's onGetDiligentUpdataSuccess
 * receives the parsed object. The list stays null when the key is absent, so a reader must check
 * it before iterating.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Diligently updated games of a channel (action tag_hard_word_game).
 */
public class DDiligentUpdatas extends DataBase {

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends DataBase {
        /**
         * gindex is kept as the string the reply sends, not parsed to a number.
         */
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("real_thumb")
        private String real_thumb;
        @SerializedName("author_uname")
        private String author_uname;

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getReal_thumb() {
            return real_thumb;
        }

        public String getAuthor_uname() {
            return author_uname;
        }
    }
}
