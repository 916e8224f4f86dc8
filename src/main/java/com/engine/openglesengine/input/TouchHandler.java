/*
 * Turns Android motion events into one pending touch state and later delivers that state to scene
 * nodes. onTouchEvent scales the raw position into engine design coordinates and records
 * touchDown, touchMove, touchHold or touchUp in currentEvent. dispatchPending reads that state and
 * walks Engine.nodeQueue from the end of the list, children before their parent. It then steps
 * touchDown and touchMove down to touchHold, and touchUp down to touchNone. firedFlags, cleared at
 * each dispatch, let the first node that accepts an event kind claim it, while pressed nodes met
 * later can be sent touchCancel instead.
 */
package com.engine.openglesengine.input;

import android.view.MotionEvent;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.scene.FboNode;
import com.engine.openglesengine.scene.SceneNode;

import java.util.List;

/**
 * TouchHandler.java 触屏输入控制管理类。
 */

public class TouchHandler {

    // 当前触屏事件
    private TouchEventType currentEvent;
    // 记录是否应该触发各种事件的触发标记
    private boolean[] firedFlags;

    // 单例类实例句柄
    private static TouchHandler instance;

    /**
     * Design-space position of the last ACTION_DOWN, the origin for the drag test.
     */
    private int downX;
    private int downY;

    /**
     * Design-space position of the latest motion event, read by dispatchPending and isDragged.
     */
    private int currentX;
    private int currentY;

    //事件类型数组的下标
    private final int touchDownFlag = 0, clickFlag = 1, touchUpFlag = 2, touchEnterFlag = 3,
            touchMoveFlag = 4;

    private boolean dispatching = false;
    private MotionEvent lastEvent;

    /**
     * 构造函数
     */
    private TouchHandler() {
        // touchNone makes dispatchPending return at once until the first press arrives.
        setCurrentEvent(TouchEventType.touchNone, true);


        currentX = 0;
        currentY = 0;

        // One slot per index constant above; touchHold and touchCancel have none because no node
        // ever claims them.
        firedFlags = new boolean[5];
    }

    /**
     * 实例化TouchHandler
     *
     * @return 单例实例
     */
    public static TouchHandler getInstance() {
        // Created lazily on first call, after which every caller shares the same pending state.
        if (instance == null) {
            instance = new TouchHandler();
        }

        return instance;
    }

    /**
     * 触屏事件更新
     *
     * @param event 触点事件
     * @return 是否处理了该事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        lastEvent = event;

        //engine底层分辨率的坐标
        currentX = (int) ((int) ((event.getX() - Engine.offsetX) / Engine.screenScale));
        // Both coordinates are shifted by the letterbox offset, divided by the scale and
        // truncated; e.g. getX() 540 with offsetX 60 and screenScale 1.5 gives currentX 320.
        currentY = (int) ((int) ((event.getY() - Engine.offsetY) / Engine.screenScale));

        if (action == MotionEvent.ACTION_DOWN) {
            // down and up will count as a click
            downX = currentX;
            // Only ACTION_DOWN moves the drag origin, so drag distance is measured from where the
            // press started.
            downY = currentY;

            setCurrentEvent(TouchEventType.touchDown, true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A move within 5 design pixels of the press counts as holding, so a small finger
            // wobble does not turn a tap into a drag.
            if (isDragged(currentX, currentY)) {
                setCurrentEvent(TouchEventType.touchMove, true);
            } else {
                setCurrentEvent(TouchEventType.touchHold, true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            setCurrentEvent(TouchEventType.touchUp, true);
        } else {
            // Other actions, such as ACTION_CANCEL or pointer actions whose value carries a
            // pointer index, return false and leave currentEvent as it was, though the position
            // above was already updated.
            return false;
        }

        return true;
    }

    /**
     * 执行当前事件
     */
    public void dispatchPending() {
        // Position and event are copied first, so a motion event stored during dispatch cannot
        // change them partway through the node walk.
        int localX = currentX;
        int localY = currentY;

        TouchEventType event = currentEvent;
        // touchHold is not filtered out, so during a hold the nodes are still walked on each call:
        // nodes not under the point get touchCancel, and nodes under it get nothing.
        if (event == TouchEventType.touchNone) {
            return;
        }

        // Flags are cleared on every dispatch, so each event kind can be claimed once per call.
        resetFlags();

        // 找到并执行对应组件的响应事件
        dispatchToWidgets(localX, localY, event, Engine.nodeQueue.getNodes());

        synchronized (this) {
            // If onTouchEvent stored a newer event while nodes were processed, currentEvent no
            // longer equals event, and the step-down is skipped so the newer event is kept.
            // Otherwise, touchDown and touchMove become touchHold and touchUp becomes touchNone,
            // so each of these is delivered once.
            if (currentEvent == event) {
                if (event == TouchEventType.touchDown) {
                    setCurrentEvent(TouchEventType.touchHold, false);
                } else if (event == TouchEventType.touchUp) {
                    setCurrentEvent(TouchEventType.touchNone, false);
                } else if (event == TouchEventType.touchMove) {
                    setCurrentEvent(TouchEventType.touchHold, false);
                }
            }
        }
    }

