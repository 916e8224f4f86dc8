/*
 * Renders its children into an offscreen texture created in the constructor, then calls the
 * inherited onDraw. A child change reaches onChanged and sets needsRedraw2. The next onDraw
 * re-renders the children only when that flag is set, so unchanged frames reuse the previous
 * image.
 */
package com.engine.openglesengine.scene;

import android.opengl.GLES20;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.GraphicsHelper;

public class FboNode extends ContainerNode {

    private boolean needsRedraw2;

    public FboNode(int w, int h) {
        // Sizes round up to powers of two, and setCrop then selects the requested area at the
        // bottom of the texture. Example: 300x200 gives a 512x256 texture cropped at (0, 56, 300,
        // 200).
        width = GraphicsHelper.getInstance().nextPowerOfTwo(w);
        height = GraphicsHelper.getInstance().nextPowerOfTwo(h);
        needsRedraw2 = false;
        int tmpFbo = GlRenderer.getInstance().createTexture();
        texture = Texture.create(tmpFbo, width, height);
        moveTo(tmpFbo, width, height);
        setCrop(0, height - h, w, h);
    }

    @Override
    public void onDraw() {
        if (!isVisible() || children == null)
            return;
        renderChildren();
        super.onDraw();
    }

    private void renderChildren() {
        if (!needsRedraw2)
            return;
        needsRedraw2 = false;
        Texture fbo = updateRotate();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.textureId);
        GLES20.glViewport(0, 0, fbo.width, fbo.height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        for (int i = 0; i < children.size(); i++) {
            SceneNode node = children.get(i);
            if (node != null) {
                node.onDraw();
            }
        }
        // Rebinds the screen framebuffer and its scaled viewport so later draws reach the display.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(Engine.offsetX, Engine.offsetY,
                (int) (Engine.designWidth * Engine.screenScale),
                (int) (Engine.designHeight * Engine.screenScale));
    }

    @Override
    public void setRotation(int rotation) {
        // Adds two to the orientation code, which swaps the v range and flips the image
        // vertically. The caller's value is kept in rotation2, so setCrop reapplies it without
        // adding two again.
        super.setRotation((rotation + 2) % 4);
        rotation2 = rotation;
    }

    @Override
    public void onChanged() {
        needsRedraw2 = true;
    }

    @Override
    public void invalidate() {
        needsRedraw = true;
        if (parent != null) {
            parent.onChanged();
        }
    }
}
