/*
 * Reads a Text file name and an int volume; play passes them to AudioManager.play with 2 and the
 * Audio/SE/ prefix.
 */
package engine.game.data;

import engine.font.AudioManager;
import engine.font.BinaryFileReader;

public class SoundEffect {
	public Text file;
	public int volume;

	public SoundEffect(BinaryFileReader reader) {
		reader.readInt();
		file = new Text(reader);
		volume = reader.readInt();
	}

	public void play() {
		AudioManager.play(2, "Audio/SE/" + file, volume);
	}

}
