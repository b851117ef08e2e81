/*
 * Lets the user switch every installed app into or out of one category, in a 4-column grid that
 * lists apps whose default category is this one first. Each tap changes the app's categoryId,
 * saves it at once through this activity's DatabaseHelper and refreshes that one cell. The adapter
 * is also given categoryId. The list is built on a background thread in loadItems and handed to
 * showItems on the UI thread. Back and close both go through onBackPressed, which only marks the
 * App Library for reload.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.AlSelectItem;
import com.ralrefen.openlauncher.model.App;
import com.launcher.launcher2022.R;

import app.database.DatabaseHelper;

import app.lockscreen.ActivitySettingsAlChildSelectBinding;

import app.notification2.AppSelectAdapter;
import app.notification2.OnAppSelectListener;

import app.database2.AppManager;
import app.database2.AppSettings;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import util.AsyncExecutor;
import util.Logger;

public class SettingsALChildSelect extends BaseActivity {

    private ActivitySettingsAlChildSelectBinding binding;

    private DatabaseHelper database;
    /**
     * The adapter gets this list by reference, and showItems refills it in place.
     */
    private ArrayList<AlSelectItem> items = new ArrayList<>();
    private AppSelectAdapter adapter;

    private int categoryId = -1;

    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsAlChildSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        categoryId = getIntent().getExtras().getInt("categoryId", -1);
        if (categoryId == -1) {
            finish();
            return;
        }

        // The title is read through the Application database, not through this activity's helper,
        // which is opened after this point.
        String categoryTitle = Application.getInstance().getDatabase().getCategoryTitle(categoryId);
        binding.title.setText(categoryTitle);
        // The literal xxxxxx in the message string is replaced with the category title.
        binding.message.setText(getString(R.string.al_settings_child_select_msg)
                .replace("xxxxxx", categoryTitle));

        database = new DatabaseHelper(this);
        try {
            database.open();
            database.createTables();
        } catch (Exception e) {
            Logger.error("creat, open db", e);
        }

        setupGrid();
        setupClicks();

        // Started after setupGrid so the adapter exists by the time showItems notifies it.
        AsyncExecutor.execute(() -> {
            loadItems();
        });
    }

    private void setupClicks() {
        findViewById(R.id.llBack).setOnClickListener(this::onBackClick);
        binding.close.setOnClickListener(this::onCloseClick);
    }

    private void setupGrid() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AppSelectAdapter(items, categoryId);
        adapter.setOnItemClickListener(new OnAppSelectListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and indexes the same items list.
                AlSelectItem item = items.get(position);
                App app = item.getApp();

                // Tapping an app in this category takes it out, either to its default or, when the
                // default is this category, to 9. Tapping any other app moves it in. With
                // categoryId 3: an app at 3 with default 5 goes to 5; an app at 3 with default 3
                // goes to 9; an app at 7 goes to 3.
                if (app.getCategoryId() == categoryId) {
                    if (app.getCategoryId() == item.getDefaultCategoryId()) {
                        app.setCategoryId(9);
                    } else {
                        app.setCategoryId(item.getDefaultCategoryId());
                    }
                } else {
                    app.setCategoryId(categoryId);
                }
                // The app is saved before its cell is redrawn, so the cell shows the stored
                // category.
                database.updateApp(app);
                adapter.notifyItemChanged(position);
                changed = true;
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void loadItems() {
        // Apps whose default category is this one come first
        ArrayList<AlSelectItem> recommendedList = new ArrayList<>();
        ArrayList<AlSelectItem> otherList = new ArrayList<>();
        List<App> apps = AppManager.getInstance(this).getApps();
        for (App app : apps) {
            AlSelectItem item = new AlSelectItem(app);
            if (item.getDefaultCategoryId() == categoryId) {
                recommendedList.add(item);
            } else {
                otherList.add(item);
            }
        }
        // Both groups keep AppManager's order. With categoryId 3 and apps A (default 3), B
        // (default 5) and C (default 3), the result is A, C, B.
        recommendedList.addAll(otherList);
        runOnUiThread(() -> {
            showItems(recommendedList);
        });
    }

    private void showItems(ArrayList<AlSelectItem> recommendedList) {
        // Hides the spinner that was shown while loadItems ran.
        binding.loading.setVisibility(View.GONE);
        items.clear();
        items.addAll(recommendedList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.recyclerView.setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * No save is needed here because each tap was already persisted. changed only triggers the
     * App Library reload.
     */
    @Override
    public void onBackPressed() {
        try {
            if (changed) {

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
