/*
 * Receives the ViewPager transformer of the effect just tapped, for a preview.
 */
package app.notification2;

import androidx.viewpager.widget.ViewPager;

public interface OnTransformerSelectedListener {
    void onTransformerSelected(ViewPager.PageTransformer pageTransformer);
}
