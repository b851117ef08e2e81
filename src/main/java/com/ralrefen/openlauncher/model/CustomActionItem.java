/*
 * An immutable pair of an action code and its display name; only the name has a getter.
 */
package com.ralrefen.openlauncher.model;

/**
 * One action a touch-panel gesture can do: its code (0-9, as AppSettings stores it) and its name.
 */
public class CustomActionItem {
    private final int code;
    private final String name;

    public CustomActionItem(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
