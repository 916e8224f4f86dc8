/*
 * Base scene-graph node holding position, size, scale, rotation, pivot and alpha, plus tween state
 * for moving, scaling, rotating and fading. playAnimation starts tweens from Action descriptions,
 * and each update call advances them. Tweens step by wall-clock time when Engine.sceneReady is
 * true, or by a fixed frame count at 60 per second otherwise. Once nothing is left running, update
 * fires the stored ResultCallback. Screen position, scale, alpha and hit testing walk up the
 * parent chain while the parent is a ContainerNode2, folding in its offset and scale, and script
 * touch handlers live in a lazily created ListenerRegistry.
 */
package com.engine.openglesengine.scene;

import android.graphics.Point;

import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.engine.openglesengine.core.Action;
import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.input.ListenerRegistry;
import com.engine.openglesengine.input.TouchEventType;
import com.engine.openglesengine.render.GraphicsHelper;

import java.io.IOException;
import java.util.List;

public class SceneNode
{
    public int zOrder = -1;
    /**
     * Set by ContainerNode.addChild. It drives the screen-space getters and lets release remove
     * this node from its container.
     */
    public SpriteNode parent = null;
    /**
     * Sort key that ContainerNode uses to place this node among its siblings; smaller values come
     * first.
     */
    public int order;

    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected float scaleX;
    protected float scaleY;
    protected int rotation;
    protected float pivotX;
    protected float pivotY;
    /**
     * Rotation pivot as a fraction of width and height. -1 means unset, and hitTest then rotates
     * around the center.
     */
    protected float pivotRatioX;
    protected float pivotRatioY;
    protected float alpha;

    /**
     * Set by invalidate. ImageNode reads it to decide when to re-lay out its label.
     */
    protected boolean needsRedraw = false;
    private ListenerRegistry touchHandlers = null;
    private boolean visible;

    private boolean realTimeMode;

    /**
     * Index of the next Action to play from frames during a sequence, or -1 when no sequence is
     * running.
     */
    private int frameIndex;
    private Action[] frames;
    private ResultCallback listener;

    /**
     * Each tween's start-time field does double duty. In time mode it holds a start timestamp in
     * milliseconds; in frame mode it holds the remaining frame count. In both modes, 0 means not
     * yet started.
     */
    private long moveStartTime;
    private int moveDuration;
    private int moveToX;
    private int moveToY;
    private float moveFromX;
    /**
     * In time mode the from fields hold the start value. In frame mode they are reused as the
     * per-frame step.
     */
    private float moveFromY;
    /**
     * Unrounded current position while a move runs, so sub-pixel progress is not lost to the int x
     * and y.
     */
    private float moveX;
    private float moveY;

    private long scaleStartTime;
    private int scaleDuration;
    private float scaleToX;
    private float scaleToY;
    private float scaleFromX;
    private float scaleFromY;

    /**
     * Unrounded angle accumulated by frame-mode rotation.
     */
    private float tweenValue;
    private float rotateFrom;
    private float rotateTo;
    private boolean rotateLoop;
    private long rotateStartTime;
    private int rotateDuration;

    private long alphaStartTime;
    private int alphaDuration;
    private float alphaFrom;
    private float alphaTo;

    private boolean touchEnabled;
    private boolean drawEnabled;

    public SceneNode()
    {
        resetDefaults();
        clearFrames();
        listener = null;
        clearMove();
        clearScale();
        clearRotate();
        clearAlpha();
        pivotX = 0;
        pivotY = 0;
        touchEnabled = true;
        drawEnabled = true;
    }

    private void resetDefaults()
    {
        x = y = width = height = 0;
        alpha = 1;
        scaleX = scaleY = 1;
        rotation = 0;
        pivotRatioX = pivotRatioY = -1;
        order = 0;
        setVisible(true);
    }

    private void clearMove()
    {
        moveStartTime = 0;
        moveDuration = 0;
        moveToX = 0;
        moveToY = 0;
        moveFromX = 0;
        moveFromY = 0;
        moveX = 0;
        moveY = 0;
    }

