/*
 * A WeatherProvider subclass with no members; it inherits all behaviour.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Weather22Provider extends WeatherProvider {
}
