/*
 * Extends Sprite with frame-counted tweens of alpha, position and scale plus a rotation pulse, all
 * advanced by one tick call per frame. Each fadeFromTo, moveFromTo or scaleFromTo call stores a
 * target, a per-frame step and a remaining frame count. The matching step method adds the step to
 * a float accumulator, writes the result into the inherited alpha, offset or scale field, and on
 * the last frame snaps to the exact target. A frame count of zero or less applies the end value at
 * once. The pulse adds a fixed amount to rotation for a set number of ticks and can restart.
 * Unless alignment mode 10 fixed the pivot, each tick also re-derives the rotation pivot from the
 * current position and scale.
 */
package app.render.gl;

import android.graphics.Bitmap;

public class AnimatedSprite extends Sprite {

    /**
     * Float accumulators for the move in progress; offsetX and offsetY receive their truncated
     * values, so sub-pixel steps build up across ticks.
     */
    protected float moveX;
    protected float moveY;

    protected int moveTargetX;
    protected int moveTargetY;

    protected float moveStepX;
    protected float moveStepY;

    /**
     * Ticks left in the move; zero or less means no move is running.
     */
    protected int moveFrames;

    /**
     * Running scale values during a scale tween; unlike the move, they are copied to scaleX and
     * scaleY without rounding.
     */
    protected float scaleFromX;
    protected float scaleFromY;

    protected float scaleTargetX;
    protected float scaleTargetY;

    protected float scaleStepX;
    protected float scaleStepY;

    protected int scaleFrames;

    /**
     * fadeFrom is advanced by fadeStep each tick and copied into alpha; fadeTo is the value alpha
     * snaps to on the last frame.
     */
    protected float fadeFrom;
    protected float fadeTo;

    protected float fadeStep;

    protected int fadeFrames;

    /**
     * Ticks of rotation left in the current pulse run.
     */
    public int pulseCount;

    protected float pulseStep;
    public int pulseKind;
    
    /**
     * Tick count restored each time a looping pulse restarts.
     */
    public int pulseRepeat;
    
    /**
     * Step restored on each loop restart; a restart also needs it to be above zero.
     */
    protected float pulseMax;
    protected boolean pulseLoop;

    /**
     * Starts with every animation idle; the Sprite constructor has already set scale 1, alpha 1
     * and visible.
     */
    public AnimatedSprite() {
        this.fadeFrom = 0.0f;
        this.fadeTo = 0.0f;
        this.fadeStep = 0.0f;
        this.fadeFrames = 0;
        this.moveX = 0.0f;
        this.moveY = 0.0f;
        this.moveTargetX = 0;
        this.moveTargetY = 0;
        this.moveStepX = 0.0f;
        this.moveStepY = 0.0f;
        this.moveFrames = 0;
        this.scaleFromX = 0.0f;
        this.scaleFromY = 0.0f;
        this.scaleTargetX = 0.0f;
        this.scaleTargetY = 0.0f;
        this.scaleStepX = 0.0f;
        this.scaleStepY = 0.0f;
        this.scaleFrames = 0;
        this.pulseCount = 0;
        this.pulseStep = 0.0f;
        this.pulseKind = 0;
        this.pulseRepeat = 0;
        this.pulseMax = 0.0f;
        this.pulseLoop = false;
    }

    /**
     * Same idle state, then the bitmap is uploaded as this sprite's texture through initBitmap.
     */
    public AnimatedSprite(Bitmap bitmap) {
        this.fadeFrom = 0.0f;
        this.fadeTo = 0.0f;
        this.fadeStep = 0.0f;
        this.fadeFrames = 0;
        this.moveX = 0.0f;
        this.moveY = 0.0f;
        this.moveTargetX = 0;
        this.moveTargetY = 0;
        this.moveStepX = 0.0f;
        this.moveStepY = 0.0f;
        this.moveFrames = 0;
        this.scaleFromX = 0.0f;
        this.scaleFromY = 0.0f;
        this.scaleTargetX = 0.0f;
        this.scaleTargetY = 0.0f;
        this.scaleStepX = 0.0f;
        this.scaleStepY = 0.0f;
        this.scaleFrames = 0;
        this.pulseCount = 0;
        this.pulseStep = 0.0f;
        this.pulseKind = 0;
        this.pulseRepeat = 0;
        this.pulseMax = 0.0f;
        this.pulseLoop = false;
        initBitmap(bitmap);
    }

    /**
     * Clears rotation. A null bitmap loads nothing and keeps whatever texture the sprite already
     * has, which after construction is none, so Sprite.draw skips it.
     */
    protected void initBitmap(Bitmap bitmap) {
        this.rotation = 0.0f;
        if (bitmap != null) {
            setBitmap(bitmap);
        }
    }

