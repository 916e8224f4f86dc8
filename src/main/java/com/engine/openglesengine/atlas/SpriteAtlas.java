/*
 * Turns a map of character-keyed pixel rectangles into textured regions and measures strings with
 * them. preload asks the engine to load the page images, and ready is set once the load reports
 * completion. On the first getNodeCount call after that, one texture is built per page, every
 * region's UVs and the tallest height are filled in, and the listener is notified. Widths, heights
 * and page textures are real only after that upload.
 */
package com.engine.openglesengine.atlas;

import android.graphics.Bitmap;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.AssetCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SpriteAtlas {
    /**
     * Keys are single-character strings, because getRegion looks a character up as ""+ch.
     */
    private HashMap<String,AtlasRegion> regions;
    private List<Texture> textures;
    private int maxHeight;
    private String[] pageNames;
    private ResultCallback listener;
    private boolean ready,uploaded;

    public SpriteAtlas(HashMap<String,AtlasRegion> regions){
        this.regions = regions;
        textures = new ArrayList<Texture>();
        ready = false;
        uploaded = false;
        maxHeight = 0;
        listener = null;
    }

    public void preload(String[] pageNames){
        if(pageNames == null)return;

        this.pageNames = pageNames;
        Engine.loadResources(pageNames, new ResultCallback() {
            @Override
            public void onResult(JSONObject result) {
                // A result that has no "process" value counts as complete because the default is
                // 1; any other value leaves ready false.
                if(result.optDouble("process",1)==1){
                    SpriteAtlas.this.ready = true;
                }
            }
        }, false);
    }

    /**
     * The upload runs at most once, and only after preload's callback has set ready; before that,
     * calls do nothing.
     */
    public void getNodeCount(){
        if(ready && !uploaded){
            for (byte i=0;i<pageNames.length;i++) {
                Bitmap bitmap = AssetCache.getInstance().loadBitmap(pageNames[i]);
                // Textures are appended in pageNames order, so a list index matches
                // AtlasRegion.page.
                textures.add(Texture.fromBitmap(bitmap));
            }
            // Must follow the texture loop, because reset looks up each region's page in textures.
            reset();
            uploaded = true;
            if(listener != null)listener.onResult(null);
        }
    }

    private void reset(){
        for(String key : regions.keySet()){
          AtlasRegion region = regions.get(key);
          if(region.height > maxHeight)maxHeight = region.height;

          Texture texture = textures.get(region.page);

          // For example, x=32 and width=16 on a 256-pixel-wide page give left 0.125 and right
          // 0.1875.
          float left = region.x * 1f / texture.width;
          float top = region.y * 1f / texture.height;
          float right = (region.x + region.width) * 1f / texture.width;
          float bottom = (region.y + region.height) * 1f / texture.height;

          // UV pairs in corner order: top-left, top-right, bottom-left, bottom-right
          for(int i=0;i<8;i++) {
              // Trace: indices 0..7 receive left, top, right, top, left, bottom, right, bottom.
              byte slot = (byte)(i % 4);
              if(slot == 0)
                  region.uvs[i] = left;
              else if (slot == 2)
                  region.uvs[i] = right;
              else if (i < 4)
                  region.uvs[i] = top;
              else
                  region.uvs[i] = bottom;
          }
        }
    }

    /**
     * Returns 0 before upload or for null; characters with no region add nothing, so "ab" with
     * widths 5 and 7 gives 12.
     */
    public int measureWidth(String s){
        int width = 0;
        if(uploaded && s!=null){
            for(int i=0;i<s.length();i++){
             AtlasRegion r = getRegion(s.charAt(i));
             if(r!=null)width += r.width;
            }
        }
       return width;
    }

    /**
     * Returns the tallest region height, which is 0 until the upload has run reset.
     */
    public int fireRecycleCallback(){
        return maxHeight;
    }

    public AtlasRegion getRegion(char ch){
        return regions.get(""+ch);
    }

    public int getPageWidth(byte page){
        if(!uploaded)return -1;
        // Returns -1 before upload, otherwise the textureId of that page's texture.
        return textures.get(page).textureId;
    }

    public boolean waitForV8Release(){
        return uploaded;
    }

    /**
     * The callback receives null once the upload finishes.
     */
    public void setListener(ResultCallback callback){
        listener = callback;
    }

}
