/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: its remote app
 * config. The real one is fetched from the maker's server; this one starts empty (no more-apps,
 * no more-tools, no wallpaper referral), and its lists can be filled like the fetched JSON would
 * fill them (Gson field names as below).
 */
package com.huyanh.base.dao;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseConfig {
    private ArrayList<more_apps> more_apps = new ArrayList<>();
    private ArrayList<more_apps> more_tool = new ArrayList<>();
    private RefererLink referer_link = new RefererLink();

    public ArrayList<more_apps> getMore_apps() {
        return more_apps;
    }

    public ArrayList<more_apps> getMore_tool() {
        return more_tool;
    }

    /**
     * Never null: a config without referral links has an empty one.
     */
    public RefererLink getReferer_link() {
        return referer_link;
    }

    /**
     * The real library prepares the more-apps lists for the screen; here they are used as they are.
     */
    public void initMoreApps(Context context) {
    }

    /**
     * A promoted app: its store package, icon URL, title, description and button text.
     */
    public static class more_apps implements Serializable {
        private String packagename;
        private String icon;
        private String title;
        private String description;
        private String button_name;

        public String getPackagename() {
            return packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getButton_name() {
            return button_name;
        }
    }

    /**
     * A promoted game: its store package, icon URL and title.
     */
    public static class ig_games implements Serializable {
        private String packagename;
        private String icon;
        private String title;

        public String getPackagename() {
            return packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Referral links; wallpaper is the app promoted on the theme store's wallpaper tab, or null.
     */
    public static class RefererLink implements Serializable {
        private more_apps wallpaper;

        public more_apps getWallpaper() {
            return wallpaper;
        }
    }
}
