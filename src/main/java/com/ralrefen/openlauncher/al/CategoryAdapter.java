/*
 * Feeds the App Library grid with one tile per AppCategory. Each tile nests a two-column
 * RecyclerView driven by the category's own AppsAdapter, sized so that every tile is the same
 * height. An empty category shows its icon in place of the nested list. The tile, and the nested
 * adapter's more-click, both pass through onCategoryClick, so the listener always gets the tile
 * view and its category.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;

import java.util.ArrayList;

import adapter.AppsAdapter;
import app.database2.AppSettings;
import category.AppCategory;

/**
 * The App Library's category tiles: up to four of the category's apps (its AppsAdapter) with the
 * title below; an empty category shows its icon instead. A tap on the tile, the title or the
 * cluster of further apps calls the listener with the tile view.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public interface OnItemClickListener {
        void onClick(View v, AppCategory category);
    }

    private final Context context;
    /**
     * Holds the categories in tile order; positions in this list are adapter positions.
     */
    private final ArrayList<AppCategory> categories = new ArrayList<>();
    private OnItemClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The live list the tiles show; callers change it and notify.
     */
    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.al_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        AppCategory category = categories.get(position);
        // Read on every bind, so notifyDataSetChanged after a dark-mode change repaints the tiles.
        holder.tile.setBackgroundResource(AppSettings.getInstance().isDarkMode() ? R.drawable.al_bg_category_dark : R.drawable.al_bg_category);
        holder.title.setText(category.getTitle());
        // Emptiness decides which of the two views is visible: the grid of apps or the category
        // icon.
        boolean empty = category.getApps().isEmpty();
        holder.apps.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.icon.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The icon is set even when hidden, so a reused holder never shows a stale icon.
        holder.icon.setImageResource(category.getIconRes());
        // The category owns its AppsAdapter, and each bind replaces its more-click listener. The
        // listener passes holder.itemView, so the receiver gets the tile rather than the cluster
        // view that was tapped.
        AppsAdapter adapter = category.getAdapter();
        adapter.setOnMoreClickListener(v -> onCategoryClick(holder.itemView, category));
        // The nested adapter is set on every bind, because a reused holder may have shown another
        // category.
        holder.apps.setAdapter(adapter);
        holder.itemView.setOnClickListener(v -> onCategoryClick(v, category));
    }

    /**
     * With no listener set, taps are ignored.
     */
    private void onCategoryClick(View v, AppCategory category) {
        if (listener != null) {
            listener.onClick(v, category);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final FrameLayout tile;
        final RecyclerView apps;
        final ImageView icon;
        final TextView title;

        CategoryHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.alTile);
            apps = itemView.findViewById(R.id.alTileApps);
            icon = itemView.findViewById(R.id.alTileIcon);
            title = itemView.findViewById(R.id.alTileTitle);
            // Two columns by two rows give the tile room for the four apps.
            apps.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            // Nested scrolling is turned off so the tile's grid does not take scroll gestures from
            // the outer list.
            apps.setNestedScrollingEnabled(false);
            // Every tile is two rows of apps tall, also with fewer apps or none.
            int cellSize = AppSettings.getInstance().getBaseIconSize() + 2 * itemView.getResources().getDimensionPixelSize(R.dimen.al_cell_padding);
            // For example, a 48 px icon with 8 px of padding on each side makes a 64 px cell and a
            // minimum grid height of 128 px.
            apps.setMinimumHeight(cellSize * 2);
            // The icon shown for an empty category gets the same two-cell height, so empty tiles
            // line up with full ones.
            icon.getLayoutParams().height = cellSize * 2;
        }
    }
}
