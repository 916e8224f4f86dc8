package main.opalyer.homepager.mygame.browsegame.model;

/**
 * Endpoint path and request parameter keys for the played-game history list.
 */
public class BrowseGameConstants {
    public static String historyUrl = "friend/v2/friend/user_played_game_history_list";
    public static String pageKey = "page";
    public static String typeKey = "type";
    public static String overtimeKey = "overtime";
    public static String runtimeKey = "runtime";
    public static String flowerKey = "flower";
    public static String historyKey = "history";
}
