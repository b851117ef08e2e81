/*
 * Holds the enums and constants that other launcher code shares: item positions and states stored
 * by ordinal, the desktop page effects, and a fixed list of package names. Because HomeDatabase
 * stores ordinals, the order of the enum constants is part of the saved data; reordering them or
 * inserting new ones would change what existing rows mean.
 */
package app.database2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Where a home item lives and in which state, as the ordinals HomeDatabase stores; the desktop page
 * effects; and the well-known packages the launcher places and sorts by.
 */
public abstract class LauncherItemState {

    public enum ItemPosition {
        Desktop, Dock, Folder, SlideMenu
    }

    /**
     * Visible is 1, the state HomeDatabase reads for an item it has no row for.
     */
    public enum ItemState {
        Gone, Visible, InFolder, Delete
    }

    /**
     * Well-known apps: 0-3 phone, messages, browser, mail; 4-6 settings, clock, calendar; 7 camera;
     * 8 contacts; 9 maps; 10 play store; 11 calculator; 12 photos.
     */
    public static final List<String> packageNames = Arrays.asList(
            "com.android.dialer", "com.android.messaging", "com.android.chrome", "com.google.android.gm",
            "com.android.settings", "com.android.deskclock", "com.android.calendar", "com.android.camera2",
            "com.android.contacts", "com.google.android.apps.maps", "com.android.vending",
            "com.android.calculator2", "com.google.android.apps.photos");

    /**
     * values() returns a new array on every call; this keeps one copy, indexed by ordinal.
     */
    public static final Effect[] effects = Effect.values();

    /**
     * A page-change animation of the desktop pager.
     */
    public enum Effect {
        NONE(null),
        DEPTH((page, position) -> {
            if (position > 0 && position < 1) {
                // At position 0.5 (halfway off to the right), alpha is 0.5 and scale 0.875, and a
                // translationX of minus half the width holds the page in place while it fades and
                // shrinks.
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                reset(page);
            }
        }),
        ZOOM((page, position) -> {
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Scale stops at 0.85 once |position| reaches 0.15, and alpha maps 0.85..1 onto
            // 0.5..1. For example, position 0.1 gives scale 0.9 and alpha about 0.67. Pages a full
            // width or more away are hidden.
            page.setAlpha(Math.abs(position) >= 1 ? 0f : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }),
        CUBE((page, position) -> {
            // Each page turns about the edge it shares with its neighbour: pages on the left about
            // their right edge, pages on the right about their left. At position -0.5 the rotation
            // is -45 degrees.
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(Math.abs(position) >= 1 ? 0f : 90f * position);
        });

        private final ViewPager.PageTransformer transformer;

        Effect(ViewPager.PageTransformer transformer) {
            this.transformer = transformer;
        }

        public ViewPager.PageTransformer getTransformer() {
            return transformer;
        }

        private static void reset(View page) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
