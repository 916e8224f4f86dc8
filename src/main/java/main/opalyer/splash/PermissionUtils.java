/*
 * Checks and requests the two external-storage permissions, reports whether a rationale should be
 * shown, and runs the first ready task from a list of GameResTask objects. The storage request
 * returns true only when a request was actually sent, so the caller then waits for the permission
 * result tagged with REQUEST_CODE; on false it can carry on at once. The two runFirstReady methods
 * share one scan and differ only in calling execute or executeAlt on the task they pick.
 */
package main.opalyer.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import java.util.List;

import main.opalyer.splash.gameResPath.GameResTask;

/**
 * 系统权限类
 */
public class PermissionUtils {

    /**
     * Passed with the storage request so the permission result can be matched to it.
     */
    public static final int REQUEST_CODE = 0;
    public static final int[] RESULT_CODES = { 1, 2 };

    public static boolean granted = false;

    /**
     * Order matters: index 0 is write and index 1 is read, and the checks below read them by
     * position.
     */
    @RequiresApi(value = Build.VERSION_CODES.JELLY_BEAN)
    public  static final String[] PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 请求sdcard
     *
     * @param activity requestPermissions
     * @return  如果需要请求，返回true.否则，返回false
     */
    static boolean requestStoragePermissions(Activity activity) {
        // From API 23 the Activity methods are called directly; below that the support-library
        // helpers are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Either permission missing is enough to request both together in one system dialog.
            if (activity.checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                    || activity.checkSelfPermission(PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
                return true;
            }
        } else {
            int result1 =ActivityCompat.checkSelfPermission(activity, PERMISSIONS[0]);
            int result2= ActivityCompat.checkSelfPermission(activity, PERMISSIONS[1]);
            if (result1 != PackageManager.PERMISSION_GRANTED
                    || result2!=PackageManager.PERMISSION_GRANTED
                    ) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return true;
            }
        }
        // Both permissions are already held, so no dialog is shown and nothing needs to be
        // awaited.
        return false;
    }

    /**
     *  执行第一个就绪的步骤
     * @param baseFunctionSteps
     * @return 返回是否存在，
     */
    public static boolean runFirstReadyStep(List<GameResTask> baseFunctionSteps) {
        // Scans in list order and stops at the first ready task, so at most one task runs per
        // call; an empty list or no ready task returns false.
        for (int i = 0; i < baseFunctionSteps.size(); i++) {
            if (baseFunctionSteps.get(i).isReady()) {
                baseFunctionSteps.get(i).execute();
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as runFirstReadyStep, but the chosen task runs through executeAlt.
     */
    public static boolean runFirstReadyAlt(List<GameResTask> baseFunctionSteps) {

        for (int i = 0; i < baseFunctionSteps.size(); i++) {
            if (baseFunctionSteps.get(i).isReady()) {
                baseFunctionSteps.get(i).executeAlt();
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRationale(Activity activity, String permission)
    {
        // From API 23 the Activity's own method answers; earlier versions go through the support
        // helper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
