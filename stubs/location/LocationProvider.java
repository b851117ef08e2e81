/*
 * Stand-in for Play services' fused location API (not to be had here), under the names the code
 * uses: the device's location comes from Android's LocationManager.
 */
package location;

import android.app.Activity;

public final class LocationProvider {
    private LocationProvider() {
    }

    public static FusedLocationClient getFusedClient(Activity activity) {
        return new FusedLocationClient(activity);
    }

    public static LocationSettingsChecker getSettingsChecker(Activity activity) {
        return new LocationSettingsChecker(activity);
    }
}
