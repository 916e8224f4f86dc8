package main.box.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import main.alone.MainAlone;

/**
 * A full-screen page that MainAlone shows in its container. The page keeps the context it was
 * made with; inflater and activity are set by the page's own setup method.
 */
public class BasePageView extends RelativeLayout {

	protected Context pageContext;
	protected LayoutInflater inflater;
	protected MainAlone activity;

	public BasePageView(Context context) {
		super(context);
		pageContext = context;
	}
}
