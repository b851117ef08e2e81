/*
 * A BatteryProvider subclass with no members; it inherits all behaviour.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Battery22Provider extends BatteryProvider {
}
