/*
 * An app widget host that blocks focus from reaching the hosted widget. It lets a single stored
 * touch listener decide whether touches are taken away from that widget. With no listener set,
 * nothing is intercepted and touches reach the widget as usual.
 */
package app.ui;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class WidgetHostContainer extends AppWidgetHostView {

    private OnTouchListener touchListener = null;

    public WidgetHostContainer(Context context) {
        super(context);
    }

    public int getDescendantFocusability() {
        return FOCUS_BLOCK_DESCENDANTS;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return touchListener != null && touchListener.onTouch(this, motionEvent);
    }

    /**
     * The listener is only stored for interception and is not passed to View, so it never receives
     * events through the normal onTouch path.
     */
    public final void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }
}
