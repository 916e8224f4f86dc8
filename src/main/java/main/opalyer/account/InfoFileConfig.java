/*
 * Holds the fixed file name "info.oge" as a shared constant.
 */
package main.opalyer.account;

public class InfoFileConfig {


    public static final String INFO_FILE_NAME = "info.oge";
}
