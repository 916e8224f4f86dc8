/*
 * Collects shared string constants: two keys, uid and season, and several numeric values kept as
 * strings, one of them negative.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor;

public class ParamKeys {

    public static final String VALUE_0 = "0";
    public static final String VALUE_101 = "101";
    public static final String VALUE_1 = "1";
    public static final String KEY_UID = "uid";
    public static final String VALUE_NEW_201 = "-201";

    public static final String TYPE_4 = "4";
    public static final String KEY_SEASON = "season";
}
