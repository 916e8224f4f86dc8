/*
 * Draws animated line or particle effects as a scene shape and moves them once per update call.
 * The mode asked for through setRequestedMode is applied by the next update, which rebuilds the
 * geometry for that mode. Mode 1 lines slide left and downward, mode 2 lines fall from the top
 * while drifting slightly left, and mode 3 fills a vertex buffer of random per-particle values
 * drawn with a texture. Modes 1 and 2 move the vertices of this shape and of two gray layers each
 * update and draw all three; mode 3 only advances time and passes texture, buffer and timing to
 * GlRenderer.drawParticles. Any other mode updates and draws nothing.
 */
package com.engine.openglesengine.scene;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.GraphicsHelper;

import java.io.IOException;

import org.json.JSONObject;

/**
 * ParticleEffect.java 自定义粒子效果。
 */

public class ParticleEffect extends PolygonShape {
    // 粒子个数
    private int particleCount;

    // 请求的效果类型
    private int requestedMode;

    // 当前已应用的效果类型
    private int mode;

    // 长度
    private int length;

    // 尺寸
    private int size;


    // 粒子缓冲对象id
    private int bufferId;

    // 纹理id
    private int textureId;


    /**
     * Set to 3.0 when mode 3 is built and passed to drawParticles on every draw.
     */
    private float spinSpeed;

    /**
     * Set to 0.5 when mode 3 is built and passed to drawParticles on every draw.
     */
    private float pulse;

    // 粒子动画时间（模式3）
    private float time;

    // 纹理图片路径
    private String texturePath;


    // 粒子图形各层
    private PolygonShape[] layers;

