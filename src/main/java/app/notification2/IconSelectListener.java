/*
 * position indexes the app list that SelectIconAdapter was built with.
 */
package app.notification2;

/**
 * A tap on an icon of SelectIconAdapter, by its position in the list.
 */
public interface IconSelectListener {
    void onIconSelected(int position);
}
