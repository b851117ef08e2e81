/*
 * Stand-in for Play services' LocationSettingsResponse (not to be had here): the answer that the
 * location settings suit the request.
 */
package location;

public class LocationSettingsResult {
}
