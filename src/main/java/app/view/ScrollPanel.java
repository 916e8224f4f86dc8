/*
 * A clipped container that draws its children inside a GL scissor box and scrolls them vertically,
 * either by an animated scroll toward a target or by drag and fling gestures read from GameState
 * flags. Each tick advances any animated scroll, ticks the children, then runs updateScroll, which
 * polls handleTouch and plays out a fling. The touch path is a state machine in touchState:
 * wasTapped inside the box moves it to STATE_PRESSED, wasLongPressed drags scrollY, and pending
 * turns a drag into STATE_FLING. Drags and flings keep scrollY between minScrollY and 0, and
 * BitmapSprite hit tests add scrollX and scrollY to child positions.
 */
package app.view;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.render.gl.AnimatedSprite;

public class ScrollPanel extends AnimatedSprite {
    static final int STATE_DRAG = 3; // 拖拽状态
    private float floatX = 0.0f;      // 浮点滚动X
    private float floatY = 0.0f;      // 浮点滚动Y
    private int targetX = 0;          // 滚动目标X
    private int targetY = 0;          // 滚动目标Y
    public int scrollX;               // 当前滚动X
    public int scrollY;               // 当前滚动Y
    private float stepX = 0.0f;       // X轴每步增量
    private float stepY = 0.0f;       // Y轴每步增量
    private int scrollSteps = 0;      // 剩余滚动步数
    public int height2;               // 容器高度
    public int width2;                // 容器宽度
    public List<AnimatedSprite> children; // 子元素列表
    private boolean scrollEnabled;    // 是否允许滚动
    private int inertiaFrames;        // 惯性滚动剩余帧数
    private int scrollDelta;          // 上一步滚动量
    private float touchStartY;         // 滚动起点
    private int touchFrames;           // 触摸滑动帧数
    private int minScrollY;            // Y轴滚动下限
    private static final int NO_STATE = -1; // 无触摸状态
    private static final int STATE_PRESSED = 2;
    /**
     * Starts at NO_STATE; it only returns there when a fling runs out in updateScroll.
     */
    private int touchState = -1;
    private static final int STATE_SCROLL = 6;
    private static final int STATE_FLING = 7;


    public ScrollPanel(int x, int y, int width, int height) {
        this.init(x, y, width, height);
    }

    public ScrollPanel(int x, int y, int width, int height, ScrollPanel parent) {
        this.parent = parent;
        this.init(x, y, width, height);
    }

    /**
     * Registers with the parent panel or the root container and then re-sorts that list by tag, so
     * the panel takes its depth slot at once.
     */
    private void init(int x, int y, int width, int height) {
        this.offsetX = x;
        this.offsetY = y;
        this.width2 = width;
        this.height2 = height;
        this.children = new ArrayList<>();
        if (this.parent != null) {
            this.parent.addChild(this);
        } else {
            GameConfig.sceneGraph.engine.add(this);
        }
        this.setDepth(this.tag);
    }

