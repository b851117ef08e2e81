/*
 * Adapts a list of App objects to a RecyclerView in one of two modes, chosen by whether an
 * AppGridListener was given. Without one, a tap starts the app through AppLauncher and then tells
 * the DateParts listener. With one, remove-badge taps and the trailing add cell are reported to
 * the AppGridListener, and taps on app cells do nothing.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;
import java.util.List;

import app.database2.AppLauncher;
import notification2.DateParts;

/**
 * A grid of app cells (icon over label). In the slide menu it shows the first row of 4 until
 * expanded, can mark the first cell, and starts the app on a tap.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppHolder> {
    private final Context context;
    private final ArrayList<App> apps;
    /**
     * Told after an app is launched from a tap. It may stay null, in which case only the launch
     * happens.
     */
    private DateParts listener;
    /**
     * Non-null only through the settings constructor. Its presence alone picks the layout, the
     * item count and the binding used.
     */
    private AppGridListener gridListener;
    private boolean highlightFirst = false;
    /**
     * Ignored while gridListener is set, because getItemCount checks gridListener first.
     */
    public boolean expanded = false;

    public AppGridAdapter(Context context) {
        this.context = context;
        this.apps = new ArrayList<>();
    }

    /**
     * The App Library settings' grid of one category: all of apps (the caller's list, refilled in
     * place), each with a remove badge, then an add cell.
     */
    public AppGridAdapter(Context context, ArrayList<App> apps, AppGridListener gridListener) {
        this.context = context;
        this.apps = apps;
        this.gridListener = gridListener;
        this.expanded = true;
    }

    public List<App> getApps() {
        return apps;
    }

    public void setListener(DateParts listener) {
        this.listener = listener;
    }

    /**
     * Also redraws the grid, as the callers only refill the list before this.
     */
    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
        notifyDataSetChanged();
    }

    /**
     * Switches between the first row of 4 and all apps; returns true when all are shown now.
     */
    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    @Override
    public int getItemCount() {
        if (gridListener != null) {
            // The extra position is the add cell, so 5 apps give 6 cells and position 5 is the add
            // cell.
            return apps.size() + 1;
        }
        // Collapsed, 10 apps give 4 cells and 3 apps give 3.
        return expanded ? apps.size() : Math.min(4, apps.size());
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (gridListener != null) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_al_app_item, parent, false));
        }
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        if (gridListener != null) {
            bindSettingsCell(holder, position);
            return;
        }
        App app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        // Resource 0 clears the background. This is needed because a recycled holder that once sat
        // at position 0 may still carry the highlight.
        holder.itemView.setBackgroundResource(highlightFirst && position == 0 ? R.drawable.bg_sm_app_highlight : 0);
    }

    private void bindSettingsCell(AppHolder holder, int position) {
        ImageView badge = holder.itemView.findViewById(R.id.ivBadge);
        // A position equal to apps.size() is the trailing add cell, which has no App behind it.
        if (position == apps.size()) {
            holder.icon.setImageResource(R.drawable.settings_ic_add);
            holder.label.setText(R.string.al_settings_child_add);
            badge.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> gridListener.onAddClick());
            return;
        }
        App app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        badge.setVisibility(View.VISIBLE);
        badge.setImageResource(R.drawable.settings_ic_remove);
        badge.setOnClickListener(v -> gridListener.onRemoveClick(app));
        // Clearing the click listener matters because holders are recycled: a holder that was the
        // add cell would otherwise still call onAddClick. It also drops the launch listener set in
        // the holder's constructor, so settings cells never start apps.
        holder.itemView.setOnClickListener(null);
    }

    class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextViewExt label;

        AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivIcon);
            label = view.findViewById(R.id.tvLabel);
            view.setOnClickListener(v -> {
                // getBindingAdapterPosition is negative (NO_POSITION) while the holder has no
                // bound position. The upper check also skips the add cell, whose position equals
                // apps.size().
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= apps.size()) return;
                AppLauncher.startApp(context, apps.get(position), v);
                if (listener != null) {
                    listener.onAppClick();
                }
            });
        }
    }
}
