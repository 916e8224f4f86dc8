package game.activity.run;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.scene.Scene;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Updater;

/**
 * GL thread side of MySurfaceView. On the first surface it creates the scene graph and the first
 * scene from GameConfig.viewClass; each frame it passes the touch mode on to the pointer, updates
 * the current scene (GameConfig.currentScene) and then ticks and draws every sprite in the scene graph.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * MySurfaceView sets this to 0 when a touch ends or is cancelled.
	 */
	public int touchState;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if (GameConfig.sceneGraph == null) {
			GameConfig.sceneGraph = new Updater();
		}
		if (GameConfig.currentScene == null && GameConfig.viewClass != null) {
			try {
				GameConfig.currentScene = (Scene) GameConfig.viewClass.newInstance();
			} catch (Exception e) {
				reportError(e);
			}
		}
		// The game runs from here until OrgPlayerActivity's exit clears this flag.
		GameConfig.debugEnabled = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		try {
			// The touch mode MySurfaceView stored reaches the pointer the scenes read.
			GameState.updateMode();
			Scene scene = GameConfig.currentScene;
			if (scene != null) {
				scene.update();
			}
			if (GameConfig.sceneGraph != null) {
				GameConfig.sceneGraph.update();
			}
		} catch (Exception e) {
			reportError(e);
		}
	}

	/**
	 * Disposes every sprite still in the scene graph.
	 */
	public void release() {
		if (GameConfig.sceneGraph != null) {
			GameConfig.sceneGraph.draw();
		}
	}

	private void reportError(Exception e) {
		if (GameConfig.runner != null) {
			GameConfig.runner.onError(String.valueOf(e));
		}
	}
}
