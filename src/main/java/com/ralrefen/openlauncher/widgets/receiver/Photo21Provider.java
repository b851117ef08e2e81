/*
 * A subclass of PhotoProvider adding nothing; every behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Photo21Provider extends PhotoProvider {
}
