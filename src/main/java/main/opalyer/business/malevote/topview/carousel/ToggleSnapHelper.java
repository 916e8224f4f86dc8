package main.opalyer.business.malevote.topview.carousel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

/**
 * A snap helper whose snapping can be switched off through snapDisabled.
 */
public class ToggleSnapHelper extends LinearSnapHelper {
    public boolean snapDisabled = false;

    // While snapping is disabled no distance to the snap target is reported
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return snapDisabled ? new int[]{0, 0} : super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
