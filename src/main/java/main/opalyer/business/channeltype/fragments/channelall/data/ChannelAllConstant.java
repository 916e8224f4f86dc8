/*
 * String constants naming two list actions and four request parameter keys; their meaning comes
 * from the code that sends them.
 */
package main.opalyer.business.channeltype.fragments.channelall.data;

public class ChannelAllConstant {

    /**
     * 获得游戏列表API
     */
    public static  final String ACTION_LIST_GAMES_MIN = "list_games_min";

    /**
     *  获得游戏列表API
     */
    public static final  String ACTION_GAME_TYPE_LIST = "game_type_list";

    public static final  String KEY_SCREEN = "screen";

    public static final  String KEY_TYPE = "type";

    public static final  String KEY_SORT = "sort";

    public static final String KEY_GINDEX_LIST = "gindex_list";


}
