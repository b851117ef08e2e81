/*
 * Builds the rows of an item's long-press menu once, in the constructor, from the item's type and
 * whether the menu was opened from home. It keeps them as two parallel lists of action codes and
 * string labels. RecyclerView reads those lists to draw each row, colouring destructive rows red
 * and hiding the last divider. A row tap looks up the action code by the row's position and
 * forwards it to the one matching AppItemMenuListener method, so the listener never sees labels or
 * positions.
 */
package app.notification2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;

import app.database2.AppSettings;

/**
 * Rows of a home item's long-press menu, chosen by the item's type and where it was pressed.
 * From home: apps get Rename, Edit home screen, App info, Share, Hide app and Remove app (the
 * delete-or-remove dialog); shortcuts Rename, App info, Share and Delete; actions Delete; folders
 * Rename and Remove; widgets Edit widget, Rename and Remove widget; all get Edit home screen.
 * Elsewhere (App Library, search, Today view): apps get Add to home, App info, Share, Hide app,
 * Uninstall and Select; widgets Edit widget, Rename and Remove widget. Every menu ends in Cancel.
 */
public class AppItemMenuAdapter extends RecyclerView.Adapter<AppItemMenuAdapter.RowHolder> {

    /**
     * Internal action codes. Their values only identify a row's action for onRowClick and do not
     * set the row order, which comes from the order of the add calls. UNINSTALL also stands for
     * Remove app, Delete and Remove widget, while REMOVE is used only for a folder's Remove.
     */
    private static final int REMOVE = 0, EDIT_WIDGET = 1, CANCEL = 2, RENAME = 3, EDIT_HOME = 4,
            APP_INFO = 5, ADD_TO_HOME = 6, HIDE_APP = 7, SHARE = 8, UNINSTALL = 9, SELECT = 10;

    private final Activity activity;
    private final AppItemMenuListener listener;
    /**
     * Row actions and their labels, in order.
     */
    private final ArrayList<Integer> actions = new ArrayList<>();
    /**
     * Always the same length as actions, since add is the only writer and appends to both; index i
     * of each describes row i.
     */
    private final ArrayList<Integer> labels = new ArrayList<>();

    /**
     * The list is fixed here, and nothing rebuilds it later. For example, an app from home gets
     * Rename, Edit home screen, App info, Share, Hide app, Remove app and Cancel, which is seven
     * rows; a folder outside home gets Cancel alone.
     */
    public AppItemMenuAdapter(Activity activity, Item item, AppItemMenuListener listener, boolean isFromHome) {
        this.activity = activity;
        this.listener = listener;
        Item.Type type = item.getType();
        // Checked first so that Edit widget is always a widget's top row.
        if (type == Item.Type.WIDGET) {
            add(EDIT_WIDGET, R.string.popup_app_item_edit_widget);
        }
        if (isFromHome) {
            if (type == Item.Type.APP || type == Item.Type.SHORTCUT || type == Item.Type.GROUP) {
                add(RENAME, R.string.popup_app_item_rename);
            }
        } else if (type == Item.Type.APP) {
            add(ADD_TO_HOME, R.string.popup_app_item_add_to_home);
        }
        // Other types get Rename only from home, but a widget gets it from anywhere, placed after
        // Edit widget.
        if (type == Item.Type.WIDGET) {
            add(RENAME, R.string.popup_app_item_rename);
        }
        if (isFromHome) {
            add(EDIT_HOME, R.string.popup_app_item_edit_home);
        }
        if (type == Item.Type.APP || type == Item.Type.SHORTCUT) {
            add(APP_INFO, R.string.popup_app_item_app_info);
            add(SHARE, R.string.popup_app_item_share);
        }
        if (type == Item.Type.APP) {
            add(HIDE_APP, R.string.popup_app_item_hide_app);
            // The same UNINSTALL code carries a different label: Remove app from home, Uninstall
            // elsewhere. Either way the tap calls onUninstallClick.
            add(UNINSTALL, isFromHome ? R.string.popup_app_item_remove_app : R.string.popup_app_item_uninstall);
        } else if (type == Item.Type.SHORTCUT || type == Item.Type.ACTION) {
            add(UNINSTALL, R.string.popup_app_item_delete);
        } else if (type == Item.Type.WIDGET) {
            add(UNINSTALL, R.string.popup_app_item_remove_widget);
        } else if (type == Item.Type.GROUP && isFromHome) {
            add(REMOVE, R.string.popup_app_item_remove);
        }
        if (!isFromHome && type == Item.Type.APP) {
            add(SELECT, R.string.popup_app_item_select);
        }
        // Cancel is added last for every item, so even a menu with no other rows still has one
        // row.
        add(CANCEL, R.string.cancel);
    }

    private void add(int action, int label) {
        actions.add(action);
        labels.add(label);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * Height of all rows in px, known before the popup is measured.
     */
    public int getPopupHeight() {
        // Row count times the fixed row height; for the seven-row app menu that is 7 ×
        // popup_app_item_row_height.
        return getItemCount() * activity.getResources().getDimensionPixelSize(R.dimen.popup_app_item_row_height);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.popup_window_app_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        int action = actions.get(position);
        holder.label.setText(labels.get(position));
        // The dark-mode setting is read on each bind, so a theme switch shows only once the rows
        // are rebound.
        boolean dark = AppSettings.getInstance().isDarkMode();
        // Rows that remove something are red.
        if (action == REMOVE || action == UNINSTALL) {
            holder.label.setTextColor(ContextCompat.getColor(activity, R.color.popup_app_item_destructive));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(activity, dark ? R.color.Dark_TextColor : R.color.Light_TextColor));
        }
        holder.divider.setBackgroundColor(ContextCompat.getColor(activity, dark ? R.color.white10 : R.color.black10));
        // The last row, always Cancel, has no divider below it.
        holder.divider.setVisibility(position == actions.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The default branch ignores unknown codes; every code added in the constructor has its own
     * case.
     */
    private void onRowClick(int action) {
        switch (action) {
            case REMOVE:
                listener.onRemoveClick();
                break;
            case EDIT_WIDGET:
                listener.onEditWidgetClick();
                break;
            case CANCEL:
                listener.onCancelClick();
                break;
            case RENAME:
                listener.onRenameClick();
                break;
            case EDIT_HOME:
                listener.onEditHomeClick();
                break;
            case APP_INFO:
                listener.onAppInfoClick();
                break;
            case ADD_TO_HOME:
                listener.onAddToHomeClick();
                break;
            case HIDE_APP:
                listener.onHideAppClick();
                break;
            case SHARE:
                listener.onShareClick();
                break;
            case UNINSTALL:
                listener.onUninstallClick();
                break;
            case SELECT:
                listener.onSelectClick();
                break;
            default:
                break;
        }
    }

    class RowHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final View divider;

        RowHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvLabel);
            divider = itemView.findViewById(R.id.divider);
            itemView.setOnClickListener(v -> {
                // getBindingAdapterPosition returns NO_POSITION (-1) while a row is being removed
                // or rebound; the range check drops such taps instead of indexing out of bounds.
                int position = getBindingAdapterPosition();
                if (position >= 0 && position < actions.size()) {
                    onRowClick(actions.get(position));
                }
            });
        }
    }
}
