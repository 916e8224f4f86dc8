// Stand-in for cn.immob.sdk.LMAdListener (immob offer-wall SDK, not served by any registry): the
// ad callbacks the app implements.
package cn.immob.sdk;

public interface LMAdListener {

    void onDismissScreen(ImmobView immobView);

    void onLeaveApplication(ImmobView immobView);

    void onPresentScreen(ImmobView immobView);

    void onAdReceived(ImmobView immobView);

    void onFailedToReceiveAd(ImmobView immobView, int errorCode);
}
