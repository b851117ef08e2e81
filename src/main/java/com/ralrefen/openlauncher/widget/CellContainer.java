/*
 * Lays out home items on a fixed grid, reading each child's cell and span from the Item in its
 * tag, so every child must carry an Item. findFreeCell builds an occupancy map from those tags and
 * scans it row by row. rearrangeCells uses findFreeCell to pack the items in reading order and
 * saves each one through HomeDatabase. Measure and layout split the width evenly into columns and
 * the height, less the bottom padding, into rows.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.database2.HomeDatabase;

/**
 * One page of home items: a grid of columns x rows where each child sits at its item's x, y and
 * spans spanX x spanY cells. Items are kept packed in reading order, as on iOS.
 */
public class CellContainer extends ViewGroup {
    private int columns;
    private int rows;

    public CellContainer(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.rows = rows;
        setClipChildren(false);
    }

    /**
     * From a layout (the App Library popup); one cell until setGridSize.
     */
    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.columns = 1;
        this.rows = 1;
        setClipChildren(false);
    }

    /**
     * Empties the grid and gives it a new size, at least one row.
     */
    public void setGridSize(int columns, int rows) {
        removeAllViews();
        this.columns = columns;
        // Rows are kept at one or more, so the height divisions in measure and layout never divide
        // by zero.
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    /**
     * Puts the view at cell x, y spanning spanX x spanY; like addItemView, the view's tag holds the
     * Item that places it.
     */
    public void addCell(View view, int x, int y, int spanX, int spanY) {
        // Reuses the Item already in the tag, so its id and other fields survive; a view without
        // one gets a new Item.
        Item item = view.getTag() instanceof Item ? (Item) view.getTag() : new Item();
        item.x = x;
        item.y = y;
        item.spanX = spanX;
        item.spanY = spanY;
        addItemView(view, item);
    }

    public List<View> getAllCells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            cells.add(getChildAt(i));
        }
        return cells;
    }

    public void addItemView(View view, Item item) {
        view.setTag(item);
        addView(view);
    }

    /**
     * The first free cell in reading order that fits spanX x spanY, or null when the page is full.
     */
    public int[] findFreeCell(int spanX, int spanY) {
        boolean[][] taken = occupied();
        // Only origins where the whole span fits inside the grid are tried, so fits never indexes
        // past the array; for example, a 2-wide item on 4 columns tries x from 0 to 2.
        for (int y = 0; y + spanY <= rows; y++) {
            for (int x = 0; x + spanX <= columns; x++) {
                if (fits(taken, x, y, spanX, spanY)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    private boolean[][] occupied() {
        // The array is indexed [column][row]. Cells of items that reach past the grid are clipped,
        // and negative positions, such as the -100 that rearrangeCells uses to park items, are
        // ignored.
        boolean[][] taken = new boolean[columns][rows];
        for (View view : getAllCells()) {
            Item item = (Item) view.getTag();
            for (int x = item.x; x < Math.min(columns, item.x + item.spanX); x++) {
                for (int y = item.y; y < Math.min(rows, item.y + item.spanY); y++) {
                    if (x >= 0 && y >= 0) {
                        taken[x][y] = true;
                    }
                }
            }
        }
        return taken;
    }

    private static boolean fits(boolean[][] taken, int x0, int y0, int spanX, int spanY) {
        for (int x = x0; x < x0 + spanX; x++) {
            for (int y = y0; y < y0 + spanY; y++) {
                if (taken[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Closes the gaps left by removed items: every item moves to the first free cell in reading
     * order, keeping its order, and the new places are saved for the given page.
     */
    public void rearrangeCells(int page) {
        List<View> cells = getAllCells();
        // Sorting by row and then by column keeps the items in reading order when they are
        // repacked.
        cells.sort((a, b) -> {
            Item ia = (Item) a.getTag(), ib = (Item) b.getTag();
            return ia.y != ib.y ? Integer.compare(ia.y, ib.y) : Integer.compare(ia.x, ib.x);
        });
        // Every item is parked off the grid first, so no old cell still counts as taken. For
        // example, with items at (0,0), (2,0) and (3,0), the second moves to (1,0) and the third
        // to (2,0).
        for (View view : cells) {
            ((Item) view.getTag()).x = -100;
        }
        for (View view : cells) {
            Item item = (Item) view.getTag();
            int[] cell = findFreeCell(item.spanX, item.spanY);
            // An item that finds no room keeps x = -100, is laid out off the left edge and is not
            // saved.
            if (cell == null) {
                continue;
            }
            item.setX(cell[0]);
            item.setY(cell[1]);
            item.setPage(page);
            HomeDatabase.getInstance().saveItemAsync(item);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division leaves any remainder unused; for example, 1081 px over 4 columns gives
        // 270 px cells with 1 px to spare. onLayout divides the same way.
        int cellWidth = width / columns;
        int cellHeight = (height - getPaddingBottom()) / rows;
        // Without a set height (in a scroll view) the cells are square and the grid as tall as its
        // rows.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            cellHeight = cellWidth;
            height = cellHeight * rows + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
        for (View view : getAllCells()) {
            Item item = (Item) view.getTag();
            // Children are measured exactly to their span, so any size they would ask for
            // themselves is ignored.
            view.measure(MeasureSpec.makeMeasureSpec(cellWidth * item.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * item.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t - getPaddingBottom()) / rows;
        for (View view : getAllCells()) {
            Item item = (Item) view.getTag();
            int left = item.x * cellWidth;
            int top = item.y * cellHeight;
            view.layout(left, top, left + cellWidth * item.spanX, top + cellHeight * item.spanY);
        }
    }
}
