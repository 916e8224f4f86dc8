/*
 * Holds shared constants: a request key, an action name and a timeout.
 */
package engine;

public class ApiKeys {
    public static final String uidKey=  "uid";
    public static final String serverTimeAction = "get_server_time";
    public static final int timeoutMillis = 5000;
}
