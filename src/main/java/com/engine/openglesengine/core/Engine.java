/*
 * Holds the engine's global state in static fields: screen scaling, the ordered node queue, queued
 * loading tasks, running animations and script callbacks held as V8 functions. init must run first
 * because it creates the node queue that the node methods use. Loading methods only append tasks,
 * and animation removal is only recorded, so the work is left to whatever drains these lists.
 * Callbacks are registered by script and fired later with V8 argument arrays that are released
 * after each call. waitForV8Release and the released flag form a handshake with another thread.
 */
package com.engine.openglesengine.core;

import android.content.Context;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.engine.openglesengine.atlas.SpriteAtlas;
import com.engine.openglesengine.render.IntervalTimer;
import com.engine.openglesengine.scene.SceneNode;
import com.engine.openglesengine.net.BaseTask;
import com.engine.openglesengine.net.DataLoadTask;
import com.engine.openglesengine.net.HttpRequestTask;
import com.engine.openglesengine.net.PreloadTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 引擎类，游戏文件加载、节点队列、任务队列
 *
 */
public class Engine {


    // 脚本引擎常量
    public static final String GAME_FILE = "game.oge";
    public static final String HEAD_FILE = "head.oge";
    public static final String RESOURCE_FILE = "resource.oge";
    public static final String STRIDE_KEY = "stride";
    public static final String SLICE_HEIGHT_KEY = "slice-height";
    /**
     * Load states, in increasing order of progress.
     */
    public static final int LOAD_DONE = 2;
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_IDLE = 0;
    public static final int FRAME_RATE = 60;

    // 释放标志和最后的错误与消息
    public static boolean releaseRequested;
    /**
     * Volatile because waitForV8Release polls it in a loop while another thread is expected to set
     * it.
     */
    public static volatile boolean released;
    public static String lastError = "";
    public static boolean loggingEnabled;
    public static String lastMessage = "";

    public static SpriteAtlas currentScene;
    public static NodeQueue nodeQueue;
    public static boolean sceneReady;
    public static Context appContext;

    public static boolean touchEnabled;

    // 回收回调的执行参数，以及待通知暂停回调的结果
    public static V8Array jsArgs;
    /**
     * One of the RESULT_ values; RESULT_FAIL means nothing is pending, and firePendingResult
     * resets it to that after delivery.
     */
    public static int pendingResult;

    // 屏幕尺寸
    public static int screenWidth, screenHeight;
    // 设计尺寸
    public static int designWidth = 960, designHeight = 540;
    /**
     * Derived by updateScale, and 1 until then.
     */
    public static float screenScale = 1;
    public static int offsetX, offsetY;

    // 图形位移渐变类型
    public static final int EASE_IN = 1;
    public static final int EASE_OUT = 2;
    public static final int EASE_IN_OUT = 3;
    public static final int EASE_NONE = 0;

    /**
     * Action type codes for nested steps; Action also treats the four EASE_ values above as type
     * codes.
     */
    public static final int ACTION_SEQUENCE = 4;
    public static final int ACTION_GROUP = 5;

    // 文字对齐
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;

    // 视口类型
    public static final int LAYOUT_FILL = 1;
    public static final int LAYOUT_STRETCH = 2;
    public static final int LAYOUT_FIT = 0;

    // json相关
    public static final String DATA_KEY = "data";
    public static final String STATUS_KEY = "status";

    public static final int RESULT_FAIL = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCEL = 2;

    public static final String SAVE_DIR = "save";
    public static final String ENGINE_DIR = "engine";
    public static final String MAP_FILE = "map.oge";

    // 回收、暂停、退出回调
    private static V8Function recycleCallback;
    private static V8Function pauseCallback;
    private static V8Function exitCallback;
    private static boolean exitResult;  // 退出事件的结果

    // 所有场景、任务和动画
    public static List<SpriteAtlas> scenes = new ArrayList<>();
    public static List<BaseTask> tasks = new ArrayList<>();
    public static List<IntervalTimer> animations = new ArrayList<>();
    public static List<IntervalTimer> animationsToRemove = new ArrayList<>();

    /**
     * Must be called before any node method, since nodeQueue stays null until here.
     */
    public static void init(int width, int height)
    {
        updateScale(width, height);

        nodeQueue = new NodeQueue();
    }

    /**
     * Fits the design area inside the screen while keeping its aspect ratio, using the smaller
     * axis scale and centring the leftover space. Example: 1920x1200 gives scaleX 2.0 and scaleY
     * about 2.22, so the scale is 2.0. The scaled design is then 1920x1080, which leaves offsetX 0
     * and offsetY (1200 - 1080) / 2 = 60.
     */
    public static void updateScale(int w, int h)
    {
        screenWidth = w;
        screenHeight = h;

        float scaleX = screenWidth * 1.0f / designWidth;
        float scaleY = screenHeight * 1.0f / designHeight;

        if (scaleX < scaleY)    // 缩放比例取较小值
        {
            screenScale = scaleX;
        }
        else
        {
            screenScale = scaleY;
        }

        // 根据缩放比例计算屏幕偏移值，这就是视口的原点(0, 0)
        offsetX = ((int) (screenWidth - (designWidth * screenScale)) / 2);
        offsetY = ((int) (screenHeight - (designHeight * screenScale)) / 2);

    }

