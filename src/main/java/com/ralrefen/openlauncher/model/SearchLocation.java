/*
 * A plain holder for one place-search result. It has no setters and no constructor, so its fields
 * are filled reflectively from the parsed answer, and any field the answer lacks stays null.
 */
package com.ralrefen.openlauncher.model;

import java.io.Serializable;

/**
 * A place found by the weather service's place search (WeatherRepository.searchLocation).
 */
public class SearchLocation implements Serializable {
    private String name;
    private String address;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