    /**
     * A duration below 1 ms jumps straight to the target. Otherwise the current position becomes
     * the start, and the clock starts on the next update.
     */
    private void moveTo(int targetX, int targetY, int duration)
    {
        clearMove();

        if (duration < 1)
        {
            setPosition(targetX, targetY);
        } else
        {
            moveDuration = duration;
            moveToX = targetX;
            moveToY = targetY;
            moveFromX = x;
            moveFromY = y;
        }
    }

    /**
     * Engine.sceneReady is checked on every call, choosing time-based or frame-based stepping. The
     * scale, rotate and alpha tweens choose the same way.
     */
    private void updateMove()
    {
        if (Engine.sceneReady)
        {
            updateMoveByTime();
        } else
        {
            updateMoveByFrames();
        }
    }

    private void updateMoveByTime()
    {
        if (moveDuration <= 0) return;

        if (moveStartTime == 0)
        {
            moveStartTime = System.currentTimeMillis();
        }
        // Elapsed milliseconds. For example, moving x from 0 to 100 over 500 ms gives x 50 at 250
        // ms; at or past 500 ms, x snaps to 100 and the move is cleared.
        int time = (int) (System.currentTimeMillis() - moveStartTime);

        if (time >= moveDuration)
        {
            x = moveToX;
            y = moveToY;
            clearMove();
        } else
        {
            moveX = moveFromX + (moveToX - moveFromX) * time * 1.0f / moveDuration;
            moveY = moveFromY + (moveToY - moveFromY) * time * 1.0f / moveDuration;
            x = (int) moveX;
            y = (int) moveY;
        }

        invalidate();
    }

    private void updateMoveByFrames()
    {
        if (moveDuration <= 0) return;

        if (moveStartTime == 0)
        {
            // At 60 frames per second, 500 ms becomes 30 frames, and moving from 0 to 100 steps
            // about 3.33 per frame. A duration under 17 ms yields 0 frames, and the decrement
            // below then snaps to the target on the first update.
            moveStartTime = moveDuration * 60 / 1000; //convert to frames
            moveFromX = (moveToX - x) * 1.0f / moveStartTime; //delta to move per frame
            moveFromY = (moveToY - y) * 1.0f / moveStartTime; //delta to move per frame
            moveX = x;
            moveY = y;
        }

        // The counter is decremented before the test, so a 30-frame move makes 29 steps and lands
        // exactly on the target at the 30th update.
        moveStartTime--;

        if (0 >= moveStartTime)
        {
            x = moveToX;
            y = moveToY;
            clearMove();
        } else
        {
            moveX += moveFromX;
            moveY += moveFromY;
            x = (int) moveX;
            y = (int) moveY;
        }

        invalidate();
    }

    private void clearScale()
    {
        scaleStartTime = 0;
        scaleDuration = 0;
        scaleFromX = 1;
        scaleFromY = 1;
        scaleToX = 1;
        scaleToY = 1;
    }

    /**
     * Unlike moveTo, a duration of exactly 1 also applies the value at once; rotateTo and fadeTo
     * behave the same way.
     */
    private void scaleTo(float targetX, float targetY, int duration)
    {
        clearScale();

        if (duration <= 1)
        {
            setScale(targetX, targetY);
        } else
        {
            scaleDuration = duration;
            scaleToX = targetX;
            scaleToY = targetY;
            scaleFromX = scaleX;
            scaleFromY = scaleY;
        }
    }

    private void updateScale()
    {
        if (Engine.sceneReady)
        {
            updateScaleByTime();
        } else
        {
            updateScaleByFrames();
        }
    }

    private void updateScaleByTime()
    {
        if (scaleDuration <= 0) return;

        if (scaleStartTime == 0)
        {
            scaleStartTime = System.currentTimeMillis();
        }
        int time = (int) (System.currentTimeMillis() - scaleStartTime);

        if (time >= scaleDuration)
        {
            scaleX = scaleToX;
            scaleY = scaleToY;
            clearScale();
        } else
        {
            // Linear interpolation by elapsed time, as in the move tween.
            scaleX = scaleFromX + (scaleToX - scaleFromX) * time / scaleDuration;
            scaleY = scaleFromY + (scaleToY - scaleFromY) * time / scaleDuration;
        }

        invalidate();
    }

