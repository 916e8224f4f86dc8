/*
 * Wraps a games object that holds two lists, actions and editor_fav. Neither the games object nor
 * its lists has a default value, so each may be null after parsing.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class TempHallOneData extends DataBase {

    @SerializedName("games")
    public GamesData games;

    public static class  GamesData extends DataBase {
        @SerializedName("actions")
        public List<ActionsData>  actions ;
        @SerializedName("editor_fav") //编辑推荐
        public List<EditorFavData> editorFav;
    }

}
