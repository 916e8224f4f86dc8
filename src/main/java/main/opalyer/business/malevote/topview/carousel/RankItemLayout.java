/*
 * Sizes and spaces carousel items so that each is the parent width minus (padding + itemMargin) on
 * both sides, and gives only the first and last items an outer margin that centres them.
 */
package main.opalyer.business.malevote.topview.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import main.opalyer.Root.ResourceUtil;

public class RankItemLayout {
    private int padding = 30;
    private int itemMargin = 50;

    public void fitItemWidth(ViewGroup parent, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // With the defaults, 2 * (30 + 50) = 160 dp is taken off the parent width.
        lp.width = parent.getWidth() - ResourceUtil.dpToPx((padding + itemMargin) * 2,child.getContext());
        child.setLayoutParams(lp);
    }

    public void applySpacing(View child, int pos, int itemCount) {
        int padding = ResourceUtil.dpToPx(this.padding, child.getContext());
        child.setPadding(padding, 0, padding, 0);

        int leftMargin = 0;
        // The first item's left margin of 30 + 50 dp, together with its reduced width, places it
        // in the centre; inner items get zero margins and sit edge to edge.
        if (pos == 0) {
            leftMargin = padding + ResourceUtil.dpToPx(itemMargin, child.getContext());
        }
        int rightMarign = 0;
        if (pos == itemCount -1) {
            rightMarign = padding + ResourceUtil.dpToPx(itemMargin, child.getContext());
        }

        applyMargins(child, leftMargin, 0, rightMarign, 0);
    }

    private void applyMargins(View child, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // setLayoutParams requests a new layout, so it is called only when a margin actually
        // differs.
        if (lp.leftMargin != l || lp.topMargin != t || lp.rightMargin != r || lp.bottomMargin != b) {
            lp.setMargins(l, t, r, b);
            child.setLayoutParams(lp);
        }

    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }
}
