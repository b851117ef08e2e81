/*
 * Binds hourly forecast entries into rows showing the hour, a weather icon, the temperature and
 * the chance of precipitation. Hours are formatted in the location's zone, which is given as
 * timeOffset seconds from GMT. Each bind runs inside a try, so a malformed entry is logged and
 * leaves its row partly filled instead of crashing the list.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.WeatherData;
import com.bumptech.glide.Glide;
import com.launcher.launcher2022.R;

import app.lockscreen.HourlyItemBinding;
import util.Logger;
import util.StringUtils;

import java.util.ArrayList;
import java.util.SimpleTimeZone;

public class HourlyAdapter extends RecyclerView.Adapter {
    private Context context;
    public ArrayList hours = new ArrayList<>();
    /**
     * Offset from GMT in seconds. It is multiplied by 1000 because SimpleTimeZone takes
     * milliseconds; for example 3600 becomes 3,600,000 ms, which is GMT+1.
     */
    private int timeOffset;

    public HourlyAdapter(Context context, ArrayList hours, int timeOffset) {
        this.context = context;
        this.hours = hours;
        this.timeOffset = timeOffset;
    }

    @Override
    public int getItemCount() {
        return this.hours.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HourlyHolder hourlyHolder = (HourlyHolder) holder;
        WeatherData.Hourly hour = (WeatherData.Hourly) this.hours.get(position);
        try {
            // A dt of 0 marks the current hour, which shows the "now" string instead of a clock
            // time.
            if (hour.getDt() == 0) {
                hourlyHolder.binding.time.setText(R.string.now);
            } else {
                // dt is in seconds. Multiplying by 1000L converts it to milliseconds and does the
                // arithmetic as a long, so large timestamps cannot overflow an int.
                hourlyHolder.binding.time.setText(StringUtils.format(new SimpleTimeZone(this.timeOffset * 1000, "GMT"), hour.getDt() * 1000L, "kk"));
            }
            // Only the first weather condition's icon is shown. If the condition list is empty,
            // get(0) throws and the catch below logs it.
            Glide.with(this.context).load(hour.getWeather().get(0).getIcon()).into(hourlyHolder.binding.icon);
            hourlyHolder.binding.temp.setText(hour.getMain().getTemp() + "°");
            // A zero chance hides the label, and the return skips the text. The other branch sets
            // VISIBLE again because the holder may be a recycled one that was hidden.
            if (hour.getPop() == 0) {
                hourlyHolder.binding.pop.setVisibility(View.GONE);
                return;
            }
            hourlyHolder.binding.pop.setVisibility(View.VISIBLE);
            hourlyHolder.binding.pop.setText(hour.getPop() + "%");
        } catch (Exception e) {
            Logger.error("weather hourly", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourlyHolder(HourlyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class HourlyHolder extends RecyclerView.ViewHolder {
        private HourlyItemBinding binding;

        private HourlyHolder(HourlyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
