// Stand-in for com.gc.materialdesign.views.ButtonFlat (a modified fork of the MaterialDesign views
// library, not served by any registry): a plain Button. It draws no ripple, so the ripple speed has
// nothing to change.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleSpeed(float rippleSpeed) {
    }
}
