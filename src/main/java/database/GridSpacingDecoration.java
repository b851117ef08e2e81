/*
 * Gives every cell the same inset of half the spacing on all four sides.
 */
package database;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacingPx between the cells of a grid: half of it on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(int spacingPx) {
        this.spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: 10 gives 5 per side, so 10 between cells and 5 at the edges; 9 gives 4,
        // so 8 between cells.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
