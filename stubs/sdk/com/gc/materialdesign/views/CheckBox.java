// Stand-in for com.gc.materialdesign.views.CheckBox (a modified fork of the MaterialDesign views
// library, not served by any registry): a plain CheckBox that reports each change to its
// OnCheckListener.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(final OnCheckListener onCheckListener) {
        if (onCheckListener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckListener.onCheck(isChecked);
            }
        });
    }

    public interface OnCheckListener {
        void onCheck(boolean check);
    }
}
