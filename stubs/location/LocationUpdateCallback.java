/*
 * Stand-in for Play services' LocationCallback (not to be had here); see FusedLocationClient.
 */
package location;

import com.google.android.gms.location.LocationResult;

public abstract class LocationUpdateCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
