/*
 * Stores report payloads as timestamped text files under logDir and uploads them to the feedback
 * API, deleting each file once the server reports success. save and saveAndExit hand the write to
 * TaskExecutor, and writeFile tries an upload right after writing. uploadLogs later retries every
 * file still in the directory. In save-log mode the directory sits under OrgConfigPath.PathBase
 * and upload always returns false, so files stay on disk. Payloads must be JSON objects whose "t"
 * and "i" fields are what gets sent.
 */
package main.opalyer.Root.log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.feedback.api.FeedBackHttpApi;
import main.opalyer.util.DateUtils;
import main.opalyer.util.FileUtils;
import engine.game.async.NetworkUtil;

import org.json.JSONObject;

/**
 * 功能打点 注意线程
 */

public class LogCollector {
    /**
     * Created on first getInstance() call and reused afterwards.
     */
    private static LogCollector instance;
    private String tag = "OrgLogCollector";
    /**
     * Fixed in the constructor and ends in "/log/"; every file path is logDir plus a timestamp
     * plus ".txt".
     */
    public String logDir;

    /**
     * The mode is read once here, so changing it later does not move the directory for this
     * instance.
     */
    public LogCollector() {
        if (MyApplication.getIsSaveLogDodel()) {
            logDir = OrgConfigPath.PathBase + "log/";
        } else {
            logDir = MyApplication.AppContext.getFilesDir().getAbsolutePath() + "/log/";
        }
    }

    public static LogCollector getInstance() {
        if (instance == null) {
            synchronized (LogCollector.class) {
                if (instance == null) {
                    instance = new LogCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on TaskExecutor and waits 2 seconds before reading. Each file's failure is caught
     * separately, so one unreadable file does not stop the rest. Files whose upload fails stay for
     * the next call.
     */
    public void uploadLogs() {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(logDir);
                        if (file.exists()) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            for (File fil : file.listFiles()) {
                                try {
                                    if (fil.exists()) {
                                        Logger.debug(tag,"uploadLogs  __fil" + fil.getAbsolutePath());
                                    }
                                    upload(fil.getAbsolutePath(), readFile(fil));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized covers only the submission; the write itself runs later on the executor.
     */
    public synchronized void save(final String content) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                writeFile(content);
            }
        });
    }

    /**
     * The write, the upload attempt and the exit run in order on one task, so exit comes after
     * upload() returns.
     */
    public synchronized void saveAndExit(final String content) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                writeFile(content);
                exitApp();
            }
        });
    }

    public void exitApp() {
        ((MyApplication) MyApplication.AppContext).exit();
    }

    private void writeFile(String content) {
        try {
            String fileName = logDir + DateUtils.nowString() + ".txt";
            // If two writes produce the same name, FileOutputStream truncates, and the later
            // content replaces the earlier.
            File file = new File(fileName);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(fileName);
            stream.write(content.getBytes());
            stream.close();
            Logger.debug(tag, "write success __filename:" + fileName);
            // On success the file just written is deleted; on failure it stays for uploadLogs.
            upload(fileName, content);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "error" + e.toString());
        }
    }

    /**
     * Runs on the caller's thread, unlike save. It appends the content plus a separator line to a
     * file named by a timestamp to the second, so calls within the same second share one file.
     */
    public void appendLog(String content) {
        BufferedWriter bw = null;
        try {
            //            get file name
            content += "*********************************************\n";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowString = DateUtils.nowString(formatter);

            String path = logDir + nowString + ".txt";
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true)));
            bw.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the network is up, save-log mode is off, the content parses as a JSON
     * object and the server reports success. Only the true case deletes the file; every other
     * case, including exceptions, returns false.
     */
    private boolean upload(String fileName, String content) {
        try {
            if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                return false;
            }
            if (MyApplication.getIsSaveLogDodel()) {
                return false;
            }
            JSONObject json = new JSONObject(content);

            HashMap<String, String> map = new HashMap<>();
            // optString yields "" for a missing key, so a payload without "t" still posts with an
            // empty value.
            map.put("t", json.optString("t"));
            map.put("i", json.optString("i"));

            FeedBackHttpApi feedBackHttpApi = new FeedBackHttpApi();
            DResult dResult = feedBackHttpApi.postReport(map);

            if (dResult == null) {
                return false;
            }

            if (dResult.isSuccess()) {
                Logger.debug(tag, content + "upload success __filename:" + fileName);
                FileUtils.deleteFile(new File(fileName));
                return true;
            } else {
                Logger.debug(tag, content + "upload falied __filename:" + fileName);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(tag, content + "upload falied __filename:" + fileName);
            return false;
        }
    }

    /**
     * Returns "" when the file is missing or reading fails. Lines are joined without separators,
     * so a two-line file "{"t":1," and ""i":2}" becomes one JSON string.
     */
    private String readFile(File fileName) {
        String content = "";
        if (fileName.exists()) {
            BufferedReader reader = null;
            try {
                InputStreamReader read = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
                reader = new BufferedReader(read);
                String line;
                while (((line = reader.readLine()) != null)) {
                    content += line;
                }
                Logger.debug(tag, "read  success :" + content);
                return content;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
