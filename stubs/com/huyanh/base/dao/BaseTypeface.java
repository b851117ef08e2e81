/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: the launcher's
 * typefaces by family and weight, taken from the system's fonts.
 */
package com.huyanh.base.dao;

import android.graphics.Typeface;

public class BaseTypeface {

    public enum STYLE {
        Roboto("sans-serif");

        private final String family;

        STYLE(String family) {
            this.family = family;
        }

        public Typeface getRegular() {
            return Typeface.create(family, Typeface.NORMAL);
        }

        public Typeface getMedium() {
            return Typeface.create(family + "-medium", Typeface.NORMAL);
        }

        public Typeface getThin() {
            return Typeface.create(family + "-thin", Typeface.NORMAL);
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
