/*
 * Nested holder classes for player and battle settings, without fields.
 */
package engine.game.data;

public class GameSettings {

	public static class PlayerSettings {
	}

	public static class BattleSettings {
	}
}
