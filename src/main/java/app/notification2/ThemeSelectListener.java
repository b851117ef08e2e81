/*
 * onThemeSelected receives an id, as ThemeThumbAdapter passes from ThemeItem.getId().
 */
package app.notification2;

/**
 * Told when a theme or widget set is tapped in the store, and when a list starts being dragged.
 */
public interface ThemeSelectListener {
    void onThemeSelected(int themeId);

    void onReset();
}
