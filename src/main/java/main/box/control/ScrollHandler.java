package main.box.control;

import android.os.Handler;
import android.os.Message;

/**
 * Posted after each release of a MyScrollView: while the view still moves (a fling) it looks again
 * 5 ms later; once the scroll offset holds still it tells the scroll listener that scrolling stopped.
 */
class ScrollHandler extends Handler {
    final MyScrollView view;

    ScrollHandler(MyScrollView scrollView) {
        super();
        view = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = view.getScrollY();
        if (scrollY != view.lastScrollY) {
            view.lastScrollY = scrollY;
            sendMessageDelayed(obtainMessage(), 5);
        } else if (view.scrollListener != null) {
            view.scrollListener.onScrollStop();
        }
    }
}
