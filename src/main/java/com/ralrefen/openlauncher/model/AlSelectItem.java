/*
 * Pairs an app with a copy of its category id taken in the constructor. Later setCategoryId calls
 * on the shared App leave this copy unchanged.
 */
package com.ralrefen.openlauncher.model;

/**
 * An app in SettingsALChildSelect with the category it had when the screen loaded, where a tap
 * sends it back.
 */
public class AlSelectItem {
    private final App app;
    private final int defaultCategoryId;

    public AlSelectItem(App app) {
        this.app = app;
        this.defaultCategoryId = app.getCategoryId();
    }

    public App getApp() {
        return app;
    }

    public int getDefaultCategoryId() {
        return defaultCategoryId;
    }
}
