/*
 * Plays a frame-by-frame animation where each frame is a list of SpriteParams, composed off-screen
 * into a power-of-two texture that this node then draws. setFrames gathers every resource name and
 * builds one reusable TextureSprite per sprite slot, sized to the largest frame. It then loads
 * textures at once if AssetCache already holds them, or after Engine.loadResources reports
 * completion. Nothing updates or draws until that sets loaded. Each update() steps currentFrame
 * while running and, on a change, reconfigures the children in zIndex order. onDraw() renders them
 * into the node's texture before the inherited draw.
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
import com.engine.openglesengine.model.SpriteParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpriteAnimation extends SpriteNode {
    private boolean autoPlay = false;               // 是否自动播放
    private PlayMode playMode = PlayMode.once;      // 播放模式
    private PlayState playState = PlayState.stop;   // 播放状态
    /**
     * Used only by round mode, and flipped at either end of the frame list.
     */
    private int direction = 1;                      // 播放方向，1：正向播放，-1：反向播放

    /**
     * The outer index is the frame and the inner list is its sprites; null entries at either level
     * are skipped.
     */
    private List<List<SpriteParams>> frames2;       // 动画帧的排列
    private int frameCount;                         // 动画的帧数
    private int currentFrame;                       // 当前帧节点索引
    /**
     * Starts at -1 so frame 0 counts as a change on the first update.
     */
    private int lastFrame;                          // 上个帧节点索引

    /**
     * Set only by updateScaleByFrames; update and onDraw do nothing before then.
     */
    private boolean loaded = false;                 // 是否已加载

    private List<String> resourceNames;             // 资源名称列表
    /**
     * One child per slot, reused across frames; slot i holds the i-th sprite in zIndex order.
     */
    private List<TextureSprite> spriteNodes;        // 可引用的图片
    /**
     * Sized to the largest frame; entry i is the frame-list index of the sprite drawn i-th.
     */
    private int[] drawOrder;                        // 渲染的顺序

    public SpriteAnimation(int width, int height) {
        // Width and height are padded via nextPowerOfTwo. The crop then shows only the requested
        // size, starting at y = padded height - requested height; that is 56 if a height of 200 is
        // padded to 256.
        this.width = GraphicsHelper.getInstance().nextPowerOfTwo(width);        // 转2次幂
        this.height = GraphicsHelper.getInstance().nextPowerOfTwo(height);
        this.updateMoveByFrames();
        this.setPosition(0, 0);

        this.resourceNames = new ArrayList<>();
        spriteNodes = new ArrayList<>();

        this.currentFrame = 0;
        this.lastFrame = -1;

        // 设置裁剪，只显示块
        this.setCrop(0, (this.height - height), width, height);
    }

    /*
     * 设置所有的帧数据
     */
    public void setFrames(List<List<SpriteParams>> frames, boolean autoStart) {
        // Keeps the caller's list itself, so release() later empties that very list.
        this.frames2 = frames;
        this.autoPlay = autoStart;
        this.frameCount = (frames == null ? 0 : frames.size());
        // A false autoStart leaves playState as it was.
        if (this.autoPlay) {
            this.playState = PlayState.run;
        }

        // 加载帧所需的资源; with no frame list nothing loads, so update() and onDraw() stay idle
        if (frames != null) {
            this.clearRotate();
        }
    }

    /*
     * 创建渲染目标纹理
     */
    private void updateMoveByFrames() {
        int textureId = GlRenderer.getInstance().createTexture();
        this.texture = Texture.create(textureId, this.width, this.height);
        this.moveTo(textureId, this.width, this.height);
    }

    /*
     * 开始播放动画
     */
    public void resetDefaults() {
        this.playState = PlayState.run;
    }

    /*
     * 暂停播放
     */
    public void clearMove() {
        // currentFrame is kept, so resetDefaults resumes from the same frame.
        this.playState = PlayState.pause;
    }

    /*
     * 停止播放
     */
    public void updateMove() {
        // The rewind to frame 0 happens in the next update().
        this.playState = PlayState.stop;
    }

    /*
     * 播放
     */
    @Override
    public void update() throws IOException {
        super.update();

        // While hidden, transparent or unloaded, frames neither advance nor get reapplied.
        if (!this.loaded || !this.isVisible() || this.alpha <= 0.0f || this.texture == null) return;

        // 这里区分需要重置的状态
        if (this.playState == PlayState.stop && this.currentFrame != 0) {
            // Stop rewinds to the first frame; pause neither rewinds nor advances.
            this.currentFrame = 0;
        } else if (this.playState == PlayState.run) {
            this.updateScale();
        }

        // Runs in every state, so a rewind from stop also reaches the children.
        this.clearScale();
    }

    /**
     * Skips out-of-range frames and frames already applied, so children are reconfigured once per
     * frame change.
     */
    private void clearScale() throws IOException {
        // 只在帧有变化时进行更新渲染
        if (this.currentFrame < 0 || this.currentFrame >= this.frames2.size() ||
                this.currentFrame == this.lastFrame) {
            return;
        }

        this.lastFrame = this.currentFrame;
        List<SpriteParams> spriteParamsList = this.frames2.get(this.currentFrame);
        if (spriteParamsList == null) return;

        int spriteCount = spriteParamsList.size();
        if (spriteCount <= 0) return;

        // 排列顺序
        for (int i = 0; i < spriteCount; i++) {
            this.drawOrder[i] = i;
        }

        // 按层级排序
        if (spriteCount > 1) {
            // Selection sort by ascending zIndex, where spriteParamsLeft tracks the smallest
            // zIndex found so far for slot i. For zIndex [2, 0, 1], the order becomes [1, 0, 2]
            // after i = 0 and [1, 2, 0] after i = 1, which draws zIndex 0, 1, 2. Equal values
            // never swap.
            for (int i = 0; i < spriteCount - 1; i++) {
                SpriteParams spriteParamsLeft = spriteParamsList.get(this.drawOrder[i]);
                if (spriteParamsLeft == null) continue;

                // 后面的层级小于前面的就交换下
                for (int j = i + 1; j < spriteCount; j++) {
                    SpriteParams spriteParamsRight = spriteParamsList.get(this.drawOrder[j]);
                    if (spriteParamsRight != null) {
                        if (spriteParamsRight.zIndex < spriteParamsLeft.zIndex) {
                            int index = this.drawOrder[i];
                            this.drawOrder[i] = this.drawOrder[j];
                            this.drawOrder[j] = index;

                            spriteParamsLeft = spriteParamsRight;
                        }
                    }
                }
            }
        }

        // 依次赋值
        for (int i = 0; i < spriteCount; i++) {
            // A slot with null params keeps whatever its child was given on an earlier frame.
            SpriteParams spriteParams = spriteParamsList.get(this.drawOrder[i]);
            if (spriteParams == null) continue;

            TextureSprite textureSprite = this.spriteNodes.get(i);
            Texture texture = GlRenderer.getInstance().getCachedTexture(spriteParams.resourceName);
            textureSprite.setTexture(texture);

            // The frame size wins whenever both dimensions are non-negative, including the 960x540
            // defaults. A negative dimension uses the texture's size instead, or 1x1 without a
            // texture.
            if (spriteParams.frameWidth >= 0 && spriteParams.frameHeight >= 0) {
                textureSprite.setSize(spriteParams.frameWidth, spriteParams.frameHeight);
            } else {
                if (texture != null) {
                    textureSprite.setSize(textureSprite.texture.width, textureSprite.texture.height);
                } else {
                    textureSprite.setSize(1, 1);
                }
            }

            textureSprite.order = spriteParams.zIndex;
            textureSprite.setPosition(spriteParams.translateX, spriteParams.translateY);
            textureSprite.setScale(spriteParams.scaleX, spriteParams.scaleY);
            textureSprite.setAlpha(spriteParams.alpha);
            textureSprite.setRotation(spriteParams.shapeIndex, -1.0f, -1.0f);
            textureSprite.setRotation(spriteParams.blendMode);
            textureSprite.update();
        }
    }

    /**
     * once stops on the last frame. loop wraps with modulo, so frame 3 of 4 goes to 0. round
     * reverses at the ends, giving 0, 1, 2, 1, 0, 1 for three frames; with one frame it stays put.
     */
    private void updateScale() {
        if (this.playMode == PlayMode.once && this.currentFrame < this.frameCount - 1) {
            this.currentFrame++;
        } else if (this.playMode == PlayMode.loop) {
            this.currentFrame = (this.currentFrame + 1) % this.frameCount;
        } else if (this.playMode == PlayMode.round && this.frameCount > 1) {
            if (this.currentFrame >= this.frameCount - 1) {
                this.direction = -1;
            } else if (this.currentFrame <= 0) {
                this.direction = 1;
            }

            this.currentFrame += this.direction;
        }
    }

    /**
     * Maps 0, 1 and 2 to once, loop and round, and any other value to once; currentFrame is
     * untouched.
     */
    public void updateUvs(int playMode) {
        switch (playMode) {
            case 0:
                this.playMode = PlayMode.once;
                break;
            case 1:
                this.playMode = PlayMode.loop;
                break;
            case 2:
                this.playMode = PlayMode.round;
                break;
            default:
                this.playMode = PlayMode.once;
                break;
        }
    }

    /**
     * The parent gets rotation shifted by two modulo 4 (0 to 2, 1 to 3, 2 to 0, 3 to 1), while
     * rotation2 keeps the value as given.
     */
    @Override
    public void setRotation(int rotation) {
        super.setRotation((rotation + 2) % 4);
        this.rotation2 = rotation;
    }

    /**
     * Renders the children into the node's texture first, so the inherited draw shows the current
     * frame.
     */
    @Override
    public void onDraw() {
        if (!this.loaded || !this.isVisible() || this.alpha <= 0.0f || this.texture == null) {
            return;
        }

        this.updateScaleByTime();
        super.onDraw();
    }

    /**
     * Binds the id of updateRotate()'s texture as the framebuffer, sizes the viewport to that
     * texture, and clears it to transparent so uncovered areas stay see-through. It then draws the
     * current frame's slots in index order, which clearScale set to zIndex order.
     */
    private void updateScaleByTime() {
        Texture texture = this.updateRotate();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.textureId);
        GLES20.glViewport(0, 0, texture.width, texture.height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        List<SpriteParams> spriteParamsList = this.frames2.get(this.currentFrame);
        if (spriteParamsList != null) {
            // 依次绘制
            int length = spriteParamsList.size();
            for (int i = 0; i < length; i++) {
                TextureSprite textureSprite = this.spriteNodes.get(i);
                if (textureSprite == null) continue;

                textureSprite.onDraw();
            }
        }

        // Both the binding and the viewport must be restored, or later draws land off-screen. The
        // screen viewport is the engine offset plus the design size times screenScale; a design
        // width of 960 at scale 1.5 gives 1440.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(Engine.offsetX, Engine.offsetY,
                (int) (Engine.designWidth * Engine.screenScale),
                (int) (Engine.designHeight * Engine.screenScale));
    }

    /*
     * 根据帧数据更新素材
     */
    private void updateScaleByFrames() {
        // Names GlRenderer already holds are passed with a null texture. Others are read through
        // AssetCache and uploaded, and a missing bitmap yields a null Texture. loaded is set
        // afterwards regardless.
        for (int i = 0; i < this.resourceNames.size(); i++) {
            // 如果素材包含此资源就不加载了
            String resourceName = this.resourceNames.get(i);
            if (resourceName == null || resourceName.length() <= 0) {
                continue;
            }

            if (GlRenderer.getInstance().hasTexture(resourceName)) {
                GlRenderer.getInstance().cacheTexture(resourceName, null);
            } else {
                // 先尝试加载下
                Bitmap bitmap = AssetCache.getInstance().loadBitmap(resourceName);
                GlRenderer.getInstance().cacheTexture(resourceName, Texture.fromBitmap(bitmap));
            }
        }

        // 资源加载完毕
        this.loaded = true;
    }

    /*
     * 去加载文件资源
     */
    private void clearRotate() {
        // One pass over all frames collects the distinct names, the subset AssetCache lacks, and
        // the largest sprite count. Frames of 3, 5 and 2 sprites give 5 slots.
        List<String> cacheResources = new ArrayList<>();        // 缓存下载的资源名称

        // 所有的名称都生成
        int spriteCount = 0;
        for (int i = 0; i < this.frames2.size(); i++) {
            List<SpriteParams> spriteParamsList = this.frames2.get(i);
            if (spriteParamsList == null) continue;

            int length = spriteParamsList.size();
            if (length > spriteCount) {
                spriteCount = length;
            }

            for (int j = 0; j < length; j++) {
                SpriteParams item = spriteParamsList.get(j);
                if (item == null) continue;
                String resourceName = item.resourceName;

                // 判断是否需要下载此文件: 要加载的文件 == 列表里没有 && 缓存里没有
                if (!AssetCache.getInstance().isCached(resourceName) &&
                        !cacheResources.contains(resourceName)) {
                    cacheResources.add(resourceName);
                }

                // 新增资源
                if (!this.resourceNames.contains(resourceName)) {
                    this.resourceNames.add(resourceName);
                }
            }
        }

        // 创建图片节点
        this.drawOrder = new int[spriteCount];
        for (int i = 0; i < spriteCount; i++) {
            TextureSprite textureSprite = new TextureSprite();
            textureSprite.parent = this;
            this.spriteNodes.add(textureSprite);
        }

        // 加载资源
        int length = cacheResources.size();
        if (length <= 0) {
            this.updateScaleByFrames();
        } else {
            String[] paths = new String[length];
            for (int i = 0; i < length; i++) {
                String item = cacheResources.get(i);
                paths[i] = item;
            }

            // 加载有进度
            Engine.loadResources(paths, new ResultCallback() {
                @Override
                public void onResult(JSONObject result) {
                    // Returns early once released is set. Progress arrives under the key process,
                    // and a result without it counts as 1. Textures are built only on completion,
                    // not on partial progress.
                    if (released) return;

                    double progress = result.optDouble("process", 1);
                    if (progress == 1) {
                        updateScaleByFrames();
                    }
                }
            }, false);
        }
    }

    /*
     * 释放纹理资源
     */
    @Override
    public void updateMoveByTime() {
        // Releases every name through GlRenderer, then detaches and releases each child before the
        // inherited cleanup; the frame data stays for release().
        if (this.resourceNames != null) {
            GlRenderer.getInstance().releaseTextures(this.resourceNames);
            this.resourceNames.clear();
        }

        if (this.spriteNodes != null) {
            for (int i = 0; i < this.spriteNodes.size(); i++) {
                this.spriteNodes.get(i).setTexture((Texture) null);
                this.spriteNodes.get(i).release();
            }

            this.spriteNodes.clear();
        }

        super.updateMoveByTime();
    }

    @Override
    public void release() {
        // The inherited cleanup runs first; then the lists given to setFrames are emptied in
        // place, both inner and outer.
        super.release();

        this.drawOrder = null;

        if (this.frames2 != null) {
            for (int i = 0; i < this.frames2.size(); i++) {
                if (this.frames2.get(i) != null) {
                    this.frames2.get(i).clear();
                }
            }

            this.frames2.clear();
        }
    }
}
