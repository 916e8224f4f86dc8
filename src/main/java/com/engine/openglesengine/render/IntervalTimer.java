/*
 * Fires a ResultCallback from polling rather than from a thread, so tick must be called
 * repeatedly, for example once per frame. A positive period repeats on a fixed schedule; otherwise
 * a positive delay fires once, and reset then clears the listener and zeroes both values so that
 * isFinished reports true.
 */
package com.engine.openglesengine.render;

import com.engine.openglesengine.core.ResultCallback;

/**
 * 定时器类
 *
 */
public class IntervalTimer {

    private ResultCallback listener;
    private int delay;
    private int period;
    private long lastTick;

    public IntervalTimer(ResultCallback listener, int delay, int period) {
        this.listener = listener;
        this.delay = delay;
        this.period = period;
        this.lastTick = System.currentTimeMillis();
    }

    public void tick() {
        long current = System.currentTimeMillis();
        if (period > 0) {
            // lastTick advances by whole periods, so the schedule keeps to the start time. A tick
            // late by several periods fires once per call and catches up: with period 100, a tick
            // at 250 fires and sets lastTick to 100, and a tick at 260 fires again.
            if (current - lastTick >= period) {
                notifyListener();
                lastTick += period;
            }
        } else {
            if (delay > 0 && (current - lastTick) >= delay) {
                notifyListener();
                reset();
            }
        }
    }

    /**
     * With delay and period both 0, later ticks do nothing and no callback is kept.
     */
    public void reset() {
        listener = null;
        period = delay = 0;
        lastTick = 0;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    public boolean isFinished() {
        return delay <= 0 && period <= 0;
    }
}
