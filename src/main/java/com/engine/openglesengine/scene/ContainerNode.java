/*
 * Keeps child scene nodes in a list sorted by each child's order value, and updates them after the
 * container's own sprite update. Adding or removing a child calls onChanged. release tears down
 * the children one by one and then drops the list. getContentSize derives a bounding width and
 * height from the children's positions, sizes and scales.
 */
package com.engine.openglesengine.scene;

import com.engine.openglesengine.core.Engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * a sprite that contains sprites
 */
public class ContainerNode extends SpriteNode
{
    /**
     * Kept in ascending order of each child's order field by addChild. release sets it to null,
     * which is why the readers below check for null.
     */
    protected List<SceneNode> children = new ArrayList<>();
    /**
     * Scroll offsets that SceneNode adds to a child's position when it works out screen
     * coordinates and hit areas for children of a ContainerNode2 or FboNode parent.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public ContainerNode()
    {
        super();
    }

    /**
     * Inserts before the first child whose order is strictly greater, so children with equal order
     * stay in the order they were added. For example, orders 0, 2, 5 plus a child of order 3 give
     * 0, 2, 3, 5. A child already present is ignored and keeps its place.
     */
    public void addChild(SceneNode child)
    {
        if (children.contains(child)) return;
        boolean last = true;

        for (int i = 0; i < children.size(); i++)
        {
            SceneNode node = children.get(i);

            if (node.order > child.order)
            {
                children.add(i, child);
                last = false;
                break;
            }
        }

        if (last)
        {
            children.add(child);
        }

        // The parent link lets the child's release remove it from this list, and SceneNode follows
        // it upward for screen position and scale.
        child.parent = this;
        onChanged();
    }

    /**
     * Removing first and then re-adding makes the new order take effect, because addChild only
     * sorts on insertion and skips a child it already holds.
     */
    public void addChildAt(SceneNode child, int zOrder)
    {
        child.order = zOrder;
        removeChild(child);
        addChild(child);
    }

    /**
     * Leaves child.parent as it is. A child that is not in the list is ignored without calling
     * onChanged.
     */
    public void removeChild(SceneNode child)
    {
        if (children.contains(child))
        {
            children.remove(child);
            onChanged();
        }
    }

    /**
     * A hidden container skips its own update and the update of every descendant, so their tweens
     * do not advance and their animation callbacks do not fire while it is hidden.
     */
    public void update() throws IOException
    {
        if (isVisible() == false) return;

        super.update();

        if (children == null) return;

        // Walks from the highest order down. Going backwards also keeps the loop valid if a child
        // removes itself during its update, because only later indexes shift.
        for (int i = children.size() - 1; i >= 0; i--)
        {
            SceneNode child = children.get(i);

            if (child != null)
            {
                child.update();
            }
        }
    }

    public void release()
    {
        super.release();

        if (children != null)
        {
            // The loop ends because each child's SceneNode.release removes it from this list
            // through the parent link set in addChild, so index 0 then holds the next child.
            while (children.size() > 0)
            {
                SceneNode sprite = children.get(0);
                sprite.release();
            }

            children = null;
        }
    }

    public void setOffset(int x, int y)
    {
        // Positive offsets are clamped to 0, but only while Engine.touchEnabled is false.
        // Otherwise the stored offsets are left unchanged, though invalidate still runs.
        if (!Engine.touchEnabled)
        {
            this.offsetX = x > 0 ? 0 : x;
            this.offsetY = y > 0 ? 0 : y;
        }

        invalidate();
    }

    public int getChildCount()
    {
        if (children == null) return 0;
        return children.size();
    }

    /**
     * Returns {width, height} as the largest right and bottom edge among the children, measured
     * from this container's origin. For example, a child at x 10 with width 50 and scaleX 2
     * reaches 10 + 50 * 2 = 110. It returns {0, 0} when there are no children or after release.
     */
    public int[] getContentSize()
    {
        int[] result = {0, 0};

        if (children != null)
        {
            int w = 0;
            int h = 0;

            for (int i = 0; i < children.size(); i++)
            {
                SceneNode child = children.get(i);

                // PolygonShape children are left out of the bounds. For every other child, the
                // first type that matches decides where its width and height come from.
                if (child instanceof PolygonShape == false)
                {
                    if (child instanceof ContainerNode2)
                    {
                        ((ContainerNode2) child).updateSize();
                        w = child.width;
                        h = child.height;
                    } else if (child instanceof FboNode)
                    {
                        w = child.width;
                        h = child.height;
                    } else if (child instanceof TextLabel)
                    {
                        int[] size = ((TextLabel) child).measureBounds();
                        w = size[0];
                        h = size[1];
                    } else if (child instanceof SpriteNode)
                    {
                        SpriteNode sprite = (SpriteNode) child;
                        w = sprite.overrideWidth;
                        h = sprite.overrideHeight;

                        if (w <= 0 || h <= 0)
                        {
                            w = child.width;
                            h = child.height;
                        }
                    }

                    int width = (int) (child.x + (w * child.scaleX));
                    int height = (int) (child.y + (h * child.scaleY));

                    if (result[0] < width)
                    {
                        result[0] = width;
                    }

                    if (result[1] < height)
                    {
                        result[1] = height;
                    }
                }
            }
        }

        return result;
    }

    public void updateSize()
    {
        //to be overrided
    }

    /**
     * Returns the live list rather than a copy, so changes made through it bypass the sorting and
     * the onChanged call done by addChild and removeChild.
     */
    public List<SceneNode> getChildren()
    {
        return children;
    }

    public SceneNode getChildAt(int index)
    {
        if (children == null || index < 0 || index >= children.size())
        {
            return null;
        }

        return children.get(index);
    }
}
