/*
 * Reports a year-and-week request's result: failure message or the parsed entries in server order.
 */
package main.box.first.fragment.toprank;

import java.util.List;

import main.box.b.RankingYearWeek;

public interface OnGetYearAndWeekListener {
    void onGetYearAndWeekFail(String msg);

    void onGetYearAndWeekSuccess(List<RankingYearWeek> rankingYearWeekList);
}
