/*
 * Runs the engine once per GL frame, with all shared state held in static Engine fields. When the
 * surface is created it builds a V8 runtime, binds callbacks, initializes the GL renderer and
 * notifies the init listener. Each frame then does one of two things: if a release was requested
 * it tears everything down once, otherwise it dispatches touches, advances timers, scenes and the
 * head task, then clears the screen and restarts the node queue. Any Throwable is caught and sent
 * as stack-trace text through V8Bindings.reportError instead of escaping the GL thread.
 */
package com.engine.openglesengine.main;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.eclipsesource.v8.V8;
import com.engine.callback.V8Bindings;
import com.engine.openglesengine.atlas.SpriteAtlas;
import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.net.BaseTask;
import com.engine.openglesengine.input.TouchHandler;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.IntervalTimer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	
	private long lastFrameTime;
	private V8 v8Runtime;
	private InitListener initListener;
	/**
	 * Scratch list reused every frame to collect timers for reset and removal, so
	 * Engine.animations is not changed while it is walked by index.
	 */
	private List<IntervalTimer> renderObjects;

	public GLRenderer(InitListener listener) {
		initListener = listener;
		lastFrameTime = 0L;
		renderObjects = new ArrayList<>();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		try {
			
			v8Runtime = V8.createV8Runtime();
			V8Bindings.getInstance().init(v8Runtime);

			// Clearing both flags lets a surface created after an earlier release start a fresh
			// cycle instead of returning early from every onDrawFrame.
			Engine.releaseRequested = false;
			Engine.released = false;

			GlRenderer.getInstance().init();
			
			// Set the background frame color
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			
			if(initListener != null) {
				initListener.init();
			}
			
		
		} catch (Throwable ex) {
			V8Bindings.getInstance().reportError(Engine.getStackTraceText(ex));
		}
        
    }

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Engine.updateScale(width,height);

        // The viewport covers the design size scaled by screenScale and shifted by the Engine
        // offsets, rather than the raw width and height passed in.
        GLES20.glViewport(Engine.offsetX, Engine.offsetY, (int)(Engine.designWidth*Engine.screenScale), (int)(Engine.designHeight*Engine.screenScale));

	}

	@Override
	public void onDrawFrame(GL10 gl) {

		if(Engine.releaseRequested) {
			// The released flag makes teardown run once; later frames return straight away for as
			// long as releaseRequested stays true.
			if(!Engine.released) {
				Engine.reset();

				if(v8Runtime != null) {
					v8Runtime.terminateExecution();
					v8Runtime.release(false);
					v8Runtime = null;
				}

                V8Bindings.getInstance().destroy();

				resetResources();

				Engine.released = true;
			}
			return;
		}

		try {

			// When a pending result is fired, the rest of this frame is skipped.
			if(Engine.firePendingResult(v8Runtime)) {
				return;
			}

			Engine.loggingEnabled = false;

			TouchHandler.getInstance().dispatchPending();
			
			updateFrame();

			clearScreen();

			Engine.fireRecycleCallback();
			Engine.fireExitCallback(v8Runtime);

			// Marks for removal are consumed by updateRenderObjects earlier in this frame, so they
			// are cleared only after the whole frame has run.
			Engine.animationsToRemove.clear();

		} catch (Throwable ex) {
			V8Bindings.getInstance().reportError(Engine.getStackTraceText(ex));
		}
		
	}

	private void updateFrame() throws IOException {
		updateRenderObjects();
		updateDrawables();
		runNextTask();

		// The node queue is stopped here and restarted in clearScreen only when it is enabled, so
		// a disabled queue stays stopped after the frame.
		Engine.nodeQueue.stopAll();

	}

	private void clearScreen() {

		if(Engine.nodeQueue.isEnabled()) {
			// Redraw background color
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

			Engine.nodeQueue.startAll();
		}

	}

	public void resetResources() {
		Engine.nodeQueue.clearAll();

		// clear all graphic resources
		GlRenderer.getInstance().release();
		AssetCache.getInstance().release();
	}

	/**
	 * Only the head task is advanced. When it is done it is removed and the next one is started in
	 * the same frame: for tasks [A, B] with A done, A is dropped and B.start() runs. Otherwise
	 * start() is called on the unfinished head every frame.
	 */
	private void runNextTask() {
		if(Engine.tasks.size() <= 0 ) {
			return;
		}

		BaseTask nextTask = Engine.tasks.get(0);
		nextTask.update();

		if(nextTask.isDone()) {
			Engine.tasks.remove(0);

			if (Engine.tasks.size() <= 0) {
				return;
			}

			nextTask = Engine.tasks.get(0);
		}

		nextTask.start();
	}

	/**
	 * Runs the script on the calling thread against the current runtime, not through the GL
	 * thread's event queue.
	 */
	public void runScript(String script) {
		v8Runtime.executeVoidScript(script);
	}

	/**
	 * Timers already marked for removal are reset and dropped without ticking; the rest tick, and
	 * finished ones are reset and removed. The count is read before the loop, and removal happens
	 * in a second pass.
	 */
	private void updateRenderObjects() {
		int count = Engine.animations.size();
		
		if(count <= 0)
			return;
		
		renderObjects.clear();
		
		for(int i=0;i<count;i++) {
			IntervalTimer intervalTimer = Engine.animations.get(i);
			
			if(Engine.animationsToRemove.contains(intervalTimer)) {
				renderObjects.add(intervalTimer);
				continue;
			}

			intervalTimer.tick();
			if(intervalTimer.isFinished()) {
				renderObjects.add(intervalTimer);
			}
		}
		
		for(int i=0;i<renderObjects.size();i++) {
			IntervalTimer intervalTimer = renderObjects.get(i);
			intervalTimer.reset();
			Engine.animations.remove(intervalTimer);
		}
	}
	
	private void updateDrawables() {

		if(Engine.scenes == null)
			return;

		int count = Engine.scenes.size();
		
		if(count <= 0)
			return;

		for(int i=0;i<count;i++) {
			SpriteAtlas scene = Engine.scenes.get(i);

			if(scene == null) {
				continue;
			}

			scene.getNodeCount();
		}

		// The index advances only when nothing is removed, so no scene is skipped: with [s0, s1]
		// and s0 released, s0 is removed and s1 is then checked at index 0.
		int i = 0;
		while(i < Engine.scenes.size()) {
			if(Engine.scenes.get(i) != null && Engine.scenes.get(i).waitForV8Release()) {
				Engine.scenes.remove(i);
			} else {
				i++;
			}
		}

	}

}
