/*
 * Binds daily forecast entries into rows showing the weekday, an icon, the min–max temperature, a
 * capitalized description and the chance of precipitation. The weekday is worked out in the
 * location's zone, which is given as timeOffset seconds from GMT. Each bind runs inside a try, so
 * a malformed entry is logged and leaves its row partly filled instead of breaking the list.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.WeatherData;
import com.bumptech.glide.Glide;

import app.lockscreen.DailyItemBinding;
import util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class WeatherDailyAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList days = new ArrayList<>();
    /**
     * Offset from GMT in seconds, multiplied by 1000 for SimpleTimeZone's millisecond offset.
     */
    private int timeOffset;

    public WeatherDailyAdapter(Context context, ArrayList days, int timeOffset) {
        this.context = context;
        this.days = days;
        this.timeOffset = timeOffset;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyHolder dailyHolder = (DailyHolder) holder;
        WeatherData.Daily weather = (WeatherData.Daily) days.get(position);
        try {
            // The calendar uses the location's zone, not the device's. For example, with
            // timeOffset -18000 (GMT-5), a dt at 02:00 GMT falls at 21:00 the previous day, so the
            // previous weekday is shown.
            Calendar calendar = Calendar.getInstance(new SimpleTimeZone(timeOffset * 1000, "GMT"));
            // dt is in seconds. Multiplying by 1000L converts it to milliseconds as a long, so the
            // value cannot overflow an int.
            calendar.setTimeInMillis(weather.getDt() * 1000L);
            // DAY_OF_WEEK with SHORT gives the abbreviated weekday name.
            dailyHolder.binding.date.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
            // Only the first weather condition is used for the icon and the description. If the
            // condition list is empty, get(0) throws and the catch logs it.
            Glide.with(context).load(weather.getWeather().get(0).getIcon()).into(dailyHolder.binding.icon);
            // The range reads low to high, for example "12° - 20°".
            dailyHolder.binding.temp.setText(weather.getTemp().getMin() + "° - " + weather.getTemp().getMax() + "°");
            // Capitalizes only the first character, so "scattered clouds" becomes "Scattered
            // clouds".
            dailyHolder.binding.description.setText(weather.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + weather.getWeather().get(0).getDescription().substring(1));
            // Both visibility states are set because a recycled holder may have been hidden by an
            // earlier bind.
            if (weather.getPop() == 0) {
                dailyHolder.binding.pop.setVisibility(View.GONE);
            } else {
                dailyHolder.binding.pop.setVisibility(View.VISIBLE);
                dailyHolder.binding.pop.setText(weather.getPop() + "%");
            }
        } catch (Exception e) {
            Logger.error("weather forecastDaily", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyHolder(DailyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class DailyHolder extends RecyclerView.ViewHolder {
        private DailyItemBinding binding;

        private DailyHolder(DailyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
