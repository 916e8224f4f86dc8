// Stand-in for com.gc.materialdesign.views.LayoutRipple (a modified fork of the MaterialDesign
// views library, not served by any registry): a plain RelativeLayout. The ripple colour becomes a
// platform ripple over the current background (API 21+); the platform ripple has no speed setting.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleColor(int rippleColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), getBackground(), null));
        }
    }

    public void setRippleSpeed(float rippleSpeed) {
    }
}
