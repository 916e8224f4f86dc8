/*
 * Prints the stack trace of each received Throwable; its single shared instance serves as an Rx
 * error callback.
 */
package main.opalyer.homepager.collection.mvp;

final class ErrorLogger<T> implements rx.functions.Action1 {
    public static final ErrorLogger instance = new ErrorLogger<>();

    public final void logError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void call(Object value) {
        this.logError((Throwable)value);
    }
}
