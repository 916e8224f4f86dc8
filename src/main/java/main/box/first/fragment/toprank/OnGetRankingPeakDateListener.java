/*
 * Reports a ranking-date request's result: failure message or joined date range.
 */
package main.box.first.fragment.toprank;

public interface OnGetRankingPeakDateListener {
    void onGetRankingPeakDateFail(String msg);

    void onGetRankingPeakDateSuccess(String rankingDate);
}
