// Stand-in for com.eclipsesource.v8.JavaCallback (J2V8). J2V8 is served only with armeabi-v7a/x86
// Android natives and an x86_64 Linux build, none for Arm Linux, so this stand-in runs the scripts
// on Mozilla Rhino instead: a Java method registered with V8.registerJavaMethod is called from
// JavaScript with its arguments as a V8Array, and its return value goes back to the script.
package com.eclipsesource.v8;

public interface JavaCallback {

    Object invoke(V8Object receiver, V8Array parameters);
}
