// Stand-in for com.gc.materialdesign.views.ProgressBarCircularIndetermininate (a modified fork of
// the MaterialDesign views library, not served by any registry): a plain indeterminate ProgressBar.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndetermininate extends ProgressBar {

    public ProgressBarCircularIndetermininate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * The app calls this, under its obfuscated name, before each bind. The caller does not show
     * what the fork did here; a plain progress bar has no state to reset, so it does nothing.
     */
    public void a() {
    }
}
