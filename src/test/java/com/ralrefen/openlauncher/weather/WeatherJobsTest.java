/*
 * Runs the weather screens against a local WeatherServer that serves the places in
 * stubs/weatherserver/places.json. It covers the per-location pager, cache age, device location,
 * the permission and error dialogs, the saved-locations list, place search and weather settings.
 * Each test gets a fresh server and saves its locations straight into the app database; device
 * positions are set through the shadow LocationManager. Fetches run off the main thread, so
 * waitFor repeatedly idles the main looper and sleeps until a view or database condition holds.
 * Results between activities are handed over by hand with receiveResult.
 */
package com.ralrefen.openlauncher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.WeatherLocationActivity;
import com.ralrefen.openlauncher.activity.WeatherSearchLocation;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database2.AppSettings;
import app.notification2.WeatherPagerAdapter;
import app.weather.WeatherRepository;
import weatherserver.WeatherServer;

/**
 * The weather jobs against the weather service's replacement (stubs/weatherserver), started here
 * on this machine and set as the app's weather address with the property weather.server.
 */
public class WeatherJobsTest extends LauncherTest {
    /**
     * Granted together by grantLocation; the rationale dialog is also expected to request exactly
     * this array, in this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = new WeatherServer(new File("stubs/weatherserver/places.json"));
        // Port 0 lets the system pick a free port, so the address is read only after start.
        server.start(0);
        System.setProperty("weather.server", server.getAddress());
    }

    @After
    public void stopServer() throws Exception {
        // The property and the server are both per test, so neither outlives the test.
        System.clearProperty("weather.server");
        server.stop();
    }

    /**
     * Entry 1 has an empty name and coordinates and is expected to be filled from the device at
     * Paris; entry 2 is Tokyo. Page 0's fields are compared with the cached current weather
     * instead of fixed numbers, so the check does not depend on the values the server returns.
     */
    @Test
    public void pagePerLocationFromTheSettingsHub() {
        grantLocation();
        deviceAt(48.8566, 2.3522);
        saveLocation("1", "", "", "");
        saveLocation("2", "Tokyo", "35.6762", "139.6503");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().visible().get();
        click("Weather");
        Intent open = nextStarted(settings);
        assertEquals(WeatherActivity.class.getName(), open.getComponent().getClassName());

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, open).setup().visible().get();
        ViewPager pager = weather.findViewById(R.id.viewPager);
        // Waits for both pages and for Paris's name, since the adapter and the names arrive only
        // after the background fetches.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && "Paris".equals(text(page(pager, 0), R.id.tvName)));
        View paris = page(pager, 0);
        WeatherData.CurrentData current = WeatherRepository.getCachedWeather(weather, "1");
        assertEquals(current.getMain().getTemp() + "°", text(paris, R.id.tvTemp));
        // The expected text has two spaces before "L:", taken from the cached maximum and minimum.
        assertEquals("H:" + current.getMain().getTemp_max() + "°  L:" + current.getMain().getTemp_min() + "°", text(paris, R.id.tvHighLow));
        assertTrue(text(paris, R.id.tvWind).endsWith(" km/h"));
        assertTrue(text(paris, R.id.tvHumidity).endsWith("%"));
        assertTrue(text(paris, R.id.tvPressure).endsWith(" hPa"));
        assertTrue(text(paris, R.id.tvRainfall).endsWith(" mm"));
        assertTrue(text(paris, R.id.tvSunrise).matches("\\d\\d:\\d\\d"));
        assertTrue(text(paris, R.id.tvSunset).matches("Sunset: \\d\\d:\\d\\d"));
        // Air quality is waited for separately: a single digit 1 to 5 and a non-empty description.
        waitFor(() -> text(paris, R.id.tvAqi).matches("[1-5]") && text(paris, R.id.tvAirQuality).length() > 0);
        RecyclerView hourly = paris.findViewById(R.id.rvHourly);
        // 25 hourly rows with the first labelled "Now", and 7 daily rows.
        assertEquals(25, hourly.getAdapter().getItemCount());
        assertEquals("Now", text(hourly.findViewHolderForAdapterPosition(0).itemView, R.id.tvTime));
        assertEquals(7, ((RecyclerView) paris.findViewById(R.id.rvDaily)).getAdapter().getItemCount());
        // The activity's background is expected to become the image for the first weather
        // condition of entry 1.
        waitFor(() -> weather.backgroundRes == current.getWeather().get(0).getBGImage());