    /**
     * 冒泡分发触屏消息
     *
     * @param localX 横坐标
     * @param localY 纵坐标
     * @param event  事件
     * @param nodes  节点组
     */
    private void dispatchToWidgets(int localX, int localY, TouchEventType event, List<SceneNode> nodes) {
        if (nodes == null || nodes.size() <= 0)
            return;

        // 逆序遍历组件图层，以<b>dispatchToWidget</b>函数中来分发当前触屏事件
        for (int i = nodes.size() - 1; i >= 0; i--) {
            // The list may be shorter than when the loop began if it changed during dispatch;
            // indices past its end are skipped.
            if (i >= nodes.size())
                continue;

            SceneNode widget = nodes.get(i);

            // Hidden or non-drawing nodes are skipped together with all their children.
            if (widget == null || !widget.isDrawEnabled() || !widget.isVisible())
                continue;

            // 判断当前触点是否在组件范围内，如果不在范围内设置为取消触点状态
            TouchEventType subEvent = event;
            // A miss turns the event into touchCancel for this node and all its descendants.
            if (!widget.hitTest(localX, localY)) {
                subEvent = TouchEventType.touchCancel;
            }

            // 触点在子FBO节点作用域内时，需重新计算局部坐标
            int nx = localX, ny = localY;
            // Children of an FboNode get coordinates relative to the node's screen position, while
            // the node itself keeps the outer ones; e.g. a touch at (300, 200) on an FboNode at
            // (100, 50) reaches its children as (200, 150).
            if (widget instanceof FboNode) {
                nx = localX - widget.getScreenX();
                ny = localY - widget.getScreenY();
            }

            // 向子节点传递事件
            this.dispatchToWidgets(nx, ny, subEvent, widget.getChildren());

            // 向当前节点分发事件
            this.dispatchToWidget(widget, subEvent, localX, localY);
        }
    }