    private void updateScaleByFrames()
    {
        if (scaleDuration <= 0) return;

        if (scaleStartTime == 0)
        {
            scaleStartTime = scaleDuration * 60 / 1000; //convert to frames
            // From here on, scaleFromX and scaleFromY hold the per-frame step, not the starting
            // scale.
            scaleFromX = (scaleToX - scaleX) / scaleStartTime; //delta to scale per frame
            scaleFromY = (scaleToY - scaleY) / scaleStartTime; //delta to scale per frame
        }

        scaleStartTime--;

        if (0 >= scaleStartTime)
        {
            scaleX = scaleToX;
            scaleY = scaleToY;
            clearScale();
        } else
        {
            scaleX += scaleFromX;
            scaleY += scaleFromY;
        }

        invalidate();
    }

    private void clearRotate()
    {
        rotateStartTime = 0;
        rotateDuration = 0;
        rotateTo = 0;
        rotateFrom = 0;
        rotateLoop = false;
    }

    /**
     * pivotX and pivotY are stored as pivot ratios, not as the pivot that setPivot sets. When loop
     * is true, the rotation restarts each time it completes.
     */
    private void rotateTo(int angle, int duration, float pivotX, float pivotY, boolean loop)
    {
        clearRotate();

        if (duration <= 1)
        {
            setRotation(angle, pivotX, pivotY);
        } else
        {
            rotateDuration = duration;
            rotateTo = angle;
            rotateFrom = rotation;
            this.pivotRatioX = pivotX;
            this.pivotRatioY = pivotY;
            rotateLoop = loop;
        }
    }

    private void updateRotate()
    {
        if (Engine.sceneReady)
        {
            updateRotateByTime();
        } else
        {
            updateRotateByFrames();
        }
    }

    private void updateRotateByTime()
    {
        if (rotateDuration <= 0) return;

        if (rotateStartTime == 0)
        {
            rotateStartTime = System.currentTimeMillis();
        }

        int time = (int) (System.currentTimeMillis() - rotateStartTime);

        // A looping rotation jumps back to rotateFrom and restarts the clock, so it repeats the
        // same sweep.
        if (time >= rotateDuration)
        {
            if (rotateLoop)
            {
                rotation = (int) rotateFrom;
                rotateStartTime = System.currentTimeMillis();
            } else
            {
                rotation = (int) rotateTo;
                clearRotate();
            }
        } else
        {
            rotation = (int) (rotateFrom + (rotateTo - rotateFrom) * time / rotateDuration);
        }

        invalidate();
    }

    private void updateRotateByFrames()
    {
        if (rotateDuration <= 0) return;

        if (rotateStartTime == 0)
        {
            rotateStartTime = rotateDuration * 60 / 1000; //convert to frames
            // rotateFrom now holds the per-frame step, and tweenValue holds the unrounded angle,
            // since rotation itself is an int.
            rotateFrom = (rotateTo - rotation) / rotateStartTime; //delta to rotate per frame
            tweenValue = rotation;
        }

        rotateStartTime--;

        if (0 >= rotateStartTime)
        {
            // In frame mode a loop only refills the frame count. tweenValue is not reset, so the
            // angle keeps advancing by the same step from where it is.
            if (rotateLoop)
            {
                rotateStartTime = rotateDuration * 60 / 1000; //convert to frames
            } else
            {
                rotation = (int) rotateTo;
                clearRotate();
            }
        } else
        {
            tweenValue += rotateFrom;
            rotation = (int) tweenValue;
        }

        invalidate();
    }

    private void clearAlpha()
    {
        alphaStartTime = 0;
        alphaDuration = 0;
        alphaFrom = 0;
        alphaTo = 0;
    }

    private void fadeTo(float opacity, int duration)
    {
        clearAlpha();

        if (duration <= 1)
        {
            setAlpha(opacity);
        } else
        {
            alphaDuration = duration;
            alphaFrom = alpha;
            alphaTo = opacity;
        }
    }

    private void updateAlpha()
    {
        if (Engine.sceneReady)
        {
            updateAlphaByTime();
        } else
        {
            updateAlphaByFrames();
        }
    }

