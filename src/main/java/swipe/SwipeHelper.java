/*
 * The drag is applied as a translation, so the panel's layout position is untouched and a
 * translation of 0 returns it to its open place.
 */
package swipe;

import android.view.View;

/**
 * Moves a side panel (App Library, slide menu) with a horizontal drag. Where it settles on release
 * is up to Home.
 */
public abstract class SwipeHelper {

    /**
     * Puts the view dx pixels from its open place: positive is to the right, negative to the left.
     */
    public static void applyDrag(View view, float dx) {
        view.setTranslationX(dx);
    }
}
