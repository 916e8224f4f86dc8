/*
 * Reports a play-time request's result: failure message or times in requested order.
 */
package main.box.first.fragment.toprank;

import java.util.List;

public interface OnGetRankingPeakPlayTimesListener {
    void onGetRankingPeakPlayTimesInfoFail(String msg);

    void onGetRankingPeakPlayTimesInfoSuccess(List<String> playTimesList);
}
