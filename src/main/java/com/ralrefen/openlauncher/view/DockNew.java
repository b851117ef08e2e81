/*
 * Hosts the dock as a single-row CellContainer that fills this FrameLayout. init must run first,
 * because page is null until then. init rebuilds the row from the items through the factory,
 * removeDockItem drops views by item id, and refreshDock repacks what is left and saves the
 * columns under page 0.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.Desktop;

import java.util.List;

import app.database2.AppSettings;

/**
 * The dock: one row of dockSize cells under the pages, the same on every page.
 */
public class DockNew extends FrameLayout {
    private CellContainer page;

    public DockNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<Item> items, Desktop.ItemViewFactory factory) {
        removeAllViews();
        // The column count is read from the dock-size setting at init time, so a changed setting
        // only applies on the next init.
        page = new CellContainer(getContext(), AppSettings.getInstance().getDockSize(), 1);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (Item item : items) {
            View view = factory.createView(item);
            if (view != null) {
                page.addItemView(view, item);
            }
        }
    }

    public CellContainer getCurrentPage() {
        return page;
    }

    public void removeDockItem(Item item) {
        // getAllCells builds a fresh list, so removing views inside the loop does not disturb the
        // iteration; every view whose item has a matching id is removed.
        for (View view : page.getAllCells()) {
            if (item.getId().equals(((Item) view.getTag()).getId())) {
                page.removeView(view);
            }
        }
    }

    /**
     * Packs the dock's items to the left after a removal and saves their columns.
     */
    public void refreshDock() {
        page.rearrangeCells(0);
    }
}
