package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView
{
    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyGridView(Context context)
    {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // Measure with an AT_MOST spec of maximal size so the grid shows all its rows
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 536870911 is the largest size a MeasureSpec can hold and -2147483648 is AT_MOST, so the
        // grid reports its full content height instead of scrolling inside its parent.
        int i = View.MeasureSpec.makeMeasureSpec(536870911, -2147483648);
        super.onMeasure(widthMeasureSpec, i);
    }

    // Move events are swallowed so the grid itself never scrolls
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Only moves are dropped, so down and up events still reach the items and taps keep
        // working.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        return super.dispatchTouchEvent(event);
    }
}