    private void updateAlphaByTime()
    {
        if (alphaDuration <= 0) return;

        if (alphaStartTime == 0)
        {
            alphaStartTime = System.currentTimeMillis();
        }
        int time = (int) (System.currentTimeMillis() - alphaStartTime);

        if (time >= alphaDuration)
        {
            alpha = alphaTo;
            clearAlpha();
        } else
        {
            // For example, fading from 1 to 0 over 400 ms gives alpha 0.5 at 200 ms.
            alpha = alphaFrom + (alphaTo - alphaFrom) * time / alphaDuration;
        }

        // Alpha changes are reported through onChanged only, leaving needsRedraw as it was.
        onChanged();
    }

    private void updateAlphaByFrames()
    {
        if (alphaDuration <= 0) return;

        if (alphaStartTime == 0)
        {
            alphaStartTime = alphaDuration * 60 / 1000; //convert to frames
            alphaFrom = (alphaTo - alpha) / alphaStartTime; //delta to change per frame
        }

        alphaStartTime--;

        if (0 >= alphaStartTime)
        {
            alpha = alphaTo;
            clearAlpha();
        } else
        {
            alpha += alphaFrom;
        }

        onChanged();
    }

    private void clearFrames()
    {
        frameIndex = -1;
        frames = null;
    }

    /**
     * Starts the next Action of a sequence only once no tween is running, so the steps play one
     * after another. The sequence is cleared after its last Action starts, which is what
     * notifyFinished waits for.
     */
    private void updateFrames()
    {
        if (frames == null || frameIndex < 0)
        {
            return;
        } else if (frames.length <= frameIndex)
        {
            clearFrames();
            return;
        }

        if (!isAnimating())
        {
            // Each step passes the sequence's own listener, so playAnimation stores the same
            // callback again.
            playAnimation(frames[frameIndex], listener);

            frameIndex++;

            if (frameIndex >= frames.length)
            {
                clearFrames();
            }
        }
    }

    public boolean isAnimating()
    {
        return (moveDuration > 0 || scaleDuration > 0 || rotateDuration > 0 || alphaDuration > 0);
    }

    /**
     * Fires at the start of the first update after all tweens and any sequence have finished. The
     * listener is cleared before the call, so a callback that starts a new animation with its own
     * listener keeps that listener.
     */
    private void notifyFinished()
    {
        if (isAnimating() || frames != null || listener == null) return;
        ResultCallback _sender = listener;
        listener = null;
        _sender.onResult(null);
    }

    public void resetAnimations()
    {
        clearMove();
        clearScale();
        clearRotate();
        clearAlpha();
    }

    /**
     * Order matters here. The finished check sees the state left by the previous update, the
     * sequence may then start a new step, and finally each tween advances once.
     */
    public void update() throws IOException
    {
        notifyFinished();
        updateFrames();
        updateMove();
        updateScale();
        updateRotate();
        updateAlpha();
    }

    /**
     * Removing this node from a ContainerNode parent is what ends the loop in
     * ContainerNode.release.
     */
    public void release()
    {
        frames = null;
        listener = null;
        touchHandlers = null;

        if (parent instanceof ContainerNode)
        {
            ((ContainerNode) parent).removeChild(this);
            parent = null;
        }
    }

    /**
     * Action types are: 0 move; 1 scale; 2 rotate, with targetX and targetY used as pivot ratios;
     * 3 fade; 4 run every child action at once; and 5 play the child actions in sequence through
     * frames. Each call replaces the stored listener, and a new tween replaces any running tween
     * of the same kind.
     */
    public void playAnimation(Action action, ResultCallback listener)
    {
        if (action == null) return;

        this.listener = listener;

        Action[] array = action.actions;

        if (action.type == 0)
        {
            moveTo((int) action.targetX, (int) action.targetY, action.duration);
        } else if (action.type == 1)
        {
            scaleTo(action.targetX, action.targetY, action.duration);
        } else if (action.type == 2)
        {
            rotateTo(action.angle, action.duration, action.targetX, action.targetY, action.loop);
        } else if (action.type == 3)
        {
            fadeTo(action.opacity, action.duration);
        } else if (action.type == 4)
        {
            // start all child actions at once
            if (array != null)
            {
                for (int i = 0; i < array.length; i++)
                {
                    playAnimation(array[i], this.listener);
                }
            }
        } else if (action.type == 5)
        {
            // play child actions one after another
            if (array != null)
            {
                // Running tweens are stopped so that updateFrames can start the first step on the
                // next update.
                resetAnimations();
                frames = array;
                frameIndex = 0;
            }
        }
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
        invalidate();
    }

