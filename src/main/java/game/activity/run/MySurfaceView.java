/*
 * Hosts the game's OpenGL ES 2.0 surface and turns Android touch and key input into static flags
 * on GameState. The constructor stores the activity and the design size in GameConfig and installs
 * GameRenderer. On first surface creation, the pixel size is recorded, and updateViewport derives
 * the scale and centring offsets from it. Touch events set a mode and pass positions to
 * GameState's input object. Key presses and releases each set a flag, and a delayed message clears
 * touchDown 50 ms after any key release.
 */
package game.activity.run;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.view.GameConfig;
import app.view.GameState;

public class MySurfaceView extends GLSurfaceView {
	private GameRenderer renderer;

	/**
	 * The Handler uses the looper of the thread that constructs the view.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GameState.touchDown = false;
		}
	};

	public MySurfaceView(Activity context, int gameWidth, int gameHeight, Class<?> views) {
		super(context);
		// GLSurfaceView requires this call before setRenderer for the version to take effect.
		setEGLContextClientVersion(2);

		GameConfig.context = context;
		// gameWidth and gameHeight are the divisors in updateViewport, so both must be non-zero.
		GameConfig.gameWidth = gameWidth;
		GameConfig.gameHeight = gameHeight;
		GameConfig.viewClass = views;

		renderer = new GameRenderer();
		setRenderer(renderer);
		setFocusableInTouchMode(true);
		setFocusable(true);

		// Zeroing the recorded size makes the next surfaceCreated call measure the view.
		GameConfig.surfaceWidth = 0;
		GameConfig.screenHeight = 0;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		// Only the first creation after construction measures the view. Later re-creations and
		// surfaceChanged keep the old size and viewport.
		if (GameConfig.surfaceWidth == 0 || GameConfig.screenHeight == 0) {
			GameConfig.surfaceWidth = getWidth();
			GameConfig.screenHeight = getHeight();
			updateViewport();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is compared unmasked, so secondary-pointer events, which carry a pointer index
		// in the upper bits, fall to the last branch along with ACTION_CANCEL. That branch clears
		// all touch state and returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			GameState.wasTapped = true;
			GameState.pending = false;
			// lastTouchX and lastTouchY keep the press point, while touchX and touchY follow later
			// moves.
			GameState.lastTouchX = GameState.touchX = event.getX();
			GameState.lastTouchY = GameState.touchY = event.getY();
			// Mode codes: 1 is down, 2 is move, 3 is up, and 0 is cancel or any other action.
			GameState.setMode(1);
			GameState.getInput().onPress(event.getX(), event.getY());
			// A drag at the press point follows the press, so drag handling starts from the
			// touch-down position.
			GameState.getInput().onDrag(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			GameState.wasLongPressed = true;
			GameState.touchX = event.getX();
			GameState.touchY = event.getY();
			GameState.setMode(2);
			GameState.getInput().onDrag(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			renderer.touchState = 0;
			GameState.pending = true;
			GameState.wasLongPressed = false;
			GameState.wasTapped = false;
			GameState.wasDoubleTapped = false;
			GameState.setMode(3);
		} else {
			renderer.touchState = 0;
			GameState.pending = false;
			GameState.wasLongPressed = false;
			GameState.wasTapped = false;
			GameState.wasDoubleTapped = false;
			GameState.setMode(0);
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed. Menu and other keys set their flags but return false, so the
		// system still handles them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameState.touchDown = true;
			GameState.touchUp = false;
			GameState.touchMoved = false;
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			GameState.touchMoved = true;
			GameState.touchUp = false;
			GameState.touchDown = false;
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			GameState.touchMoved = false;
			GameState.touchUp = true;
			GameState.touchDown = false;
		} else {
			GameState.touchUp = false;
			GameState.touchMoved = false;
			GameState.touchDown = false;
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		renderer.release();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Every key release schedules touchDown to be cleared 50 ms later, even when the game is
		// not running.
		messageHandler.sendMessageDelayed(messageHandler.obtainMessage(), 50);
		GameState.touchMoved = false;
		GameState.touchUp = false;
		if (!GameConfig.running) return false;
		// Each key sets one flag. Several flags can be set by either a media key or a digit key.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			GameState.began = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			GameState.paused = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			GameState.hidden = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			GameState.selected = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			GameState.touched = true;
		} else if (keyCode == KeyEvent.KEYCODE_1) {
			GameState.dragging = true;
		} else if (keyCode == KeyEvent.KEYCODE_2) {
			GameState.scrolled = true;
		} else if (keyCode == KeyEvent.KEYCODE_0) {
			GameState.released = true;
		} else if (keyCode == KeyEvent.KEYCODE_3) {
			GameState.zoomed = true;
		} else if (keyCode == KeyEvent.KEYCODE_SETTINGS || keyCode == KeyEvent.KEYCODE_9) {
			GameState.vibrate = true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_8) {
			GameState.soundOn = true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_7) {
			GameState.musicOn = true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_6) {
			GameState.showGrid = true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_5) {
			GameState.showStats = true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_4) {
			GameState.lowPower = true;
		}
		return false;
	}

	// Fits the design size into the surface using the smaller scale and centres it.
	private void updateViewport() {
		// For example, a 1080x1920 surface with divisors 480 and 800 gives widthScale 2.25 and heightScale 2.4. The
		// smaller value, 2.25, becomes density, and the offsets come out as 0 and (1920 - 1800) /
		// 2 = 60.
		float widthScale = (float) GameConfig.surfaceWidth * 1.0f / (float) GameConfig.gameWidth;
		float heightScale = (float) GameConfig.screenHeight * 1.0f / (float) GameConfig.gameHeight;
		if (widthScale < heightScale) {
			GameConfig.density = widthScale;
		} else {
			GameConfig.density = heightScale;
		}

		// The offsets are half the leftover pixels. The axis that set density gets an offset of 0,
		// and the other axis is centred.
		GameConfig.inverseDensity = 1.0f / GameConfig.density;
		GameConfig.offsetX = (int) (GameConfig.surfaceWidth - ((float) GameConfig.gameWidth * GameConfig.density)) / 2;
		GameConfig.offsetY = (int) (GameConfig.screenHeight - ((float) GameConfig.gameHeight * GameConfig.density)) / 2;
	}
}
