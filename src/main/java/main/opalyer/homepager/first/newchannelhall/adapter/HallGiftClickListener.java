/*
 * Handles taps on a gift card's confirm button. A gift with status 1 is passed to the adapter's
 * onGetClick callback. A type-2 gift with status 2 sends its game id to onViewNow. Any other gift
 * triggers no callback, but the tap is still reported to analytics.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Ref;

import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

 final class HallGiftClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public final void onClick( View it) {
        if(((NewUserAward)giftRef.element).getStatus() == 1) {
            // The callback is read from the adapter at click time, so one set after this row was
            // bound still applies; a null callback skips the call.
            HallHeadGiftAdapter.HallHeadGiftAdapterCallBack callBack = adapter.getHallGiftCallBack();
            if(callBack != null) {
                callBack.onGetClick((NewUserAward)giftRef.element);
            }
        } else if(((NewUserAward)giftRef.element).getStatus() == 2 && ((NewUserAward)giftRef.element).getType() == 2) {
            HallHeadGiftAdapter.HallHeadGiftAdapterCallBack callBack = adapter.getHallGiftCallBack();
            if(callBack != null) {
                callBack.onViewNow(((NewUserAward)giftRef.element).getGameId());
            }
        }

        // Runs after either branch, so every tap is reported to the analytics tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    HallGiftClickListener(Ref.ObjectRef<NewUserAward> giftRef, HallHeadGiftAdapter adapter, int position) {
        this.giftRef = giftRef;
        this.adapter = adapter;
        this.position = position;
    }

    final Ref.ObjectRef<NewUserAward> giftRef;
    final HallHeadGiftAdapter adapter;
    final int position;
}
