/*
 * Pairs a GL texture id with its pixel size and a reference count starting at 1; create wraps an
 * existing id, and fromBitmap uploads through GlRenderer.
 */
package com.engine.openglesengine.core;

import android.graphics.Bitmap;

import com.engine.openglesengine.render.GlRenderer;

public class Texture {
    public int textureId;
    public int width;
    public int height;
    public int refCount;

    /*
     * 用已有的纹理id创建纹理
     */
    public static Texture create(int textureId, int width, int height) {
        return new Texture(textureId, width, height);
    }

    /*
     * 指定位图创建纹理
     */
    public static Texture fromBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        // -1 marks that no GPU texture exists until loadBitmap assigns one.
        Texture texture = new Texture(-1, 0, 0);
        texture.loadBitmap(bitmap);
        return texture;
    }

    private Texture(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.refCount = 1;
    }

    /*
     * 加载一个位图上传到显卡
     */
    public void loadBitmap(Bitmap bitmap) {
        if (bitmap == null) return;

        this.textureId = GlRenderer.getInstance().uploadBitmap(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();

        // The bitmap is recycled after upload, so callers must not use it afterwards.
        bitmap.recycle();
    }
}
