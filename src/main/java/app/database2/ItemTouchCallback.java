package app.database2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.notification2.NotificationAdapter;

import com.ralrefen.openlauncher.model.SbnExtNew;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private NotificationAdapter listener;


    public ItemTouchCallback(NotificationAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) { // gỡ item khi vuốt
            listener.dismissItem(viewHolder);
        }
    }

    // không cho đổi thứ tự item khi kéo thả
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Title rows and view type -1 cannot be swiped. Other rows swipe only toward END.
        if (viewHolder.getItemViewType() == SbnExtNew.ITEM_TYPE.TITLE_OLD.ordinal() || viewHolder.getItemViewType() == SbnExtNew.ITEM_TYPE.TITLE_GROUP.ordinal() || viewHolder.getItemViewType() == -1) {
            return makeMovementFlags(0, 0);

        } else {
            // No drag directions are given, so the long press enabled below starts no drag.
            return makeMovementFlags(0, ItemTouchHelper.END);
        }
    }

    // cho phép nhấn giữ lâu để kéo item
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The row's own swipe toward END dismisses it; nothing calls ItemTouchHelper.startSwipe.
        return true;
    }
}
