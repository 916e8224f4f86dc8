/*
 * Reports a per-game ranking request's result: failure message or parsed GindexInfo.
 */
package main.box.first.fragment.toprank;

import main.box.b.GindexInfo;

public interface OnGetRankingPeakGindexInfoListener {
    void onGetRankingPeakGindexInfoFail(String msg);


    void onGetRankingPeakGindexInfoSuccess(GindexInfo gindexInfo);
}
