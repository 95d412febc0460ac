/*
 * Gives every grid item the same inset on all four sides. The inset is converted from dp to pixels
 * once, at construction.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Rounded to whole pixels: for example, 4 dp at density 2.0 becomes 8 px.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so two adjacent items end up twice spacing apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
