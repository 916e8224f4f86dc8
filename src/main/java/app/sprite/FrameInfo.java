/*
 * Holds a name, size and optional color texture; MainScene passes one as a label's text run.
 */
package app.sprite;

import app.view.Rgba;

public class FrameInfo {
	public String name;
	public int width;
	public int height;
	public Rgba texture;

	public FrameInfo(String name,int width,int height,Rgba rgba) {
		this.name=name;
		this.width=width;
		this.height=height;
		this.texture=rgba;
	}
}
