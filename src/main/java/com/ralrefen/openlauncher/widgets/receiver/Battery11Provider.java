/*
 * A subclass of BatteryProvider that adds nothing; all behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Battery11Provider extends BatteryProvider {
}
