/*
 * Turns app-start and game-start outcomes into EventPayload strings, hands them to LogCollector
 * for storage and upload, then records a channel event labelled with the result code. Result 0
 * builds a "project" payload, while 1 and 2 build "client_error" payloads marked "crash" or
 * "error". App reports send DownManager's runSeconds, and game reports send GameTimeStats'
 * pageViewCount and the game id. Any exception, such as missing login data, is caught and printed,
 * which also skips the channel event.
 */
package main.opalyer.Root.report;

import engine.oplayer.GameTimeStats;
import main.opalyer.MyApplication;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.event.EventPayload;
import main.opalyer.Root.log.LogCollector;
import main.opalyer.business.downgame.DownManager;

public class ReportSender {

    private String tag = "RportL";
    private static ReportSender instance;

    /**
     * Created on first call and reused afterwards.
     */
    public static ReportSender getInstance() {
        if (instance == null) {
            synchronized (ReportSender.class) {
                if (instance == null)
                    instance = new ReportSender();
            }
        }
        return instance;
    }

    /**
     * Only result 1 goes through saveAndExit, so the app exits after the write and upload attempt;
     * 0 and 2 keep running.
     */
    public void reportAppStart(int result, String errorMsg) {
        String payload;
        try {
            switch (result) {
                case 0://正常
                    payload = new EventPayload().buildPayload("project", "2", String.valueOf(DownManager.getInstance().runSeconds),
                            MyApplication.userData.login.uid, "", errorMsg, "", "");
                    LogCollector.getInstance().save(payload);
                    break;
                case 1://异常 异常报告后退出App
                    payload = new EventPayload().buildPayload("client_error", "2", String.valueOf(DownManager.getInstance().runSeconds),
                            MyApplication.userData.login.uid, "", errorMsg, "", "crash");
                    LogCollector.getInstance().saveAndExit(payload);
                    break;
                case 2://错误
                    payload = new EventPayload().buildPayload("client_error", "2", String.valueOf(DownManager.getInstance().runSeconds),
                            MyApplication.userData.login.uid, "", errorMsg, "", "error");
                    LogCollector.getInstance().save(payload);
                    break;
            }
            ChannelHelper.onEventLabel(MyApplication.AppContext,"app_start",String.valueOf(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reportAppStart, result 1 here uses save, so a game crash report does not exit the
     * app. The gid is sent as text, e.g. 42 as "42".
     */
    public void reportGameStart(int result, String errorMsg, int gid) {
        String payload;
        try {
            String tempGid = String.valueOf(gid);
            switch (result) {
                case 0:
                    payload = new EventPayload().buildPayload("project", "10", String.valueOf(GameTimeStats.getInstance().pageViewCount),
                            MyApplication.userData.login.uid, tempGid, errorMsg, "", "");
                    LogCollector.getInstance().save(payload);
                    break;
                case 1:
                    payload = new EventPayload().buildPayload("client_error", "10", String.valueOf(GameTimeStats.getInstance().pageViewCount),
                            MyApplication.userData.login.uid, tempGid, errorMsg, "", "crash");
                    LogCollector.getInstance().save(payload);
                    break;
                case 2:
                    payload = new EventPayload().buildPayload("client_error", "10", String.valueOf(GameTimeStats.getInstance().pageViewCount),
                            MyApplication.userData.login.uid, tempGid, errorMsg, "", "error");
                    LogCollector.getInstance().save(payload);
                    break;
            }
            // Runs after the switch for any result, so a value outside 0 to 2, such as 5, saves no
            // payload but still sends label "5".
            ChannelHelper.onEventLabel(MyApplication.AppContext,"game_start",String.valueOf(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
