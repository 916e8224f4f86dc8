// Stand-in for cn.waps.UpdatePointsNotifier (waps offer-wall SDK, not served by any registry): the
// points callbacks the app implements.
package cn.waps;

public interface UpdatePointsNotifier {

    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