    public static void setRecycleCallback(V8Function recycleCallback) {
        Engine.recycleCallback = recycleCallback;
    }

    public static void setPauseCallback(V8Function pauseCallback)
    {
        Engine.pauseCallback = pauseCallback;
    }

    public static void addNode(SceneNode node) {
        nodeQueue.insert(node);
    }

    public static void setNodeOrder(SceneNode node, int order) {
        nodeQueue.setNodeOrder(node, order);
    }

    public static void removeNode(SceneNode node) {
        nodeQueue.removeNode(node);
    }

    public static void detachNode(SceneNode node) {
        nodeQueue.detachNode(node);
    }


    /**
     * Nothing loads here; the task waits in tasks until it is processed, with caching as requested
     * and single-thread mode off.
     */
    public static void loadResources(String[] urls, ResultCallback callback, boolean cache) {

        tasks.add(new PreloadTask(urls, callback, false, cache));
    }

    public static void loadResourcesWithFlags(String[] urls, ResultCallback callback, boolean singleThread, boolean cache) {

        tasks.add(new PreloadTask(urls, callback, singleThread, cache));
    }


    public static void loadTexture(String fileUrl, int width, int height, ResultCallback callback, HashMap<String, String> params) {

        tasks.add(new HttpRequestTask(fileUrl, width, height, callback, params));
    }


    public static void loadData(String jsonUrl, String method, ResultCallback callback, HashMap<String, String> params) {

        tasks.add(new DataLoadTask(jsonUrl, method, callback, params));
    }

    /**
     * 获取节点数量
     */
    public static int getNodeCount() {
        return nodeQueue.size();
    }

    public static void fireRecycleCallback() {
        if (recycleCallback != null) {
            recycleCallback.call(recycleCallback, jsArgs);
        }
    }

    /**
     * Delivers a stored pause result to script as a boolean, true for RESULT_OK and false for
     * RESULT_CANCEL, and returns whether anything was pending. The result is cleared even when no
     * pause callback is registered. The argument array is released in finally so it is freed even
     * if the script call throws.
     */
    public static boolean firePendingResult(V8 v8) {
        if (pendingResult == RESULT_FAIL) {
            return false;
        }

        if (pauseCallback != null)
        {
            V8Array args = new V8Array(v8);
            args.push(pendingResult == RESULT_OK);
            try {
                pauseCallback.call(pauseCallback, args);
            } finally {
                args.release();
            }
        }

        pendingResult = RESULT_FAIL;
        return true;
    }

    /**
     * 创建动画并加入动画列表
     *
     * @return 返回动画
     */
    public static IntervalTimer createAnimation(ResultCallback callback, int delay, int interval) {
        IntervalTimer timer = new IntervalTimer(callback, delay, interval);
        animations.add(timer);
        return timer;
    }

    /**
     * Only marks the timer and leaves animations unchanged here. Timers not in animations are
     * ignored, and a timer is marked at most once.
     */
    public static void scheduleRemoval(IntervalTimer timer) {
        if (animations.contains(timer)) {
            if (!animationsToRemove.contains(timer)) {
                animationsToRemove.add(timer);
            }
        }
    }


    /**
     * The back flag is kept and handed to the handler as its single argument when fireExitCallback
     * runs.
     */
    public static void setExitCallback(V8Function handler, boolean back) {
        exitCallback = handler;
        exitResult = back;
    }

    /**
     * 回调退出事件
     *
     * @param v8
     */
    public static void fireExitCallback(V8 v8) {
        if (exitCallback != null) {
            V8Array args = new V8Array(v8);
            args.push(exitResult);

            try {
                exitCallback.call(exitCallback, args);
            } finally {
                args.release();
            }
            // Clearing makes the callback fire once; if the call throws, this line is skipped and
            // the callback stays set.
            exitCallback = null;
        }
    }


    /**
     * Blocks the calling thread, checking every 10 ms until released turns true; an interrupted
     * sleep is logged and the wait continues. Neither flag is reset here.
     */
    public static void waitForV8Release()
    {
        releaseRequested = true;
        while (!released)
        {
            try
            {
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("wait for v8 release!");
            }
        }
    }

    /**
     * Clears callbacks, tasks and animations but leaves nodes, scenes, scale and pendingResult as
     * they are.
     */
    public static void reset() {
        setRecycleCallback(null);
        setPauseCallback(null);
        setExitCallback(null, false);

        tasks.clear();
        animations.clear();
        animationsToRemove.clear();
    }

    /**
     * Returns an empty string if printing the trace fails.
     */
    public static String getStackTraceText(Throwable e) {
        String result = "";
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        try {
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
            e.printStackTrace(ps);
            result = os.toString();
        } catch (Throwable ex) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                if (ps != null) ps.close();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns null rather than throwing when the array cannot be made, such as on OutOfMemoryError
     * or a negative size, so callers must check for null.
     */
    public static byte[] allocateBytes(int size) {
        byte[] b = null;
        try {
            b = new byte[size];
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return b;
    }

}
