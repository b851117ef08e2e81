/*
 * Binds the caller's AppCategory list to rows and reports three gestures to an optional
 * ItemActionListener: a row tap, a tap on the edit icon, and a touch on the drag handle, which
 * asks the listener to start dragging this holder. As the ItemMover of DragItemCallback, it
 * reorders that same list in place, so the caller reads the new order straight from its own list.
 */
package app.notification2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;

import java.util.ArrayList;
import java.util.Collections;

import app.database2.DragItemCallback;
import category.AppCategory;

/**
 * The App Library categories in SettingsAL: a title, an edit control and a drag handle per row.
 */
public class DraggableListAdapter extends RecyclerView.Adapter<DraggableListAdapter.Holder> implements DragItemCallback.ItemMover {
    private final Context context;
    /**
     * Shared with the caller; onItemMove changes its order in place.
     */
    private final ArrayList<AppCategory> items;
    private ItemActionListener listener;

    public DraggableListAdapter(Context context, ArrayList<AppCategory> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the dragged category; the list order is what SettingsAL saves as positions.
     */
    public void onItemMove(int from, int to) {
        // Collections.swap exchanges two entries, which equals a move when from and to are
        // neighbours, such as 2 and 3; notifyItemMoved then animates the row without rebinding it.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.settings_al_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        @SuppressLint("ClickableViewAccessibility")
        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            view.setOnClickListener(v -> {
                // Both tap handlers skip NO_POSITION (-1) and do nothing while no listener is set.
                int position = getBindingAdapterPosition();
                if (listener != null && position >= 0) listener.onItemClick(items.get(position));
            });
            view.findViewById(R.id.ivEdit).setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position >= 0) listener.onEditTitle(items.get(position));
            });
            // Starts the drag on ACTION_DOWN, with no long-press wait. Returning false leaves the
            // touch unconsumed, so the view still gets its other handling.
            view.findViewById(R.id.ivDrag).setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onStartDrag(this);
                }
                return false;
            });
        }
    }
}
