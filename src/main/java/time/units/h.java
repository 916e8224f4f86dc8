package time.units;

/**
 * The JVM part of the duration-unit facade that {@link i} extends (kotlin.time's
 * DurationUnitKt__DurationUnitJvmKt under the app's names); nothing calls a member of it.
 */
class h {
}
