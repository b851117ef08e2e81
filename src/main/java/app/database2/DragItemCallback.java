/*
 * Lets ItemTouchHelper drag list rows vertically and passes each step to the adapter as a pair of
 * indexes; the adapter reorders its own data and notifies the list.
 */
package app.database2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Up/down drag of a list's rows, started from the row's handle; no swipe. SettingsAL's categories
 * use it, and the Control Center tiles as util.ItemTouchCallback.
 */
public class DragItemCallback extends ItemTouchHelper.Callback {
    /**
     * An adapter whose rows the drag moves.
     */
    public interface ItemMover {
        void onItemMove(int from, int to);
    }

    private final ItemMover adapter;

    public DragItemCallback(ItemMover adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the
        // dragged row at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when code calls startDrag, as
        // ControlCenterAdapter's handle does through its listener.
        return false;
    }
}
