/*
 * A subclass of WeatherProvider adding nothing; every behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Weather21Provider extends WeatherProvider {
}
