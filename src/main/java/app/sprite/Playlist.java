/*
 * Orders TextureCache entries and moves a cursor one entry per advance call. Mode 1, the default,
 * wraps to the start; mode 2 waits for bounceStart and wraps unless bounceEnd is set; any other
 * case stops on the last entry and sets ended.
 */
package app.sprite;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
	private List<TextureCache> frames;
	private boolean visible;
	private boolean ended;

	private int mode;
	private int index;
	private boolean bounceStart;
	private boolean bounceEnd;

	public Playlist() {
		frames=new ArrayList<TextureCache>();
		index=0;
		mode=1;
		visible=true;
		ended=false;
	}

	public void addFrame(TextureCache frame) {
		frames.add(frame);
	}

	public TextureCache currentFrame() {
		if(frames!=null&&frames.size()>index)
			return(frames.get(index));
		return(null);
	}

	public void advance() {
		// mode 2 only moves on once bounceStart is set
		if((mode!=2)||(bounceStart))
			index++;
		// mode 1 always wraps, mode 2 wraps unless bounceEnd is set; otherwise stop on the last frame
		if(frames!=null&&index>=frames.size())
			if(mode==1||(mode==2&&!bounceEnd)) {
				index=0;
			} else {
				// With three entries in mode 0, the third advance takes index to 3, which is
				// pulled back to 2 with ended set; max keeps an empty list at 0.
				index=Math.max(frames.size()-1,0);
				ended=true;
			}
	}

	public void clear() {
		if(frames!=null) {
			frames.clear();
			frames=null;
		}
	}

	/**
	 * Returns each image name once, in the order first met across the caches.
	 */
	public List<String> collectNames() {
		List<String> names=new ArrayList<String>();
		String name;
		if(frames!=null)
			for(int f=0;f<frames.size();f++) {
				List<String> images=frames.get(f).names();
				for(int im=0;im<images.size();im++) {
					name=images.get(im);
					if(!names.contains(name))
						names.add(name);
				}
			}

		return(names);
	}

	public void setMode(int type) {
		this.mode=type;
	}

	public int getMode() {
		return(mode);
	}

	public void setHidden(boolean hide) {
		visible=!hide;
	}

	public boolean isVisible() {
		return(visible);
	}

	public void setBounceEnd(boolean bounce) {
		bounceEnd=bounce;
	}

	public void setBounceStart(boolean bounce) {
		bounceStart=bounce;
	}

	/**
	 * ended is not cleared here.
	 */
	public void rewind() {
		index=0;
	}

	/**
	 * The copy shares this frames list object and takes only visibility, with mode 1 and index 0,
	 * so clear on either empties the list for both.
	 */
	public Playlist copy() {
		Playlist list=new Playlist();
		list.frames=frames;
		list.visible=visible;
		return(list);
	}

	public boolean isEnded() {
		return(ended);
	}
}
