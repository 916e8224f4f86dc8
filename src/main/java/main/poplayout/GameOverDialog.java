package main.poplayout;

import android.content.Context;

/**
 * Asked when a game played from an old home has ended: AGameFunction's choices for the game
 * (comment, praise, and "下次不再显示", kept under game_over_tip).
 */
public class GameOverDialog extends AGameFunction {

	public GameOverDialog(Context context) {
		super(context);
	}
}