        // Moving to page 1 is expected to switch the background to Tokyo's condition image as
        // well.
        pager.setCurrentItem(1);
        waitFor(() -> "Tokyo".equals(text(page(pager, 1), R.id.tvName))
                && weather.backgroundRes == WeatherRepository.getCachedWeather(weather, "2").getWeather().get(0).getBGImage());
    }

    /**
     * A cache 30 minutes old is shown as it is under the default 60-minute interval. With the
     * interval set to 30, the same age has reached the interval, so the page is expected to fetch
     * again and show the server's Tokyo.
     */
    @Test
    public void cachedWeatherShowsFirstAndIsRefreshedWhenOlderThanTheInterval() {
        grantLocation();
        saveLocation("2", "Tokyo", "35.6762", "139.6503");
        // Seconds, to match the dt field that cacheCurrent writes; now - 30 * 60 is half an hour
        // ago.
        long now = System.currentTimeMillis() / 1000;
        cacheCurrent("2", "Cached Town", now - 30 * 60);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        waitFor(() -> "Cached Town".contentEquals(text(weather, R.id.tvName)));

        AppSettings.getInstance().setWeatherDelayTime(30);
        cacheCurrent("2", "Cached Town", now - 30 * 60);
        WeatherActivity later = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        waitFor(() -> "Tokyo".contentEquals(text(later, R.id.tvName)));
    }

    /**
     * With nothing saved, the device position is expected to become entry 1 with its coordinates
     * stored as text. A later location update then rewrites entry 1: 51.5 is stored as "51.5" and
     * -0.12 as "-0.12".
     */
    @Test
    public void deviceLocationRefreshesEntryOne() {
        grantLocation();
        deviceAt(35.6762, 139.6503);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        waitFor(() -> "Tokyo".contentEquals(text(weather, R.id.tvName)));
        assertEquals("35.6762", Application.get().getDatabase().getLocationWeather("1").getLatitude());

        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(51.5);
        moved.setLongitude(-0.12);
        moved.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners registered with the shadow
        // LocationManager.
        Shadows.shadowOf(locationManager()).simulateLocation(moved);
        waitFor(() -> "51.5".equals(Application.get().getDatabase().getLocationWeather("1").getLatitude()));
        assertEquals("-0.12", Application.get().getDatabase().getLocationWeather("1").getLongitude());
    }

    /**
     * Without permission a rationale dialog is expected to show. Its positive button requests both
     * permissions with code 1257, and its negative button, on a second start, finishes the
     * activity.
     */
    @Test
    public void withoutPermissionTheRationaleAsksForIt() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        idle();
        assertNotNull(view("Location permission"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The request is looked up on Home.instance when it is set, otherwise on the weather
        // activity.
        Activity asked = Home.instance != null ? Home.instance : weather;
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asked).getLastRequestedPermission();
        assertEquals(1257, request.requestCode);
        assertEquals(List.of(LOCATION), List.of(request.requestedPermissions));

        WeatherActivity again = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        idle();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    /**
     * With permission but no location and no saved entries, the error dialog's positive button
     * opens location settings for result 1235. After a cancelled result the dialog shows again,
     * and its negative button opens wireless settings.
     */
    @Test
    public void withoutAnyWeatherTheErrorDialogOpensLocationOrNetworkSettings() {
        grantLocation();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        idle();
        assertNotNull(view("No weather data"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = Shadows.shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1235, settings.requestCode);

        Shadows.shadowOf(weather).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Shadows.shadowOf(weather).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * The server is stopped before the activity starts, with a device position but no cache, so
     * the fetch fails; the dialog is awaited because it appears only after that failure.
     */
    @Test
    public void serviceDownWithoutCacheShowsTheErrorDialog() throws Exception {
        grantLocation();
        deviceAt(48.8566, 2.3522);
        server.stop();
        Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(view("No weather data"));
    }

    /**
     * Saved order 2, 3, 4 is London, Tokyo, Oslo. The touch callback is driven directly to drag
     * and swipe rows, and the saved ids are checked after each step.
     */
    @Test
    public void locationsListReordersRemovesAndOpensAPage() throws Exception {
        grantLocation();
        saveLocation("2", "London", "51.5074", "-0.1278");
        saveLocation("3", "Tokyo", "35.6762", "139.6503");
        saveLocation("4", "Oslo", "59.9139", "10.7522");
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        idle();
        weather.findViewById(R.id.ivLocation).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(weather).getNextStartedActivityForResult();
        // Tapping the location icon is expected to open the list for result 1237; that intent is
        // then used to build the list activity.
        assertEquals(1237, open.requestCode);
        WeatherLocationActivity locations = Robolectric.buildActivity(WeatherLocationActivity.class, open.intent).setup().visible().get();
        RecyclerView list = locations.findViewById(R.id.rvLocations);
        // Waits for the third row and its temperature, so all three rows are bound and their
        // weather has arrived.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null
                && text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvTemp).endsWith("°"));
        assertEquals("Tokyo", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvName));

        // Moving row 0 (London) onto row 1 swaps them, so the saved order becomes 3, 2, 4.
        ItemTouchHelper.Callback touch = touchCallback(list);
        touch.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        touch.clearView(list, list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of("3", "2", "4"), savedIds());
        // A drag from the first row onto the last moves it there; the rows between shift up.
        touch.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        touch.clearView(list, list.findViewHolderForAdapterPosition(2));
        idle();
        assertEquals(List.of("2", "4", "3"), savedIds());
        assertEquals("Tokyo", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvName));
        // A swipe while a refresh of the whole list is pending removes nothing.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        list.getAdapter().notifyDataSetChanged();
        touch.onSwiped(last, ItemTouchHelper.LEFT);
        idle();
        // After idle() the refresh has run, so swiping row 2 (Tokyo, id 3) removes it and leaves
        // 2, 4.
        touch.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT);
        touch.clearView(list, list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of("2", "4"), savedIds());

        // Tapping row 1 (Oslo) finishes the list with positionTmp 1. Handed back to
        // WeatherActivity, the pager is expected to show two pages with page 1 current.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(locations.isFinishing());
        Intent result = Shadows.shadowOf(locations).getResultIntent();
        assertEquals(1, result.getIntExtra("positionTmp", -1));
        Shadows.shadowOf(weather).receiveResult(open.intent, Activity.RESULT_OK, result);
        ViewPager pager = weather.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getCurrentItem() == 1);
        // Pages built anew for the list left after a removal.
        WeatherPagerAdapter pages = (WeatherPagerAdapter) pager.getAdapter();
        Application.get().getDatabase().deleteLocationWeather(new LocationWeather("2"));
        pages.notifyDataSetChanged();
        // After id 2 is deleted, item 0 is built from the first remaining entry, id 4, found in
        // the fragment's "object" argument.
        assertEquals("4", ((LocationWeather) pages.getItem(0).getArguments().get("object")).getId());
    }

    /**
     * "paris" is expected to return two places, the second in Texas. Picking the first saves one
     * entry with its region as the address, and the list then shows its temperature and has a
     * cached current weather for it.
     */
    @Test
    public void searchListsPlacesAndTheChosenOneIsSavedWithItsWeather() {
        WeatherLocationActivity locations = Robolectric.buildActivity(WeatherLocationActivity.class, new Intent()).setup().visible().get();
        click("tvAdd");
        ShadowActivity.IntentForResult open = Shadows.shadowOf(locations).getNextStartedActivityForResult();
        WeatherSearchLocation search = Robolectric.buildActivity(WeatherSearchLocation.class, open.intent).setup().visible().get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("paris");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rvLocations);
        waitFor(() -> results.getAdapter().getItemCount() == 2 && results.findViewHolderForAdapterPosition(1) != null);
        assertEquals(" - Texas, United States", text(results.findViewHolderForAdapterPosition(1).itemView, R.id.tvAddress));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());

        // Robolectric does not deliver results between activities, so the search's result code and
        // intent are passed to the list activity by hand.
        Shadows.shadowOf(locations).receiveResult(open.intent, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        List<LocationWeather> saved = Application.get().getDatabase().getLocationWeathers();
        assertEquals(1, saved.size());
        assertEquals("Île-de-France, France", saved.get(0).getAddress());
        RecyclerView list = locations.findViewById(R.id.rvLocations);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvTemp).endsWith("°"));
        assertNotNull(WeatherRepository.getCachedWeather(locations, saved.get(0).getId()));
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        WeatherSearchLocation search = Robolectric.buildActivity(WeatherSearchLocation.class, new Intent()).setup().visible().get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("Atlantis");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.tvNoResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * The delay list's item 2 turns the default 60 minutes into 90, and the units list's item 1 is
     * Fahrenheit. After RESULT_OK, entry 1 is expected to be fetched again in °F: for 20 °C, 20 *
     * 9 / 5.0 + 32 = 68, and the check allows 2 degrees either way.
     */
    @Test
    public void settingsChangeIntervalAndUnitAndThePagesReloadInTheNewUnit() {
        grantLocation();
        deviceAt(48.8566, 2.3522);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().visible().get();
        waitFor(() -> "Paris".contentEquals(text(weather, R.id.tvName)));
        int celsius = WeatherRepository.getCachedWeather(weather, "1").getMain().getTemp();

        weather.findViewById(R.id.ivSettings).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(1234, open.requestCode);
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class, open.intent).setup().visible().get();
        assertEquals("60 minutes", text(settings, R.id.tvDelayTime));
        settings.findViewById(R.id.llDelayTime).performClick();
        pickListItem(2);
        assertEquals("90 minutes", text(settings, R.id.tvDelayTime));
        assertEquals(90, AppSettings.getInstance().getWeatherDelayTime());

        settings.findViewById(R.id.llUnits).performClick();
        pickListItem(1);
        assertEquals("Fahrenheit (°F)", text(settings, R.id.tvUnits));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());

        Shadows.shadowOf(weather).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor(() -> {
            WeatherData.CurrentData now = WeatherRepository.getCachedWeather(weather, "1");
            return now != null && Math.abs(now.getMain().getTemp() - (celsius * 9 / 5.0 + 32)) <= 2
                    && (now.getMain().getTemp() + "°").contentEquals(text(weather, R.id.tvTemp));
        });
    }

    /**
     * Reads the view of the fragment that the adapter returns for this position; callers use it
     * only once the adapter has that many pages.
     */
    private static View page(ViewPager pager, int position) {
        return ((WeatherPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void grantLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A GPS last known location stamped with the current time, set for any code that asks the
     * LocationManager for the last fix.
     */
    private static void deviceAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Written straight to the app database with an empty address; an entry with empty name and
     * coordinates is what the Paris tests expect to be filled from the device.
     */
    private static void saveLocation(String id, String name, String latitude, String longitude) {
        Application.get().getDatabase().saveLocationWeather(new LocationWeather(id, name, latitude, longitude, ""));
    }

    /**
     * Ids in the order the database returns them, which the reorder checks compare as the saved
     * order.
     */
    private static List<String> savedIds() {
        List<String> ids = new ArrayList<>();
        for (Object location : Application.get().getDatabase().getLocationWeathers()) {
            ids.add(((LocationWeather) location).getId());
        }
        return ids;
    }

    /**
     * A cached current weather, as the service answers it, measured at dt (seconds).
     */
    private static void cacheCurrent(String id, String name, long dt) {
        // Temperature 20 and clear sky, stored under current_<id> in the weather_cache
        // preferences, where the tests expect getCachedWeather to find it.
        String json = "{\"name\":\"" + name + "\",\"dt\":" + dt + ",\"weather\":[{\"main\":\"Clear\",\"description\":\"clear sky\"}],"
                + "\"main\":{\"temp\":20},\"wind\":{\"speed\":5},\"sys\":{\"sunrise\":\"06:00\",\"sunset\":\"18:00\"}}";
        // commit() writes at once, so the activity started next sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_cache", Context.MODE_PRIVATE).edit().putString("current_" + id, json).commit();
    }

    /**
     * ItemTouchHelper attaches itself as an item decoration, assumed here to be the first one. Its
     * private mCallback is read by reflection so the test can call onMove, onSwiped and clearView
     * directly instead of simulating touches.
     */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    /**
     * Clicks a button on the latest dialog, which must be an AppCompat AlertDialog, then idles so
     * the click handler's posted work runs.
     */
    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * No view is passed, and the position is given both as position and as id, which is what the
     * list's item-click listener receives.
     */
    private static void pickListItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lets the weather's background work and the main thread run until the condition holds (10 s
     * at most).
     */
    private static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because background threads advance in real time. Each round runs
        // idle(), then moves the main looper 100 ms ahead in 20 ms steps so posted and delayed
        // work runs, then checks the condition.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (int i = 0; i < 5; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 50 ms pause gives background threads real time between rounds.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Throws instead of returning, so callers need no assertion of their own after waitFor.
        throw new AssertionError("condition not met within 10 s");
    }
}
