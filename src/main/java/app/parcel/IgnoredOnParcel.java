package app.parcel;

import d.y;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@d.a.e_2(a = d.a.a_2.SOURCE)
@d.a.f_2(a = d.a.b_2.PROPERTY)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@y(a = 1, b = {1, 1, 16}, c = {1, 0, 3}, d = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", e = {"Lkotlinx/android/parcel/IgnoredOnParcel;", "", "kotlin-android-extensions-runtime"})
public @interface IgnoredOnParcel {
}
