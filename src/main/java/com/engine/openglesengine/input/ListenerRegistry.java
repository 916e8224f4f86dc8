/*
 * Keeps script touch callbacks in one list per touch event type and calls them when the input
 * layer reports an event. Every public method first maps the event type to its list through
 * listenersFor. touchHold and touchNone have no list, so adding for them does nothing, removing
 * for them only returns the count, and dispatching them reports false. Adding replaces an earlier
 * entry for the same function. Removing returns the total left over all lists. dispatch calls each
 * entry of one list in order with the touch point.
 */
package com.engine.openglesengine.input;

import android.graphics.Point;

import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.List;

/**
 * ListenerRegistry.java 触屏事件监听器注册类。
 */

public class ListenerRegistry {
    // 单击事件消息队列
    private List<ScriptListener> clickListeners;

    // 触屏按下消息队列
    private List<ScriptListener> touchDownListeners;

    // 触屏放开消息队列
    private List<ScriptListener> touchUpListeners;

    // 触屏移动消息队列
    private List<ScriptListener> touchMoveListeners;

    // 触屏进入消息队列
    private List<ScriptListener> touchEnterListeners;

    // 触屏取消消息队列
    private List<ScriptListener> touchCancelListeners;

    /**
     * 构造器
     */
    public ListenerRegistry() {
        // All six lists are built here and no shown code reassigns them, so listenersFor hands out
        // the same live list objects for the registry's whole life.
        clickListeners = new ArrayList<ScriptListener>();

        touchDownListeners = new ArrayList<ScriptListener>();

        touchUpListeners = new ArrayList<ScriptListener>();

        touchMoveListeners = new ArrayList<ScriptListener>();

        touchEnterListeners = new ArrayList<ScriptListener>();

        touchCancelListeners = new ArrayList<ScriptListener>();

    }


    /**
     * Returns the live list for a type, so callers change the registry by changing that list.
     * touchHold, touchNone and any type without a case give null.
     */
    private List<ScriptListener> listenersFor(TouchEventType eventType) {
        List<ScriptListener> listeners = null;

        switch (eventType) {
            case touchDown:
                listeners = touchDownListeners;
                break;
            case touchUp:
                listeners = touchUpListeners;
                break;
            case touchMove:
                listeners = touchMoveListeners;
                break;
            case click:
                listeners = clickListeners;
                break;
            case touchEnter:
                listeners = touchEnterListeners;
                break;
            case touchCancel:
                listeners = touchCancelListeners;
                break;
            default:
                listeners = null;
                break;
        }
        return listeners;

    }

    /**
     * 添加事件
     *
     * @param eventType 事件类型
     * @param function  函数
     * @param handle    附加参数
     * @param receiver  接收对象
     */
    public void addListener(TouchEventType eventType, V8Function function, Object handle, V8Object receiver) {


        // A type without a list gives null here, and the call then does nothing.
        List<ScriptListener> listeners = listenersFor(eventType);
        if (listeners != null) {
            addToList(listeners, function, handle, receiver);
        }
    }

    /**
     * 删除事件
     *
     * @param eventType 事件类型
     * @param function  函数，为空时删除该类型的全部监听器
     * @return 当前监听器总数
     */
    public int removeListener(TouchEventType eventType, V8Function function) {
        List<ScriptListener> listeners = listenersFor(eventType);
        if (listeners != null) {
            // A null function clears every listener of this one type and leaves the other types
            // untouched.
            removeFromList(listeners, function);
        }
        // The count covers all six lists, not only eventType, so a caller can tell when no touch
        // callback is left anywhere; e.g. two click listeners and one touchDown listener left give
        // 3.
        return countListeners();
    }


    // ******************************************************************
    // 内部方法
    // ******************************************************************

    /**
     * 添加事件，先移除同一函数的旧监听器
     *
     * @param listeners 事件列队
     * @param function  函数
     * @param argument  附加参数
     * @param receiver  接收对象
     */
    private void addToList(List<ScriptListener> listeners, V8Function function, Object argument, V8Object receiver) {

        // An earlier entry for the same function is dropped before the new one is appended.
        // Re-adding a function therefore updates its argument and receiver and moves it to the end
        // of the call order, rather than calling it twice.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).matches(function)) {
                listeners.remove(i);
            }
        }

        listeners.add(new ScriptListener(function, argument, receiver));
    }

    // 删除事件
    private void removeFromList(List<ScriptListener> listeners, V8Function function) {
        if (listeners == null) {
            return;
        }

        if (function == null) {
            listeners.clear();
        } else {
            // Only the first matching entry is removed; addToList keeps one entry per function, so
            // this removes that function's entry.
            for (int i = 0; i < listeners.size(); i++) {
                ScriptListener l = listeners.get(i);
                if (l.matches(function)) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    // 统计监听器总数
    private int countListeners() {
        // Sums the sizes of the six per-type lists.
        int res = 0;

        if (touchDownListeners != null) {
            res += touchDownListeners.size();
        }

        if (touchUpListeners != null) {
            res += touchUpListeners.size();
        }

        if (touchMoveListeners != null) {
            res += touchMoveListeners.size();
        }

        if (clickListeners != null) {
            res += clickListeners.size();
        }

        if (touchEnterListeners != null) {
            res += touchEnterListeners.size();
        }

        if (touchCancelListeners != null) {
            res += touchCancelListeners.size();
        }

        return res;
    }

    // 执行侦听器
    private void notifyList(List<ScriptListener> listeners, Point pt) {
        if (listeners == null) {
            return;
        }

        // size() is read again on every pass, so a listener appended to this list by a callback
        // during dispatch is also called in this pass.
        for (int i = 0; i < listeners.size(); i++) {

            ScriptListener l = listeners.get(i);
            l.dispatch(pt);
        }
    }

    /**
     * 执行侦听器
     *
     * @param event 事件类型
     * @param pt    坐标
     * @return true:存在监听器并已执行 false:没有监听器
     */
    public boolean dispatch(TouchEventType event, Point pt) {
        List<ScriptListener> listeners = listenersFor(event);

        // True only means the list was non-empty and each entry was called; it says nothing about
        // what the callbacks did.
        if (listeners != null && listeners.size() > 0) {
            notifyList(listeners, pt);
            return true;
        }
        return false;
    }

    public boolean hasListeners(TouchEventType event) {
        List<ScriptListener> listeners = listenersFor(event);

        // Same non-empty check as dispatch, but no listener is called.
        return listeners != null && listeners.size() > 0;
    }
}
