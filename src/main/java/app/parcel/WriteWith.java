package app.parcel;

import d.y;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@d.a.e_2(a = d.a.a_2.SOURCE)
@d.a.f_2(a = d.a.b_2.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@y(a = 1, b = {1, 1, 16}, c = {1, 0, 3}, d = "\0\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\0*\f\b\0\u0010\u0001*\u0006\u0012\u0002\b\u00030\u00022\u00020\u0003B\0\u00a8\u0006\u0004", e = {"Lkotlinx/android/parcel/WriteWith;", "P", "Lkotlinx/android/parcel/Parceler;", "", "kotlin-android-extensions-runtime"})
public @interface WriteWith {
}
