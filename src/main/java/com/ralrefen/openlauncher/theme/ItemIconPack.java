/*
 * Immutable pair of a pack's package name and display label, both fixed in the constructor and
 * only read through getters.
 */
package com.ralrefen.openlauncher.theme;

/**
 * An installed theme pack: its package and its label.
 */
public class ItemIconPack {
    private final String packageName;
    private final String name;

    public ItemIconPack(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
