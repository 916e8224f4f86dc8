package main.opalyer.splash.gameResPath;

/**
 * One step of a start sequence. PermissionUtils runs the first step that is ready.
 */
public interface GameResTask {

    boolean isReady();

    void execute();

    void executeAlt();
}
