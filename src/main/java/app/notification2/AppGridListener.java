/*
 * Callbacks from the settings grid: a tap on the add cell, or on one app's remove badge.
 */
package app.notification2;

import com.ralrefen.openlauncher.model.App;

/**
 * The add cell and the remove badges of AppGridAdapter's settings grid.
 */
public interface AppGridListener {
    void onAddClick();

    void onRemoveClick(App app);
}
