/*
 * The value is typed as Object, so receivers check its type before using it.
 */
package themes;

/**
 * Answer of ThemeManager to the theme store: an Integer value is a theme id whose detail to open.
 */
public interface ThemeCallback {
    void onResult(Object value);
}
