package main.poplayout;

import android.content.Context;

import main.alone.FlowerPage;

/**
 * Asked when a game played from an old home has ended: AGameFunction's choices for the game
 * (comment, praise, and "下次不再显示", kept under game_over_tip).
 */
public class GameOverDialog {
	private final AGameFunction function;

	public GameOverDialog(Context context) {
		function = new AGameFunction(context);
	}

	/**
	 * The detail page the game was opened from, if any, is not changed by the praise.
	 */
	public void show(int gindex, String name, FlowerPage page) {
		function.show(gindex, name, null);
	}
}
