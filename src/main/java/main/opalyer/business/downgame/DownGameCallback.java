package main.opalyer.business.downgame;

/**
 * DownManager's listener for list screens: onUpdate while tasks run, onFinish when a task ends.
 */
public interface DownGameCallback {
    void onUpdate();

    void onFinish();
}
