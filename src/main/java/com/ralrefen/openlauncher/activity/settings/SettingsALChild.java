/*
 * Manages which apps belong to one App Library category, chosen by the categoryId extra. Its apps
 * are filtered from AppManager on a background thread at every onResume, so the grid also
 * refreshes after a return from SettingsALChildSelect, which the add tile opens. Removals are
 * written through this activity's own DatabaseHelper, which is opened in onCreate and closed in
 * onDestroy.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.launcher.launcher2022.R;

import app.database.DatabaseHelper;

import app.lockscreen.ActivitySettingsAlChildBinding;

import app.notification2.AppGridAdapter;
import app.notification2.AppGridListener;

import category.AppCategory;

import app.database2.AppManager;
import app.database2.AppSettings;

import base.BaseActivity;

import util.AsyncExecutor;
import util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the apps of one category in a 4-column grid. Removing an app writes to the database
 * immediately; changed only decides whether the App Library reloads after back.
 */
public class SettingsALChild extends BaseActivity {

    private ActivitySettingsAlChildBinding binding;

    private AppCategory category;
    private DatabaseHelper database;

    private AppGridAdapter adapter;
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsAlChildBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // -1 marks a missing extra. finish and return skip all other setup, which leaves category
        // and database null; onResume and onDestroy check for that.
        int categoryId = getIntent().getExtras().getInt("categoryId", -1);
        if (categoryId == -1) {
            finish();
            return;
        }

        category = new AppCategory(categoryId);
        binding.title.setText(category.getTitle() + " " + getString(R.string.al_settings_child_title));

        database = new DatabaseHelper(this);
        // An open failure is only logged, and setup carries on. Later updateApp calls use this
        // same helper.
        try {
            database.open();
            database.createTables();
        } catch (Exception e) {
            Logger.error("creat, open db", e);
        }

        setupGrid();
        setupBackButton();
    }

    private void setupBackButton() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // category is null only when onCreate finished early because the id was missing.
        if (category == null) {
            return;
        }

        if (binding != null) {
            // The spinner stays visible until showApps hides it on the UI thread.
            binding.loading.setVisibility(View.VISIBLE);
        }

        AsyncExecutor.execute(() -> {
            loadApps();
        });
    }

    private void loadApps() {
        ArrayList<App> appInCategory = new ArrayList<>();
        try {
            List<App> apps = AppManager.getInstance(this).getApps();
            for (App app : apps) {
                // The match is on category.getType(), which is the id taken from the intent.
                if (app.getCategoryId() == category.getType()) {
                    appInCategory.add(app);
                }
            }
        } catch (Exception e) {
            // On failure the apps collected so far, possibly none, are still passed on and shown.
            Logger.error("get list category", e);
        }

        runOnUiThread(() -> {
            showApps(appInCategory);
        });
    }

    private void showApps(ArrayList<App> appInCategory) {
        binding.loading.setVisibility(View.GONE);

        // The list is refilled in place because the adapter was given category.getApps() itself.
        category.getApps().clear();
        category.getApps().addAll(appInCategory);

        adapter.notifyDataSetChanged();
    }

    private void setupGrid() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AppGridAdapter(this, category.getApps(), new AppGridListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(SettingsALChild.this, SettingsALChildSelect.class);
                intent.putExtra("categoryId", category.getType());
                startActivity(intent);
            }

            @Override
            public void onRemoveClick(App app) {
                // The app leaves the shown list first. The database write then moves it to
                // category 9 instead of deleting it.
                category.getApps().remove(app);
                adapter.notifyDataSetChanged();
                app.setCategoryId(9);
                // Written at once, so back has nothing left to save.
                database.updateApp(app);
                changed = true;
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        // The result is ignored, so this screen applies no dark-mode change beyond the base theme.
        AppSettings.getInstance().isDarkMode();
    }

    @Override
    public boolean isEnableAudioRecorder() {
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            if (changed) {
                // Only asks the App Library to reload; the removals were already saved.
                if (Home.instance != null) {
                    if (Home.instance.binding != null) {
                        Home.instance.binding.slidePanel.pendingOpenState = 0;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("save al", e);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // database is null when onCreate finished before creating it.
        if (database != null) database.close();
    }
}
