package main.opalyer.homepager.self.userhp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The self page's HP progress, a plain horizontal progress bar.
 */
public class RadiusProgress extends ProgressBar {

    public RadiusProgress(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public RadiusProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
