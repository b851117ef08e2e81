/*
 * Stores a weather place, keeping its coordinates as strings. It is Serializable, so it can travel
 * in an Intent or a Bundle. The one-argument constructor leaves the name, coordinates and address
 * empty rather than null. Only latitude and longitude have setters, so the id, name and address
 * stay as constructed.
 */
package com.ralrefen.openlauncher.model;

import java.io.Serializable;

/**
 * A saved weather place; id "1" is the device's own location.
 */
public class LocationWeather implements Serializable {
    private final String id;
    private String name = "";
    private String latitude = "";
    private String longitude = "";
    private String address = "";

    public LocationWeather(String id) {
        this.id = id;
    }

    public LocationWeather(String id, String name, String latitude, String longitude, String address) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }
}
