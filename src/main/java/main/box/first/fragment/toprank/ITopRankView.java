/*
 * Callbacks a top-rank screen implements to receive ranking results: a success method per data
 * kind, a play-time failure method, and a general data-failure method carrying a message.
 */
package main.box.first.fragment.toprank;

import java.util.List;

import main.box.b.GindexInfo;
import main.box.b.RankingYearWeek;

public interface ITopRankView {
    /**
     * 获取数据失败
     *
     * @param msg
     */
    void onGetDataFail(String msg);

    void onGetPalyTimesInfoSuccess(List<String> palyTimes);

    void onGetPalyTimesInfoFail(String msg);

    void onGetYearAndWeekSuccess(List<RankingYearWeek> rankingYearWeekList);

    void onGetRankingPeakDateSuccess(String date);

    void onGetRankingPeakGindexInfoSuccess(GindexInfo gindexInfo);
}
