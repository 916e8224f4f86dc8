/*
 * Holds a single-holder flag with a counter: tryAcquire succeeds only while acquired is false and
 * then sets it, and release clears it and increments count.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor;

import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankUser;

public class AcquireGate {
    /**
     * Starts at 1 and rises by one on each release, so after two releases it reads 3.
     */
    public int count = 1;
    public boolean ready;
    public boolean acquired = false;
    public RankUser rankUser;


    public void release() {
        count++;
        acquired = false;
    }


    public boolean tryAcquire() {
        if (acquired) {
            return false;
        }

        acquired = true;
        return true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