    @Override
    public void tick() {
        super.tick();
        this.stepScroll();
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).tick();
        }
        this.updateScroll();
    }

    @Override
    public void updateTexCoords() {
        // Removes the panel from the root container only, even when it was added to a parent
        // panel.
        super.updateTexCoords();
        GameConfig.sceneGraph.engine.remove(this);
    }

    @Override
    public void draw() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        int scissorTop = (int) (this.offsetY * GameConfig.density);
        int scissorHeight = (int) (this.height2 * GameConfig.density);
        // GL scissor y counts up from the bottom edge, so the top is flipped. Example: density 2,
        // offsetY 50, height2 100, GameConfig.offsetY 0, screenHeight 800 gives height 200 and y
        // 800-200-100 = 500.
        GLES20.glScissor(GameConfig.offsetX + ((int) (this.offsetX * GameConfig.density)), GameConfig.screenHeight - scissorHeight - scissorTop - GameConfig.offsetY, (int) (this.width2 * GameConfig.density), scissorHeight);
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).draw();
        }
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    public int countChildren() {
        return this.children.size();
    }

    public AnimatedSprite setDepth(int top) {
        this.tag = top;
        if (this.parent == null) {
            GameConfig.sceneGraph.engine.sortByDepth();
        } else {
            this.parent.sortChildren();
        }
        return this;
    }

    protected void sortChildren() {
        // Bubble sort by tag in ascending order; equal tags are never swapped, so they keep
        // insertion order, and later children draw on top.
        for (int i = 0; i < this.children.size() - 1; i++) {
            for (int j = 0; j < (this.children.size() - 1) - i; j++) {
                if (this.children.get(j).tag > this.children.get(j + 1).tag) {
                    AnimatedSprite temp = this.children.get(j);
                    this.children.set(j, this.children.get(j + 1));
                    this.children.set(j + 1, temp);
                }
            }
        }
    }

    public void addChild(AnimatedSprite sprite) {
        this.children.add(sprite);
    }

    public void removeChild(AnimatedSprite sprite) {
        this.children.remove(sprite);
    }

    /**
     * Edges are inclusive, and the raw touch is compared without subtracting GameConfig.offsetX or
     * offsetY.
     */
    public boolean isTouchInside() {
        int x1 = (int) (this.offsetX * GameConfig.density);
        int y1 = (int) (this.offsetY * GameConfig.density);
        int x2 = ((int) (this.width2 * GameConfig.density)) + x1;
        int y2 = ((int) (this.height2 * GameConfig.density)) + y1;
        if (GameState.touchX < x1 || GameState.touchX > x2 || GameState.touchY < y1 || GameState.touchY > y2) {
            return false;
        }
        return true;
    }

    public boolean isScrolling() {
        return this.scrollSteps > 0;
    }

    /**
     * A zero or negative duration jumps straight to the end. Otherwise the scroll moves linearly
     * over duration ticks and the last tick snaps to the target: 0 to -90 over 3 ticks goes -30,
     * -60, then -90.
     */
    public void startScroll(int startX, int startY, int endX, int endY, int duration) {
        if (duration <= 0) {
            this.scrollSteps = 0;
            this.scrollX = endX;
            this.scrollY = endY;
            return;
        }
        this.scrollSteps = duration;
        this.targetX = endX;
        this.targetY = endY;
        float steps = duration * 1.0f;
        this.stepX = (endX - startX) / steps;
        this.stepY = (endY - startY) / steps;
        this.floatX = startX;
        this.floatY = startY;
        this.scrollX = startX;
        this.scrollY = startY;
    }

    public void scrollTo(int x, int y, int speed) {
        // The target y also becomes the lower scroll limit used by drags and flings.
        this.minScrollY = y;
        this.startScroll(this.scrollX, this.scrollY, x, y, speed);
    }

    private void stepScroll() {
        if (this.scrollSteps <= 0) {
            return;
        }
        this.scrollSteps--;
        if (this.scrollSteps <= 0) {
            this.scrollX = this.targetX;
            this.scrollY = this.targetY;
            return;
        }
        this.floatX += this.stepX;
        this.floatY += this.stepY;
        this.scrollX = (int) this.floatX;
        this.scrollY = (int) this.floatY;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean handleTouch() {
        if (!this.scrollEnabled) {
            return false;
        }
        // Tap, long press and pending are checked in that order, and each handler clears its own
        // GameState flag on success so other panels do not act on it too.
        if (GameState.wasTapped && tryStartDrag()) {
            return true;
        }
        if (GameState.wasLongPressed && tryTouchDown()) {
            return true;
        }
        if (GameState.pending && tryFling()) {
            return true;
        }
        return false;
    }

    private boolean tryStartDrag() {
        if (touchState == NO_STATE && isTouchInside()) {
            touchStartY = GameState.touchY / GameConfig.density;
            touchFrames = 0;
            scrollDelta = 0;
            touchState = STATE_PRESSED;
            GameState.wasTapped = false;
            return true;
        }
        return false;
    }

    private boolean tryTouchDown() {
        // The state becomes STATE_PRESSED even when the drag is then rejected.
        touchState = STATE_PRESSED;
        if (tryDrag()) {
            GameState.wasLongPressed = false;
            return true;
        }
        return false;
    }

    private boolean tryFling() {
        if (touchState == STATE_DRAG) {
            // Distance in logical units from where the touch began; a move of more than 10 units
            // resets the GameState flags.
            scrollDelta = (int) ((GameState.touchY / GameConfig.density) - touchStartY);
            if (Math.abs(scrollDelta) > 10) {
                GameState.resetFlags();
            }
            if (touchFrames > 10) {
                scrollDelta = 0;
            } else if (touchState == STATE_SCROLL) {
                scrollDelta = 0;
            } else if (scrollDelta > 0 && this.scrollY + scrollDelta >= 0) {
                scrollDelta = -scrollY;
            } else if (scrollDelta < 0 && this.scrollY + scrollDelta <= this.minScrollY - this.height2) {
                scrollDelta = (this.minScrollY - this.height2) - this.scrollY;
            }
            // Allows the glide at most eleven steps, since the step taken when inertiaFrames is
            // already 0 ends it.
            this.inertiaFrames = 10;
            this.touchFrames = 0;
            touchState = STATE_FLING;
            GameState.pending = false;
            return true;
        }
        return false;
    }

    private boolean tryDrag() {
        if (GameState.wasLongPressed && isTouchInside()) {
            // Adds the finger's movement since lastTouchY: a 20 pixel move down at density 2
            // raises scrollY by 10. lastTouchY only advances when the move is accepted, so
            // rejected movement builds up until a move lands back inside the range.
            int newScrollY = (int) ((float) this.scrollY - ((GameState.lastTouchY / GameConfig.density) - (GameState.touchY / GameConfig.density)));
            if (newScrollY <= 0 && newScrollY >= this.minScrollY) {
                this.scrollY = newScrollY;
                GameState.lastTouchY = GameState.touchY;
            }
            // Strictly inside the range means STATE_DRAG, which can later fling; sitting at either
            // limit means STATE_SCROLL, which cannot.
            if (this.scrollY < 0 && this.scrollY > this.minScrollY) {
                this.touchState = STATE_DRAG;
            } else {
                this.touchState = STATE_SCROLL;
                this.touchFrames = 0;
            }
            return true;
        }
        return false;
    }

    private void updateScroll() {
        handleTouch();
        if (touchState != NO_STATE) {
            this.touchFrames++;
        }
        if (touchState == STATE_FLING) {
            // Each frame moves by the remaining delta divided by 1.4, truncated, and that step
            // becomes the next delta. From 30 the steps run 21, 15, 10, 7, 5, 3, 2, 1, and the
            // fling ends once a step is within one unit of zero.
            int step = (int) (this.scrollDelta / 1.4);
            this.scrollY += step;
            if (this.scrollY >= 0 && step > 0) {
                this.scrollY = 0;
                this.scrollDelta = 0;
            } else if (step < 0 && this.scrollY <= this.minScrollY) {
                this.scrollY = this.minScrollY;
                this.scrollDelta = 0;
            }
            this.scrollDelta = step;
            if (step <= 1 && step >= 0) {
                this.inertiaFrames = 0;
            } else if (step >= -1 && step <= 0) {
                this.inertiaFrames = 0;
            }
            if (this.inertiaFrames == 0) {
                touchState = NO_STATE;
                this.touchFrames = 0;
                this.scrollDelta = 0;
                Log.d("DSDS", "重置mTouchMode");
            } else {
                this.inertiaFrames--;
            }
        }
    }

    @Override
    public void onReset() {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).onReset();
        }
    }
}
