/*
 * Stops a request from running twice at once through a running flag, counts attempts from 1, and
 * carries an enabled switch that neither acquire method checks.
 */
package main.opalyer.homepager.first.nicechioce.model;

public class RequestGuard{
    public int attemptCount = 1;
    public boolean enabled = false;
    public boolean running;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /** 尝试获取执行权限（若正在执行则拒绝） */
    public  boolean tryAcquire() {
        if (!running) {
            running = true;
            return true;
        }
        return false;
    }
    /** 释放执行权限并递增尝试次数 */
    public void release() {
        // Counts every finished run, whatever its outcome; for example, attemptCount goes from 1
        // to 2 after the first release.
        attemptCount++;
        running = false;
    }

    /**
     * Behaves like tryAcquire: claims the guard only when it is not running.
     */
    public boolean tryStart() {
        if(!running){
            running = true;
            return true;
        }

        return false;
    }
}
