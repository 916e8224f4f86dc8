/*
 * Becomes the process's default uncaught-exception handler once init runs, and keeps the handler
 * it replaced. Each crash is turned into one report string by buildReport: the stack trace with
 * its cause chain, the user id, the game title, and device, version and channel details. The
 * report is then routed by thread name and by whether GameConfig.context is set. It is reported as
 * an app crash or a game crash, and after that it is handed to the previous handler, the app is
 * exited, the game is exited, or nothing more is done. showCrashToast and saveAnrTrace are
 * separate helpers that share the stored context.
 */
package main.opalyer.Root;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import engine.font.GameGlobals;
import engine.oplayer.OrgPlayerActivity;

import app.view.GameConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.LogCollector;
import main.opalyer.Root.log.LogInfo;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.report.ReportSender;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.FileUtils;
import main.opalyer.util.IdUtils;

/**
 * 全局异常捕获统一上报与兜底处理
 * 1. 组织异常堆栈与设备、版本、渠道、用户等信息；
 * 2. 主线程异常：不在游戏内时走应用级上报；在游戏内时走游戏上报后退出应用；
 * 3. 子线程异常：在游戏内时走游戏上报并退出游戏（OrgCacheControlInterceptor 相关异常除外），否则走应用级上报；
 * 4. 提供提示 Toast、ANR 跟踪文件归档等辅助能力。
 * <p>
 * 注意：
 * - 调用 `init` 后自动接管 `Thread.setDefaultUncaughtExceptionHandler`，应只调用一次。
 */public class CrashHandler implements Thread.UncaughtExceptionHandler {


    private String tag = "CrashException";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 程序的Context对象
     */
    private Context context;
    /**
     * Holds the last text passed to showCrashToast.
     */
    private String message;

    /**
     * 单例模式
     */
    private static CrashHandler instance;


    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static CrashHandler getInstance() {

        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

        this.context = context;
        // The previous default handler is captured before this instance replaces it, so
        // main-thread crashes outside a game can still be handed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is built once, before branching, and every path below uses it.
        String mesr = buildReport(context, ex);
        Logger.debug(tag,"tname"+Thread.currentThread().getName());
        // Branches on the name of the current thread; only a thread named main takes this branch.
        if (Thread.currentThread().getName().equals("main"))
        {
            // A null GameConfig.context selects app-level reporting with code 1. Otherwise the
            // crash is reported as a game crash against GameGlobals.gindex.
            if (GameConfig.context==null)
            {
                Logger.error(tag, "error" + mesr);
                ReportSender.getInstance().reportAppStart(1, mesr);
                try {
                    // Pauses 500 ms after reporting, before passing on to the default handler. If
                    // interrupted, the report is also written to the system log.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(tag, "error" + mesr);
                }
                // When no earlier handler was installed, this branch ends after reporting and the
                // throwable goes no further.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }else {
                //game
                Logger.error(tag, "error" + mesr);
                ReportSender.getInstance().reportGameStart(1,mesr, GameGlobals.gindex);
                try {
                    // The same 500 ms pause as in the app branch, before the app is exited.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(tag, "error" + mesr);
                }
                // This branch never calls the previous handler; the app is ended through
                // LogCollector instead.
                LogCollector.getInstance().exitApp();
            }
        }else
        {
            //如果为子线程异常，在游戏中则停止游戏，否则仅上报
            Logger.error(tag, "error" + mesr);
            // Background-thread crashes inside a game are reported with code 1, followed by a 500
            // ms pause. Outside a game they are reported with code 2 and no pause.
            if (GameConfig.context!=null){
                ReportSender.getInstance().reportGameStart(1, mesr, GameGlobals.gindex);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The report text is searched for the OrgCacheControlInterceptor frame, and when
                // it is found the game keeps running. Otherwise GameConfig.context must be an
                // OrgPlayerActivity for the cast to succeed.
                if (!mesr.contains("application interceptor main.opalyer.NetWork.OrgCacheControlInterceptor"))
                    ((OrgPlayerActivity) GameConfig.context).ExitGame(0);
            }else
                ReportSender.getInstance().reportAppStart(2, mesr);

        }
    }
    /**
     * 组装崩溃日志信息
     */
    private String buildReport(Context context, Throwable exception)
    {
        HashMap<String, String> infos = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        exception.printStackTrace(pw);
        Throwable cause = exception.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();// 记得关闭
        String result = writer.toString();
        //设置上报的日志信息
        LogInfo info = new LogInfo();
        // userId is filled in only when a login exists.
        if(MyApplication.userData.login!=null){
            info.userId = MyApplication.userData.login.uid;
        }
        info.gameName = GameGlobals.defaultTitle;
        // The fields are joined with underscores into one string, and the channel is read using
        // the stored context.
        info.deviceVersion = "手机型号:" + DeviceUtils.getPhoneModel() + "_" + "手机系统版本号:" + IdUtils.getOsVersion() + "_" + "SDK版本:" + IdUtils.getSdkVersion() + "_" + "手机厂商:" + DeviceUtils.getManufacturer() + "_" + "晨星版本" + MyApplication.appInfo.getVersionName() + "_" + "渠道" + MyApplication.appInfo.getChannel(this.context);
        info.logString = result;
        return info.describe(context);
    }

    public void showCrashToast(String text)
    {


        message=text;
        // The toast is shown on a new thread that prepares its own Looper, because a Toast needs
        // one. Looper.loop blocks, so that thread keeps running after the toast.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                ToastUtil.showToast(context, text);
                Looper.loop();
            }
        }).start();
    }

    /**
     * 保存ANR缓存文件（trace.txt）
     */
    public void saveAnrTrace() {
        // Copies the system ANR trace into PathBase as trace.txt, and only when the source file
        // exists.
        File anr = new File("/data/anr/traces.txt");
        if (anr.exists()) {
            File dest = new File(OrgConfigPath.PathBase + "trace.txt");
            FileUtils.copyFile(anr, dest);
        }
    }
}
