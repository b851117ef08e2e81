/*
 * Shows weather pages for the saved locations in a ViewPager, after making sure location
 * permission is granted and trying to refresh the stored coordinates of location "1". Each
 * onResume calls checkLocationPermission. Without both coarse and fine permission it shows a
 * rationale dialog; with both, requestLocationUpdates reads the last known location and asks for
 * one fresh fix, and each of those paths ends in loadWeatherData, which rebuilds the pager from
 * the database locations. Selecting a page crossfades the background image. Results from the
 * settings and location screens come back through onActivityResult by request code and either
 * reload or ask for location again.
 */
package com.ralrefen.openlauncher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import app.lockscreen.ActivityWeatherBinding;
import app.database2.AppSettings;
import app.notification2.WeatherPagerAdapter;

import app.weather.WeatherRepository;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.SettingsWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.launcher.launcher2022.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationCallback;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import util.Logger;

public class WeatherActivity extends AppCompatActivity {
    public ActivityWeatherBinding binding;
    private WeatherPagerAdapter adapter;
    /**
     * Keeps the location error dialog from stacking. It is set after the dialog shows and cleared
     * by each of its three buttons.
     */
    private boolean dialogShown = false;
    /**
     * Holds the last background drawable applied. updateBackground uses it as the Glide
     * placeholder, so the crossfade starts from the previous picture.
     */
    public int backgroundRes = R.drawable.weather_bg;
    /**
     * Page shown after a reload. It is set from the location picker's result and is 0 otherwise.
     */
    private int currentPosition = 0;

    private void setBackgroundRes(int position) {
        backgroundRes = adapter.getBackgroundRes(position);
    }

