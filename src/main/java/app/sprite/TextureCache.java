package app.sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a Playlist: the images drawn together, in the order they were added.
 */
public class TextureCache {
	private List<Frame> frames = new ArrayList<Frame>();

	public void addFrame(Frame frame) {
		frames.add(frame);
	}

	public List<Frame> getFrames() {
		return frames;
	}

	/**
	 * The image names in drawing order; a name used twice is listed twice.
	 */
	public List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < frames.size(); i++) {
			names.add(frames.get(i).name);
		}
		return names;
	}
}
