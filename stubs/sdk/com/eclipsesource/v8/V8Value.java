// Stand-in for com.eclipsesource.v8.V8Value (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a V8Value is a handle on one JavaScript value of a Rhino runtime.
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;

public abstract class V8Value {

    protected V8 v8;

    /** The Rhino value this handle stands for; the global scope for the runtime itself. */
    Scriptable object;

    V8Value(V8 v8, Scriptable object) {
        this.v8 = v8;
        this.object = object;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isUndefined() {
        return false;
    }

    /** Rhino's collector frees the value once nothing holds it, so there is no handle to free here. */
    public void release() {
    }
}
