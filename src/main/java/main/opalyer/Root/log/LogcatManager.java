/*
 * Captures this process's logcat output into files under OrgConfigPath.PathBase. start() runs a
 * LogcatReader thread that streams "logcat *:i" and writes each line containing the pid to
 * Log-2.txt, prefixed with a timestamp. stop() sets its flag and drops the reference, so the next
 * start() makes a new reader. dumpLogToFile() has logcat write a one-shot dump to Log-1.txt
 * itself.
 */
package main.opalyer.Root.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import main.opalyer.Data.OrgConfigPath;

public class LogcatManager {
    private static LogcatManager instance;
    private static final String EMPTY = "";
    private LogcatReader reader = null;
    /**
     * Used as a plain substring filter, so pid 123 also matches any line containing "1234".
     */
    private int pid;

    public static LogcatManager getInstance() {
        if (instance == null) {
            synchronized (LogcatManager.class) {
                if (instance == null) {
                    instance = new LogcatManager();
                }
            }
        }
        return instance;
    }

    public LogcatManager() {
        pid = android.os.Process.myPid();

    }

    /**
     * A Thread can start only once, so a second start() without stop() in between throws
     * IllegalThreadStateException.
     */
    public void start() {
        if (reader == null) {
            reader = new LogcatReader(String.valueOf(pid));
        }
        reader.start();
    }

    /**
     * Sets the flag only. The thread ends after its blocking readLine returns, or when the stream
     * closes.
     */
    public void stop() {
        if (reader != null) {
            reader.stopReading();
            reader = null;
        }
    }

    public void dumpLogcat() {
        try {
            // Starts a logcat dump for the MyApplication tag; the returned Process is not read
            // here.
            Runtime.getRuntime().exec("logcat -d -s " + "MyApplication");
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void dumpLogToFile() {
        try {
            // -d dumps and exits, -v time adds timestamps, and -f has logcat write the file
            // directly.
            String command = "logcat -d -v time -f " + OrgConfigPath.PathBase + "Log-1.txt &";
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * 日志获取后台捕获的logcat
     */
    private class LogcatReader extends Thread {
        private Process process;
        private BufferedReader reader = null;
        /**
         * volatile, so a stopReading() call from another thread is seen by the read loop.
         */
        private volatile boolean running = true;
        private String filter;
        String command = null;
        private FileOutputStream output = null;

        public LogcatReader(String filter) {
            this.filter = filter;
            try {
                // Opening truncates any earlier Log-2.txt. If it fails, output stays null, and
                // lines are read but not written.
                output = new FileOutputStream(new File(OrgConfigPath.PathBase, "Log-2.txt"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            command = "logcat *:i";
        }

        public void stopReading() {
            running = false;
        }

        public void run() {
            try {
                try {
                    process = Runtime.getRuntime().exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                while (running && (line = reader.readLine()) != null) {
                    // readLine can block for a long time, so the flag is checked again once a line
                    // arrives.
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    if (output != null && line.contains(filter)) {
                        output.write((getDateTime() + "  " + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Whether the loop ended by stop, end of stream or IOException, the logcat process
                // is destroyed and both streams are closed.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

    /**
     * Returns today's date as yyyy-MM-dd in the default time zone.
     */
    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);

    }

    /**
     * Second-level timestamp that LogcatReader puts before each captured line.
     */
    public static String getDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);

    }
}
