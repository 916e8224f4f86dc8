package main.poplayout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import main.opalyer.splash.toast.TipToaster;

/**
 * The old home's tip over its top header: TipToaster's tip, taken away again after the given time.
 */
public class PopTipManager extends TipToaster {

    private PopTipManager(Context context) {
        super(context);
    }

    /**
     * One for the asking activity, whose inflater builds the tip.
     */
    public static PopTipManager getInstance(Context context) {
        return new PopTipManager(context);
    }

    public void show(final RelativeLayout layout, String text, Context context, int millis) {
        showToast(layout, text, context);
        final View tip = layout.getChildAt(layout.getChildCount() - 1);
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.removeView(tip);
            }
        }, millis);
    }
}
