/*
 * Plain data holders for the theme server's JSON: a category with its theme list, each theme's
 * summary, and a theme's detail page, all read through getters and never changed here.
 */
package com.ralrefen.openlauncher.theme;

import java.io.Serializable;
import java.util.ArrayList;

import util.StringUtils;

/**
 * One category of the theme server's list, as Gson reads it: its name and its themes.
 */
public class ThemeCategory implements Serializable {
    private String name;
    /**
     * Starts empty, so getList_themes returns an empty list rather than null when the JSON has no
     * list_themes key.
     */
    private ArrayList<ThemeItem> list_themes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ThemeItem> getList_themes() {
        return list_themes;
    }

    /**
     * A theme in a category: its id on the server, its name and its thumbnail URL.
     */
    public static class ThemeItem implements Serializable {
        private int id;
        private String name;
        private String thumb;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * The name normalised as ThemeCategoryFragment normalises the query.
         */
        public String getSearchName() {
            // A null name is passed as the empty string, so the result can be compared with a
            // normalised query the same way for every theme.
            return StringUtils.normalizeForSearch(name == null ? "" : name, true, true);
        }
    }

    /**
     * One theme's detail page: the theme app's package, name, description, icon, banner and
     * thumbnail URLs.
     */
    public static class ThemeDetail implements Serializable {
        /**
         * 0 when the JSON omits it, as for every int field here.
         */
        private int id;
        private String packageName;
        private String name;
        private String desc;
        private String icon;
        private String banner;
        /**
         * Empty rather than null when the detail has no list_thumb key.
         */
        private ArrayList<String> list_thumb = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getBanner() {
            return banner;
        }

        public ArrayList<String> getList_thumb() {
            return list_thumb;
        }
    }
}
