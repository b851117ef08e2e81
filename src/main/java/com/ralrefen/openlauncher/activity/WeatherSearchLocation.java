/*
 * Lets the user type a place name, searches it through WeatherRepository when the keyboard's
 * search action fires, and returns the chosen SearchLocation to the caller as the "data" extra
 * with RESULT_OK. Tapping the back icon or the rlAll view hides the keyboard and returns
 * RESULT_CANCELED. Both search outcomes are posted through runOnUiThread before they touch the
 * result list, the spinner and the no-result label.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.database2.AppLauncher;
import app.lockscreen.ActivityWeatherSearchBinding;

import app.weather.WeatherRepository;

import com.ralrefen.openlauncher.model.SearchLocation;
import com.launcher.launcher2022.R;

import java.util.ArrayList;

import app.notification2.SearchLocationAdapter;
import app.notification2.SearchLocationListener;

public class WeatherSearchLocation extends AppCompatActivity {
    private ActivityWeatherSearchBinding binding;
    private SearchLocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeatherSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.rlAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.hideKeyboard(WeatherSearchLocation.this, binding.etSearch);
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.hideKeyboard(WeatherSearchLocation.this, binding.etSearch);
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        // The keyboard opens at once so the user can type without tapping the field first.
        AppLauncher.showKeyboard(this, binding.etSearch);

        binding.rvLocations.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLocations.setHasFixedSize(true);
        adapter = new SearchLocationAdapter(this);
        // A selection hides the keyboard, sends the location back and finishes. A touch on the
        // list only hides the keyboard.
        adapter.setListener(new SearchLocationListener() {
            @Override
            public void onLocationSelected(SearchLocation location) {
                AppLauncher.hideKeyboard(WeatherSearchLocation.this, binding.etSearch);
                Intent intent = new Intent();
                intent.putExtra("data", location);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTouched() {
                AppLauncher.hideKeyboard(WeatherSearchLocation.this, binding.etSearch);
            }
        });
        binding.rvLocations.setAdapter(adapter);

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only spaces are encoded, so "New York" becomes "New%20York"; other
                    // characters are sent as typed. An empty query returns false and is not
                    // consumed.
                    String query = binding.etSearch.getText().toString().replaceAll(" ", "%20");
                    if (query.isEmpty())
                        return false;
                    binding.progressBar.setVisibility(View.VISIBLE);
                    // Any earlier "no result" label is hidden while the new search runs.
                    binding.tvNoResult.setVisibility(View.GONE);
                    WeatherRepository.searchLocation(query, new WeatherRepository.SearchCallback() {
                        @Override
                        public void onSuccess(ArrayList list) {
                            runOnUiThread(() -> showResults(list));
                        }

                        @Override
                        public void onFailure(String message) {
                            runOnUiThread(this::showError);
                        }

                        private void showResults(ArrayList list) {
                            binding.progressBar.setVisibility(View.GONE);
                            // New results replace the previous list completely and are not
                            // appended.
                            adapter.locations.clear();
                            adapter.locations.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // On failure the old results are cleared and the no-result label is shown.
                        private void showError() {
                            binding.progressBar.setVisibility(View.GONE);
                            binding.tvNoResult.setVisibility(View.VISIBLE);
                            adapter.locations.clear();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Returning true consumes the search action once a request has started.
                    return true;
                }
                return false;
            }
        });
    }

}
