/*
 * Creates one shared settings object for the applied theme pack on the first call to get(), and
 * returns that same object afterwards; usingBack(boolean) sets whether icons are drawn on the
 * pack's back.
 */
package com.ralrefen.openlauncher.theme;

/**
 * Settings of the applied theme pack that go with its icons.
 */
public class ThemeSettings {
    private static ThemeSettings instance;

    /**
     * Whether icons are drawn on the pack's icon back.
     */
    private boolean usingBack = true;

    public static ThemeSettings get() {
        if (instance == null) {
            instance = new ThemeSettings();
        }
        return instance;
    }

    public void usingBack(boolean usingBack) {
        this.usingBack = usingBack;
    }
}
