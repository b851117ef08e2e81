/*
 * A subclass of BatteryProvider adding nothing; every behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Battery21Provider extends BatteryProvider {
}
