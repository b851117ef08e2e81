/*
 * Spaces thumbnails by giving every item the same left and right offset, converted to pixels once
 * when the decoration is built.
 */
package app.database2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

/**
 * A gap of 4 dp on each side of the thumbnails in a horizontal row.
 */
public class ThumbItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public ThumbItemDecoration(Context context) {
        gap = StringUtils.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own gap, so they sit 8 dp apart, while the first and
        // last items are 4 dp from the row ends.
        outRect.set(gap, 0, gap, 0);
    }
}
