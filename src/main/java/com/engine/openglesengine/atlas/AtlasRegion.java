/*
 * Holds one atlas region: its page index, its pixel rectangle on that page and eight UV floats
 * that are filled in later, with non-positive width or height raised to 1.
 */
package com.engine.openglesengine.atlas;

public class AtlasRegion {
    public byte page;
    public float[] uvs;
    public byte width,height;
    public short x,y;

    public AtlasRegion(byte page,short x,short y,byte width,byte height){
        this.page = page;
        this.x = x;
        this.y = y;
        this.width = width>0?width:1;
        this.height = height>0?height:1;
        uvs = new float[8];
    }
}
