package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The sideways-scrolling row of a my-games list item (the item slides to show its buttons;
 * BCMyGameItem scrolls it with scrollToLeft and scrollToRight).
 */
public class BCMyGHS extends HorizontalScrollView {

	public BCMyGHS(Context context) {
		super(context);
	}

	public BCMyGHS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
