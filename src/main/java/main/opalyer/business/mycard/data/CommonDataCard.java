/*
 * Pairs a type code with either a count or a role card; showLoc and kindShowCard default to 0. The
 * count constructor creates an empty RoleCard, so badgeBean is non-null on that path. The other
 * constructor leaves count at 0 and stores whatever card it is given, null included.
 */
package main.opalyer.business.mycard.data;

import main.opalyer.business.friendly.usercard.model.CardList;

public class  CommonDataCard{
    public int type = 0;
    public int showLoc = 0;
    public int kindShowCard = 0;
    public int count;
    public CardList.RoleCard badgeBean;

    public CommonDataCard(int mtype, int mcount) {
        this.type = mtype;
        this.count = mcount;
        badgeBean = new CardList.RoleCard();
    }

    public CommonDataCard(int mtype, CardList.RoleCard mbadgeBean, int kindShowCard) {
        this.type = mtype;
        this.badgeBean = mbadgeBean;
        this.kindShowCard = kindShowCard;
    }
}
