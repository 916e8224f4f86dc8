package game.activity.run;

/**
 * Receives the message of an error the game loop cannot recover from. OrgPlayerActivity installs
 * one in GameConfig.runner that logs the message and closes the player.
 */
public interface ErrorCallback {
	void onError(String msg);
}
