/*
 * Callback contract the rank list presenter calls on the main thread. It covers loading dialog
 * control and messages, plus one delivery method each for paged rank lists, peak rank data, tag
 * lists and favorite results.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.first.ranklist.zhrank.RankListResponse;

public interface RankListView extends BaseView {
    void showLoadingMessage(String msg);
    @Override
    void cancelLoadingDialog();
    @Override
    void showLoadingDialog();
    @Override
    void showMsg(String msg);
    /**
     * The presenter fills either gameList with isGameMode true or roleList with isGameMode false,
     * never both. The last argument carries the response's noMoreData value or a fixed fallback.
     */
    void showRankList(List<GameRankItem> gameList, List<RoleRankInfo> roleList, boolean isGameMode, boolean isFirstPage, boolean hasMore);
    void showPeakRank(DTopRankCircleData data);
    void showRankTags(RankListResponse data);
    /**
     * index is the game index the presenter parsed from its string argument.
     */
    void onFavoriteResult(int result, int index);
}
