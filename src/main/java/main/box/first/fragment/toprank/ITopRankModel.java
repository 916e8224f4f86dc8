package main.box.first.fragment.toprank;

import java.util.List;

/**
 * Each method reports only through its listener, never by return value. The play-time query pairs
 * results with the given gindex list by position, so order matters.
 */
public interface ITopRankModel {
    /**
     * 获取年份和周次列表
     *
     * @param getYearAndWeekListener
     */
    void getYearAndWeek(final OnGetYearAndWeekListener getYearAndWeekListener);

    /**
     * 根据年和周次获取日期
     *
     * @param year
     * @param week
     * @param getRankingPeakDateListener
     */
    void getRankingPeakDate(String year, String week, OnGetRankingPeakDateListener getRankingPeakDateListener);

    /**
     * 根据游戏编号获取巅峰排行信息
     *
     * @param gIndex
     * @param getRankingPeakGindexInfoListener
     */
    void getRankingPeakGindexInfo(String gIndex,
                                  final OnGetRankingPeakGindexInfoListener getRankingPeakGindexInfoListener);

    /**
     * 查询当前用户在这些游戏上的游戏时长
     *
     * @param gIndexsList
     * @param getRankingPeakPlayTimesListener
     */
    void getRankingPeakPlayTimesInfo(List<String> gIndexsList,
                                     OnGetRankingPeakPlayTimesListener getRankingPeakPlayTimesListener);
}
