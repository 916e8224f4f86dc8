/*
 * A TextView subclass that adds no behaviour of its own; it only forwards the three standard view
 * constructors.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BCScrollTextView extends TextView{

	public BCScrollTextView(Context context) {
		super(context);
	}
	
	public BCScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BCScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
