// Stand-in for cn.immob.sdk.listener.AdUtilityListener (immob offer-wall SDK, not served by any
// registry): the score callbacks the app implements.
package cn.immob.sdk.listener;

public interface AdUtilityListener {

    void onReceiveScore(int type, int score);

    void onReceiveScoreFailed(int type, int errorCode);
}
