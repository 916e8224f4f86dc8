/*
 * Runs an external command and returns its combined standard output and error as one string.
 */
package main.box.root;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 执行cmd命令的工具类，同步执行。
 */
public class CMDExecute {
 
    /**
     * synchronized serialises calls on the same instance, and each call blocks until the process
     * output ends.
     */
    public synchronized String run(String[] cmd, String workdirectory)
            throws IOException {
        String result = "";
        try {
            ProcessBuilder builder = new ProcessBuilder(cmd);
            // set working directory
            if (workdirectory != null) {
                builder.directory(new File(workdirectory));
            }
            // Merging stderr into stdout leaves one stream to drain, so the process cannot stall
            // on a full error pipe.
            builder.redirectErrorStream(true);
            final Process process = builder.start();
            InputStream in = process.getInputStream();
            try {
                // read output until the stream ends
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                   System.out.println(new String(buf, 0, n));
                   result+=new String(buf, 0, n);
                }
            } finally {
                in.close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown to the caller.
            throw e;
        }
           return result;
    }
             
    public static void main(String[] args) {
        CMDExecute cmdExe = new CMDExecute();
        try {
            String path = "D:\\MyProject\\colimas\\axis_c";
            // Runs the command-line arguments as the command, using a fixed working directory.
            String rest = cmdExe.run(args, path);
            System.out.println(rest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
