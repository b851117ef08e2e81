/*
 * Extends LinearLayoutManager only to guard its layout pass. Any IndexOutOfBoundsException thrown
 * by super.onLayoutChildren is caught and logged, and the app keeps running.
 */
package com.ralrefen.openlauncher.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.Logger;

/**
 * A vertical list whose layout pass survives an adapter that changed without telling it exactly
 * (RecyclerView's "Inconsistency detected"): the pass is logged and skipped.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and other exceptions still propagate; after a
        // caught one, the children stay as the failed pass left them.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("layout notifications", e);
        }
    }
}
