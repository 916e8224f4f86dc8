/*
 * Holds string keys for channel types and screen display options, one per constant; they are
 * static but not final, so an assignment anywhere changes the value every reader sees.
 */
package main.opalyer.homepager.first.nicechioce.model;

public class ChannelKeys {
    public static String boxTypeKey = "box";//套箱
    public static String categoryTypeKey = "fenlei";//分类
    public static String welfareTypeKey = "fuli";//福利
    public static String freeTypeKey = "mianfei";//免费
    public static String toptenTypeKey = "topten";//排行
    public static String todayTypeKey = "today";
    public static String screenTypeKey = "screentype";//屏幕
    public static String fullScreenKey = "full";
    public static String backgroundKey = "sbackground"; //全屏背景
    public static String transparentKey = "transparent";
    public static String centerKey = "center";
    public static String miniWxKey = "miniwx";//小程序
    public static String miniWxIdKey = "miniwxid";
    public static String miniWxPathKey = "miniwxpath";
}
