/*
 * Holds one exchange option: a price, a coin amount and a title, plus an optional remark, bonus
 * and gift count. The four-argument constructor also builds a display text for the gift from a
 * string resource.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.model;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class ExchangeItem {
    public int price;
    public int coins;
    public String title;
    public String remark = "";
    public int bonus = 0 ;
    public int giveCount = 0;
    public String giveText = "";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_EIGHTEEN = 18;
    public ExchangeItem(int price, int coins, String title) {
        this.price = price;
        this.coins = coins;
        this.title = title;
    }

    public ExchangeItem(int price, int coins, String title,int giveCount) {
        this.price = price;
        this.coins = coins;
        this.title = title;
        this.giveCount = giveCount;
        // Replaces the literal "unit" in the resource text with the gift count, so giveCount 5
        // turns "unit" into "5". A count of zero leaves giveText empty.
        if (giveCount!=0){
            this.giveText = ResourceUtil.getString2(R.string.give_orange_unit).replace("unit",""+giveCount);
        }else {
            this.giveText = "";
        }

    }
}