    /**
     * 构造器
     */
    public ParticleEffect(String texturePath) {
        particleCount = 30;
        requestedMode = 0;
        // Mode 0 fails the range check in update and onDraw, so nothing is drawn until a mode from
        // 1 to 3 is applied.
        mode = 0;
        length = 0;
        size = 0;

        // 2层粒子
        layers = new PolygonShape[2];

        layers[0] = new PolygonShape();
        layers[1] = new PolygonShape();


        // -1 means no texture or buffer yet, and clearRotate draws nothing while either one is -1.
        textureId = -1;
        bufferId = -1;
        spinSpeed = 0;
        pulse = 0;
        time = 0;
        // The texture is uploaded at once if the image is already cached, or else once
        // Engine.loadResources reports back. Until then textureId stays -1 and mode 3 draws
        // nothing. A null or empty path leaves it -1.
        if (texturePath != null && texturePath.length() > 0) {
            this.texturePath = texturePath;
            if (!AssetCache.getInstance().isCached(this.texturePath)) {
                Engine.loadResources(new String[]{this.texturePath}, new ResultCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        updateRotate();
                    }
                }, true);
            } else {
                updateRotate();
            }
        }
    }


    /**
     * 设置效果类型
     *
     * @param mode 1：线条从右上向左下移动、2：线条自上而下移动、3：粒子着色绘制
     */
    public void setRequestedMode(int mode) {
        // Only stored here; clearMove applies it on the next update, so geometry is rebuilt inside
        // the update pass.
        requestedMode = mode;
    }


    //****************************************** 内部方法 ********************************************
    // 应用类型
    private void clearMove() {
        // Geometry is rebuilt only when the requested mode differs from the applied one, so asking
        // for the current mode again keeps the existing particles.
        if (requestedMode == mode) {
            return;
        }
        mode = requestedMode;

        // An unknown value is still stored in mode, which then makes update and onDraw return at
        // once.
        switch (mode) {
            case 1:
                // 初始化模式1的线条
                updateScaleByFrames();
                break;
            case 2:
                // 初始化模式2的线条
                updateScale();
                break;
            case 3:
                // 初始化模式3的粒子数据
                updateScaleByTime();
                break;
            default:
                break;

        }
    }

    /**
     * 一帧的更新操作
     */
    @Override
    public void update() throws IOException {
        clearMove();
        if (mode <= 0 || mode > 3) {
            return;
        }
        updateMove();

    }

    // 更新移动效果
    private void updateMove() throws IOException {

        switch (mode) {

            case 1:
                clearScale();
                break;
            case 2:
                // 自上而下移动
                updateMoveByTime();
                break;
            case 3:
                // 推进粒子动画时间
                updateMoveByFrames();
                break;
            default:
                break;
        }
    }

    // 模式2：线条自上而下移动
    private void updateMoveByTime() throws IOException {
        // Per-update step in vertex units: size and length divided by the design width and height;
        // e.g. size 4 and length 30 on a 720 by 1280 design give about 0.0056 and 0.023.
        float sh = size * 1.0f / Engine.designWidth;
        float sv = length * 1.0f / Engine.designHeight;
        // Each line owns a horizontal slot of designWidth / particleCount pixels, e.g. 720 / 30 =
        // 24.
        int slot = Engine.designWidth / particleCount;

        for (int i = 0; i < particleCount; i++) {
            // Four floats per line, x1, y1, x2, y2. A line whose first y has reached -1 restarts
            // at y 1, with a random x between slot * (i + 1) and slot * (i + 2) design pixels, and
            // its other end 2 * sv lower and sh to the left.
            if (vertices[4 * i + 1] <= -1) {
                // 粒子移出屏幕底部后，在顶部所属区间内随机重新生成
                vertices[4 * i] = GraphicsHelper.getInstance().toNdcX(slot * (i + 1) + (int) (Math.random() * slot));
                vertices[4 * i + 2] = vertices[4 * i] - sh;
                vertices[4 * i + 1] = 1;
                vertices[4 * i + 3] = 1 - sv * 2;
            } else {
                vertices[4 * i] -= sh;
                vertices[4 * i + 2] -= sh;
                vertices[4 * i + 1] -= sv;
                vertices[4 * i + 3] -= sv;
            }

            // Each layer runs the same rule on its own vertices, so its lines move at the same
            // speed from their own random positions.
            for (int l = 0; l < layers.length; l++) {
                if (layers[l].vertices[4 * i + 1] <= -1) {
                    layers[l].vertices[4 * i] = GraphicsHelper.getInstance().toNdcX(slot * (i + 1) + (int) (Math.random() * slot));
                    layers[l].vertices[4 * i + 2] = layers[l].vertices[4 * i] - sh;
                    layers[l].vertices[4 * i + 1] = 1;
                    layers[l].vertices[4 * i + 3] = 1 - sv * 2;
                } else {
                    layers[l].vertices[4 * i] -= sh;
                    layers[l].vertices[4 * i + 2] -= sh;
                    layers[l].vertices[4 * i + 1] -= sv;
                    layers[l].vertices[4 * i + 3] -= sv;
                }
            }
        }

        resetDefaults();
        for (int l = 0; l < layers.length; l++) {
            layers[l].resetDefaults();
        }

        // super.update() runs PolygonShape's implementation, not the override in this class.
        super.update();
        for (int l = 0; l < layers.length; l++) {
            layers[l].update();
        }
    }

    // 推进粒子动画时间
    private void updateMoveByFrames() {
        // Grows by 0.001 per update, so 1000 updates add 1.0; it is reset to 0 whenever mode 3 is
        // rebuilt.
        time += 0.001f;
    }

    // 模式1：线条从右上向左下移动
    private void clearScale() throws IOException {
        float sh = size * 1.0f / Engine.designWidth;
        float sv = length * 1.0f / Engine.designHeight;
        // Integer division runs first; e.g. 720 / 30 * 16 = 384. slot then shares designHeight +
        // deltalength among the lines, e.g. (1280 + 384) / 10 = 166.
        int deltalength = Engine.designWidth / size * length;

        int slot = (Engine.designHeight + deltalength) / particleCount;

        for (int i = 0; i < particleCount; i++) {
            // Here the test is on the second x reaching -1. The line restarts at x 1, with its
            // other end 8 steps left and down, at a design y between slot * i - deltalength and
            // slot * (i + 1) - deltalength, so low indices can get a negative design y.
            if (vertices[4 * i + 2] <= -1) {
                // 粒子移出屏幕左侧后，在右侧所属区间内随机重新生成
                vertices[4 * i] = 1;
                vertices[4 * i + 2] = 1 - sh * 8;
                vertices[4 * i + 1] = GraphicsHelper.getInstance().toNdcY((int) (Math.random() * slot) + slot * i - deltalength);
                vertices[4 * i + 3] = vertices[4 * i + 1] - sv * 8;
            } else {


                vertices[4 * i] -= sh;
                vertices[4 * i + 2] -= sh;
                vertices[4 * i + 1] -= sv;
                vertices[4 * i + 3] -= sv;
            }

            // Layers follow the same respawn rule with their own random positions.
            for (int l = 0; l < layers.length; l++) {
                if (layers[l].vertices[4 * i + 2] <= -1) {
                    layers[l].vertices[4 * i] = 1;
                    layers[l].vertices[4 * i + 2] = 1 - sh * 8;
                    layers[l].vertices[4 * i + 1] = GraphicsHelper.getInstance().toNdcY((int) (Math.random() * slot) + slot * i - deltalength);
                    layers[l].vertices[4 * i + 3] = layers[l].vertices[4 * i + 1] - sv * 8;
                } else {

                    layers[l].vertices[4 * i] -= sh;
                    layers[l].vertices[4 * i + 2] -= sh;
                    layers[l].vertices[4 * i + 1] -= sv;
                    layers[l].vertices[4 * i + 3] -= sv;
                }
            }
        }

        resetDefaults();
        for (int l = 0; l < layers.length; l++) {
            layers[l].resetDefaults();
        }

        super.update();
        for (int l = 0; l < layers.length; l++) {
            layers[l].update();
        }
    }

    // 初始化模式2的线条
    private void updateScale() {
        particleCount = 30;
        size = 4;
        length = 30;

        // Each line runs from (x, y) to (x - 4, y + 30) in design pixels, with x = delta + l *
        // slot; one random delta shifts every line of this shape, while y is drawn anew per line.
        int[] array = new int[4 * particleCount];
        // 按粒子数划分横向区间
        int slot = Engine.designWidth / particleCount;

        int delta = (int) (Math.random() * slot);
        for (int l = 0; l < particleCount; l++) {
            int y = (int) (Math.random() * Engine.designHeight);
            array[4 * l] = delta + l * slot;
            array[4 * l + 1] = y;
            array[4 * l + 2] = array[4 * l] - size;
            array[4 * l + 3] = y + length;
        }

        // The main shape is opaque white; the layers get gray values below.
        drawOutline(array, 0xffffffff);

        for (int l = 0; l < layers.length; l++) {
            // With two layers, gray = 255 * (l + 2) / 2 masked to one byte: 255 for layer 0 and
            // 382 & 0xff = 126 for layer 1. That byte fills all four channels, so layer 1 is
            // 0x7e7e7e7e.
            int gray = 255 * (l + layers.length / 2 + 1) / layers.length & 0x000000ff;

            for (int i = 0; i < particleCount; i++) {
                // Unlike the main shape, each layer line draws its own delta.
                delta = (int) (Math.random() * slot);
                int y = (int) (Math.random() * Engine.designHeight);
                array[4 * i] = delta + i * slot;
                array[4 * i + 1] = y;
                array[4 * i + 2] = array[4 * i] - size;
                array[4 * i + 3] = y + length;
            }

            layers[l].drawOutline(array, (gray << 24) | (gray << 16) | (gray << 8) | gray);
        }

    }

    // 初始化模式3的粒子数据，每个粒子10个浮点值
    private void updateScaleByTime() {
        particleCount = 90;
        time = 0;
        spinSpeed = 3.0f;
        pulse = 0.5f;

        // Mode 3 replaces vertices with 10 floats per particle, 900 values for 90 particles,
        // instead of 4 per line.
        vertices = new float[10 * particleCount];
        for (int i = 0; i < particleCount; i++) {
            // Per particle: three values in [-1, 1), two in [1, 2), one in [0, 1), an angle in [0,
            // 2π), then values in [0, 20), [0, 10) and [5, 15).
            vertices[10 * i] = (float) (Math.random() * 2 - 1);
            vertices[10 * i + 1] = (float) (Math.random() * 2 - 1);
            vertices[10 * i + 2] = (float) (Math.random() * 2 - 1);
            vertices[10 * i + 3] = (float) (Math.random() + 1);
            vertices[10 * i + 4] = (float) (Math.random() + 1);
            vertices[10 * i + 5] = (float) (Math.random());
            vertices[10 * i + 6] = (float) (Math.random() * 2 * Math.PI);
            vertices[10 * i + 7] = (float) (Math.random() * 20);
            vertices[10 * i + 8] = (float) (Math.random() * 10);
            vertices[10 * i + 9] = (float) (Math.random() * 10 + 5);
        }

        resetDefaults();
        // A buffer from an earlier switch to mode 3 is deleted before a new one is created, so
        // repeated switches do not keep old buffers.
        if (bufferId != -1) {
            GlRenderer.getInstance().deleteVertexBuffer(bufferId);
        }
        bufferId = GlRenderer.getInstance().createVertexBuffer(vertexBuffer, 4);
    }

    // 初始化模式1的线条
    private void updateScaleByFrames() {
        particleCount = 10;
        size = 30;
        length = 16;

        // e.g. (1280 + 720 / 30) / 10 = 130 design pixels of vertical slot per line.
        int slot = (Engine.designHeight + Engine.designWidth / size) / particleCount;
        int[] array = new int[4 * particleCount];

        int delta = (int) (Math.random() * slot);
        for (int i = 0; i < particleCount; i++) {
            int x = (int) (Math.random() * Engine.designWidth);
            array[4 * i] = x;
            array[4 * i + 1] = delta + i * slot;
            // Each line runs from (x, y) to (x + 120, y - 64) in design pixels, that is size * 4
            // and length * 4.
            array[4 * i + 2] = x + size * 4;
            array[4 * i + 3] = array[4 * i + 1] - length * 4;
        }

        drawOutline(array, 0xffffffff);

        for (int l = 0; l < layers.length; l++) {
            // Same gray formula as mode 2, giving 255 and 126.
            int gray = (255 * (l + layers.length / 2 + 1) / layers.length) & 0x000000ff;


            for (int i = 0; i < particleCount; i++) {
                delta = (int) (Math.random() * slot);
                int x = (int) (Math.random() * Engine.designWidth);
                array[4 * i] = x;
                array[4 * i + 1] = delta + i * slot;
                array[4 * i + 2] = x + size * 4;
                array[4 * i + 3] = array[4 * i + 1] - length * 4;
            }

            layers[l].drawOutline(array, (gray << 24) | (gray << 16) | (gray << 8) | gray);
        }

    }

    /**
     * 释放环境
     */
    @Override
    public void release() {
        // Releases the two layers and the GL texture and buffer, then sets the ids back to -1 so
        // clearRotate draws nothing.
        super.release();
        if (layers != null) {
            for (int i = 0; i < layers.length; i++) {
                layers[i].release();
                layers[i] = null;
            }

            layers = null;
        }

        GlRenderer.getInstance().deleteTexture(textureId);
        GlRenderer.getInstance().deleteVertexBuffer(bufferId);
        textureId = -1;
        bufferId = -1;
        spinSpeed = 0;
        pulse = 0;
        time = 0;

        this.texturePath = "";
    }

    /**
     * 绘制OpenGL ES2.0组件
     */
    @Override
    public void onDraw() {

        if (mode <= 0 || mode > 3) {
            return;
        }

        /**
         * 父节点有渲染目标时绘制到该目标
         */

        Texture target = null;
        if (parent != null) {
            // The parent's updateRotate() supplies the render target; when it returns a Texture,
            // drawing goes to framebuffer target.textureId with a viewport of the target's size.
            target = parent.updateRotate();
        }

        if (target != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.textureId);
            GLES20.glViewport(0, 0, target.width, target.height);
        }

        // Mode 3 draws only through GlRenderer; modes 1 and 2 draw this shape first and then each
        // layer after it.
        if (mode == 3) {
            clearRotate();
        } else {
            super.onDraw();
            for (int i = 0; i < layers.length; i++) {
                layers[i].onDraw();
            }
        }

        if (target != null) {
            // Rebinding framebuffer 0 and restoring the viewport to the scaled design area at the
            // letterbox offset lets later nodes draw to the screen again.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(Engine.offsetX, Engine.offsetY, (int) (Engine.designWidth * Engine.screenScale), (int) (Engine.designHeight * Engine.screenScale));
        }

    }

    // 绘制模式3的粒子
    private void clearRotate() {
        if (textureId == -1 || bufferId == -1) {
            return;
        }

        GlRenderer.getInstance().drawParticles(textureId, time, pulse, spinSpeed, bufferId, particleCount);
    }

    // 加载纹理图片并上传为纹理
    private void updateRotate() {

        // Called from the constructor, or from the loadResources callback; the bitmap is recycled
        // once uploadBitmap returns, since only the texture id is kept.
        Bitmap image = AssetCache.getInstance().loadBitmap(texturePath);
        textureId = GlRenderer.getInstance().uploadBitmap(image);

        if (image != null) {
            image.recycle();
        }


    }

}
