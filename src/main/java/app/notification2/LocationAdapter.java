/*
 * Shows saved weather locations, each row with a name, an address and cached current weather, and
 * supports reordering, removal and taps through a LocationListener. The adapter owns its list,
 * which starts empty and is filled by callers through getLocations. Row 0 gets an auto-detect
 * suffix on its name. When a row has no cached weather, it is cleared and a fetch starts; when the
 * fetch reports back, the whole adapter is notified on the UI thread, so every row rebinds and
 * reads the cache again.
 */
package app.notification2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.activity.WeatherLocationActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.launcher.launcher2022.R;

import app.lockscreen.LocationItemBinding;
import app.weather.WeatherRepository;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter {
    private WeatherLocationActivity activity;
    private ArrayList locations = new ArrayList<>();
    private LocationListener listener;

    public LocationAdapter(WeatherLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list rather than a copy, so callers that change it must notify the adapter.
     */
    public ArrayList getLocations() {
        return locations;
    }

    /**
     * Moves the first entry to the second one's row, and the rows in between shift, as the list
     * shows them. Both positions are read before the list is told of the move.
     */
    public void moveItem(RecyclerView.ViewHolder viewHolder1, RecyclerView.ViewHolder viewHolder2) {
        int from = viewHolder1.getBindingAdapterPosition(), to = viewHolder2.getBindingAdapterPosition();
        // Example: with [A,B,C,D], from 0 and to 2, remove(0) gives [B,C,D] and add(2, A) gives
        // [B,C,A,D]. A ends at index 2 and B and C each shift up one place.
        locations.add(to, locations.remove(from));
        notifyItemMoved(from, to);
    }

    public void removeItem(RecyclerView.ViewHolder holder) {
        // The position is captured once, because it becomes invalid after notifyItemRemoved.
        final int pos = holder.getBindingAdapterPosition();
        if (pos != RecyclerView.NO_POSITION && locations.size() > pos) {
            // The entry is read before removal so that the listener still receives the removed
            // object afterwards.
            LocationWeather location = (LocationWeather) locations.get(pos);
            locations.remove(pos);
            notifyItemRemoved(pos);
            if (listener != null) {
                listener.onLocationRemoved(location);
            }
        }
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LocationHolder locationHolder = (LocationHolder) holder;
        LocationWeather loc = (LocationWeather) locations.get(position);
        // The label depends on the row index, not the entry, so whatever sits first in the list
        // gets the auto-detect suffix, including after a move.
        if (position == 0) {
            locationHolder.binding.name.setText(loc.getName() + " - " + activity.getString(R.string.location_weather_auto_detect));
        } else {
            locationHolder.binding.name.setText(loc.getName());
        }
        locationHolder.binding.address.setText(loc.getAddress());
        // The cached weather is looked up by the location's id.
        WeatherData.CurrentData weather = WeatherRepository.getCachedWeather(activity, loc.getId());
        if (weather != null) {
            // Capitalizes only the first character of the description, so "light rain" becomes
            // "Light rain".
            locationHolder.binding.description.setText(weather.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + weather.getWeather().get(0).getDescription().substring(1));
            locationHolder.binding.temp.setText(weather.getMain().getTemp() + "°");
            locationHolder.binding.highLow.setText("H:" + weather.getMain().getTemp_max() + "° L:" + weather.getMain().getTemp_min() + "°");
            locationHolder.binding.background.setBackgroundResource(weather.getWeather().get(0).getBGImageSmall());
            return;
        }
        // A recycled holder may still show another location's weather, so the text is blanked and
        // the background reset to the default small image before the fetch.
        locationHolder.binding.description.setText("");
        locationHolder.binding.highLow.setText("");
        locationHolder.binding.temp.setText("");
        locationHolder.binding.background.setBackgroundResource(R.drawable.weather_bg_small);
        // A fetch starts whenever a row without cached weather is bound, so binding several
        // uncached rows starts several fetches.
        WeatherRepository.fetchCurrent(activity, loc, new WeatherRepository.WeatherCallback() {
            private void refresh() {
                notifyDataSetChanged();
            }

            @Override
            public void onCurrent(WeatherData.CurrentData data) {
                // The callback is posted to the UI thread because adapter notifications have to
                // run on the main thread.
                activity.runOnUiThread(()->{refresh();});
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(LocationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        private LocationItemBinding binding;

        public LocationHolder(LocationItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejects NO_POSITION, a stale index past the end of the list, and the case
                    // where no listener has been set yet.
                    if (getBindingAdapterPosition() >= 0 && locations.size() > getBindingAdapterPosition() && listener != null) {
                        listener.onLocationClicked(getBindingAdapterPosition());
                    }
                }
            });
        }
    }
}
