/*
 * Stand-in for Play services' LocationSettingsRequest (not to be had here); see
 * LocationSettingsChecker, which only asks whether location is on.
 */
package location;

import com.google.android.gms.location.LocationRequest;

public class LocationSettingsSpec {
    private LocationSettingsSpec() {
    }

    public static class Builder {
        public Builder addRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsSpec build() {
            return new LocationSettingsSpec();
        }
    }
}
