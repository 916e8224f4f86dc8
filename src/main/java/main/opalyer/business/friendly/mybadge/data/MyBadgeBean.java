package main.opalyer.business.friendly.mybadge.data;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A user's badge wall: how many badges in all, the game badges by tier (gold, silver, copper) and
 * the system badges. A tier the server left out stays null.
 */
public class MyBadgeBean extends DataBase {
    public int count;
    public List<TotalBadgeBean> goldBeages;
    public List<TotalBadgeBean> silverBadges;
    public List<TotalBadgeBean> copperBadges;
    public List<TotalBadgeBean> systemBadges;
}
