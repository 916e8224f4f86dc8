/*
 * Plain holder for a sprite atlas's name, frame count and grid layout.
 */
package com.engine.openglesengine.core;

public class AtlasInfo {
    public String name;
    public int frameCount;
    public int rows;
    public int columns;
}
