package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A vertical LinearLayout that shows every row of a ListAdapter as a child view, for short lists
 * inside a scrolling page where a ListView would not size itself.
 */
public class BLinearToList extends LinearLayout {

    public BLinearToList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BLinearToList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the children from the adapter's current rows. The caller trims the adapter's list
     * itself; isAll only says whether those rows are the whole list (no expand row follows).
     */
    public void setAdapter(ListAdapter adapter, boolean isAll) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
