/*
 * Pairs a count with an enabled flag, both public and set through the constructor.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

public class CountFlag {
    public int count;
    public boolean enabled;

    public CountFlag(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
