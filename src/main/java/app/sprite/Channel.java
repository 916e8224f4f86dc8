/*
 * Plays keyframes in order, holding each for its duration in ticks; advance is called once per
 * tick and currentKeyframe reads the result. mode and two exclusive flags decide between wrapping
 * and holding the last keyframe.
 */
package app.sprite;

import app.render.gl.GlRenderer;
import app.render.gl.TextureHandle;
import app.sprite.data.Keyframe;

import java.util.ArrayList;
import java.util.List;

public class Channel {
	public int mode;
	public List<Keyframe> keyframes;
	private int index;
	private int frameTicks;
	private boolean loopAtStart;
	private boolean loopAtEnd;

	public Channel(int mode) {
		index=0;
		frameTicks=0;

		this.mode=mode;
		keyframes=new ArrayList<Keyframe>();
		loopAtStart=false;
		loopAtEnd=false;
	}

	/**
	 * After this, currentKeyframe returns null and advance does nothing.
	 */
	public void releaseAll() {
		if(keyframes!=null) {
			TextureHandle info;
			GlRenderer renderer=GlRenderer.getInstance();
			for(int i=0;i<keyframes.size();i++) {
				info=keyframes.get(i).texture;
				renderer.deleteTexture(info.id);
			}
			keyframes.clear();
			keyframes=null;
		}
	}

	public Keyframe currentKeyframe() {
		if(keyframes!=null&&keyframes.size()>index)
			return(keyframes.get(index));
		return(null);
	}

	public void advance() {
		if(keyframes!=null&&keyframes.size()>index) {
			Keyframe keyframe=keyframes.get(index);

			// mode 2 only counts ticks once loopAtStart is set
			if(mode!=2||loopAtStart) {
				frameTicks++;
				// With duration 3, the index moves on every third advance; a duration of 0 or 1
				// moves it on every call.
				if(frameTicks>=keyframe.duration) {
					frameTicks=0;
					index++;
				}
			}
			// mode 1 always wraps, mode 2 wraps unless loopAtEnd is set; otherwise hold the last keyframe
			if(index>=keyframes.size())
				if(mode==1||
						(mode==2&&!loopAtEnd)) {
					index=0;
				} else {
					index=keyframes.size()-1;
				}
		}
	}

	public void reset() {
		index=0;
		frameTicks=0;
	}

	/**
	 * Each setter also sets the other flag to the opposite value, so in mode 2 setLoopAtEnd(true)
	 * stops tick counting.
	 */
	public void setLoopAtEnd(boolean loop) {
		loopAtEnd=loop;
		loopAtStart=!loop;
	}

	public void setLoopAtStart(boolean loop) {
		loopAtStart=loop;
		loopAtEnd=!loop;
	}
}
