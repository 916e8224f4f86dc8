// Stand-in for com.gc.materialdesign.views.ButtonFloat (a modified fork of the MaterialDesign views
// library, not served by any registry): a plain ImageButton that fades out (startAlpha0) and back
// in (startAlpha1).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ButtonFloat extends ImageButton {

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAlpha0() {
        animate().alpha(0f);
    }

    public void startAlpha1() {
        animate().alpha(1f);
    }
}
