/*
 * Picks an app for a touch panel slot. onCreate reads the slot from the "position" extra, loads
 * the apps from AppManager into allApps and shows filteredApps, which the search box narrows. A
 * non-empty query runs in a SearchTask off the main thread, and each new query cancels the last
 * one; an empty query restores the full list at once. Tapping an app stores "package-class" for
 * the slot and goes back, and going back posts events that resume and show the touch panel again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrefen.openlauncher.model.App;
import com.launcher.launcher2022.R;

import app.database2.ActionEvent;
import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;

import app.lockscreen.TouchChooseAppBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import base.BaseActivity;

import util.Logger;
import util.StringUtils;

import app.notification2.AppAdapter;
import app.notification2.AppClickListener;

public class TouchChooseAppActivity extends BaseActivity {

    private AppAdapter appAdapter;
    private TouchChooseAppBinding binding;
    /**
     * Full app list, filled once in onCreate.
     */
    private ArrayList allApps = new ArrayList();
    /**
     * What the adapter shows; this same list is cleared and refilled so the adapter keeps its
     * reference.
     */
    private ArrayList filteredApps = new ArrayList();
    /**
     * Stays 0 when the "position" extra or the extras are missing.
     */
    private int touchPosition = 0;
    /**
     * Latest search, or null; replaced on each non-empty query.
     */
    private SearchTask searchTask = null;

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.ivSearch.setColorFilter(getIconColor());
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden only once the layout has been inflated.
        if (binding != null) {
            AppLauncher.hideKeyboard(this, binding.etSearch);
        }
        // Both events are posted before the activity closes, so the touch panel is resumed and
        // shown again after this screen is left.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent("action_resume_touch_panel"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent("action_show_touch_panel", true, 1000));
        super.onBackPressed();
    }

    class SearchTask extends AsyncTask {

        /**
         * A weak reference, so a finished search does not hold a closed activity, and a cleared
         * reference skips the update.
         */
        private WeakReference activityRef;

        SearchTask(TouchChooseAppActivity activity) {
            super();
            activityRef = new WeakReference(activity);
        }

        protected ArrayList searchApps(String... queries) {
            ArrayList matches = new ArrayList();
            Logger.info("search value: " + queries[0]);
            for (App app : (ArrayList<App>) allApps) {
                // Checked for each app so a cancelled search stops scanning early.
                if (isCancelled()) {
                    break;
                }
                // Labels are normalized with the same flags as the query in afterTextChanged, so
                // both sides are compared in one form; any substring match counts.
                if (StringUtils.normalize(app.getLabel(), true, true).contains(queries[0])) {
                    matches.add(app);
                }
            }
            return matches;
        }

        protected void publishResults(ArrayList matches) {
            super.onPostExecute(matches);
            // A cancelled task never touches the list, so results from an outdated query can't
            // overwrite newer ones.
            if (isCancelled()) {
                return;
            }
            TouchChooseAppActivity activity = (TouchChooseAppActivity) activityRef.get();
            if (activity != null) {
                activity.filteredApps.clear();
                activity.filteredApps.addAll(matches);
                activity.appAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return searchApps((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            publishResults((ArrayList) o);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = TouchChooseAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            touchPosition = getIntent().getExtras().getInt("position");
        } catch (Exception ignored) {
        }
        findViewById(R.id.llBack).setOnClickListener(view -> onBackPressed());
        this.binding.ivSearch.setOnClickListener(view -> {
            if (binding.etSearch.getVisibility() == View.VISIBLE) {
                // Clearing the text fires afterTextChanged with an empty query, which restores the
                // full list.
                binding.etSearch.setText("");
                binding.etSearch.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                AppLauncher.hideKeyboard(TouchChooseAppActivity.this, binding.etSearch);
                binding.ivSearch.setImageResource(R.drawable.ic_search_white_48dp);
            } else {
                binding.etSearch.setText("");
                binding.etSearch.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                AppLauncher.showKeyboard(TouchChooseAppActivity.this, binding.etSearch);
                binding.ivSearch.setImageResource(R.drawable.ic_close_white_48dp);
            }
        });
        this.binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query restores all apps directly, without starting a background task,
                // and a search still running is cancelled so that its results don't follow.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    if (searchTask != null) searchTask.cancel(true);
                    filteredApps.clear();
                    filteredApps.addAll(allApps);
                    appAdapter.notifyDataSetChanged();
                } else {
                    // a new query replaces any search still running
                    if (searchTask != null) {
                        if (!searchTask.isCancelled()) {
                            searchTask.cancel(true);
                        }
                        searchTask = null;
                    }
                    searchTask = new SearchTask(TouchChooseAppActivity.this);
                    // searchApps reads only queries[0], the normalized text.
                    searchTask.execute(new String[]{StringUtils.normalize(binding.etSearch.getText().toString(), true, true)});
                }
            }
        });
        allApps.addAll(AppManager.getInstance(this).getApps());
        filteredApps.addAll(allApps);
        binding.rcView.setLayoutManager(new LinearLayoutManager(this));
        binding.rcView.setHasFixedSize(true);
        appAdapter = new AppAdapter(this, new AppClickListener() {
            @Override
            public void onAppClick(App app) {
                // Example: package "com.example" with class "com.example.Main" is stored as
                // "com.example-com.example.Main".
                AppSettings.getInstance().setTouchPackageName(touchPosition, (app.getPackageName() + "-" + app.getClassName()));
                onBackPressed();
            }
        }, filteredApps);
        binding.rcView.setAdapter(appAdapter);
    }
}
