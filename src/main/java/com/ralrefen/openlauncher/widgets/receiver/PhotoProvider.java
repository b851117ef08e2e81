/*
 * On each update, pushes the widget_photo layout unchanged to every instance; no text or image is
 * set in code, so all instances look alike.
 */
package com.ralrefen.openlauncher.widgets.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.launcher.launcher2022.R;

/**
 * The launcher's photo widget: a placeholder photo. Photo11/21/22Provider are its sizes.
 */
public class PhotoProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, new RemoteViews(context.getPackageName(), R.layout.widget_photo));
    }
}
