package main.opalyer.business.malevote.topview.carousel;

import android.support.annotation.af;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ad;
import android.view.View;

/**
 * A snap helper whose snapping can be switched off through snapDisabled.
 */
public class ToggleSnapHelper extends ad {
    public boolean snapDisabled = false;

    // While snapping is disabled no distance to the snap target is reported
    @Override
    public int[] a(@af RecyclerView.LayoutManager layoutManager, @af View targetView) {
        return snapDisabled ? new int[]{0, 0} : super.a(layoutManager, targetView);
    }
}
