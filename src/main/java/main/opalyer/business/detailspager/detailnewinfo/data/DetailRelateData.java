/*
 * Holds related-game data read from JSON: three lists of RelateGamesBean, a count stored beside
 * each list, a link, an isStudio int and a collection-button flag. Each count is its own field,
 * and nothing here keeps it equal to the size of its list. Getters return the stored list itself
 * rather than a copy, so changes made through a returned list reach this object.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class DetailRelateData extends DataBase {
    @SerializedName(value = "is_studio")
    private int isStudio;

    @SerializedName(value = "link")
    private String link;
    @SerializedName(value = "relate_games_count")
    private int relateGamesCount;
    @SerializedName(value = "other_game_count")
    private int otherGameCount;
    @SerializedName(value = "mentor_list_count")
    private int mentorListCount;
    /**
     * Starts false, so it stays false unless the JSON or a setter supplies true.
     */
    @SerializedName(value = "has_collection_button")
    private boolean hasCollectionButton = false;
    /**
     * Each list starts empty, so a response that omits its key still leaves a non-null, empty
     * list. A setter given null replaces the list with null.
     */
    @SerializedName(value = "relate_games")
    private List<RelateGamesBean> relateGames = new ArrayList<>();
    @SerializedName(value = "other_game_list")
    private List<RelateGamesBean> otherGameList = new ArrayList<>();
    @SerializedName(value = "mentor_list")
    private List<RelateGamesBean> mentorList = new ArrayList<>();
    /**
     * Returns the int from is_studio despite the is-prefix. The matching setter is setStudio.
     */
    public int isStudio() {
        return isStudio;
    }

    public void setStudio(int studio) {
        isStudio = studio;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getRelateGamesCount() {
        return relateGamesCount;
    }

    public void setRelateGamesCount(int relateGamesCount) {
        this.relateGamesCount = relateGamesCount;
    }

    public int getOtherGameCount() {
        return otherGameCount;
    }

    public void setOtherGameCount(int otherGameCount) {
        this.otherGameCount = otherGameCount;
    }

    public List<RelateGamesBean> getRelateGames() {
        return relateGames;
    }

    public void setRelateGames(List<RelateGamesBean> relateGames) {
        this.relateGames = relateGames;
    }

    public List<RelateGamesBean> getOtherGameList() {
        return otherGameList;
    }

    public void setOtherGameList(List<RelateGamesBean> otherGameList) {
        this.otherGameList = otherGameList;
    }

    public int getMentorListCount() {
        return mentorListCount;
    }

    public void setMentorListCount(int mentorListCount) {
        this.mentorListCount = mentorListCount;
    }

    public List<RelateGamesBean> getMentorList() {
        return mentorList;
    }

    public void setMentorList(List<RelateGamesBean> mentorList) {
        this.mentorList = mentorList;
    }

    public boolean isHasCollectionButton() {
        return hasCollectionButton;
    }

    public void setHasCollectionButton(boolean hasCollectionButton) {
        this.hasCollectionButton = hasCollectionButton;
    }


}
