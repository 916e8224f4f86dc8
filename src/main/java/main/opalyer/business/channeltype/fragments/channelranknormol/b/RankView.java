/*
 * Callbacks through which RankPresenter shows rank lists, favourite results, peak data and loading
 * state; the presenter calls them from main-thread result handlers.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.b;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;

public interface RankView extends BaseView
{
    /**
     * gameItems is filled for the all-rank, newcomer and frequent-update lists and roleItems for
     * the channel list, as isAllRank shows.
     */
    void showRankList(List<GameRankItem> gameItems, List<RoleRankInfo> roleItems, boolean isAllRank, boolean isRefresh, boolean noMoreData);

    void onFavResult(int result, int gameIndex);

    void showPeakData(DTopRankCircleData circleData);

    @Override
    void cancelLoadingDialog();

    void showLoadingMessage(String message);

    @Override
    void showLoadingDialog();

    @Override
    void showMsg(String msg);
}
