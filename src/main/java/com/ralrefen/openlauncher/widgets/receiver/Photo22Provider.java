/*
 * A PhotoProvider subclass with no members; it inherits all behaviour.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Photo22Provider extends PhotoProvider {
}