    public void fadeFromTo(float start, float end, int frameCount) {
        // Only the upper end is clamped; the start value and values below zero pass through
        // unchanged.
        if (end > 1.0f) {
            end = 1.0f;
        }
        // With no frames, the end value is applied at once and visibility follows it: alpha 0
        // hides the sprite, and anything above 0 shows it.
        if (frameCount <= 0) {
            this.alpha = end;
            this.visible = this.alpha > 0.0f;
            return;
        }
        this.fadeFrames = frameCount;
        this.fadeTo = end;
        // Example: fadeFromTo(0, 1, 4) gives step 0.25, and the ticks yield alpha 0.25, 0.5, 0.75,
        // then exactly 1 from the snap in stepFade.
        this.fadeStep = (end - start) / ((float) frameCount * 1.0f);
        // A zero step occurs only when start equals end; stepFade then stops on its first call,
        // because alpha already equals fadeTo.
        if (this.fadeStep == 0.0f) {
            this.fadeStep = 0.1f;
        }
        this.fadeFrom = start;
        // The sprite jumps to the start value immediately; visible is not updated until the first
        // tick.
        this.alpha = this.fadeFrom;
    }

    /**
     * Fades from the current alpha, so a fade already in progress continues from where it is.
     */
    public void fadeTo(float alpha, int frameCount) {
        fadeFromTo(this.alpha, alpha, frameCount);
    }

    private void stepFade() {
        // Once alpha equals the target, the fade is marked done and the method returns before
        // touching visible.
        if (this.alpha == this.fadeTo) {
            this.fadeFrames = 0;
            return;
        }

        // Clamps alpha values above 1 that were set elsewhere, even when no fade is running.
        if (this.alpha > 1.0f) {
            this.alpha = 1.0f;
        }
        if (this.fadeFrames <= 0) {
            return;
        }

        --this.fadeFrames;
        // The last frame snaps to fadeTo, so rounding in the repeated float additions never leaves
        // alpha short of the target.
        if (this.fadeFrames <= 0) {
            this.alpha = this.fadeTo;
        } else {
            this.fadeFrom += this.fadeStep;
            this.alpha = this.fadeFrom;
        }
        this.visible = this.alpha > 0.0f;
    }

    public void moveFromTo(int startX, int startY, int endX, int endY, int frameCount) {
        // Zero or fewer frames jump straight to the end position.
        if (frameCount <= 0) {
            this.offsetX = endX;
            this.offsetY = endY;
        } else {
            this.moveFrames = frameCount;
            this.moveTargetX = endX;
            this.moveTargetY = endY;
            // Example: moving x from 0 to 10 over 4 frames gives step 2.5; the ticks set offsetX
            // to 2, 5, 7 (truncated), then exactly 10 from the snap.
            this.moveStepX = (this.moveTargetX - startX) / ((float) frameCount * 1.0f);
            this.moveStepY = (this.moveTargetY - startY) / ((float) frameCount * 1.0f);
            this.moveX = startX;
            this.moveY = startY;
            this.offsetX = startX;
            this.offsetY = startY;
        }
    }

    /**
     * Starts from the current offset, so chained moves need no start coordinates.
     */
    public void moveTo(int x, int y, int frameCount) {
        moveFromTo(this.offsetX, this.offsetY, x, y, frameCount);
    }

    private void stepMove() {
        if (this.moveFrames <= 0) {
            return;
        }
        --this.moveFrames;
        if (this.moveFrames <= 0) {
            this.offsetX = this.moveTargetX;
            this.offsetY = this.moveTargetY;
        } else {
            this.moveX += this.moveStepX;
            this.moveY += this.moveStepY;
            // The int cast truncates toward zero, so negative positions round up, e.g. -2.5
            // becomes -2; the final snap removes any drift.
            this.offsetX = (int) this.moveX;
            this.offsetY = (int) this.moveY;
        }
    }

    public void scaleFromTo(float startX, float startY, float endX, float endY, int frameCount) {
        if (frameCount <= 0) {
            this.scaleX = endX;
            this.scaleY = endY;
        } else {
            this.scaleFrames = frameCount;
            this.scaleTargetX = endX;
            this.scaleTargetY = endY;
            // Example: scaling from 1 to 2 over 4 frames gives step 0.25, so scaleX runs 1.25,
            // 1.5, 1.75, then exactly 2.
            this.scaleStepX = ((this.scaleTargetX - startX) / ((float) frameCount)) * 1.0f;
            this.scaleStepY = ((this.scaleTargetY - startY) / ((float) frameCount)) * 1.0f;
            this.scaleFromX = startX;
            this.scaleFromY = startY;
            this.scaleX = this.scaleFromX;
            this.scaleY = this.scaleFromY;
        }
    }

