/*
 * Backs a fragment pager with one WeatherFragment per saved location from the app database. The
 * locations are loaded at construction and reloaded in notifyDataSetChanged. Fragments are cached
 * by position, so getItem returns the same fragment for a position until the next reload clears
 * the cache. Each fragment reports weather updates to a listener that changes the activity
 * background if that page is showing and refreshes the activity's weather view. getBackgroundRes
 * reads the image from the cached fragment's current weather and falls back to a default.
 */
package app.notification2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.launcher.launcher2022.R;

import app.ui.fragment.WeatherFragment;
import app.ui.fragment.WeatherListener;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private WeatherActivity activity;
    /**
     * Maps each page position to the fragment built for it.
     */
    private HashMap fragments = new HashMap<>();
    private ArrayList locations = new ArrayList<>();

    public WeatherPagerAdapter(FragmentManager fm, WeatherActivity activity) {
        super(fm);
        this.activity = activity;
        this.locations.addAll(Application.getInstance().getDatabase().getLocationWeathers());
    }

    @Override
    public int getCount() {
        return this.locations.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + position;
    }

    @Override
    public void notifyDataSetChanged() {
        this.locations.clear();
        // Clearing the cache makes getItem build new fragments, so a position never returns a
        // fragment for a location that has since moved or been removed.
        this.fragments.clear();
        // Reloads the locations, and builds the pages anew, before the base notify so getCount
        // and getItem reflect the new list.
        this.locations.addAll(Application.getInstance().getDatabase().getLocationWeathers());
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int position) {
        // The cache is keyed by position alone, which is why notifyDataSetChanged must clear it
        // whenever the locations change.
        if (this.fragments.containsKey(position)) {
            return (Fragment) this.fragments.get(position);
        }
        WeatherFragment fragment = WeatherFragment.newInstance((LocationWeather) this.locations.get(position));
        // The listener captures this page's position so that each update can be compared with the
        // page currently on screen.
        fragment.setListener(new WeatherListener() {
            @Override
            public void onWeatherUpdated(WeatherData.CurrentData weatherData) {
                // Only the page being viewed changes the background, so updates from off-screen
                // pages do not override it.
                if (position == activity.binding.viewPager.getCurrentItem()) {
                    activity.updateBackground(position);
                }
                // Any exception from the refresh is caught and ignored, so the callback always
                // returns normally.
                try {
                    activity.binding.weatherView.refresh();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        });
        this.fragments.put(position, fragment);
        return fragment;
    }

    public int getBackgroundRes(int position) {
        try {
            // Any failure falls back to the default image: no fragment cached for the position, no
            // current weather yet, or an empty condition list.
            return ((WeatherFragment) this.fragments.get(position)).currentWeather.getWeather().get(0).getBGImage();
        } catch (Exception e) {
            return R.drawable.weather_bg;
        }
    }

    /**
     * Returns the live list, which notifyDataSetChanged clears and refills.
     */
    public ArrayList getLocations() {
        return locations;
    }
}
