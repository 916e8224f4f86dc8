/*
 * Lists the callbacks that RankPresenter's handlers call on the main thread to show ranking
 * results, a favourite status, runtimes, empty tags or a login prompt; showMsg comes from
 * BaseView.
 */
package main.opalyer.homepager.first.rank.presenter;

import java.util.List;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

/**
 * 排行榜
 */

public interface RankView extends BaseView {
    void showFirstRank(DFirstRankData result);
    void showTopRankCircle(DTopRankCircleData data);//最高热度排行榜（总榜头部轮转）
    void showFavoriteResult(int result);//收藏/取消收藏
    /**
     * Receives runtime strings in the same order as the requested gindexes.
     */
    void showUserRuntime(List<String> releasetime);
    void showTopRankTagDetail(DTopRankTagDatailData data);
    void showRankingTags(DPlayFinishStatus data);
    void showRankingPeakDate(DRankingPeakDate data);
    /**
     * RankPresenter passes null here.
     */
    void showEmptyTags(DPlayFinishStatus data);
    void showLoginRequired();
    void showLoading();
}
