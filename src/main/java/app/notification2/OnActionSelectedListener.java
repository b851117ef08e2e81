/*
 * position is the index of the tapped row.
 */
package app.notification2;

/**
 * Receives the row index tapped in CustomActionAdapter.
 */
public interface OnActionSelectedListener {
    void onActionSelected(int position);
}
