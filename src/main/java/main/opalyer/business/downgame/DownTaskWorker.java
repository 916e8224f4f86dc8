/*
 * Holds what one download needs while it runs: a thread running DownGameTask for a game id and
 * record, and a fixed thread pool sized to the processor count. It also holds the lock object and
 * busy flag that DownFileTask.saveChunk waits on, so saves for one download run one at a time.
 * md5Hex is a standalone MD5 helper.
 */
package main.opalyer.business.downgame;

import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行
 */
public class DownTaskWorker {
    /**
     * 线程数
     */
    public int threadCount = 4;
    /**
     * 线程
     */
    private Thread thread;
    /**
     * 线程池执行器
     */
    public ExecutorService executor;
    /**
     * 任务锁
     */
    public byte[] lock = new byte[1];
    /***
     * 运行状态
     */
    public boolean busy;

    public DownTaskWorker() {
        super();
        lock[0] = 0;
        busy = false;
        // The default of 4 is replaced by the processor count before the pool is created.
        threadCount = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(threadCount);
    }


    /**
     * 运行任务（启动线程）
     *
     * @param index 游戏索引
     */
    public void start(int index, String id) {
        // A negative index starts no thread.
        if (index >= 0) {
            thread = new Thread(new DownGameTask(index, id));
            thread.start();
        }
    }

    /**
     * 停止任务线程池
     */
    public void shutdown() {
        // shutdownNow interrupts running tasks, and executor is null afterwards.
        executor.shutdownNow();
        executor = null;
    }

    /***
     * 计算 MD5 十六进制字符串
     */
    public static String md5Hex(byte[] source) {
        // A null input gives null rather than a digest.
        if (source == null) {
            return null;
        }

        StringBuffer result = new StringBuffer("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source, 0, source.length);
            byte[] md = messageDigest.digest();
            for (int i = 0; i < md.length; i++) {
                int t = md[i];
                // Bytes are signed, so negative values get 256 added, and values under 16 get a
                // leading 0 to make two hex digits. For example, -1 becomes ff and 10 becomes 0a.
                if (t < 0)
                    t += 256;
                if (t < 16)
                    result.append("0");
                result.append(Integer.toHexString(t));
            }
            return result.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
