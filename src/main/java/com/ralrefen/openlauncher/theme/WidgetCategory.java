/*
 * Plain data holders that Gson fills from the theme server's JSON. A category carries a name and a
 * list of widget sets, and each set carries a theme id, a store link and a preview image URL. Both
 * classes only expose getters and implement Serializable.
 */
package com.ralrefen.openlauncher.theme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the theme server's widget sets, as Gson reads it: its name and its sets.
 */
public class WidgetCategory implements Serializable {
    private String name;
    /**
     * Starts empty, so getList_widgets returns an empty list rather than null when the field is
     * never filled.
     */
    private ArrayList<WidgetItem> list_widgets = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<WidgetItem> getList_widgets() {
        return list_widgets;
    }

    /**
     * A widget set: the theme id it belongs to, its store link and its preview image URL.
     */
    public static class WidgetItem implements Serializable {
        private int id_theme;
        private String link_dl;
        private String bg;

        public int getId_theme() {
            return id_theme;
        }

        public String getLink_dl() {
            return link_dl;
        }

        public String getBg() {
            return bg;
        }
    }
}
