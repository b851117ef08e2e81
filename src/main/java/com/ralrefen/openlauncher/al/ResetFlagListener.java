/*
 * Animation listener that clears the library's busy flag when the popup-opening animation ends, so
 * the popup can open or close again.
 */
package com.ralrefen.openlauncher.al;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetFlagListener extends AnimatorListenerAdapter {
    final AppLibrary library;

    ResetFlagListener(AppLibrary library) {
        this.library = library;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        library.busy = false;
    }
}
