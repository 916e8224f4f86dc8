/*
 * GL surface view that requests OpenGL ES 2, installs a GLRenderer, and stores the activity and
 * design dimensions in static Engine fields for the renderer to use. Touch events go to the
 * TouchHandler singleton, key events are declined, and scripts are forwarded to the renderer.
 */
package com.engine.openglesengine.main;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.input.TouchHandler;

public class MySurfaceView extends GLSurfaceView {
	
    private GLRenderer renderer;

    public MySurfaceView(Activity activity,int designWidth,int designHeight,InitListener initListener) {
        super(activity);
        // GLSurfaceView requires the client version to be set before setRenderer is called.
        setEGLContextClientVersion(2);
        this.renderer = new GLRenderer(initListener);
        setRenderer(renderer);
        setFocusableInTouchMode(true);
        setFocusable(true);
        // These statics are read later by Engine.updateScale and the viewport setup in the
        // renderer.
        Engine.appContext = activity;
        Engine.designWidth = designWidth;
        Engine.designHeight = designHeight;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);


        // Engine.init runs only while the screen size is still zero, so recreating the surface
        // does not reinitialize it.
        if(Engine.screenWidth == 0 || Engine.screenHeight == 0) {
            Engine.init(getWidth(), getHeight());
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return TouchHandler.getInstance().onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events to other handlers.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void runScript(String script) {
        renderer.runScript(script);
    }
	
}
