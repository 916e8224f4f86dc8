package main.box.control;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round picture (user faces) of the home app's layouts; the drawing is CircleImageView's.
 */
public class BCCircleImageView extends CircleImageView {

	public BCCircleImageView(Context context) {
		super(context);
	}

	public BCCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
