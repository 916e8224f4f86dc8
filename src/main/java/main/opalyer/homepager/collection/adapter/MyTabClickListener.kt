/*
 * Selects the "my" tab in the collection header: its label turns dark and its underline shows, the
 * selection tab's label turns grey and its underline is hidden, and then the control's listener is
 * notified.
 */
package main.opalyer.homepager.collection.adapter

import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import main.opalyer.R
import main.opalyer.Root.ResourceUtil

class MyTabClickListener(private val rootView: View, private val control: CollectionAdapterControl, private val type: Boolean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {

        rootView.findViewById<TextView>(R.id.collection_my_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_434348))
        rootView.findViewById<View>(R.id.collection_my_view)!!.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.selection_my_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999))
        rootView.findViewById<View>(R.id.selection_my_view)!!.visibility = View.GONE

        // Skipped when no listener is set, which leaves only the visual change; false identifies
        // this tab, while SelectionTabClickListener passes true.
        control.getListener()?.onTabChanged(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
