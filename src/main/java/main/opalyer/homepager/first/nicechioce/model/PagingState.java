/*
 * Tracks paging for one list: the current page from 1, a total, an over flag, and a lock that lets
 * only one load run at a time.
 */
package main.opalyer.homepager.first.nicechioce.model;

import main.opalyer.Data.DataBase;

public class PagingState extends DataBase {
    public static final int maxCount = 10;
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public boolean over;   //是否请求结束了
    public int pageIndex = 1;            //当前页
    public boolean locked = false;
    public int pageTotal = 0;

    /**
     * Sets locked and returns true when the state is free, and returns false when it is already
     * locked; tryAcquire behaves the same way.
     */
    public boolean tryLock() {
        if (locked) return false;
        locked = true;
        return locked;
    }

    /**
     * The only method here that clears locked; for example, page 1 locked becomes page 2 unlocked.
     * A load that does not advance must reset locked directly, or later tryLock calls keep
     * failing.
     */
    public void nextPage() {
        pageIndex++;
        locked = false;
    }

    public boolean tryAcquire() {
        if (locked) return false;
        locked = true;
        return locked;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

}
