/*
 * RecyclerView decoration that gives every cell the same inset on all four sides.
 */
package com.mivorio.dev677622.app766189;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces a grid's cells: half the gap on each side of a cell, so neighbours are a whole gap apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    GridSpacingDecoration(final Context context, final float dp) {
        // Converts dp to pixels for this display, then halves the result and rounds. For example,
        // 8dp at density 2 is 16px, giving 8px on each side.
        halfSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same insets, so the grid's outer edges get only half a gap.
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
