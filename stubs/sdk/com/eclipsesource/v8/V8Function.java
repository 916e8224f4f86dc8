// Stand-in for com.eclipsesource.v8.V8Function (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a V8Function is a handle on a Rhino Function, called with a receiver
// (this) and a V8Array of arguments.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class V8Function extends V8Object {

    V8Function(V8 v8, Function function) {
        super(v8, function);
    }

    /** Calls the function; a null or undefined receiver calls it on the global object. */
    public Object call(V8Object receiver, V8Array parameters) {
        Object[] args = parameters == null ? new Object[0] : parameters.toArgs();
        Scriptable thisObj = receiver == null || receiver.isUndefined() ? v8.scope : receiver.object;
        Context cx = v8.enter();
        try {
            return v8.toJava(((Function) object).call(cx, v8.scope, thisObj, args));
        } finally {
            Context.exit();
        }
    }
}
