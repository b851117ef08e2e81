/*
 * On each update, reads the battery charge percentage from BatteryManager and writes it with a
 * percent sign into the widget_battery layout.
 */
package com.ralrefen.openlauncher.widgets.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.BatteryManager;
import android.widget.RemoteViews;

import com.launcher.launcher2022.R;

/**
 * The launcher's battery widget: the battery level in percent. Battery11/21/22Provider are its
 * sizes.
 */
public class BatteryProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery);
        views.setTextViewText(R.id.widgetValue, battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%");
        // One RemoteViews is applied to every id, so all instances show the same value, and it
        // changes only when onUpdate runs.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
