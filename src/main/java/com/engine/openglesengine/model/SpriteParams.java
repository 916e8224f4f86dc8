/*
 * Places one sprite within an animation frame; defaults give a 960x540, unscaled, opaque frame at
 * the origin with zIndex 0.
 */
package com.engine.openglesengine.model;

public class SpriteParams {
    public String resourceName = "";
    public int zIndex = 0;
    public int translateX = 0;
    public int translateY = 0;
    public int frameWidth = 960;
    public int frameHeight = 540;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int shapeIndex = 0;
    public float alpha = 1.0f;
    public int blendMode = 0;

    public SpriteParams(String resourceName) {
        this.resourceName = resourceName;
    }
}
