/*
 * Callbacks for the widget picker's three header buttons and for choosing a listed widget item.
 */
package app.notification2;

import com.ralrefen.openlauncher.model.WidgetChooseItem;

public interface WidgetChooseListener {
    void onAddClicked();

    void onGalleryClicked();

    void onMoreClicked();

    void onItemSelected(WidgetChooseItem item);
}
