/*
 * Stand-in for Play services' LocationSettingsRequest (not to be had here); see
 * SettingsClient, which only asks whether location is on.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
