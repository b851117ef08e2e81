/*
 * Stand-in for Play services' LocationRequest (Play services are not to be had here), used by the
 * other location stand-ins here over Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * LocationManager has no such bound; the updates come at the interval.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /**
     * FusedLocationProviderClient takes GPS when it is on, else the network provider, whatever the
     * priority.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