    public void scaleTo(float scaleX, float scaleY, int frameCount) {
        scaleFromTo(this.scaleX, this.scaleY, scaleX, scaleY, frameCount);
    }

    private void stepScale() {
        if (this.scaleFrames <= 0) {
            return;
        }
        --this.scaleFrames;
        if (this.scaleFrames <= 0) {
            this.scaleX = this.scaleTargetX;
            this.scaleY = this.scaleTargetY;
        } else {
            this.scaleFromX += this.scaleStepX;
            this.scaleFromY += this.scaleStepY;
            this.scaleX = this.scaleFromX;
            this.scaleY = this.scaleFromY;
        }
    }

    /**
     * Sets only the step and the tick count. Kind, repeat count, maximum and loop flag keep the
     * values from the last startPulse or reset, so a loop restart uses those stored values.
     */
    public void setPulse(int speed, int count) {
        this.pulseStep = speed;
        this.pulseCount = count;
    }

    public void startPulse(int kind, float speed, int count, int alignMode, float alignX, float alignY, boolean loop) {
        this.pulseKind = kind;
        this.pulseStep = speed;
        this.pulseCount = count;
        // The initial count and speed are kept separately so a looping pulse can be restarted
        // after pulseCount runs out.
        this.pulseRepeat = this.pulseCount;
        this.pulseMax = this.pulseStep;
        this.pulseLoop = loop;
        // Stores the pivot mode and places the pivot now; with mode 10, alignX and alignY are the
        // absolute pivot coordinates.
        setAlignment(alignMode, alignX, alignY);
    }

    private void stepPulse() {
        if (this.pulseCount > 0) {
            this.rotation += this.pulseStep;
            this.pulseCount--;
        } else {
            // A loop restarts only when the loop flag is set, rotation has passed 1, and a repeat
            // count and a positive step were stored. Example: speed 0.5 and count 4 from rotation
            // 0 raise rotation to 2 over four ticks; the next tick sets it back to 1 and restores
            // the count of 4.
            if (this.pulseLoop && this.rotation > 1.0f && this.pulseRepeat > 0 && this.pulseMax > 0.0f) {
                this.rotation = 1.0f;
                this.pulseStep = this.pulseMax;
                this.pulseCount = this.pulseRepeat;
            }
        }
        // Runs every tick, pulse or not, so the pivot follows this tick's offset and scale; mode
        // 10 keeps its fixed pivot. This call also sets alignX and alignY to 0.
        if (this.alignMode != 10) {
            setAlignment(this.alignMode, 0.0f, 0.0f);
        }
    }

    /** Stop the running fade, move and scale animations. */
    public void stopAnimations() {
        // Values stay where the last tick left them instead of jumping to their targets; the pulse
        // keeps running.
        this.fadeFrames = 0;
        this.moveFrames = 0;
        this.scaleFrames = 0;
    }

    /**
     * Also ends any pulse and clears rotation, so the sprite draws unrotated until startPulse or
     * setPulse runs again.
     */
    @Override
    public void resetAlignment() {
        super.resetAlignment();
        this.rotation = 0.0f;
        this.pulseCount = 0;
        this.pulseKind = 0;
        this.pulseStep = 0.0f;
        this.pulseRepeat = 0;
        this.pulseMax = 0.0f;
        this.pulseLoop = false;
    }

    public void onReset() {
        return;
    }

    /**
     * The pulse step runs last, so the pivot it computes uses the position and scale already
     * advanced for this tick.
     */
    public void tick() {
        stepFade();
        stepMove();
        stepScale();
        stepPulse();
    }

    /**
     * Each of these flags turns false on the tick that snaps to the target, or after
     * stopAnimations.
     */
    public boolean isFading() {
        return this.fadeFrames > 0;
    }

    public boolean isMoving() {
        return this.moveFrames > 0;
    }

    public boolean isScaling() {
        return this.scaleFrames > 0;
    }

    /**
     * The targets stay readable after an animation ends and keep their last values.
     */
    public float getFadeTarget() {
        return this.fadeTo;
    }

    public int getMoveTargetX() {
        return this.moveTargetX;
    }

    public int getMoveTargetY() {
        return this.moveTargetY;
    }

    public float getScaleTargetX() {
        return this.scaleTargetX;
    }

    public float getScaleTargetY() {
        return this.scaleTargetY;
    }

    public void onRefresh() {
        return;
    }
}
