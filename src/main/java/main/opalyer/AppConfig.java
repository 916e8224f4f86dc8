package main.opalyer;

/**
 * 构建配置
 */
public final class AppConfig {
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "main.opalyer";
    
    /**
     * 构建类型（debug/release）
     */
    public static final String BUILD_TYPE = "release";
    
    /**
     * 构建模式
     */
    public static final String FLAVOR = "t";
    
    /**
     * 版本号 (versionCode)
     */
    public static final int VERSION_CODE = 275;
    
    /**
     * 版本名称 (versionName)
     */
    public static final String VERSION_NAME = "2.28.275.0324";
    
    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;
    
    /**
     * 是否启用日志
     */
    public static final boolean ENABLE_LOGGING = false;
}
