/*
 * Shows one of two textures loaded from asset paths and draws a text label centered over it.
 * setImages records the paths and text. If every non-empty path is already in AssetCache, it
 * builds the textures at once; otherwise it asks Engine to load the missing files and builds the
 * textures in the callback once progress reaches 1. update chooses which texture is displayed and
 * keeps the label positioned and parented alongside this node. hitTest can refine the inherited
 * box test by checking pixel opacity in the textures.
 */
package com.engine.openglesengine.scene;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.atlas.SpriteAtlas;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * textured sprite with a normal and an alternate image and a text label child
 */
public class ImageNode extends TextureSprite
{
    /**
     * normalImage is the texture shown by default and altImage the one shown in real-time mode.
     * Both point to the same Texture when the two paths are equal.
     */
    private Texture normalImage = null;
    private Texture altImage = null;
    private String imagePath = "";
    private String altImagePath = "";
    private String labelText = "";
    private TextLabel labelNode;
    private boolean cacheEnabled;

    public ImageNode(boolean cacheEnabled)
    {
        this.cacheEnabled = cacheEnabled;
        labelNode = new TextLabel(this.cacheEnabled);
    }

    /**
     * The arguments must not be null, since their equals and length methods are called directly.
     */
    public void setImages(String imagePath, String buttonImagePath, String buttonText)
    {
        // Calling again with the same paths and text reloads nothing. It only calls
        // releasePrimary, and only when at least one of the three values is non-empty.
        if (this.imagePath.equals(imagePath) && this.altImagePath.equals(buttonImagePath) && this.labelText.equals(buttonText))
        {
            if (imagePath.length() > 0 || buttonImagePath.length() > 0 || buttonText.length() > 0)
            {
                releasePrimary();
            }

            return;
        }

        this.imagePath = imagePath;
        this.altImagePath = buttonImagePath;
        this.setText(buttonText);

        boolean loaded1 = false;
        boolean loaded2 = false;

        // An empty path counts as ready, so a node with no alternate image waits only on its main
        // image.
        if (this.imagePath.length() == 0 || AssetCache.getInstance().isCached(this.imagePath))
        {
            loaded1 = true;
        }

        if (this.altImagePath.length() == 0 || AssetCache.getInstance().isCached(this.altImagePath))
        {
            loaded2 = true;
        }

        // When every non-empty path is already cached, the textures are built now. Otherwise only
        // the uncached files are requested, and the build happens in the callback.
        if (loaded1 && loaded2)
        {
            reloadTextures();
        } else
        {
            List<String> list = new ArrayList<>();

            if (this.imagePath.length() > 0 && !AssetCache.getInstance().isCached(this.imagePath))
            {
                list.add(this.imagePath);
            }

            // The alternate path is skipped when it equals the main path, so the same file is not
            // requested twice.
            if (!this.imagePath.equals(this.altImagePath) && this.altImagePath.length() > 0 && !AssetCache.getInstance().isCached(this.altImagePath))
            {
                list.add(this.altImagePath);
            }

            int length = list.size();

            if (length > 0)
            {
                String[] paths = new String[length];

                for (int i = 0; i < paths.length; i++)
                {
                    paths[i] = list.get(i);
                }

                Engine.loadResources(paths, new ResultCallback()
                {
                    @Override
                    public void onResult(JSONObject result)
                    {
                        // Results that arrive after release are ignored, so no textures are built
                        // for a discarded node.
                        if (released) return;
                        // A missing process value counts as complete. Intermediate progress values
                        // are ignored, and only a value of exactly 1 builds the textures.
                        double progress = result.optDouble("process", 1);

                        if (progress == 1)
                        {
                            reloadTextures();
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * Skips the label when the text is unchanged or the label has already been released.
     */
    public void setText(String value)
    {
        if (labelText != null && labelText.equals(value) == true) return;
        if (labelNode == null) return;

        labelText = value;
        labelNode.setText(value);
    }

    public void setLabelListener(SpriteAtlas atlas)
    {
        if (labelNode == null) return;
        labelNode.setFont(atlas);
    }

    public void updateUvs(int character)
    {
        if (labelNode == null) return;
        labelNode.updateUvs(character);
    }

    public void setTextAlign(int effect)
    {
        if (labelNode == null) return;
        labelNode.setLetterSpacing(effect);
    }

    public void setTextPadding(int top, int right)
    {
        if (labelNode == null) return;
        labelNode.setTextSizeAndLineHeight(top, right);
    }

    @Override
    public void update() throws IOException
    {
        // Picks the texture to show: normalImage normally, or altImage when this node is in
        // real-time mode and Engine.loggingEnabled is still false, in which case the flag is set.
        // Switching texture copies the new texture's size into width and height.
        if (altImage != null || normalImage != null)
        {
            Texture texture = normalImage;

            if (!Engine.loggingEnabled && isRealTimeMode())
            {
                Engine.loggingEnabled = true;
                texture = altImage;
            }

            if (texture != null && this.texture != texture)
            {
                setTexture(texture);
                width = this.texture.width;
                height = this.texture.height;
                invalidate();
            }
        }

        // Read before super.update, so the label is re-laid out if this node was marked for redraw
        // or was tweening when this update began.
        boolean needsRedraw = this.needsRedraw || isAnimating();

        super.update();

        if (labelNode != null)
        {
            if (needsRedraw || labelNode.needsRedraw)
            {
                layoutLabel();
            }

            // The label is in no child list, so it borrows this node's parent to get the same
            // screen position and scale chain from SceneNode.
            if (this.parent != labelNode.parent)
            {
                labelNode.parent = this.parent;
            }

            labelNode.update();
        }
    }

    @Override
    public void onDraw()
    {
        // Nothing is drawn, not even the label, until a texture has been set.
        if (texture == null) return;

        super.onDraw();

        if (labelNode != null)
        {
            labelNode.onDraw();
        }
    }

    /**
     * Centers the label inside this node's box. For example, a 100 by 40 node at (10, 20) with a
     * 60 by 20 label puts the label at (30, 30). Skipped until a texture exists and the text is
     * non-empty.
     */
    private void layoutLabel()
    {
        int x = getX();
        int y = getY();

        if (texture != null && labelText != null && labelText.length() > 0)
        {
            int[] outSize = labelNode.measureBounds();
            int offsetX = (getWidth() - outSize[0]) / 2;
            int offsetY = (getHeight() - outSize[1]) / 2;
            labelNode.setPosition(offsetX + x, offsetY + y);
        }
    }

    @Override
    public void setRotation(int rotation)
    {
        super.setRotation(rotation);
        if (labelNode != null) labelNode.setRotation(rotation);
    }

    /**
     * Builds new textures from AssetCache bitmaps before deleting the previous ones by id, then
     * shows normalImage.
     */
    private void reloadTextures()
    {
        Texture normalImage = Texture.fromBitmap(AssetCache.getInstance().loadBitmap(imagePath));
        Texture altImage = normalImage;
        // When the paths are equal, both states share one Texture instead of loading the bitmap
        // twice.
        boolean matches = altImagePath.equals(imagePath);

        if (matches == false)
        {
            altImage = Texture.fromBitmap(AssetCache.getInstance().loadBitmap(altImagePath));
        }

        if (this.normalImage != null)
        {
            GlRenderer.getInstance().deleteTexture(this.normalImage.textureId);
        }

        if (this.altImage != null)
        {
            GlRenderer.getInstance().deleteTexture(this.altImage.textureId);
        }

        this.normalImage = normalImage;
        this.altImage = altImage;

        setTexture(this.normalImage);

        // Size is chosen in this order: a positive override size, then the main image's own size,
        // then 0 by 0 when no image was built.
        if (overrideWidth > 0 && overrideHeight > 0)
        {
            setSize(overrideWidth, overrideHeight);
        } else if (this.normalImage != null)
        {
            setSize(this.normalImage.width, this.normalImage.height);
        } else
        {
            setSize(0, 0);
        }

        setRotation(rotation2);

        invalidate();

        // releasePrimary runs when at least one texture exists. releaseSecondary runs only when
        // neither exists even though a path was given.
        if (this.normalImage != null || this.altImage != null)
        {
            releasePrimary();
        } else
        {
            if ((this.normalImage == null && imagePath.length() > 0) || (this.altImage == null && altImagePath.length() > 0))
            {
                releaseSecondary();
            }
        }
    }

    /**
     * Releases the inherited state first, then the label and both textures. The fields are set to
     * null so the guards elsewhere treat the node as released.
     */
    public void release()
    {
        super.release();

        if (labelNode != null)
        {
            labelNode.release();
            labelNode = null;
        }

        if (normalImage != null)
        {
            GlRenderer.getInstance().releaseTexture(normalImage);
            normalImage = null;
        }

        if (altImage != null)
        {
            GlRenderer.getInstance().releaseTexture(altImage);
            altImage = null;
        }
    }

    /**
     * Runs the inherited box test. When pixel hit testing was enabled, it then accepts the hit
     * only if the touched texel is opaque in normalImage or, failing that, in altImage.
     */
    @Override
    public boolean hitTest(int hitX, int hitY)
    {
        boolean pixelHitTest = isPixelHitTest();
        boolean conditionMet = false;
        boolean opaque = false;

        // The flag is cleared around the super call so the inherited test runs with pixel testing
        // off. It is restored below.
        setPixelHitTest(false);

        conditionMet = super.hitTest(hitX, hitY);

        //check for transparent pixel in textures
        if (conditionMet && pixelHitTest && texture != null)
        {
            int px = getScreenX();
            int py = getScreenY();
            // Texels per screen pixel. For example, a 128-wide texture on a node 64 wide at scale
            // 1 gives 2, so a touch 10 pixels right of the screen X reads texel column 20.
            float ratio_x = texture.width / (getScaleX() * width);
            float ratio_y = texture.height / (getScaleY() * height);

            if (normalImage != null)
            {
                opaque = GlRenderer.getInstance().isPixelOpaque(
                        normalImage.textureId,
                        (int) ((hitX - px) * ratio_x),
                        (int) ((hitY - py) * ratio_y));
            }

            // altImage is checked only when normalImage was not opaque at that point. If altImage
            // is null, the result is whatever normalImage gave.
            if (!opaque && altImage != null)
            {
                conditionMet = GlRenderer.getInstance().isPixelOpaque(
                        altImage.textureId,
                        (int) ((hitX - px) * ratio_x),
                        (int) ((hitY - py) * ratio_y));
            } else
            {
                conditionMet = opaque;
            }
        }

        //reset to original setting
        if (pixelHitTest)
        {
            setPixelHitTest(true);
        }

        return (conditionMet);
    }

    /**
     * Does nothing until a texture exists and the text is non-empty. The two values are passed to
     * the label's setEffect.
     */
    public void setLabelPosition(int top, int right)
    {
        if (texture == null || labelText == null || labelText.length() <= 0) return;
        labelNode.setEffect(top, right);
    }
}
