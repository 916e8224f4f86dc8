/*
 * String constants pairing numeric event codes with event names, plus the relative request paths
 * of the push endpoints.
 */
package main.opalyer.localnotify.data;

/**
 * 通知相关常量
 */
public class NotifyConstants {

    // 事件类型常量
    public static final String PLAY_GAME_CODE = "1";
    /**
     * Each name constant sits beside the code constant of the same event; the codes shown are not
     * contiguous.
     */
    public static final String PLAY_GAME = "play_game";
    public static final String CLICK_NOTIFICATION_CODE = "3";
    public static final String CLICK_NOTIFICATION = "click_notification";
    public static final String PAY_EVENT_CODE = "4";
    public static final String PAY_EVENT = "pay_event";
    public static final String REGISTER_EVENT_CODE = "5";
    public static final String REGISTER_EVENT = "register_event";
    public static final String EXIT_BOX_CODE = "7";
    public static final String EXIT_BOX = "exit_box";
    /**
     * WorkServer looks up the stored event with this code and uses its name as its static
     * gameTitle.
     */
    public static final String NET_APART_CODE = "8";
    public static final String NET_APART = "net_apart";

    // 接口路径
    public static final String GET_PUSH_SWITCH_PATH = "push/v1/push/get_push_switch";
    /**
     * Paths carry no leading slash or host.
     */
    public static final String GET_DAY_NUM_PATH = "push/v1/push/get_day_num";
    public static final String GET_UPDATE_DATA_PATH = "push/v1/push/get_update_data";
}
