/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: the launcher's
 * typefaces by family and weight, taken from the system's fonts.
 */
package com.huyanh.base.dao;

import android.graphics.Typeface;
import android.os.Build;

public class BaseTypeface {

    public enum STYLE {
        Roboto("sans-serif"),
        // The lock-screen header's fonts, by the nearest system family.
        Open_Sans("sans-serif"),
        Barlow_Condensed("sans-serif-condensed"),
        Changa("sans-serif-condensed"),
        IBM_Plex_Mono("monospace"),
        Crimson_Pro("serif"),
        Fira_Code("monospace"),
        Museo_Moderno("casual");

        private final String family;

        STYLE(String family) {
            this.family = family;
        }

        public Typeface getRegular() {
            return Typeface.create(family, Typeface.NORMAL);
        }

        public Typeface getMedium() {
            return weight(500, "-medium");
        }

        public Typeface getThin() {
            return weight(100, "-thin");
        }

        /**
         * The family at a weight (API 28), else the family of that name if the system has one.
         */
        private Typeface weight(int weight, String suffix) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Typeface.create(Typeface.create(family, Typeface.NORMAL), weight, false);
            }
            return Typeface.create(family + suffix, Typeface.NORMAL);
        }

        public Typeface getBold() {
            return Typeface.create(family, Typeface.BOLD);
        }

        public Typeface getItalic() {
            return Typeface.create(family, Typeface.ITALIC);
        }
    }

    public static Typeface getRegular() {
        return STYLE.Roboto.getRegular();
    }

    public static Typeface getMedium() {
        return STYLE.Roboto.getMedium();
    }
}
