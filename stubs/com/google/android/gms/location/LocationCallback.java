/*
 * Stand-in for Play services' LocationCallback (not to be had here); see FusedLocationProviderClient.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
