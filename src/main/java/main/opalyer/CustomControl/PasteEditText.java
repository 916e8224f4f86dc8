/*
 * Adds no behaviour of its own; the three constructors forward to EditText, so typing, pasting and
 * selection work as in a plain EditText.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The nickname input of the sign-up page; a plain EditText.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
