/*
 * Holds one task's progress as strings and stores it in a binary file named dir + tag + ".Cache".
 * Objects are filled either from JSON or by loadCache, and saveCache writes them back. Both
 * methods use the order isOver, pointMax, pointOver, taskName.
 */
package engine.GameFlowers;

import engine.font.BinaryFileReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 任务类
 */

public class GameFlowerTask {
    public String isOver;               // 当前任务是否完成
    public String pointOver;            // 当前任务已获得点数
    public String pointMax;             // 当前任务最大点数
    public String taskName;             // 当前Task名
    public String cacheName;

    public GameFlowerTask() {
        cacheName ="";
        isOver ="";
        pointOver ="";
        pointMax ="";
        taskName ="";
    }

    /**
     * optString gives "" for missing keys, and pointOver goes through optInt, so a missing
     * "point_over" becomes "0". cacheName is not set here.
     */
    public GameFlowerTask (JSONObject json) {
        isOver = json.optString("is_over");
        pointMax = json.optString("point_max");
        pointOver = json.optInt("point_over")+"";
        taskName = json.optString("task_name");
    }

    /**
     * With clearOld set, a file last modified more than 3000 ms ago is rejected and the fields are
     * left untouched. For example, a file written 5000 ms ago returns false. A missing file clears
     * every field to "".
     */
    public boolean loadCache(String dir, String localTag, boolean clearOld) {
        String fn = dir + localTag + ".Cache";
        File f = new File(fn);
        try {
            if (f.exists()) {
                if (clearOld) {
                    long lastUpdate = f.lastModified();
                    long now = System.currentTimeMillis();
                    if (now-lastUpdate > 3000) return false;
                }
                cacheName = localTag;
                BinaryFileReader reader = new BinaryFileReader(fn, true, false);
                isOver     = reader.readString();
                pointMax   = reader.readString();
                pointOver  = reader.readString();
                taskName   = reader.readString();

                return true;
            }
            else {
                cacheName = "";
                isOver     = "";
                pointMax   = "";
                pointOver  = "";
                taskName   = "";
                return false;
            }
        }
        catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes any old file and creates the folder chain before writing. Returns false only when an
     * exception is thrown.
     */
    public boolean saveCache(String dir, String localTag) {
        File f = new File(dir + localTag + ".Cache");
        try {
            if (f.exists()) f.delete();
            File fo = new File(dir);
            if (!fo.exists()) fo.mkdirs();

            ArrayList<Byte> stream = new ArrayList<Byte>();
            BinaryFileReader.writeString(isOver, stream);
            BinaryFileReader.writeString(pointMax, stream);
            BinaryFileReader.writeString(pointOver, stream);
            BinaryFileReader.writeString(taskName, stream);
            BinaryFileReader.saveByteList(dir + localTag + ".Cache", stream);
            return true;
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
        return false;
    }
}
