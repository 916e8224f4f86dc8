package app.parcel;

import kotlin.Metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(value = kotlin.annotation.AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.PROPERTY)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@Metadata(k = 1, mv = {1, 1, 16}, bv = {1, 0, 3}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lkotlinx/android/parcel/IgnoredOnParcel;", "", "kotlin-android-extensions-runtime"})
public @interface IgnoredOnParcel {
}
