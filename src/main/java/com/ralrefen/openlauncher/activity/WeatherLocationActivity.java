/*
 * Manages the list of saved weather locations, loaded from the app database into a
 * LocationAdapter. An ItemTouchHelper lets rows be dragged and swiped. When each gesture ends, the
 * adapter's whole list is written back, so the database order follows the screen. The adapter
 * reports taps and removals through LocationListener. Places chosen in the search screen are
 * saved, then appended to the end of the list.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.SearchLocation;

import app.notification2.LocationAdapter;
import app.notification2.LocationListener;

/**
 * The saved weather locations (WeatherActivity's locations button, request 1237): drag a row to
 * reorder, swipe it away to remove it, Add to search a place (WeatherSearchLocation). Tapping a
 * row goes back with its page as "positionTmp".
 */
public class WeatherLocationActivity extends AppCompatActivity implements LocationListener {
    /**
     * Only results arriving with this request code are read in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;
    private LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvAdd).setOnClickListener(v -> startActivityForResult(new Intent(this, WeatherSearchLocation.class), REQUEST_SEARCH));

        RecyclerView list = findViewById(R.id.rvLocations);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocationAdapter(this);
        adapter.setListener(this);
        // The adapter's list is filled once, in the database's stored order, before the adapter is
        // attached.
        adapter.getLocations().addAll(Application.get().getDatabase().getLocationWeathers());
        list.setAdapter(adapter);
        // Rows are dragged up or down to reorder and swiped left or right to remove.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                adapter.moveItem(viewHolder, target);
                // Returning true tells ItemTouchHelper the move took place, so the drag continues
                // from the new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Only the adapter's list changes here; clearView then writes the list without
                // this row back to the database.
                adapter.removeItem(viewHolder);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // clearView also runs at the end of a swipe, not only after a drag.
                super.clearView(recyclerView, viewHolder);
                // The database keeps the order of the list (WeatherActivity's pages follow it).
                Application.get().getDatabase().replaceLocationWeathers(adapter.getLocations());
            }
        }).attachToRecyclerView(list);
    }

    @Override
    public void onLocationClicked(int position) {
        // The adapter position is passed back; the calling screen uses it as a page index.
        setResult(RESULT_OK, new Intent().putExtra("positionTmp", position));
        finish();
    }

    @Override
    public void onLocationRemoved(LocationWeather location) {
        // The database entry is deleted by passing the removed LocationWeather object itself.
        Application.get().getDatabase().deleteLocationWeather(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a result with no data, leaves the list unchanged.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            SearchLocation place = (SearchLocation) data.getSerializableExtra("data");
            // A new id for every added place; "1" stays the device's own location.
            LocationWeather location = new LocationWeather(String.valueOf(System.currentTimeMillis()), place.getName(), place.getLatitude(), place.getLongitude(), place.getAddress());
            // The place is saved first and then appended last, so the screen and the database end
            // in the same order. With three rows, the insert is announced at index 3.
            Application.get().getDatabase().saveLocationWeather(location);
            adapter.getLocations().add(location);
            adapter.notifyItemInserted(adapter.getLocations().size() - 1);
        }
    }
}
