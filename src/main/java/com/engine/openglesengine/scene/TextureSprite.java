/*
 * Shows a bitmap from the asset cache as a sprite texture, and loads it first when it is not
 * cached. setImageName rebuilds at once when the image is ready. Otherwise it waits for the
 * Engine.loadResources callback, which rebuilds only if the sprite is not released and the name is
 * still the latest one requested. resetDefaults frees the old texture and creates a new one from
 * the cached bitmap. It then takes the texture's size, zero when there is none, reapplies rotation
 * and invalidates.
 */
package com.engine.openglesengine.scene;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;
import org.json.JSONObject;

public class TextureSprite extends SpriteNode {
    public String imageName = null;

    public void setImageName(final String name) {
        // For a repeated name nothing is reloaded, but a nonempty name still triggers
        // releasePrimary.
        if (name.equals(imageName)) {
            if (name.length() > 0) {
                releasePrimary();
            }
            return;
        }
        imageName = name;

        // An empty name counts as ready, so resetDefaults runs at once.
        boolean ready = (imageName.length() <= 0)||(AssetCache.getInstance().isCached(imageName));
        if (!ready) {
            Engine.loadResources(new String[]{imageName}, new ResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    if (released) return;
                    // A callback for an older name is ignored when setImageName has been called
                    // again meanwhile.
                    if (name.equals(imageName)) {//latest imageName
                        resetDefaults();
                    }
                }
            }, false);
        }
        else {
            resetDefaults();
        }
    }

    private void resetDefaults() {
        if (texture != null) GlRenderer.getInstance().releaseTexture(texture);

        texture = Texture.fromBitmap(AssetCache.getInstance().loadBitmap(imageName));
        if (texture == null) {
            width = 0;
            height = 0;
        }
        else {
            width = texture.width;
            height = texture.height;
        }

        setRotation(rotation2);
        invalidate();
        // releasePrimary runs when a texture was made; releaseSecondary runs only when a nonempty
        // name produced none.
        if (texture != null) {
            releasePrimary();
        } else {
            if (imageName.length() > 0) {
                releaseSecondary();
            }
        }
    }
}
