/*
 * Lists CustomActionItem names and shows a check on the row whose index equals the action
 * AppSettings stores for this adapter's gesture slot. Taps are reported to an
 * OnActionSelectedListener as a row position. The saved choice is an index into the list, so the
 * item order must match the order that was used when the choice was saved. The listener arrives
 * later through setListener, and taps before then are ignored.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.CustomActionItem;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.lockscreen.CustomActionItemBinding;

import java.util.ArrayList;

/**
 * List of custom actions with a check mark on the one saved for gestureSlot.
 */
public class CustomActionAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnActionSelectedListener listener;
    /**
     * Key passed to AppSettings.getTouchCustomAction to look up the saved index; it is fixed at
     * construction.
     */
    private int gestureSlot;
    private ArrayList items = new ArrayList<>();

    public CustomActionAdapter(Context context, ArrayList items, int gestureSlot) {
        this.context = context;
        this.items = items;
        this.gestureSlot = gestureSlot;
    }

    public void setListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomActionHolder actionHolder = (CustomActionHolder) holder;
        CustomActionItem item = (CustomActionItem) items.get(position);
        actionHolder.binding.name.setText(item.getName());
        // The setting is read on every bind, so after a new choice is saved the rows must be
        // rebound (for example with notifyDataSetChanged) for the check to move.
        if (AppSettings.getInstance().getTouchCustomAction(gestureSlot) == position) {
            actionHolder.binding.check.setImageResource(R.drawable.touch_select_custom_ic_check);
        } else {
            // Holders are recycled, so the image is cleared explicitly; otherwise a view that
            // showed the check for another row would keep it.
            actionHolder.binding.check.setImageDrawable(null);
        }
        // Only the last row hides its divider. Both states are set because a recycled view may
        // come from the last row.
        if (position == items.size() - 1) {
            actionHolder.binding.divider.setVisibility(View.GONE);
        } else {
            actionHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomActionHolder(CustomActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class CustomActionHolder extends RecyclerView.ViewHolder {
        private CustomActionItemBinding binding;

        public CustomActionHolder(CustomActionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejects NO_POSITION (-1), a stale index past the end of the list, and the
                    // case where no listener has been set yet.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition() && listener != null) {
                        listener.onActionSelected(getBindingAdapterPosition());
                    }
                }
            });
            // The divider tint is applied once when the holder is built, and only in dark mode.
            if (AppSettings.getInstance().isDarkMode()) {
                binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.white10));
            }
        }
    }
}
