/*
 * A subclass of WeatherProvider that adds nothing; all behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Weather11Provider extends WeatherProvider {
}
