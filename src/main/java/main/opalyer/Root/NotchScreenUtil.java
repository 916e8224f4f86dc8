/*
 * Detects whether the screen has a notch, and for one vendor also reads the notch size and sets a
 * window flag for it. Most checks load vendor classes by name at runtime through reflection, and
 * fall back to false, a {0, 0} size or no change when the class or method is absent or the call
 * fails. One check asks the package manager for a declared system feature, and another reads a
 * system property by running the getprop command. The methods are independent static calls; they
 * share only the flag constants.
 */
package main.opalyer.Root;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 判断是刘海屏
 */
public class NotchScreenUtil
{
    /**
     * FtFeature 中刘海屏特性的 id
     */
    public static final int ftNotchFeatureId=0x00000020;

    /**
     * 刘海屏全屏显示FLAG
     */
    public final static int flagNotchSupport = 0x00010000;

    /**
     * 检查华为是否有刘海屏
     * @param context
     * @return
     */
    public static boolean isHuaweiNotch(Context context)
    {
        // Stays false unless the reflective call succeeds; the return inside finally hands this
        // value back even after an exception was caught and logged.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded by name through the context's class loader, so on devices without this class
            // the ClassNotFoundException branch logs and false is returned.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The target method is static, so the receiver passed to invoke is ignored; the result
            // is unboxed to boolean.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 检查华为刘海屏尺寸
     * @param context
     * @return
     */
    public static int[] getHuaweiNotchSize(Context context) {
        // This {0, 0} default is what callers get whenever the class or method is missing or the
        // call fails, because finally returns ret.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void addHuaweiNotchFlag(Window window) {

        // A null window is ignored rather than dereferenced.
        if (window == null) {
            return;
        }
        // The window's current attributes object is wrapped by the vendor extension class, and
        // addHwFlags is called on that wrapper with flagNotchSupport; any failure is only logged.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, flagNotchSupport);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    public static final int notchFeatureEight = 0x00000008;

    /**
     * 检查OPPO
     * @param context
     * @return
     */
    public static boolean hasOppoNotch(Context context) {
        // Answers from the package manager's declared system features, so no reflection or
        // exception handling is needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 检查是否支持 FtFeature 刘海屏特性
     * @param context
     * @return
     */
    public static boolean hasFtFeatureNotch(Context context) {
        boolean result = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Asks FtFeature whether feature id ftNotchFeatureId is supported; any failure leaves
            // result false.
            result = (boolean) get.invoke(ftFeature, ftNotchFeatureId);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return result;
        }
    }

    /**
     * 检查小米
     *
     * @param context
     * @return
     */
    public static boolean hasXiaomiNotch(Context context) {
        // Only the exact text "1" counts as a notch, so an empty, absent or null property yields
        // false.
        return "1".equals(getSystemProperty("ro.miui.notch"));
    }

    /**
     * 获取当前系统属性。
     *
     * @param propName
     * @return
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Spawns getprop with the property name as its only argument and reads just the first
            // line of its standard output.
            Process p = Runtime.getRuntime().exec(new String[]{"getprop", propName});
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine gives null when the command prints nothing, and that null is returned as
            // is.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // Failure to start the process or read its output also yields null, so callers must
            // handle null as well as an empty line.
            return null;
        } finally {
            // Closes the reader on the exception path too; closing an already closed
            // BufferedReader has no effect, and any close error is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

}
