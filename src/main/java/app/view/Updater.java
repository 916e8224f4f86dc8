/*
 * Wraps one SpriteContainer, forwarding update to refreshAll and draw to releaseAll.
 */
package app.view;

public class Updater {

	public SpriteContainer engine = new SpriteContainer();

	public void update() {
		engine.refreshAll();
	}

	public void draw() {
		engine.releaseAll();
	}
}
