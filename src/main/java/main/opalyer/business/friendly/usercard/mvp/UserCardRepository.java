/*
 * Contract for a blocking load of one user's cards; the presenter calls it on an IO thread and
 * treats null as empty.
 */
package main.opalyer.business.friendly.usercard.mvp;

import main.opalyer.business.friendly.usercard.model.UserCardResult;

public interface UserCardRepository {
     UserCardResult loadUserCard(String userId);
}
