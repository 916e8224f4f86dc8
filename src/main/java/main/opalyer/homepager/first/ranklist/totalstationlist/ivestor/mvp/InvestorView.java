/*
 * Callbacks through which InvestorPresenter hands request results to the screen on the main
 * thread.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.ApiResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.GameListResult;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.InfoResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankHistoryResponse;

public interface InvestorView extends BaseView {
    public void onRankLoaded(ApiResponse response, boolean refresh);
    public void onGameListLoaded(GameListResult result, int position);
    /**
     * result is 11 after a successful follow, 22 after a successful unfollow and -999 on failure.
     */
    public void onFollowResult(int result, int position, int action);
    /**
     * status is 1 when follow states were written into the list, otherwise 0; count is the list
     * size.
     */
    public void onFavStatus(int status, int count);
    public void onRankHistoryLoaded(RankHistoryResponse data);
    public void onInfoLoaded(InfoResponse info);
}
