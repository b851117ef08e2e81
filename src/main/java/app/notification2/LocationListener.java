/*
 * A tap reports a row index, but a removal passes the LocationWeather object itself.
 */
package app.notification2;

import com.ralrefen.openlauncher.model.LocationWeather;

/**
 * Calls from LocationAdapter: a tapped row, and a location removed by a swipe.
 */
public interface LocationListener {
    void onLocationClicked(int position);

    void onLocationRemoved(LocationWeather location);
}
