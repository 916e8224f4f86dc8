/*
 * Groups named Channels; disposeAll releases each channel's textures but keeps the channel list
 * itself.
 */
package app.sprite;

import java.util.ArrayList;
import java.util.List;

public class Track {
	public String name;
	public String label;
	public List<Channel> clips;

	public Track() {
		clips=new ArrayList<Channel>();
	}

	public void disposeAll() {
		if(clips!=null) {
			for(Channel clip:clips)
				clip.releaseAll();
		}
	}

	public void setTag(String tag) {

	}

	public void setTagLevel(String tag,int level) {

	}
}
