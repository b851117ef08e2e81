/*
 * Collects every part of the look a pack's theme may override, each part a public mutable object
 * whose fields start at the launcher's defaults. The look is read through IconPackManager's
 * current ThemeConfig, so anything that sets these fields changes it for every reader of that
 * instance. release swaps in a fresh default object. Background values feed ThemeBackground, and
 * notification icons fall back to the launcher's own drawables by resource entry name.
 */
package com.ralrefen.openlauncher.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import com.ralrefen.openlauncher.Application;

import app.database2.AppSettings;

/**
 * The look an icon pack's theme may change, in parts. The defaults are the launcher's own look, used
 * while no icon pack is applied.
 */
public class ThemeConfig {

    /**
     * Every part is created here, so readers never see a null part, only null fields inside one.
     */
    public HomeConfig home = new HomeConfig();
    public PopupTouch popup_touch = new PopupTouch();
    public NotificationConfig notification = new NotificationConfig();
    public DarkLight darkLight = new DarkLight();

    /**
     * Home screen: text_size is the label size in percent (100 keeps it).
     */
    public static class HomeConfig {
        public int text_size = 100;
    }

    /**
     * The long-press menu of a home item.
     */
    public static class PopupTouch {
        public Padding padding = new Padding();
        /**
         * A theme's menu background, or null for the launcher's own rounded card.
         */
        public Background background;

        public Padding getPadding() {
            return padding;
        }

        /**
         * The background of a menu of the given number of rows.
         */
        public Background getBackground(int rows) {
            // Without a theme background, a new Background is built on each call from the current
            // dark-mode setting with a 14 dp radius, so switching dark mode changes the next menu
            // without rebuilding the config.
            if (background != null) {
                return background;
            }
            boolean dark = AppSettings.getInstance().isDarkMode();
            return new Background(dark ? Color.parseColor("#F21C1C1E") : Color.parseColor("#F2F2F2F7"), 14);
        }
    }

    /**
     * Notification Center: fonts, colours, backgrounds and icons of the notification list.
     */
    public static class NotificationConfig {
        /**
         * Font file names and their extensions (e.g. ".ttf"); null keeps the regular font.
         */
        public String item_title_typeface, item_title_typeface_ext;
        public String item_time_typeface, item_time_typeface_ext;
        public String item_des_typeface, item_des_typeface_ext;
        /**
         * 0 tints the launcher's delete icon with title_icon_color; otherwise the theme's icon is used.
         */
        public int title_icon_style;
        /**
         * White by default until a theme sets them.
         */
        public int title_text_color = Color.WHITE;
        public int title_icon_color = Color.WHITE;
        public int title_less_text_color = Color.WHITE;
        /**
         * 0 unless a theme sets them.
         */
        public int item_margin_top, item_margin_bottom;
        /**
         * null when the theme sets none; ThemeBackground.setBg clears the view's background for
         * null.
         */
        public Background background_item, background_group, background_menu;
        /**
         * A theme's icons, by the entry name of the launcher drawable each one replaces.
         */
        public final HashMap<String, Drawable> icons = new HashMap<>();

        public Background getBackground_item() {
            return background_item;
        }

        public Background getBackground_group() {
            return background_group;
        }

        public Background getBackground_Menu() {
            return background_menu;
        }

        public int getTitle_text_color() {
            return title_text_color;
        }

        public int getTitle_icon_color() {
            return title_icon_color;
        }

        public int getTitle_less_text_color() {
            return title_less_text_color;
        }

        public int getItem_margin_top() {
            return item_margin_top;
        }

        public int getItem_margin_bottom() {
            return item_margin_bottom;
        }

        /**
         * Same lookup as getButtonIcon; only the caller's default drawable differs.
         */
        public Drawable getTitleIcDelete(int defaultRes) {
            return icon(defaultRes);
        }

        public Drawable getButtonIcon(int defaultRes) {
            return icon(defaultRes);
        }

        /**
         * The theme's icon in place of the launcher drawable defaultRes, or that drawable itself.
         */
        private Drawable icon(int defaultRes) {
            // Looks up the entry name in the launcher's own resources, so defaultRes must be a
            // valid launcher resource id, or getResourceEntryName throws.
            Drawable themed = icons.get(Application.get().getResources().getResourceEntryName(defaultRes));
            // With no themed icon, falls back to the launcher's drawable loaded through
            // ContextCompat.
            return themed != null ? themed : ContextCompat.getDrawable(Application.get(), defaultRes);
        }
    }

    /**
     * dark_wallpaper set means the theme decides, by dark_wallpaper_value, whether the wallpaper is
     * dark.
     */
    public static class DarkLight {
        /**
         * Both false by default, so the theme makes no claim about the wallpaper.
         */
        public boolean dark_wallpaper;
        public boolean dark_wallpaper_value;
    }

    /**
     * Inner spacing in px.
     */
    public static class Padding {
        /**
         * All 0 by default.
         */
        public int left, top, right, bottom;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * A background for ThemeBackground: a theme's image, or else a rounded rectangle of color with
     * a corner radius in dp. paddingTop (px) is the height a theme reserves above the content.
     */
    public static class Background {
        public Drawable drawable;
        public int color;
        public int radius;
        /**
         * Stays 0 unless set after construction; neither constructor sets it.
         */
        public int paddingTop;

        /**
         * Image background: color and radius stay 0 and are not used while drawable is set.
         */
        public Background(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * Shape background: drawable stays null, so ThemeBackground draws a rectangle of color
         * with corners of radius dp.
         */
        public Background(int color, int radius) {
            this.color = color;
            this.radius = radius;
        }

        public int getPaddingTop() {
            return paddingTop;
        }
    }
}
