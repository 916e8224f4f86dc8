/*
 * Shows a long-duration toast whose view is the org_toast_tip_layout layout, with the given text
 * placed in its tip_text view. The second method takes its inflater from the context.
 */
package main.poplayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import main.opalyer.R;

public class APopToastTip {

    public static void showToast(Context ctx, LayoutInflater inflater, String text) {
        Toast in_toast = new Toast(ctx);
        in_toast.setDuration(Toast.LENGTH_LONG);
        // Inflated without a parent because the toast holds this view, not a view tree.
        LinearLayout tf = (LinearLayout) inflater.inflate(R.layout.org_toast_tip_layout, null);
        TextView tip_text = (TextView) tf.findViewById(R.id.tip_text);
        tip_text.setText(text);
        in_toast.setView(tf);
        in_toast.show();
    }

    public static void showTextToast(Context ctx, String text) {
        showToast(ctx, LayoutInflater.from(ctx), text);
    }
}
