/*
 * Server endpoint paths for rating triggers, appended to the API base, and the integer choice
 * codes 1 to 4 sent as the type parameter.
 */
package main.opalyer.homepager.self.gameshop.appmarket.constants;

public class TriggerConstants {
    public static String lastTriggerPath = "Trigger/v1/TriggerComment/get_user_last_trigger";//查询用户是否满足条件路径
    public static String updateTriggerNumPath = "Trigger/v1/TriggerPraise/update_user_trigger_num";//写入用户好评或差评路径

    public static int fineAction = 1;//好评
    public static int teasingAction = 2;//差评
    public static int noAction = 3;//关闭
    public static int closeAction = 4;//隐藏
}
