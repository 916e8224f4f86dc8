/*
 * Callback that reports the boolean outcome of a check.
 */
package main.opalyer.business.gameupdate;

public interface UpdateCallback {
    void onCheckResult(boolean result);
}
