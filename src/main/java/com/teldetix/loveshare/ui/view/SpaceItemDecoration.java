/*
 * Adds mSpace pixels of left, right and bottom offset to every RecyclerView item, plus a top
 * offset only at adapter position 0. Adjacent items are therefore separated by one gap rather than
 * two.
 */
package com.teldetix.loveshare.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@Deprecated
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }
}
