// Stand-in for com.eclipsesource.v8.V8Array (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a V8Array is a handle on a Rhino NativeArray (also the argument list of
// a registered Java callback and of V8Function.call).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    public V8Array(V8 v8) {
        super(v8, (Scriptable) null);
        Context cx = v8.enter();
        try {
            object = cx.newArray(v8.scope, 0);
        } finally {
            Context.exit();
        }
    }

    V8Array(V8 v8, Scriptable array) {
        super(v8, array);
    }

    public int length() {
        Context cx = v8.enter();
        try {
            if (object instanceof NativeArray) {
                return (int) ((NativeArray) object).getLength();
            }
            return ScriptRuntime.toInt32(ScriptableObject.getProperty(object, "length"));
        } finally {
            Context.exit();
        }
    }

    public Object get(int index) {
        Context cx = v8.enter();
        try {
            return v8.toJava(ScriptableObject.getProperty(object, index));
        } finally {
            Context.exit();
        }
    }

    public int getInteger(int index) {
        Object value = get(index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw new IllegalStateException("V8ResultUndefined: element " + index + " is not a number");
    }

    public V8Object getObject(int index) {
        Object value = get(index);
        if (value == null || value instanceof V8Object) {
            return (V8Object) value;
        }
        throw new IllegalStateException("V8ResultUndefined: element " + index + " is not an object");
    }

    public V8Array push(int value) {
        return append(value);
    }

    public V8Array push(double value) {
        return append(value);
    }

    public V8Array push(boolean value) {
        return append(value);
    }

    public V8Array push(String value) {
        return append(value);
    }

    public V8Array push(V8Value value) {
        return append(value);
    }

    public V8Array push(Object value) {
        return append(value);
    }

    private V8Array append(Object value) {
        Context cx = v8.enter();
        try {
            ScriptableObject.putProperty(object, length(), V8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    /** The elements as Rhino call arguments; holes read as undefined. */
    Object[] toArgs() {
        int n = length();
        Object[] args = new Object[n];
        Context cx = v8.enter();
        try {
            for (int i = 0; i < n; i++) {
                Object value = ScriptableObject.getProperty(object, i);
                args[i] = value == Scriptable.NOT_FOUND ? org.mozilla.javascript.Undefined.instance : value;
            }
        } finally {
            Context.exit();
        }
        return args;
    }
}
