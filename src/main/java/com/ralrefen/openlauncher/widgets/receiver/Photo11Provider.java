/*
 * A subclass of PhotoProvider that adds nothing; all behaviour is inherited.
 */
package com.ralrefen.openlauncher.widgets.receiver;

public class Photo11Provider extends PhotoProvider {
}
