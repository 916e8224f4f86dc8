package main.opalyer.business.liveness.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import main.opalyer.util.CommonUtils;

/**
 * A small tip pop that drops below an anchor view: one line per item on a dark
 * background. With the arrow shown the pop is offset so that it points at the anchor's middle.
 */
public class DropMenu extends PopupWindow {
    private Context context;
    private LinearLayout content;
    private int alignment = Gravity.CENTER;
    private boolean showArrow = true;

    public DropMenu(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtils.dpToPx(context, 8.0F);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.argb(204, 0, 0, 0));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setItems(List<DropMenuItem> items) {
        content.removeAllViews();
        if (items == null) {
            return;
        }
        for (DropMenuItem item : items) {
            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(alignment);
            content.addView(textView);
        }
    }

    /**
     * Shows the items below the anchor. centered puts the pop's middle under the anchor's middle
     * (or its left edge under the anchor's left edge when the alignment is left).
     */
    public void showAsDropDown(View anchor, boolean centered) {
        int xOff = 0;
        if (centered && alignment != Gravity.LEFT) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        }
        int yOff = showArrow ? CommonUtils.dpToPx(context, 4.0F) : 0;
        showAsDropDown(anchor, xOff, yOff);
    }
}
