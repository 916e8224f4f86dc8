/*
 * Shared constants for the record and dubbing screens: list item position markers, load-footer
 * states, the string resource ids shown for those states, server action names and request
 * parameter keys. The load states and S_ ids pair by name (LOAD_MORE with S_LOAD_MORE, and so on);
 * LOAD_ONE_PAGE has no S_ partner.
 */
package main.opalyer.business.gamedetail.record.data;

import main.opalyer.R;

public class RecordConstant {


    /**
     * Position markers for list items. NOMARL_ITEM shares the value 0 with LOAD_MORE, so a
     * position value and a load state cannot be told apart by value alone.
     */
    public static final int NOMARL_ITEM=0;
    public static final int FIRST_ITEM=-1;;
    public static final int LAST_ITEM=1;;

    public static final int LOAD_MORE=0;;
    public static final int LOAD_ING=1;
    public static final int LOAD_BUTTOM=2;
    public static final int LOAD_ONE_PAGE=3;
    public static final int LOAD_NET_FAILE=4;

    /**
     * These hold resource ids, not text, so they must be resolved through the app resources before
     * display.
     */
    public static final int S_LOAD_MORE=R.string.record_detail_load_more;
    public static final int S_LOAD_ING= R.string.loading_text;
    public static final int S_LOAD_BUTTOM= R.string.no_more_load;
    public static final int S_LOAD_NET_FAILE= R.string.network_abnormal;

    public static final String ACTION_GET_RECORD_GROUP_ACTION="get_game_group_list";
    public static final String ACTION_GET_GAME_ROLE_LIST="get_game_role_list";
    public static final String ACTION_GET_MOD_ROLE_LIST="get_mod_role_list";
    public static final String ACTION_GET_WMOD_ROLE_RAND_AUDIO="get_wmod_role_rand_audio";
    /**
     * Same text as the path suffix that ReportRemoteDataSource writes out literally, so changing
     * one does not change the other.
     */
    public static final String ACTION_GET_USER_GROUP_LIST="get_user_group_list";
    public static final String ACTION_CREAT_GROUP="create_group";
    public static final String ACTION_CREAT_GROUP_CONFIG="create_group_config";
    public static final String ACTION_SET_USER_PLAY_GROUP="set_user_play_group";

    /**
     * "page" and "limit" match the literal keys that ReportRemoteDataSource puts in its group-list
     * request.
     */
    public static final String PAGE="page";
    public static final String LIMIT="limit";
    public static final String GINDEXVER="gindex_ver";
    public static final String KEY_GAME_VER="game_ver";
    public static final String KEY_DATA="data";
    public static final String KEY_TYPE="type";
    public static final String KEY_GROUP_ID="group_id";
    public static final String KEY_GUID="guid";
    public static final String KEY_GROUPNAME="group_name";
    /**
     * Holds the same string as KEY_GROUP_ID, so either constant produces the same parameter name.
     */
    public static final String KEY_GROUPID="group_id";
    public static final String KEY_WID="wid";
    public static final String KEY_ROLEID="roleid";

    public static final int RecordChoose_CODE = 0x33;


}
