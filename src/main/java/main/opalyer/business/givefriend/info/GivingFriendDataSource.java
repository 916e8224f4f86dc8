package main.opalyer.business.givefriend.info;

import main.opalyer.business.givefriend.data.GivingFriendsInfo;

/**
 * Source of the orders the user can give to friends. fetchInfo blocks and answers null on failure.
 */
public interface GivingFriendDataSource {
    GivingFriendsInfo fetchInfo(int page);
}
