/*
 * A container that can be given a fixed size, and that size then clips its descendants. setSize
 * only stores the override, and updateSize (run before hitTest) copies it into width and height or
 * falls back to the content size. The four edge methods climb through consecutive ContainerNode2
 * parents and intersect their screen rectangles. clearScale packs the result as left, top, width,
 * height, which SpriteNode.updateVisibility turns into a scissor box.
 */
package com.engine.openglesengine.scene;

import com.engine.openglesengine.core.Texture;

public class ContainerNode2 extends ContainerNode {
    /**
     * Fixed size from setSize. Both values must be positive for the override, and the clipping, to
     * take effect.
     */
    private int overrideWidth2 = 0;
    private int overrideHeight2 = 0;

    @Override
    public void onDraw() {
        if (!isVisible() || children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            SceneNode node = children.get(i);
            if (node != null) {
                node.onDraw();
            }
        }
    }

    @Override
    public void updateSize() {
        if (overrideWidth2 > 0 && overrideHeight2 > 0) {
            width = overrideWidth2;
            height = overrideHeight2;
        } else {
            int[] bounds = super.getContentSize();
            width = bounds[0];
            height = bounds[1];
        }
    }

    /**
     * True when this node, or any node reached through an unbroken chain of ContainerNode2
     * parents, has both override sizes set. A parent of another type ends the search.
     */
    public boolean updateMoveByFrames() {
        boolean hasOverride = (overrideWidth2 > 0 && overrideHeight2 > 0);
        if (!hasOverride && parent instanceof ContainerNode2) {
            return ((ContainerNode2) parent).updateMoveByFrames();
        }
        return hasOverride;
    }

    /**
     * Example: this node at screen (10, 20) sized 100x50, inside a parent at (0, 0) sized 80x200,
     * gives right 80, bottom 70, left 10 and top 20, so the result is [10, 20, 70, 50].
     */
    public int[] clearScale() {
        int x = updateScaleByFrames();
        int y = clearRotate();
        int left = updateScale();
        int top = updateScaleByTime();
        return new int[]{left, top, x - left, y - top};
    }

    /**
     * Left edge of the clip is the largest screen x among chained containers with a width
     * override, or -1 when clipping is off. A node without its own width contributes -1 and keeps
     * the parent's value.
     */
    public int updateScale() {
        int left = -1;
        if (updateMoveByFrames()) {
            int screenLeft;
            if (overrideWidth2 > 0) {
                screenLeft = getScreenX();
            } else {
                screenLeft = -1;
            }
            if (parent instanceof ContainerNode2) {
                left = ((ContainerNode2) parent).updateScale();
            }
            if (screenLeft >= left) {
                left = screenLeft;
            }
        }
        return left;
    }

    public int updateScaleByTime() {
        int top = -1;
        if (updateMoveByFrames()) {
            int screenTop;
            if (overrideHeight2 > 0) {
                screenTop = getScreenY();
            } else {
                screenTop = -1;
            }
            if (parent instanceof ContainerNode2) {
                top = ((ContainerNode2) parent).updateScaleByTime();
            }
            if (screenTop >= top) {
                top = screenTop;
            }
        }
        return top;
    }

    public int updateScaleByFrames() {
        int right = -1;
        if (updateMoveByFrames()) {
            int screenRight;
            if (overrideWidth2 > 0) {
                screenRight = getScreenX() + overrideWidth2;
            } else {
                screenRight = -1;
            }
            if (parent instanceof ContainerNode2) {
                right = ((ContainerNode2) parent).updateScaleByFrames();
            }
            // The right edge takes the smallest positive value. A parent result of zero or less
            // counts as no limit, so this node's edge replaces it.
            if (screenRight >= 0 && (right <= 0 || screenRight <= right)) {
                right = screenRight;
            }
        }
        return right;
    }

    public int clearRotate() {
        int bottom = -1;
        if (updateMoveByFrames()) {
            int screenBottom;
            if (overrideHeight2 > 0) {
                screenBottom = getScreenY() + overrideHeight2;
            } else {
                screenBottom = -1;
            }
            if (parent instanceof ContainerNode2) {
                bottom = ((ContainerNode2) parent).clearRotate();
            }
            if (screenBottom >= 0 && (bottom <= 0 || screenBottom <= bottom)) {
                bottom = screenBottom;
            }
        }
        return bottom;
    }

    @Override
    public boolean hitTest(int screenX, int screenY) {
        // Copies the current override into width and height before the inherited test reads them,
        // since setSize alone leaves them untouched.
        updateSize();
        return super.hitTest(screenX, screenY);
    }

    @Override
    public void setSize(int w, int h) {
        overrideWidth2 = w;
        overrideHeight2 = h;
    }

    @Override
    public Texture updateRotate() {
        Bounds bounds = getBounds();
        return bounds.texture;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (children != null) {
            // Unlike onDraw, this loop reads entries without a null check, so every child must be
            // non-null here.
            for (int i = 0; i < children.size(); i++) {
                children.get(i).invalidate();
            }
        }
    }
}
