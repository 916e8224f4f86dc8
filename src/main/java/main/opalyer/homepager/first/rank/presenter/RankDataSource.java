/*
 * Declares the ranking data operations the presenter needs: paged rank lists, the top-rank
 * carousel, peak dates by year and week, favouriting, per-game runtimes, per-game tag detail and
 * ranking tags; RankHttpSource fetches each one over HTTP.
 */
package main.opalyer.homepager.first.rank.presenter;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

/**
 * 排行榜
 */

public interface RankDataSource {
    DResult<DFirstRankData> getRankInfo(int days, int rankType, int page, int tid, String yearWeek, int chose);
    DTopRankCircleData getTopRankCircle();
    DRankingPeakDate getRankingPeakDate(String year, String week);
    /**
     * Returns a status code rather than a parsed object.
     */
    int favoriteGame(String fav_type, String gindex);
    List<String> getUserRuntime(List<String> gindexes);
    DTopRankTagDatailData getTopRankTagDetail(String gindex);
    DPlayFinishStatus getRankingTags();
}
