/*
 * Holds the current membership state as process-wide static strings that both membership dialogs
 * read. memberState is compared with the four constants using equals(), and expireDate and
 * nearExpireDate supply the dates shown.
 */
package main.opalyer.business.channeltype.fragments.channelfine.memberstatus;

public class MemberStatus {
    public static        String memberState      = "";
    public static final  String NOT_MEMBER       = "NOTMEMBER";
    public static final  String GREATER_THAN_SEVEN     = "GREATERTHANSEVEN";
    public static final  String LESS_THAN_SEVEN   = "LESSTHANSEVE";
    public static final String OUT_OF_DATE = "OUTOFDATE";
    //到期日期
    public static String        expireDate = "";
    public static String nearExpireDate = "";
}
