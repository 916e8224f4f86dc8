/*
 * Carries two lists of EditorFavData read from the JSON keys editor_fav and games. Both start
 * empty, so a missing key yields an empty list.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class TempEditRec extends DataBase {

    @SerializedName("editor_fav") //编辑推荐
    public List<EditorFavData> editorFav = new ArrayList<>();

    @SerializedName("games")
    public List<EditorFavData> games = new ArrayList<>();

}
