// Stand-in for com.eclipsesource.v8.V8 (J2V8). J2V8 is served only with armeabi-v7a/x86 Android
// natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts on
// Mozilla Rhino (interpreted, ES6 language level) instead: a runtime is one Rhino global scope;
// scripts execute in it, and registered Java callbacks are global functions that call back into
// Java with their arguments as a V8Array.
package com.eclipsesource.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

public class V8 extends V8Object {

    final Scriptable scope;

    private final RuntimeFactory factory = new RuntimeFactory();

    private final V8Object.Undefined undefined;

    private volatile boolean terminating;

    private boolean released;

    private V8() {
        super(null, null);
        this.v8 = this;
        this.undefined = new V8Object.Undefined(this);
        Context cx = enter();
        try {
            this.scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
        this.object = scope;
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    public void registerJavaMethod(JavaCallback callback, String jsFunctionName) {
        define(jsFunctionName, new JavaMethod(callback, null));
    }

    public void registerJavaMethod(JavaVoidCallback callback, String jsFunctionName) {
        define(jsFunctionName, new JavaMethod(null, callback));
    }

    public void executeVoidScript(String script) {
        Context cx = enter();
        try {
            cx.evaluateString(scope, script, "script", 1, null);
        } finally {
            Context.exit();
        }
    }

    /** Stops the script running in this runtime (from any thread) at its next instruction check. */
    public void terminateExecution() {
        terminating = true;
    }

    /** Frees the runtime; J2V8's leak report has nothing to count here, so the flag is not used. */
    public void release(boolean reportMemoryLeaks) {
        released = true;
    }

    private void define(String name, JavaMethod method) {
        Context cx = enter();
        try {
            ScriptRuntime.setFunctionProtoAndParent(method, scope);
            ScriptableObject.putProperty(scope, name, method);
        } finally {
            Context.exit();
        }
    }

    Context enter() {
        if (released) {
            throw new IllegalStateException("Runtime has been released");
        }
        return factory.enterContext();
    }

    /** A Rhino value as J2V8 hands it to Java. */
    Object toJava(Object value) {
        if (value == null) {
            return null;
        }
        if (value == org.mozilla.javascript.Undefined.instance || value == Scriptable.NOT_FOUND) {
            return undefined;
        }
        if (value instanceof Wrapper) {
            value = ((Wrapper) value).unwrap();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == (int) d && !(d == 0 && 1 / d < 0)) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof Function) {
            return new V8Function(this, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (Scriptable) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        return value.toString();
    }

    /** A Java value as Rhino takes it; J2V8 refuses any other type. */
    static Object toJs(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Value) {
            return ((V8Value) value).isUndefined() ? org.mozilla.javascript.Undefined.instance : ((V8Value) value).object;
        }
        if (value instanceof Integer || value instanceof Double || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    /** A global function that hands its call to a registered Java callback. */
    private final class JavaMethod extends BaseFunction {

        private final JavaCallback callback;

        private final JavaVoidCallback voidCallback;

        JavaMethod(JavaCallback callback, JavaVoidCallback voidCallback) {
            this.callback = callback;
            this.voidCallback = voidCallback;
        }

        @Override
        public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
            V8Array parameters = new V8Array(V8.this, cx.newArray(scope, args.clone()));
            V8Object receiver = thisObj == null || thisObj == scope ? V8.this : (V8Object) toJava(thisObj);
            if (callback != null) {
                return toJs(callback.invoke(receiver, parameters));
            }
            voidCallback.invoke(receiver, parameters);
            return org.mozilla.javascript.Undefined.instance;
        }
    }

    /** Makes the contexts of this runtime; counts instructions so terminateExecution can stop a script. */
    private final class RuntimeFactory extends ContextFactory {

        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setInstructionObserverThreshold(10000);
            return cx;
        }

        @Override
        protected void observeInstructionCount(Context cx, int instructionCount) {
            if (terminating) {
                terminating = false;
                throw new Error("Script execution terminated");
            }
        }
    }
}
