/*
 * Holds the hall page's sections: editor picks, classic games, actions, a tag list, a custom
 * channel and game groups. Every field except gameItems starts as an empty object, so gameItems is
 * the only one that can be null.
 */
package main.opalyer.homepager.first.hall.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 首页数据
 */

public class HAllData extends DataBase{
    public List<EditorFavData> editor_fav = new ArrayList<>();
    public List<EditorFavData> classicalGames = new ArrayList<>();
    public List<ActionsData>  actions = new ArrayList<>();
    public List<TagData> tagLists = new ArrayList<>();
    public CustomChannel customChannel = new CustomChannel();
    public List<HallGamesItemData> gameItems;
}
