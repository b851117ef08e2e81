/*
 * A plain View with no drawing or state of its own; everything it shows comes from its layout
 * attributes.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The status bar's screen-recording mark; the layout gives its look, and it stays hidden while
 * nothing records.
 */
public class StatusBarRecorder extends View {
    public StatusBarRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
