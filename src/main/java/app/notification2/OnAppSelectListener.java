/*
 * Receives the tapped row's index, which is also the index into AppSelectAdapter's item list.
 */
package app.notification2;

public interface OnAppSelectListener {
    void onItemClick(int position);
}
