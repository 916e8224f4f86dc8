// Stand-in for com.eclipsesource.v8.V8ArrayBuffer (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a V8ArrayBuffer is a Rhino ArrayBuffer holding the bytes of the given
// buffer from index 0 to its limit (J2V8 shares the memory; Rhino gets a copy).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;

import java.nio.ByteBuffer;

public class V8ArrayBuffer extends V8Object {

    public V8ArrayBuffer(V8 v8, ByteBuffer byteBuffer) {
        super(v8, (Scriptable) null);
        int length = byteBuffer.limit();
        Context cx = v8.enter();
        try {
            NativeArrayBuffer buffer = (NativeArrayBuffer) cx.newObject(v8.scope, NativeArrayBuffer.CLASS_NAME,
                    new Object[]{(double) length});
            ByteBuffer source = byteBuffer.duplicate();
            source.position(0);
            source.get(buffer.getBuffer(), 0, length);
            object = buffer;
        } finally {
            Context.exit();
        }
    }
}