    /**
     * Both permissions must be granted; if either is missing, the rationale dialog shows instead
     * of the location lookup.
     */
    private void checkLocationPermission() {
        String permission = "android.permission.ACCESS_COARSE_LOCATION";
        String permissionFine = "android.permission.ACCESS_FINE_LOCATION";
        int coarseResult = ContextCompat.checkSelfPermission(this, permission);
        int fineResult = ContextCompat.checkSelfPermission(this, permissionFine);

        if (coarseResult != PackageManager.PERMISSION_GRANTED || fineResult != PackageManager.PERMISSION_GRANTED) { //not granted
            // The dialog cannot be dismissed without a choice, and "disagree" closes the whole
            // screen.
            AlertDialog.Builder bsb = new AlertDialog.Builder(this);
            bsb.setTitle(getString(R.string.slide_menu_weather_permission_grant));
            bsb.setMessage(getString(R.string.slide_menu_weather_permission_msg));
            bsb.setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            bsb.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // When Home.instance exists, the permission result is delivered to that
                        // activity and not to this one; this screen checks again on its next
                        // onResume.
                        if (Home.instance != null)
                            ActivityCompat.requestPermissions(Home.instance, new String[]{permission, permissionFine}, 1257);
                        else
                            ActivityCompat.requestPermissions(WeatherActivity.this, new String[]{permission, permissionFine}, 1257);
                    } catch (Exception e) {
                        Logger.error("weatherActivity", e);
                    }
                }
            });
            bsb.setCancelable(false);
            bsb.create().show();
        } else {
            //người dùng đã đồng ý cấp quyền vào
            requestLocationUpdates();
        }
    }

    /**
     * Can run several times per resume, once from each location callback that fires. Every call
     * builds a new adapter from the current database list.
     */
    private void loadWeatherData() {
        Logger.debug("loadData weather detail new size location " + Application.get().getDatabase().getLocationWeathers().size());
        // With no saved locations there is nothing to page through, so only the error dialog is
        // offered.
        if (Application.get().getDatabase().getLocationWeathers().size() == 0) {
            showLocationErrorDialog();
            return;
        }
        adapter = new WeatherPagerAdapter(getSupportFragmentManager(), this);
        // The offscreen limit equals the location count, so every page stays alive while the user
        // swipes.
        binding.viewPager.setOffscreenPageLimit(adapter.getLocations().size());
        binding.viewPager.setAdapter(adapter);
        // The listener of an earlier load goes, and the indicator adds its own again below.
        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                updateBackground(position);
            }
        });
        binding.indicator.setViewPager(binding.viewPager);
        // The page indicator is shown only when there is more than one location to swipe between.
        if (adapter.getLocations().size() > 1) {
            binding.indicator.setVisibility(View.VISIBLE);
        } else
            binding.indicator.setVisibility(View.GONE);
        binding.viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Starts two independent requests: the last known location, and a settings check that leads to
     * one live update. Each of them can call loadWeatherData on its own.
     */
    private void requestLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last location, as when the device has no fix yet, still loads the pages
                // with the coordinates already stored.
                if (location != null) {
                    LocationWeather locationWeather = Application.get().getDatabase().getLocationWeather("1");
                    // Coordinates are saved as strings by appending "", so a latitude of 21.5 is
                    // stored as "21.5".
                    locationWeather.setLatitude(location.getLatitude() + "");
                    locationWeather.setLongitude(location.getLongitude() + "");
                    Application.get().getDatabase().saveLocationWeather(locationWeather);
                    Logger.info("last location: " + location.getLatitude() + " " + location.getLongitude());
                }
                loadWeatherData();
            }
        });

        // Updates are asked every 10 s, no faster than every 5 s, at high accuracy. Only the first
        // result is used, because the callback removes itself.
        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        final SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        // If the settings check fails, for example with location turned off, the failure listener
        // below only logs and loads with the stored data.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        final FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(WeatherActivity.this);
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest, new LocationCallback() {
                            @Override
                            public void onLocationResult(@NonNull LocationResult locationResult) {
                                super.onLocationResult(locationResult);
                                Location location = locationResult.getLastLocation();
                                LocationWeather locationWeather = Application.get().getDatabase().getLocationWeather("1");
                                locationWeather.setLatitude(location.getLatitude() + "");
                                locationWeather.setLongitude(location.getLongitude() + "");
                                Application.get().getDatabase().saveLocationWeather(locationWeather);
                                Logger.info("update location: " + location.getLatitude() + " " + location.getLongitude());
                                // The pages load first, and then this callback unregisters itself,
                                // so one fresh fix is applied per request.
                                loadWeatherData();
                                fusedLocationProviderClient
                                        .removeLocationUpdates(this)
                                        .addOnCompleteListener(WeatherActivity.this, new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                            }
                                        });
                            }
                        }, Looper.myLooper());
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.warn("onFailure get location " + e.getMessage());
                loadWeatherData();
            }

        });
    }

    /**
     * Returns without showing the dialog when it is already up, or when cached weather and
     * forecast both exist for location "1".
     */
    public void showLocationErrorDialog() {
        if (dialogShown)
            return;
        if (WeatherRepository.getCachedWeather(this, "1") != null && WeatherRepository.getCachedForecast(this, "1") != null)
            return;
        try {
            AlertDialog.Builder bsb = new AlertDialog.Builder(this);
            bsb.setTitle(getString(R.string.weather_detail_dialog_error_title));
            bsb.setMessage(getString(R.string.weather_detail_dialog_error_msg));
            bsb.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialogShown = false;
                }
            });
            bsb.setPositiveButton(getString(R.string.weather_detail_dialog_error_location), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogShown = false;
                    // The location settings screen returns with request 1235, which asks for
                    // location again; the wireless screen returns with 1236, which only reloads.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1235);
                }
            });
            bsb.setNegativeButton(getString(R.string.weather_detail_dialog_error_network), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogShown = false;
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivityForResult(intent, 1236);
                }
            });
            bsb.setCancelable(false);
            bsb.create().show();
            dialogShown = true;
        } catch (Exception e) {
            Logger.error("dialog error", e);
        }
    }


    public void updateBackground(int position) {
        // A negative position is ignored. A destroyed activity also returns early, because Glide
        // throws on it.
        if (position < 0) return;
        if (isDestroyed()) return;

        try {
            Glide.with(WeatherActivity.this)
                    .load(adapter.getBackgroundRes(position))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(backgroundRes)
                    .into(binding.ivBackground);
            // backgroundRes is updated only after this post, so the load just started still uses
            // the old drawable as its placeholder.
            binding.ivBackground.post(() -> setBackgroundRes(position));
        } catch (Exception e) {
            Logger.error("updateBg", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String permission = "android.permission.ACCESS_COARSE_LOCATION";
        String permissionFine = "android.permission.ACCESS_FINE_LOCATION";
        // Request 1234 comes from the settings button. Location is asked again only on RESULT_OK
        // with both permissions granted.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            int coarseResult = ContextCompat.checkSelfPermission(this, permission);
            int fineResult = ContextCompat.checkSelfPermission(this, permissionFine);

            if (coarseResult == PackageManager.PERMISSION_GRANTED && fineResult == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
            }
        } else if (requestCode == 1235) {
            requestLocationUpdates();
        } else if (requestCode == 1236) {
            loadWeatherData();
        } else if (requestCode == 1237) {
            // Request 1237 comes from the location picker: "positionTmp" picks the page (0 when no
            // data is returned), and a forced weather update is flagged before the reload.
            if (data != null)
                currentPosition = data.getIntExtra("positionTmp", 0);
            else
                currentPosition = 0;
            AppSettings.getInstance().setWeatherForceUpdate(true);
            loadWeatherData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        findViewById(R.id.ivSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WeatherActivity.this, SettingsWeather.class), 1234);
            }
        });
        findViewById(R.id.ivLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WeatherActivity.this, WeatherLocationActivity.class), 1237);
            }
        });

        // Content is laid out behind the status and navigation bars, with immersive sticky mode
        // set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding != null) {
            binding.adView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs the whole check regardless of request code or results. A denial shows the
        // rationale dialog again. The resume that follows a result runs it too, so here it runs
        // only while the screen is resumed already.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            checkLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load starts here and not in onCreate, so every return to this screen checks
        // permission and reloads the pages.
        checkLocationPermission();
        if (binding != null) {
            binding.adView.resume();
        }
    }
}
