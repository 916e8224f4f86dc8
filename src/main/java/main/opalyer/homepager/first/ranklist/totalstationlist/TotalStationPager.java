package main.opalyer.homepager.first.ranklist.totalstationlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import main.opalyer.business.base.view.BaseV4Fragment;

/**
 * The whole-site rank page that holds the rank lists as child fragments. While a child's filter
 * popup is open the child dims its own list and asks this page to dim its part too.
 */
public class TotalStationPager extends BaseV4Fragment {

    private View backView;

    @Override
    protected void initView(LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        backView = new View(inflater.getContext());
        backView.setBackgroundColor(Color.parseColor("#80000000"));
        backView.setVisibility(View.GONE);
        root.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = root;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Shows or hides this page's dimming view, with View.VISIBLE, View.GONE or View.INVISIBLE.
     */
    public void setBackViewVisibility(int visibility) {
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }
}
