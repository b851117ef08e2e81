/*
 * Describes one tile of the Control Center list. id and name are fixed, while position and status
 * can be changed in place through their setters. Nothing here stores those changes anywhere.
 */
package com.ralrefen.openlauncher.model;

/**
 * A Control Center tile: its key name, place in the list and status (1 enabled, 0 disabled).
 */
public class ControlCenterItem {
    private final int id;
    private final String name;
    private int position;
    private int status;

    public ControlCenterItem(int id, int position, int status, String name) {
        this.id = id;
        this.position = position;
        this.status = status;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
