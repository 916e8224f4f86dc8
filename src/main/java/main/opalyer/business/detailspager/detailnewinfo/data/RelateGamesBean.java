/*
 * Gson model of one listed game, read only through getters. It holds the game's index, name and
 * thumbnail, its author, and five boolean badge flags. A key missing from the reply leaves a
 * string null and a flag false, so a game shows no badge unless the reply sets one.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A game of the related, other-works or mentor lists on the detail page.
 */
public class RelateGamesBean extends DataBase {
    /**
     * Kept as a string, so a caller that needs a number must parse it itself.
     */
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("real_thumb")
    private String realThumb;
    /**
     * The word sum stays as the text sent, not a number.
     */
    @SerializedName("release_word_sum")
    private String releaseWordSum;
    @SerializedName("if_fine")
    private boolean ifFine;
    @SerializedName("if_classic")
    private boolean ifClassic;
    /**
     * The key must match the reply's spelling "if_complate" exactly, or this flag always reads
     * false.
     */
    @SerializedName("if_complate")
    private boolean ifComplate;
    @SerializedName("if_new")
    private boolean ifNew;
    @SerializedName("if_update")
    private boolean ifUpdate;
    @SerializedName("author_uid")
    private String authorUid;
    @SerializedName("author_uname")
    private String authorUname;

    public String getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public String getReleaseWordSum() {
        return releaseWordSum;
    }

    public boolean isIfFine() {
        return ifFine;
    }

    public boolean isIfClassic() {
        return ifClassic;
    }

    public boolean isIfComplate() {
        return ifComplate;
    }

    public boolean isIfNew() {
        return ifNew;
    }

    public boolean isIfUpdate() {
        return ifUpdate;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }
}
