/*
 * Global static state shared by the view classes: settings flags, touch data for the current
 * frame, and a pointer mode kept in step with a lazily created Pointer. Sprite and DualFrame read
 * wasTapped and the touch coordinates. consumePending hands out a pending press only once.
 * updateMode pushes the stored mode to the Pointer, and only does so when GameConfig.debugEnabled
 * is set.
 */
package app.view;

public class GameState {
	
	public static boolean locked;
	public static boolean loading;
	public static boolean debugDraw;
	public static boolean finishRequested;
	public static boolean soundOn;
	public static boolean musicOn;
	public static boolean vibrate;
	public static boolean fullscreen;
	public static boolean showGrid;
	public static boolean showStats;
	public static boolean lowPower;
	private static Pointer input;
	/**
	 * Holds one of the MODE_ constants; updateMode pushes it to the Pointer.
	 */
	private static int mode;
	
	public static boolean wasTapped;
	public static boolean wasDoubleTapped;
	public static boolean wasLongPressed;
	public static boolean pending;
	public static float touchX;
	public static float lastTouchX;
	public static float touchY;
	public static float lastTouchY;
	public static boolean touchDown;
	public static boolean touchMoved;
	public static boolean touchUp;
	public static final int MODE_NONE = 0;
	public static final int MODE_DRAG = 1;
	public static final int MODE_ZOOM = 2;
	public static final int MODE_SCROLL = 3;
	public static boolean began;
	public static boolean paused;
	public static boolean hidden;
	public static boolean selected;
	public static boolean touched;
	public static boolean dragging;
	public static boolean scrolled;
	public static boolean released;
	public static boolean zoomed;
	public static boolean rotated;
	public static boolean flicked;
	
	public static boolean consumePending() {
		// One-shot: the first caller after pending is set gets true and clears it. Later callers
		// get false until pending is set again.
		if (pending) {
			pending = false;
			return true;
		}
		return false;
	}

	public static float getTouchDeltaX() {
		// Touch position relative to GameConfig.offsetX, still in screen units; Sprite scales it
		// by GameConfig.inverseDensity.
		return touchX - GameConfig.offsetX;
	}

	public static float getTouchDeltaY() {
		return touchY - GameConfig.offsetY;
	}

	public static void setMode(int mode) {
		GameState.mode = mode;
	}

	public static void updateMode() {
		if (!GameConfig.debugEnabled) {
			return;
		}
		
		int mode = getInput().getMode();
	    // Example: when the Pointer and the stored mode are both SCROLL, the stored mode drops to
	    // NONE. That is then pushed to the Pointer, and its position and delta are zeroed.
	    if (mode == GameState.MODE_SCROLL && GameState.mode == GameState.MODE_SCROLL) {
	    	GameState.mode = GameState.MODE_NONE;
	    }
		
		if (mode != GameState.mode) {
			getInput().setMode(GameState.mode);
		}
		
		// In NONE the Pointer is zeroed on every call, not only when the mode changes.
		if (GameState.mode == GameState.MODE_NONE) {
			getInput().setPosition(0f, 0f);
			getInput().setDelta(0f, 0f);
		}
		
	}

	public static Pointer getInput() {
		// Created on first use, so callers never get null.
		if (input == null) {
			input = new Pointer();
		}
		return input;
	}

	public static void resetMode() {
		getInput().setMode(GameState.MODE_NONE);
		setMode(GameState.MODE_NONE);
	}

	/**
	 * Leaves wasTapped, pending, the touch flags, the touch coordinates and mode unchanged.
	 */
	public static void resetFlags() {
		began = false;
		paused = false;
		hidden = false;
		selected = false;
		touched = false;
		released = false;
		dragging = false;
		scrolled = false;
		zoomed = false;
		rotated = false;
		flicked = false;
		
		locked = false;
		loading = false;
		debugDraw = false;
		finishRequested = false;
		vibrate = false;
		soundOn = false;
		musicOn = false;
		fullscreen = false;
		showGrid = false;
		showStats = false;
		lowPower = false;
	}
}
