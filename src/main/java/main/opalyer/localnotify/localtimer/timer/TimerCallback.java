package main.opalyer.localnotify.localtimer.timer;

/**
 * What TimerPresenter reports back to the timer service.
 */
public interface TimerCallback {
    /**
     * The kind of notice to send today (the day count the server gives).
     */
    void handleTimerType(int timerType);

    void onGameUpdated(String gameId, String gameName);

    /**
     * None of the downloaded games was updated.
     */
    void onUserAbsent();
}
