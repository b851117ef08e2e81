/*
 * Called by ControlCenterAdapter's rows: on a touch-down on the handle, on an add/remove tap with
 * the row's tile, and after every drag step.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.ControlCenterItem;

/**
 * The rows of ControlCenterAdapter: drag handle, add/remove button, and a finished move.
 */
public interface ControlCenterAdapterListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onToggleItem(ControlCenterItem item);

    void onItemMoved();
}
