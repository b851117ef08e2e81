/*
 * Adapts a list of apps to RecyclerView rows that show an icon and a label. setItems rebuilds the
 * backing list by wrapping each App in an AppInfoItem, and callers who change the list must notify
 * the adapter themselves. Each bind attaches a click handler that first asks the optional listener
 * to hide the keyboard and then starts the app through AppLauncher.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

import app.database2.AppLauncher;
import category.AppInfoItem;

/**
 * The App Library's alphabetical list of apps (all of them, or the search results): icon and
 * label. A tap hides the keyboard and starts the app.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {

    /**
     * Lets the screen close the soft keyboard before the app it hosts launches another app.
     */
    public interface OnHideKeyboardListener {
        void hide();
    }

    private final Context context;
    /**
     * Holds one AppInfoItem wrapper per app, in display order; rows read the App back out of it.
     */
    private final ArrayList<AppInfoItem> items = new ArrayList<>();
    private OnHideKeyboardListener onHideKeyboardListener;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void setOnHideKeyboardListener(OnHideKeyboardListener listener) {
        this.onHideKeyboardListener = listener;
    }

    /**
     * The live list the rows show; callers change it and notify.
     */
    public ArrayList<AppInfoItem> getItems() {
        return items;
    }

    /**
     * Replaces the rows with one per app, in the given order.
     */
    public void setItems(ArrayList<App> apps) {
        // Does not notify the adapter; the caller must call notifyDataSetChanged afterwards.
        items.clear();
        for (App app : apps) {
            items.add(new AppInfoItem(app));
        }
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.al_item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        App app = items.get(position).getApp();
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        // The handler is set again on every bind, so it always starts the app now shown in this
        // reused holder.
        holder.itemView.setOnClickListener(v -> {
            // The listener is optional; without one, the app is started directly.
            if (onHideKeyboardListener != null) {
                onHideKeyboardListener.hide();
            }
            AppLauncher.startApp(context, app, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds can reuse them.
     */
    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.alListIcon);
            label = itemView.findViewById(R.id.alListLabel);
        }
    }
}
