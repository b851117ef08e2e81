/*
 * Shows one list of Control Center tiles, either the enabled or the available ones as the flag
 * says, and turns row gestures into listener calls. A tap on the add/remove button reports the
 * row's tile, and a touch-down on the drag handle asks the listener to start a drag.
 * DragItemCallback's move steps reorder the list through onItemMove, which then reports the move
 * so the new order can be saved. The list is kept by reference, so the owner and the adapter share
 * one order.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.ControlCenterItem;

import java.util.ArrayList;
import java.util.Collections;

import app.database2.DragItemCallback;

/**
 * Control Center tiles in SettingsControlCenter: a remove (enabled list) or add (available list)
 * button, the tile's name, and a drag handle in the enabled list.
 */
public class ControlCenterAdapter extends RecyclerView.Adapter<ControlCenterAdapter.Holder> implements DragItemCallback.ItemMover {
    private final Context context;
    private final ArrayList<ControlCenterItem> items;
    private final boolean enabled;
    private ControlCenterAdapterListener listener;

    public ControlCenterAdapter(Context context, ArrayList<ControlCenterItem> items, boolean enabled) {
        this.context = context;
        this.items = items;
        this.enabled = enabled;
    }

    public void setListener(ControlCenterAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * A drag step: the list order is what is saved as the tiles' positions.
     */
    public void onItemMove(int from, int to) {
        // Each drag step swaps the dragged tile with the row it reached, so a drag from row 0 to
        // row 2 arrives as the swaps 0-1 and then 1-2.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        if (listener != null) listener.onItemMoved();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.settings_control_center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.toggle.setImageResource(enabled ? R.drawable.settings_ic_remove : R.drawable.settings_ic_add);
        // Rows of the available list have no handle, and DragItemCallback starts no drag on long
        // press, so these rows cannot be reordered.
        holder.drag.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView toggle;
        final TextView name;
        final ImageView drag;

        @SuppressLint("ClickableViewAccessibility")
        Holder(View view) {
            super(view);
            toggle = view.findViewById(R.id.ivToggle);
            name = view.findViewById(R.id.tvName);
            drag = view.findViewById(R.id.ivDrag);
            toggle.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // getBindingAdapterPosition is negative (NO_POSITION) while the row is being
                // removed or is not yet laid out, so such taps are dropped.
                if (listener != null && position >= 0) listener.onToggleItem(items.get(position));
            });
            drag.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onStartDrag(this);
                }
                // The touch is not consumed; starting the drag is left to the listener.
                return false;
            });
        }
    }
}