    /**
     * 在<b>dispatchToWidgets</b>中传递触屏消息
     *
     * @param widget    组件
     * @param eventType 事件类型
     * @param localX    横坐标
     * @param localY    纵坐标
     */
    private void dispatchToWidget(SceneNode widget, TouchEventType eventType, int localX, int localY) {
        if (widget == null)
            return;

        // 触点按下事件
        if (eventType == TouchEventType.touchDown && !firedFlags[touchDownFlag]) {
            // Every node reached while the press is unclaimed enters real-time mode, hit or not,
            // which later makes it eligible for click and cancel.
            boolean inTouch = widget.hitTestAt(eventType, localX, localY);

            // define widget real time mode
            widget.setRealTimeMode(true);

            // Having a click listener is enough to claim the press even without a hit, so nodes
            // below a clickable node get no touchDown.
            if ((inTouch || widget.hasListener(TouchEventType.click)) && widget.isTouchEnabled()) {
                firedFlags[touchDownFlag] = true;
            }
        }
        // 触点移动事件
        else if (eventType == TouchEventType.touchMove) {
            // define widget real time mode
            if (!firedFlags[touchEnterFlag] && !widget.isRealTimeMode()) {
                // touchEnter goes only to nodes not already in real-time mode, and only until one
                // touch-enabled node reports a hit.
                boolean inTouch = widget.hitTestAt(TouchEventType.touchEnter, localX, localY);
                widget.setRealTimeMode(true);

                if (inTouch && widget.isTouchEnabled()) {
                    firedFlags[touchEnterFlag] = true;
                }
            }

            // The first touch-enabled node that reports a hit claims the move; every node reached
            // after that is cancelled.
            if (!firedFlags[touchMoveFlag]) {
                boolean inTouch = widget.hitTestAt(eventType, localX, localY);

                // 向组件分发事件
                if (inTouch && widget.isTouchEnabled()) {
                    firedFlags[touchMoveFlag] = true;
                }
            } else {
                this.cancelWidget(widget, localX, localY);
            }
        }
        // 触点松开
        else if (eventType == TouchEventType.touchUp) {
            boolean cancelled = false;

            // 组件处于按下状态且触点未被拖动时，触发点击事件
            if (widget.isRealTimeMode() && !isDragged(localX, localY)) {
                // A click needs the node in real-time mode and the finger still within 5 design
                // pixels of the press; once one node has taken the click, later pressed nodes are
                // cancelled instead.
                if (firedFlags[clickFlag]) {
                    this.cancelWidget(widget, localX, localY);
                    cancelled = true;
                } else {
                    boolean inTouch = widget.hitTestAt(TouchEventType.click, localX, localY);

                    // 向组件分发事件
                    if (inTouch && widget.isTouchEnabled()) {
                        firedFlags[clickFlag] = true;
                    }
                }
            }

            if (!firedFlags[touchUpFlag]) {
                boolean inTouch = widget.hitTestAt(eventType, localX, localY);

                // 向组件分发事件
                if (inTouch && widget.isTouchEnabled()) {
                    firedFlags[touchUpFlag] = true;
                }
            } else if (!cancelled) {
                // The cancelled check keeps a node already cancelled in the click step from being
                // cancelled twice.
                this.cancelWidget(widget, localX, localY);
            }

            // define widget real time mode
            widget.setRealTimeMode(false);
        }
        // 触点取消事件
        else if (eventType == TouchEventType.touchCancel) {
            this.cancelWidget(widget, localX, localY);
        }
    }

    // 通知控件取消触点
    private void cancelWidget(SceneNode widget, int localX, int localY) {
        if (widget == null)
            return;

        // touchCancel reaches only nodes in real-time mode, and the mode is cleared afterwards, so
        // repeated cancels do not reach a node until it enters real-time mode again.
        if (widget.isRealTimeMode()) {
            widget.hitTestAt(TouchEventType.touchCancel, localX, localY);
        }

        widget.setRealTimeMode(false);
    }

    // 设置当前触屏事件
    private synchronized void setCurrentEvent(TouchEventType evt, boolean useDeferrals) {
        if (!useDeferrals) {
            if (dispatching) {
                return;
            }
        }

        dispatching = true;
        currentEvent = evt;
        dispatching = false;
    }

    // 重置标记
    private void resetFlags() {
        firedFlags[touchDownFlag] = false;
        firedFlags[clickFlag] = false;
        firedFlags[touchUpFlag] = false;
        firedFlags[touchEnterFlag] = false;
        firedFlags[touchMoveFlag] = false;
    }

    // 是否触点被拖动 判断按下点到当前点的距离是否至少5个像素
    private boolean isDragged(int px, int py) {
        // Compares the squared distance from the press point to the latest (currentX, currentY)
        // with 25, avoiding a square root; e.g. a press at (100, 100) now at (103, 104) gives 9 +
        // 16 = 25, a drag, while (103, 103) gives 18, no drag.
        return (downX - currentX) * (downX - currentX) + (downY - currentY) * (downY - currentY) >= 5 * 5;
    }
}
