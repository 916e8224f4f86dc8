package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowStatus;

/**
 * The follow requests of the concern page. Each blocks; the presenter runs them off the main
 * thread.
 */
public interface ConcernApi {
    FollowListResponse fetchFollowList(int position);

    boolean deleteFollow(int position, String uid);

    boolean createFollow(int position, String uid);

    FollowStatus fetchFollowStatus(int position, String uid);

    FanList fetchFanList(int page);
}
