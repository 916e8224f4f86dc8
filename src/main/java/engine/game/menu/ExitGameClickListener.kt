/*
 * Click listener that ends the game through the hosting H5GameActivityNew and then reports the
 * click to the Sensors Data tracker.
 */
package engine.game.menu

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import main.opalyer.business.H5GamePlayer.H5GameActivityNew

class ExitGameClickListener(private val hostView: View) : View.OnClickListener {

    /**
     * {@inheritDoc}
     * Exits the game.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The cast throws if hostView's context is not an H5GameActivityNew.
        val activity = hostView.context as H5GameActivityNew
        activity.exitGame()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
