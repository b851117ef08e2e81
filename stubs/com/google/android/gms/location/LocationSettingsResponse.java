/*
 * Stand-in for Play services' LocationSettingsResponse (not to be had here): the answer that the
 * location settings suit the request.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
