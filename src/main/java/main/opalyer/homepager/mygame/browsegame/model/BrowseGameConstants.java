/*
 * Holds a relative request path, several string keys and three game-type values as static strings.
 * None of the fields is final, so any code can reassign them.
 */
package main.opalyer.homepager.mygame.browsegame.model;

public class BrowseGameConstants {
    public static String historyUrl = "friend/v2/friend/user_played_game_history_list";
    public static String pageKey = "page";
    public static String typeKey = "type";
    public static String overtimeKey = "overtime";
    public static String runtimeKey = "runtime";
    public static String flowerKey = "flower";
    public static String historyKey = "history";
    /**
     * The gift game list's kinds, sent as gtype 1, 2 and 3.
     */
    public static String GAME_TYPE_1 = "1";
    public static String GAME_TYPE_2 = "2";
    public static String GAME_TYPE_3 = "3";
}
