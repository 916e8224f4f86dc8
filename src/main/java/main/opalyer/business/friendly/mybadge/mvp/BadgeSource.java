/*
 * Supplies one user's badges by uid; the remote implementation blocks on the network.
 */
package main.opalyer.business.friendly.mybadge.mvp;

import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;

public interface BadgeSource {

    MyBadgeBean fetchBadges(String uid);
}