    public void setSize(int w, int h)
    {
        this.width = w;
        this.height = h;
        invalidate();
    }

    public void setScale(float scaleX, float scaleY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    public void setRotation(int angle, float pivotX, float pivotY)
    {
        this.rotation = angle;
        this.pivotRatioX = pivotX;
        this.pivotRatioY = pivotY;
        invalidate();
    }

    /**
     * Unlike the other setters, this neither marks the node for redraw nor calls onChanged.
     */
    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public void invalidate()
    {
        needsRedraw = true;
        onChanged();
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        if (visible == this.visible) return;
        this.visible = visible;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Pivot as a fraction of width and height. hitTest moves the hit box's top-left corner back by
     * the pivot times the size.
     */
    public void setPivot(float webPivotX, float webPivotY)
    {
        this.pivotX = webPivotX;
        this.pivotY = webPivotY;
        invalidate();
    }

    /**
     * Screen X through ContainerNode2 ancestors is (x + parent offsetX) * parent's accumulated
     * scale + parent's screen X. For example, x 10, offset -20, parent scale 2 and parent screen X
     * 100 give 80. Any other parent type leaves x as it is.
     */
    public int getScreenX()
    {
        int _x = this.x;

        if (parent instanceof ContainerNode2)
        {
            return (int) ((_x + ((ContainerNode) parent).offsetX) * parent.getScaleX()) + parent.getScreenX();
        }

        return _x;
    }

    public int getScreenY()
    {
        int _y = this.y;

        if (parent instanceof ContainerNode2)
        {
            return (int) ((_y + ((ContainerNode) parent).offsetY) * parent.getScaleY()) + parent.getScreenY();
        }

        return _y;
    }

    /**
     * While a move is running, returns the unrounded position instead of the truncated x or y.
     */
    public float getRenderX()
    {
        float _x = this.x;

        if (moveDuration > 0)
        {
            _x = moveX;
        }

        return _x;
    }

    public float getRenderY()
    {
        float _y = this.y;

        if (moveDuration > 0)
        {
            _y = moveY;
        }

        return _y;
    }

    /**
     * Multiplies by the scale of each ContainerNode2 ancestor, stopping at the first parent of
     * another type; getAbsoluteAlpha works the same way.
     */
    public float getScaleX()
    {
        float _scaleX = this.scaleX;

        if (parent instanceof ContainerNode2)
        {
            return _scaleX * parent.getScaleX();
        }

        return _scaleX;
    }

    public float getScaleY()
    {
        float _scaleY = this.scaleY;

        if (parent instanceof ContainerNode2)
        {
            return _scaleY * parent.getScaleY();
        }

        return _scaleY;
    }

    public float getAbsoluteAlpha()
    {
        float _alpha = this.alpha;

        if (parent instanceof ContainerNode2)
        {
            return _alpha * parent.getAbsoluteAlpha();
        }

        return _alpha;
    }

    /**
     * Creates the registry on first use and turns drawing on for this node.
     */
    public void addScriptListener(TouchEventType eventType, V8Function handler, Object pixelHitTest, V8Object thisArg)
    {
        if (touchHandlers == null) touchHandlers = new com.engine.openglesengine.input.ListenerRegistry();
        setDrawEnabled(true);
        touchHandlers.addListener(eventType, handler, pixelHitTest, thisArg);
    }

    /**
     * Drops the registry when removeListener returns 0, so hasListener and hitTestAt then report
     * false.
     */
    public void removeScriptListener(TouchEventType eventType, V8Function handler)
    {
        if (touchHandlers == null) return;
        int result = touchHandlers.removeListener(eventType, handler);

        if (result == 0)
        {
            touchHandlers = null;
        }
    }

    /**
     * Leaf nodes have no children; ContainerNode overrides this with its list.
     */
    public List<SceneNode> getChildren()
    {
        return null;
    }

    public void setTouchEnabled(boolean enable)
    {
        touchEnabled = enable;
    }

    public boolean isTouchEnabled()
    {
        return touchEnabled;
    }

    public void setDrawEnabled(boolean enable)
    {
        drawEnabled = enable;
    }

    public boolean isDrawEnabled()
    {
        return drawEnabled;
    }

    public void setRealTimeMode(boolean value)
    {
        realTimeMode = value;
    }

    public boolean isRealTimeMode()
    {
        return realTimeMode;
    }

    public void onDraw()
    {
    }

    public void onChanged()
    {
    }

    /**
     * Tests the point against this node's box in screen space. For a ContainerNode2 parent it
     * folds in the parent's offset, scale and screen position; for an FboNode parent it folds in
     * just the offset. It then applies the pivot and rotation.
     */
    public boolean hitTest(int hitX, int hitY)
    {
        float hx = hitX;
        float hy = hitY;

        int left = x;
        int top = y;
        float local_scaleX = scaleX;
        float local_scaleY = scaleY;
        int local_width = getWidth();
        int local_height = getHeight();

        if (parent instanceof ContainerNode2)
        {
            float parent_scaleX = parent.getScaleX();
            float parent_scaleY = parent.getScaleY();
            left = (int) ((left + ((ContainerNode) parent).offsetX) * parent_scaleX) + parent.getScreenX();
            top = (int) ((top + ((ContainerNode) parent).offsetY) * parent_scaleY) + parent.getScreenY();
            local_scaleX = local_scaleX * parent_scaleX;
            local_scaleY = local_scaleY * parent_scaleY;
        } else if (parent instanceof FboNode)
        {
            left = left + ((ContainerNode) parent).offsetX;
            top = top + ((ContainerNode) parent).offsetY;
        }

        // For example, pivot 0.5 on a node 40 wide at scale 2 moves left back by 0.5 * 40 * 2 =
        // 40.
        if (pivotX != 0 || pivotY != 0)
        {
            left = (int) (left - (pivotX * width) * local_scaleX);
            top = (int) (top - (pivotY * height) * local_scaleY);
        }

        // The angle is taken modulo 360, so a rotation of 360 skips the rotation step, and a
        // negative angle stays negative.
        float angle = (rotation % 360);

        if (angle != 0)
        {
            int posX = left + (int) (local_width * local_scaleX / 2);
            int posY = top + (int) (local_height * local_scaleY / 2);

            // The rotation center defaults to the middle of the scaled box and moves to the pivot
            // ratios when either ratio is set.
            if (pivotRatioX >= 0 || pivotRatioY >= 0)
            {
                posX = left + (int) (local_width * pivotRatioX * local_scaleX);
                posY = top + (int) (local_height * pivotRatioY * local_scaleY);
            }

            // rotate the hit point back around the pivot, both coordinates from the original point
            float rotatedX = GraphicsHelper.getInstance().rotatePointX(hx, hy, posX, posY, -angle);
            hy = GraphicsHelper.getInstance().rotatePointY(hx, hy, posX, posY, -angle);
            hx = rotatedX;
        }

        // Edges are inclusive. For example, left 100, width 50 and scale 2 accept x from 100 to
        // 200.
        boolean validX = left <= hx && left + local_width * local_scaleX >= hx;
        boolean validY = top <= hy && top + local_height * local_scaleY >= hy;
        return (validX && validY);
    }

    /**
     * Sends the event to the registered script handlers and returns what the registry's dispatch
     * returns, or false when no handlers are registered.
     */
    public boolean hitTestAt(TouchEventType eventType, int hitX, int hitY)
    {
        if (touchHandlers != null)
        {
            Point point = new Point(hitX, hitY);
            return touchHandlers.dispatch(eventType, point);
        }

        return false;
    }

    public boolean hasListener(TouchEventType eventType)
    {
        if (touchHandlers != null)
        {
            return touchHandlers.hasListeners(eventType);
        }

        return false;
    }
}
