/*
 * Each call passes the AppCategory of the tapped row, or for a drag the holder itself, so the
 * listener can hand it to its touch helper.
 */
package app.notification2;

import androidx.recyclerview.widget.RecyclerView;

import category.AppCategory;

/**
 * The rows of DraggableListAdapter: edit control, drag handle and row tap.
 */
public interface ItemActionListener {
    void onEditTitle(AppCategory appCategory);

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemClick(AppCategory appCategory);
}
