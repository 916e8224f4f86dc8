/*
 * Adds no behaviour of its own: each of the three constructors only forwards its arguments to
 * RecyclerView, so it measures, scrolls and recycles rows as a RecyclerView does.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of the fine comment page; a plain RecyclerView.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
