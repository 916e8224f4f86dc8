package main.opalyer.business.downgame;

/**
 * DownManager's listener for the one game set through setListener.
 */
public interface DownStateListener {
    void onProgress(int progress, String idRecord, String speed);

    void onFinish();

    void onStateChanged(int state);
}
