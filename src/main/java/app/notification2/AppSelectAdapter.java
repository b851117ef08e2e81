/*
 * Shows each AlSelectItem's app icon and label, with a check badge only on apps whose category id
 * equals the one given at construction. The adapter holds the caller's list, and a tap reports
 * only the row position. The listener therefore reads or changes the app through that same list,
 * and the row must be rebound for its badge to change.
 */
package app.notification2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.AlSelectItem;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

/**
 * All apps in SettingsALChildSelect; a check marks those now in the category.
 */
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.Holder> {
    /**
     * The caller's list, not a copy; position p here is index p there.
     */
    private final ArrayList<AlSelectItem> items;
    private final int categoryId;
    private OnAppSelectListener listener;

    public AppSelectAdapter(ArrayList<AlSelectItem> items, int categoryId) {
        this.items = items;
        this.categoryId = categoryId;
    }

    public void setOnItemClickListener(OnAppSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_al_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        App app = items.get(position).getApp();
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        // The badge image is set on every bind and only its visibility varies. For example, with
        // categoryId 3, an app whose getCategoryId() is 3 shows the check and any other app hides
        // it.
        holder.badge.setImageResource(R.drawable.settings_ic_check);
        holder.badge.setVisibility(app.getCategoryId() == categoryId ? View.VISIBLE : View.GONE);
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final ImageView badge;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivIcon);
            label = view.findViewById(R.id.tvLabel);
            badge = view.findViewById(R.id.ivBadge);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION is -1, so the check skips taps on rows that are mid-update; with no
                // listener set, taps do nothing.
                if (listener != null && position >= 0) listener.onItemClick(position);
            });
        }
    }
}
