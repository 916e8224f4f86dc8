/*
 * Gives callers static logging hooks for plain messages, detailed request results,
 * application-scoped messages and errors; each one returns at once.
 */
package main.opalyer.Root;

import main.opalyer.MyApplication;

/**
 * 调试日志工具类，当前各方法均为空实现
 */public class DebugLog {

    public static void logMessage(String message) {

    }

    public static void logDetailed(String tag, String message, int errCode,
                                   String url, String params, int bodyLen) {

    }

    public static void logWithApp(MyApplication app, String message) {

    }

    public static void logError(String message) {

    }
}
