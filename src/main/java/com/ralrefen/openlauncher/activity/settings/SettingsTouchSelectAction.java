/*
 * Lets the user bind one of a fixed set of actions to a touch gesture. The gesture slot comes from
 * the "id" extra; if the intent has no extras, the screen cancels and closes. setupList titles the
 * screen by slot and builds the action list, then setListeners hooks the adapter so a tap stores
 * that action's code for the slot, marks the result OK and returns to SettingsTouch, which reloads
 * its labels.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrefen.openlauncher.model.CustomActionItem;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.lockscreen.SettingsTouchSelectActionBinding;

import java.util.ArrayList;

import base.BaseActivity;

import app.notification2.CustomActionAdapter;

public class SettingsTouchSelectAction extends BaseActivity {
    private SettingsTouchSelectActionBinding binding;
    /**
     * -1 means no slot was given; valid slots are 0 single tap, 1 double tap and 2 long press.
     */
    private int gestureSlot = -1;
    private CustomActionAdapter adapter;
    /**
     * Filled once in setupList and handed to the adapter as its data.
     */
    private ArrayList actionItems = new ArrayList();

    private void setListeners() {
        binding.back.setOnClickListener(view -> SettingsTouchSelectAction.this.onBackPressed());
        adapter.setListener(action -> {
            // RESULT_OK is set before leaving so the caller refreshes; backing out without a tap
            // keeps the activity's default RESULT_CANCELED.
            setResult(RESULT_OK);
            AppSettings.getInstance().setTouchCustomAction(gestureSlot, action);
            adapter.notifyDataSetChanged();
            onBackPressed();
        });
    }

    private void setupList() {
        // A slot outside 0 to 2 matches no case and keeps the layout's own title.
        switch (gestureSlot) {
            case 0:
                binding.tvTitle.setText(getString(R.string.settings_touch_custom_action_single));
                break;
            case 1:
                binding.tvTitle.setText(getString(R.string.settings_touch_custom_action_double));
                break;
            case 2:
                binding.tvTitle.setText(getString(R.string.settings_touch_custom_action_long_press));
                break;
        }
        binding.rcView.setLayoutManager(new LinearLayoutManager(this));
        binding.rcView.setHasFixedSize(true);
        // Item codes follow list order, 0 to 8, plus 9 when lock is offered. The adapter is also
        // given gestureSlot.
        actionItems.add(new CustomActionItem(0, getString(R.string.settings_touch_custom_action_none)));
        actionItems.add(new CustomActionItem(1, getString(R.string.settings_touch_custom_action_open_menu)));
        actionItems.add(new CustomActionItem(2, getString(R.string.touch_panel_home)));
        actionItems.add(new CustomActionItem(3, getString(R.string.settings_touch_custom_action_back)));
        actionItems.add(new CustomActionItem(4, getString(R.string.touch_panel_recent)));
        actionItems.add(new CustomActionItem(5, getString(R.string.touch_panel_notification)));
        actionItems.add(new CustomActionItem(6, getString(R.string.settings_title_cc)));
        actionItems.add(new CustomActionItem(7, getString(R.string.touch_panel_devices_power)));
        actionItems.add(new CustomActionItem(8, getString(R.string.touch_panel_devices_screenshot)));
        // Lock, code 9, is offered only from Android 9 (API 28) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            actionItems.add(new CustomActionItem(9, getString(R.string.touch_panel_devices_lock)));
        }
        adapter = new CustomActionAdapter(this, actionItems, gestureSlot);
        binding.rcView.setAdapter(adapter);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.rcView.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SettingsTouchSelectActionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // With no extras, getExtras() returns null and the exception is ignored, so
            // gestureSlot stays -1. A Bundle without an "id" key yields 0 instead.
            this.gestureSlot = getIntent().getExtras().getInt("id");
        } catch (Exception ignored) {
        }
        if (gestureSlot == -1) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // setupList must run first, since it creates the adapter that setListeners hooks into.
        setupList();
        setListeners();
    }

}
