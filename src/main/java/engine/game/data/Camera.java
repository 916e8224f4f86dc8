package engine.game.data;

import engine.font.BinaryFileReader;

/**
 * Layout of the in-game menu: its background file and the six button slots (save, load, replay,
 * auto, system, back), read in that order.
 */
public class Camera {

	/**
	 * The background file under Graphics/UI/
	 */
	public Text backgroundFile;

	/**
	 * One slot per menu button
	 */
	public ButtonSlot[] buttonSlots;

	/**
	 * A skipped leading int, the background file, then the six slots.
	 */
	public Camera(BinaryFileReader reader) {
		reader.readInt();
		backgroundFile = new Text(reader);
		buttonSlots = new ButtonSlot[6];
		for (int i = 0; i < buttonSlots.length; i++) {
			buttonSlots[i] = new ButtonSlot(reader);
		}
	}

	public class ButtonSlot {
		public int frameIndex;
		public int x;
		public int y;

		/**
		 * A skipped leading int, then the button frame index and the position.
		 */
		public ButtonSlot(BinaryFileReader reader) {
			reader.readInt();
			frameIndex = reader.readInt();
			x = reader.readInt();
			y = reader.readInt();
		}
	}
}
