/*
 * On each update, fills the widget_weather layout from the cached weather of the first stored
 * location, or with a no-data title and dashes. It then attaches a tap that opens WeatherActivity
 * and applies the result to every instance.
 */
package com.ralrefen.openlauncher.widgets.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import java.util.ArrayList;

import app.weather.WeatherRepository;

/**
 * The launcher's weather widget: the first saved location's cached temperature and description;
 * a tap opens WeatherActivity. Weather11/21/22Provider are its sizes.
 */
public class WeatherProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
        // Only element 0 is used; the raw list element is cast to LocationWeather to get its id.
        ArrayList<?> locations = Application.getInstance().getDatabase().getLocationWeathers();
        WeatherData.CurrentData data = locations.isEmpty() ? null
                : WeatherRepository.getCachedWeather(context, ((LocationWeather) locations.get(0)).getId());
        // An empty location list, no cached data, or data without main all fall through to the
        // placeholder branch.
        if (data != null && data.getMain() != null) {
            views.setTextViewText(R.id.widgetTitle, data.getName());
            views.setTextViewText(R.id.widgetValue, data.getMain().getTemp() + "°");
            // A missing or empty weather list leaves the description blank.
            views.setTextViewText(R.id.widgetText, data.getWeather() == null || data.getWeather().isEmpty() ? "" : data.getWeather().get(0).getDescription());
        } else {
            views.setTextViewText(R.id.widgetTitle, context.getString(R.string.widget_weather_none));
            views.setTextViewText(R.id.widgetValue, "--°");
        }
        // NEW_TASK is needed because the activity is started from outside an activity context.
        Intent intent = new Intent(context, WeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an identical intent give every instance the same PendingIntent; from
        // Android 12 one of FLAG_IMMUTABLE or FLAG_MUTABLE must be given.
        views.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
