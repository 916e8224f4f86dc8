/*
 * Holds the action name, parameter keys and client type value that UpdateInfoFetcher puts into its
 * version-info request.
 */
package main.opalyer.business.update;

public class ApiKeys {

    public static final String ACTION_VERSION_INFO = "client_version_info_get_v2";
    public static final String KEY_CLIENT_TYPE = "clientType";
    public static final String KEY_CLIENT_VER = "clientVer";

    public static final String CLIENT_TYPE_VALUE = "0";
}
