/*
 * Adds the same vertical gap around every row of a RecyclerView; the horizontal offsets are always
 * zero.
 */
package app.database2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

/**
 * Space above and below each row of a list, in px.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int top, bottom;

    public ItemSpacingDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * 4 dp above and below.
     */
    public ItemSpacingDecoration(Context context) {
        this(StringUtils.dpToPx(context, 4), StringUtils.dpToPx(context, 4));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gaps add up between rows: with the 4 dp default, two neighbouring rows are 8 dp
        // apart, while the first and last rows get 4 dp at the list's edges.
        outRect.set(0, top, 0, bottom);
    }
}
