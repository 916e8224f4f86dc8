/*
 * Holds one script callback for a touch event, with an optional extra argument and the object used
 * as this. dispatch builds an argument array of the extra argument, when present, followed by an
 * {x, y} object. It then calls the function with the receiver and releases the V8 handles it
 * created and any V8Value returned.
 */
package com.engine.openglesengine.input;

import android.graphics.Point;

import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

/**
 * ScriptListener.java 触屏事件的脚本回调。
 */

class ScriptListener {
    // 附加参数
    private Object argument;

    // 回调函数
    private V8Function function;

    // 接收对象
    private V8Object receiver;

    /**
     * 构造器
     *
     * @param function 函数
     * @param argument 附加参数
     * @param receiver 接收对象，为空时使用函数所在的运行时
     */
    ScriptListener(V8Function function, Object argument, V8Object receiver) {
        this.function = function;
        this.argument = argument;

        if (receiver != null) {
            this.receiver = receiver;
        } else {
            this.receiver = function.getRuntime();
        }
    }

    /**
     * 是否是同一个函数
     *
     * @param compFunction 比较函数
     * @return 是否相等
     */
    public boolean matches(V8Function compFunction) {
        // ListenerRegistry uses this V8Function.equals test to find the entry to replace or
        // remove.
        return function.equals(compFunction);
    }

    /**
     * 执行函数回调
     *
     * @param pt 坐标
     */
    public void dispatch(Point pt) {
        if (function != null) {
            V8Array items = new V8Array(function.getRuntime());

            if (argument != null) {
                // A null argument or an undefined V8Object is left out, so the point object
                // becomes the first argument; e.g. argument "tag" at point (12, 34) gives
                // arguments ["tag", {x: 12, y: 34}].
                if (!(argument instanceof V8Object) || !((V8Object) argument).isUndefined()) {
                    items.push(argument);
                }
            }

            V8Object event = new V8Object(function.getRuntime());
            if (pt != null) {
                event.add("x", pt.x);
                event.add("y", pt.y);
            } else {
                event.add("x", 0);
                event.add("y", 0);
            }

            items.push(event);

            Object result = function.call(receiver, items);
            // The return value is not used; if it is a V8Value, its native handle is released
            // here.
            if (result instanceof V8Value) {
                ((V8Value) result).release();
            }
            event.release();
            items.release();

        }
    }
}
