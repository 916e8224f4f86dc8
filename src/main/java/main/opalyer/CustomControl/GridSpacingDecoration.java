/*
 * Adds a fixed pixel gap to the left and bottom of every RecyclerView item.
 */
package main.opalyer.CustomControl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.  ItemDecoration{

    private int spacing;

    public GridSpacingDecoration(int i){
        spacing=i;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.  State state) {

        outRect.left = spacing;
        outRect.bottom = spacing;

        // Items at adapter positions 0, 3, 6 and so on get no left gap.
        if (parent.getChildAdapterPosition(view) %3 == 0) {

            outRect.left = 0;
        }

    }

}
