// Stand-in for com.eclipsesource.v8.V8Object (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a V8Object is a handle on a Rhino Scriptable; values read from it come
// back as J2V8 gives them (Integer for int32 numbers, Double, String, Boolean, V8Array, V8Function,
// V8Object, null, or the undefined object).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Object extends V8Value {

    public V8Object(V8 v8) {
        super(v8, null);
        Context cx = v8.enter();
        try {
            object = cx.newObject(v8.scope);
        } finally {
            Context.exit();
        }
    }

    V8Object(V8 v8, Scriptable object) {
        super(v8, object);
    }

    public V8Object add(String key, int value) {
        return put(key, value);
    }

    public V8Object add(String key, double value) {
        return put(key, value);
    }

    public V8Object add(String key, boolean value) {
        return put(key, value);
    }

    public V8Object add(String key, String value) {
        return put(key, value);
    }

    public V8Object add(String key, V8Value value) {
        return put(key, value);
    }

    private V8Object put(String key, Object value) {
        Context cx = v8.enter();
        try {
            ScriptableObject.putProperty(object, key, V8.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    public Object get(String key) {
        Context cx = v8.enter();
        try {
            return v8.toJava(ScriptableObject.getProperty(object, key));
        } finally {
            Context.exit();
        }
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new IllegalStateException("V8ResultUndefined: " + key + " is not a string");
    }

    public String[] getKeys() {
        Context cx = v8.enter();
        try {
            Object[] ids = object.getIds();
            String[] keys = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                keys[i] = String.valueOf(ids[i]);
            }
            return keys;
        } finally {
            Context.exit();
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof V8Object && ((V8Object) other).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }

    /** JavaScript String(value): an array gives its elements joined by commas. */
    @Override
    public String toString() {
        Context cx = v8.enter();
        try {
            return ScriptRuntime.toString(object);
        } finally {
            Context.exit();
        }
    }

    /** The JavaScript undefined value as J2V8 hands it to Java. */
    public static class Undefined extends V8Object {

        Undefined(V8 v8) {
            super(v8, null);
        }

        @Override
        public boolean isUndefined() {
            return true;
        }

        @Override
        public Object get(String key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String[] getKeys() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Undefined;
        }

        @Override
        public int hashCode() {
            return 919;
        }

        @Override
        public String toString() {
            return "undefined";
        }
    }
}
