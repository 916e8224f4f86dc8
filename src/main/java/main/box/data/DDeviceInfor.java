/*
 * Collects device facts: build strings, the app version, memory sizes in MiB, and whether the
 * model appears on a short list of low-end devices. GetPhoneModel fills most fields and also sets
 * the global XVal.is2Power from the low-end check, so BeString only gives useful text after it has
 * run. getCpuName is static and separate; it runs cat on cpuinfo through CMDExecute and returns an
 * empty string if that throws.
 */
package main.box.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import es7xa.rt.XVal;

import java.util.ArrayList;
import java.util.List;

import main.box.root.AutoUpdate;
import main.box.root.CMDExecute;

public class DDeviceInfor {
    public String model;
    public String aname;
    public String sdkVer;
    public String SystemVersion;
    public String orgVersion;
    public int statusHeight;
    public int rbuttonHeight;

    /**
     * 手机虚拟按键高度
     */
    public int virtualKeyboardHeight;
    /**
     * 手机内存
     */
    public long totalRam;
    /**
     *
     *剩余内存
     * */
    public long availRam;
    public long lowLevelRam;
    public boolean isLowRam;
    public int width;
    public int height;

    public int screenHeight;
    /**
     * 判断该设备是否为低端机
     * @param deviceName  设备型号
     * @return 返回bool值
     */
    public boolean deviceIsLow(String deviceName){
        boolean isOK = false;
        // The match is case-insensitive and exact, so "U705T" counts but "u705t-plus" does not. A
        // null deviceName throws NullPointerException.
        for(int ii = 0; ii < lowDevideList.size();ii++){
            if (lowDevideList.get(ii).toLowerCase().equals(deviceName.toLowerCase())){
                isOK = true;
                return isOK;
            }
        }
        return isOK;
    }
    private Context mContext;
    private List<String> lowDevideList;
    public DDeviceInfor(Context context){
        // Both heights start at -1; nothing shown here assigns them later.
        statusHeight = -1;
        rbuttonHeight = -1;
        lowDevideList = new ArrayList<String>();
        lowDevideList.add("u705t");
        lowDevideList.add("a630t");
        mContext = context;
    }

        /**
         *
     *获取手机
     *  型号
     *  设备名
     *  系统版本
     *  应用版本
     * */
    public int frontSize = 15;
    public void GetPhoneModel(){
        model = android.os.Build.MODEL;	//型号
        aname = android.os.Build.DEVICE;	//设备名
        // VERSION.SDK is the API level as a string.
        sdkVer = android.os.Build.VERSION.SDK;
        SystemVersion = android.os.Build.DISPLAY;
        orgVersion = AutoUpdate.GetNowVer();

        // Sets the global flag both ways, so calling this again resets it to match the current
        // model.
        if(deviceIsLow(model)){
            XVal.is2Power = true;
        }else{
            XVal.is2Power = false;
        }
        try{
            getRam();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取手机的内存
     */
    private void getRam(){

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        try{
            // Dividing by 1048576 (1024 × 1024) turns bytes into MiB, so 2147483648 bytes becomes
            // 2048. The division truncates.
            totalRam = mi.totalMem / 1048576L;
            availRam = mi.availMem / 1048576L;
            lowLevelRam = mi.threshold / 1048576L;
            isLowRam = mi.lowMemory;
        }catch (NoSuchFieldError e){
            e.printStackTrace();
        }
    }
    public static String getCpuName(){
        CMDExecute cmdExecute = new CMDExecute();
        String _CPUName = "";
        try {
            // Any exception from the command is swallowed and the initial empty string is
            // returned.
            _CPUName = cmdExecute.run(new String[]{"/system/bin/cat", "proc/cpuinfo"}, "system/bin/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _CPUName;
    }
    public String BeString(){
        // Joins the SDK level, the display build and the app version with "--".
        return  sdkVer + "--" + SystemVersion + "--" + orgVersion;
    }
}
