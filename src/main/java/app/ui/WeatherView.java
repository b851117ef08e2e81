/*
 * Its only constructor takes an AttributeSet, so it is built by layout inflation; refresh() calls
 * invalidate(), which schedules a new draw pass.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The weather screen's view over its background, which WeatherPagerAdapter refreshes when a page
 * has new weather. Nothing in the code tells what it draws: it draws nothing and refresh() only
 * redraws it.
 */
public class WeatherView extends View {
    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        invalidate();
    }
}
