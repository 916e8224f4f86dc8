package main.opalyer.CustomControl;

import android.text.TextPaint;
import android.text.style.StyleSpan;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Marks a stretch of text in the app's orange, in the given Typeface style (0 normal, 1 bold).
 */
public class SearchStyleSpan extends StyleSpan {

    public SearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ResourceUtil.getColor2(R.color.orange_1));
    }
}
