package app.view;

import android.view.ViewConfiguration;

/**
 * The touch pointer that GameState hands out: the press point, the latest drag point, the mode the
 * screen set, and whether the finger moved far enough from the press point to count as a drag.
 */
public class Pointer {
	private int mode;
	private float startX;
	private float startY;
	private float x;
	private float y;
	private float deltaX;
	private float deltaY;
	private boolean dragging;

	public void onPress(float x, float y) {
		startX = x;
		startY = y;
		this.x = x;
		this.y = y;
		dragging = false;
	}

	public void onDrag(float x, float y) {
		this.x = x;
		this.y = y;
		// A move past the platform touch slop from the press point makes the touch a drag.
		int slop = GameConfig.context != null ? ViewConfiguration.get(GameConfig.context).getScaledTouchSlop() : 0;
		if (Math.abs(x - startX) > slop || Math.abs(y - startY) > slop) {
			dragging = true;
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getAction() {
		return mode;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setDelta(float dx, float dy) {
		deltaX = dx;
		deltaY = dy;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public boolean isDragging() {
		return dragging;
	}
}
