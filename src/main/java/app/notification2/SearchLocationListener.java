/*
 * Callbacks from SearchLocationAdapter: a result was chosen, or a row was touched.
 */
package app.notification2;

import com.ralrefen.openlauncher.model.SearchLocation;

public interface SearchLocationListener {
    void onLocationSelected(SearchLocation searchLocation);

    void onTouched();
}
