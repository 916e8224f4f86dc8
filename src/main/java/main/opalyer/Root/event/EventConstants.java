/*
 * Shared constants for event building. EventPayload uses TIME_KEY and ID_KEY as its JSON keys,
 * joins record fields with SEPARATOR, and strips SEPARATOR and DOLLAR from field values.
 */
package main.opalyer.Root.event;

/**
 * 事件构建的常量
 */
public class EventConstants {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final String ERROR = "error";
    public static final String VERSION_TWO = "2";
    public static final String VERSION_TEN = "10";

    public static final String TIME_KEY = "t";

    public static final String ID_KEY = "i";

    public static final int TYPE_SUCCESS = 0;

    public static final String SEPARATOR = "|";
    public static final String DOLLAR = "$";
    public static final String PROJECT = "project";

    public static final String CRASH = "crash";
    public static final String CLIENT_ERROR = "client_error";



}
