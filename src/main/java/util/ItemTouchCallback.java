/*
 * Adds nothing to DragItemCallback; it only passes the ItemMover adapter on to it.
 */
package util;

import app.database2.DragItemCallback;

/**
 * Up/down drag of the enabled Control Center tiles, started from a row's handle; no swipe.
 */
public class ItemTouchCallback extends DragItemCallback {
    public ItemTouchCallback(ItemMover adapter) {
        super(adapter);
    }
}
