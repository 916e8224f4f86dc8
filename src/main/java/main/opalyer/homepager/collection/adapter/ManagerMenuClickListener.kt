/*
 * Opens the collection manager popup beside the iv_collect_menu view in rootView, asking
 * CollectionAdapterControl whether the popup fits below that anchor and otherwise showing it
 * above.
 */
package main.opalyer.homepager.collection.adapter

import android.view.LayoutInflater
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import main.opalyer.R

class ManagerMenuClickListener(private val rootView: View, private val control: CollectionAdapterControl, private val type: Boolean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {

        // Inflated without a parent only for the space check; the show calls receive just the
        // context and anchor, not this view.
        val popupView = LayoutInflater.from(rootView.context)
                .inflate(R.layout.pop_collection_create_manager_down, null)

        if (control.isPopupSpaceBelow(rootView.findViewById(R.id.iv_collect_menu)!!, popupView)) {
            control.showPopupBelow(rootView.context, rootView.findViewById(R.id.iv_collect_menu)!!)
        } else {
            control.showPopupAbove(rootView.context, rootView.findViewById(R.id.iv_collect_menu)!!)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
