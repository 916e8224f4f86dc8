/*
 * Receives update outcomes: a failure code or the finished game index.
 */
package main.opalyer.business.gameupdate;

public interface UpdateListener {
    void onUpdateFailed(int errorCode);
    void onUpdateFinished(int index);
}
