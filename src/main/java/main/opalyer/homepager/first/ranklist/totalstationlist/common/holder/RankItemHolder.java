/*
 * Holds public references to the views of one rank list row: root and content layouts, title and
 * subtitle text, an extra layout and two check boxes.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.holder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RankItemHolder {

    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout extraLayout;
    public CheckBox checkBox;
    public CheckBox favCheckBox;

    private void initViews() {

    }
}
