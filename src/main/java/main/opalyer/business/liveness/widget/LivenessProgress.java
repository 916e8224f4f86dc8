package main.opalyer.business.liveness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The liveness bar under the chests: a plain horizontal progress bar whose maximum is the day's
 * or the week's full liveness.
 */
public class LivenessProgress extends ProgressBar {

    public LivenessProgress(Context context) {
        this(context, null);
    }

    public LivenessProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
