package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Floating button that the user can drag inside its parent. On release it goes back to the right
 * side, xloc pixels from the parent's right edge, at the height it was dropped (kept edge pixels
 * away from the top and bottom). A touch that does not move is a click. While the button is tucked
 * away (isDown) a touch first tells the listener, which brings it out again.
 */
public class DragFloatActionButton extends ImageView {

    private int edge = 0;
    private int xloc = 0;
    private int yloc = -1;
    private boolean needAlpha = false;
    private boolean isDown = false;
    private boolean changeingLL = false;
    private OnDownBtnStatusListener downBtnStatusListener;

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging = false;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeDownBtnStatusEvent(OnDownBtnStatusListener listener) {
        this.downBtnStatusListener = listener;
    }

    /**
     * Back to the plain look: upright, opaque, not tucked away.
     */
    public void reset() {
        setRotation(0F);
        setAlpha(1F);
        isDown = false;
        changeingLL = false;
    }

    public void setEdge(int edge) {
        this.edge = edge;
    }

    /**
     * Distance from the parent's right edge to the button's left side.
     */
    public void setXloc(int xloc) {
        this.xloc = xloc;
        placeX();
    }

    public void setYloc(int yloc) {
        this.yloc = yloc;
        placeY();
    }

    /**
     * A button that needs alpha shows half transparent while it rests.
     */
    public void setNeedAlpha(boolean needAlpha) {
        this.needAlpha = needAlpha;
        setAlpha(needAlpha ? 0.5F : 1F);
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    public boolean isDown() {
        return isDown;
    }

    /**
     * Set while the button is being moved by an animation; touches are ignored meanwhile.
     */
    public void setChangeingLL(boolean changeingLL) {
        this.changeingLL = changeingLL;
    }

    private void placeX() {
        final View parent = (View) getParent();
        if (parent == null || parent.getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    View p = (View) getParent();
                    if (p != null && p.getWidth() > 0) {
                        setX(p.getWidth() - xloc);
                    }
                }
            });
            return;
        }
        setX(parent.getWidth() - xloc);
    }

    private void placeY() {
        if (yloc >= 0) {
            setY(yloc);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (changeingLL) {
            return true;
        }
        ViewGroup parent = (ViewGroup) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isDown) {
                    if (downBtnStatusListener != null) {
                        downBtnStatusListener.onDownBtnStatusChanged();
                    }
                    return true;
                }
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDown) {
                    return true;
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    if (needAlpha) {
                        setAlpha(1F);
                    }
                }
                if (dragging && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, edge, parent.getHeight() - getHeight() - edge));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (isDown) {
                    return true;
                }
                if (dragging) {
                    dragging = false;
                    yloc = (int) getY();
                    if (parent != null) {
                        animate().x(parent.getWidth() - xloc).setDuration(200).start();
                    }
                    if (needAlpha) {
                        setAlpha(0.5F);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }

    public interface OnDownBtnStatusListener {
        void onDownBtnStatusChanged();
    }
}
