package main.box.control.XYListView;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that XYListView also tells each time the header or footer moves.
 */
public interface XScrollingListener extends AbsListView.OnScrollListener {
	void onXScrolling(View view);
}
