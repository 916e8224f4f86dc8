/*
 * Holds the app's storage directories on external storage and its server URLs. PathBase and
 * orgBaseUrl are mutable statics, while the other values are constants. pathEngineBase is built
 * from PathBase when the class is first loaded.
 */
package main.opalyer.Data;

import android.os.Environment;

public class OrgConfigPath {
    /**
     * Read once at class load from external storage. Reassigning it later does not update
     * pathEngineBase.
     */
    public static String PathBase = Environment.getExternalStorageDirectory() + "/AvgOrange/";
    public static final String ENGINE_ONLINE_FLAG = "online";
    public static final String SA_SERVER_URL = "http://stats.portal.example:8106/sa?project=default";
    public static final String SA_CONFIGURE_URL = "http://stats.portal.example:8106/config/?project=default";


    public static final String PathBaseDebug = Environment.getExternalStorageDirectory() + "/AvgOrangeDebug/";
    public static final String PathBaseTest = Environment.getExternalStorageDirectory() + "/AvgOrangeTest/";
    public static final String PathBaseLocal = Environment.getExternalStorageDirectory() + "/AvgOrangeLocal/";
    public static final String PathBaseLocation = Environment.getExternalStorageDirectory() + "/AvgOrange/";
    /**
     * The debug, test and local URLs have no scheme, unlike orgBaseUrl, which is built with the
     * HTTP prefix.
     */
    public final static String orgBaseDebugUrl = "api.portal.example/m/cfg.php?api_env=test&andriod_ver=6";
    public final static String orgBaseTestUrl = "api.portal.example/m/cfg.php?api_env=test&andriod_ver=6";
    public final static String orgBaseLocalUrl = "api.portal.example/m/cfg.php?api_env=test&andriod_ver=6";

    public final static String orgSensorsUrl = "http://www.portal.example/api/tool?action=get_sensor_uncheck_api";
    public static String HTTP = "http://";

    public static String orgBaseUrl = HTTP + "api.gamesite.example/m/cfg.php?device=android&andriod_ver=6";
    /**
     * Fixed when the class loads, so a later change to PathBase leaves this pointing at the old
     * directory.
     */
    public static String pathEngineBase = PathBase+ "engine/";

}
