// Stand-in for a66rpg.materialprogressbar.Material1ProgressBar (material-style progress bar
// library, not served by any registry): a plain indeterminate ProgressBar.
package a66rpg.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Material1ProgressBar extends ProgressBar {

    public Material1ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
