/*
 * Overrides only onSelect, so every other menu action keeps the behaviour of the base
 * AppItemPopup.ItemActionListener. performClick fires the icon's own click listener, as a real tap
 * would.
 */
package app.ui;

import com.ralrefen.openlauncher.model.Item;

import app.database2.AppItemPopup;

/**
 * Menu actions of an App Library icon: Select opens the app, as a tap on the icon does.
 */
public class AppIconPopupCallback extends AppItemPopup.ItemActionListener {
    private final AppIconView view;

    public AppIconPopupCallback(AppIconView view) {
        this.view = view;
    }

    @Override
    public void onSelect(Item item) {
        view.performClick();
    }
}
