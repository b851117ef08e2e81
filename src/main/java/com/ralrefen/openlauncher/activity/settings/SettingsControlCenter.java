/*
 * Lets the user choose which control-center items are enabled, reorder the enabled ones by
 * dragging, and switch the control center and its extensions on or off. Switch changes go to
 * AppSettings at once and ask OverlayService to redraw. List edits stay in the two in-memory lists
 * until the user confirms on leaving, and then both lists are written to the database. Both
 * adapters are built in onCreate and filled on every onResume by loadSettings. That same resume
 * decides whether the accessibility request banner or the extended accessibility row is shown.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import util.ItemTouchCallback;

import databinding.SettingsControlCenterBinding;

import java.util.ArrayList;

import base.BaseActivity;

import adapter.ControlCenterAdapter;
import adapter.ControlCenterAdapterListener;

public class SettingsControlCenter extends BaseActivity {
    private SettingsControlCenterBinding binding;
    /**
     * Set by any toggle or drag move in the lists; when true, leaving the screen first asks
     * whether to save. Switch changes never set it because they are stored as soon as they happen.
     */
    private boolean hasChanges = false;
    private ControlCenterAdapter enabledAdapter;
    private ControlCenterAdapter disabledAdapter;

    /**
     * Backing lists handed to the two adapters at construction; they are changed in place, and
     * each change is followed by notifyDataSetChanged on the matching adapter.
     */
    private ArrayList enabledItems = new ArrayList<>();
    private ArrayList disabledItems = new ArrayList<>();

    private void setupClickListeners() {
        binding.back.setOnClickListener(view -> onBackPressed());

        binding.swControlCenter.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setEnableControlCenter(isChecked);
            OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");

        });

        // Tapping the whole row flips the switch, and the switch's own listener then stores the
        // value, so row and switch share one path.
        binding.ccExtRow.setOnClickListener(view -> binding.swCcExt.setChecked(!binding.swCcExt.isChecked()));
        binding.swCcExt.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setEnableCcExt(isChecked);
            OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
        });

        binding.ccExtHomeRow.setOnClickListener(view -> binding.swCcExtHome.setChecked(!binding.swCcExtHome.isChecked()));
        binding.swCcExtHome.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setCcExtHome(isChecked);
            OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
        });

        binding.centerExtAccRow.setOnClickListener(view -> binding.swCenterExtAcc.setChecked(!binding.swCenterExtAcc.isChecked()));
        binding.swCenterExtAcc.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setEnableCenterExtAcc(isChecked);
            // The value is always stored, but the extended accessibility view is redrawn only when
            // the accessibility service instance exists; otherwise only the stored setting
            // changes.
            AccessibilityServiceExt accessibilityServiceExt = AccessibilityServiceExt.instance;
            if (accessibilityServiceExt != null) {
                accessibilityServiceExt.drawCenterExtAcc();
            }
        });
    }

    private void setupRecyclerViews() {
        binding.rvEnabled.setLayoutManager(new LinearLayoutManager(SettingsControlCenter.this));
        enabledAdapter = new ControlCenterAdapter(SettingsControlCenter.this, enabledItems, true);
        binding.rvEnabled.setHasFixedSize(true);
        binding.rvEnabled.setAdapter(enabledAdapter);

        // Dragging is attached only to the enabled list; the disabled list's onStartDrag is empty.
        ItemTouchCallback callback = new ItemTouchCallback(enabledAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.rvEnabled);

        // This listener refers to disabledAdapter, which is created further down; that works
        // because a toggle can only arrive after this method has finished.
        enabledAdapter.setListener(new ControlCenterAdapterListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onToggleItem(ControlCenterItem item) {
                hasChanges = true;

                // Disabling puts the item at the head of the disabled list with status 0. The
                // contains check makes a toggle for an item that is not in this list do nothing,
                // though the section visibility is still refreshed.
                if (enabledItems.contains(item)) {
                    item.setStatus(0);
                    enabledItems.remove(item);
                    enabledAdapter.notifyDataSetChanged();

                    disabledItems.add(0, item);
                    disabledAdapter.notifyDataSetChanged();
                }

                // The disabled section is hidden when it has no items and reappears as soon as one
                // item is disabled.
                if (disabledItems.size() > 0) {
                    binding.disabledSection.setVisibility(View.VISIBLE);
                } else {
                    binding.disabledSection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemMoved() {
                hasChanges = true;
            }
        });


        binding.rvDisabled.setLayoutManager(new LinearLayoutManager(SettingsControlCenter.this));
        disabledAdapter = new ControlCenterAdapter(SettingsControlCenter.this, disabledItems, false);
        binding.rvDisabled.setHasFixedSize(true);
        binding.rvDisabled.setAdapter(disabledAdapter);
        disabledAdapter.setListener(new ControlCenterAdapterListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onToggleItem(ControlCenterItem item) {
                // At most 12 items may be enabled; with 12 already enabled the toggle only shows a
                // toast, and neither the lists nor hasChanges change.
                if (enabledItems.size() >= 12) {
                    Toast.makeText(SettingsControlCenter.this, getString(R.string.control_center_settings_max_8), Toast.LENGTH_SHORT).show();
                    return;
                }

                hasChanges = true;

                if (disabledItems.contains(item)) {
                    disabledItems.remove(item);
                    disabledAdapter.notifyDataSetChanged();

                    // The item is appended, so its position is the last index: with 5 items
                    // already enabled it becomes index 5 and gets status 1.
                    enabledItems.add(item);
                    item.setStatus(1);
                    item.setPosition(enabledItems.indexOf(item));
                    enabledAdapter.notifyDataSetChanged();
                }

                if (disabledItems.size() > 0) {
                    binding.disabledSection.setVisibility(View.VISIBLE);
                } else {
                    binding.disabledSection.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemMoved() {

            }
        });
    }

    private void requestAccessibilityPermission(View v) {
        // The dialog is drawn by OverlayService, which receives its title and message as key-value
        // string pairs.
        OverlayService.startServiceExt(this, "ACION_DRAW_DIALOG", 2, new String[][]{
                {"title", getString(R.string.request_accessibility_title)},
                {"msg", getString(R.string.request_accessibility_cc)},
        });
    }

    private void loadSettings() {
        // If a stored value differs from a switch's current state, setChecked fires the listener
        // from setupClickListeners, which writes the same value back and either restarts the
        // overlay drawing or redraws the accessibility view.
        binding.swControlCenter.setChecked(AppSettings.getInstance().isEnableControlCenter());
        // Runs on each resume, so list edits that were not saved are replaced by what the database
        // holds.
        enabledItems.clear();
        enabledItems.addAll(Application.getInstance().getDatabase().getActiveControlCenterItems());
        enabledAdapter.notifyDataSetChanged();
        disabledItems.clear();
        disabledItems.addAll(Application.getInstance().getDatabase().getInactiveControlCenterItems());
        disabledAdapter.notifyDataSetChanged();
        if (disabledItems.size() > 0) {
            binding.disabledSection.setVisibility(View.VISIBLE);
        } else {
            binding.disabledSection.setVisibility(View.GONE);
        }
        binding.swCcExt.setChecked(AppSettings.getInstance().isEnableCcExt());
        binding.swCcExtHome.setChecked(AppSettings.getInstance().isCcExtHome());
        binding.swCenterExtAcc.setChecked(AppSettings.getInstance().isEnableCenterExtAcc());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only dark mode recolours the card and both lists with the card colour; in light mode the
        // layout's own colours stay.
        if (AppSettings.getInstance().isDarkMode()) {
            ((CardView) findViewById(R.id.cardView)).setCardBackgroundColor(getCardBackgroundColor());
            binding.rvEnabled.setBackgroundColor(getCardBackgroundColor());
            binding.rvDisabled.setBackgroundColor(getCardBackgroundColor());
        }
    }

    @Override
    public void onBackPressed() {
        // Without unsaved list edits the screen closes at once. Otherwise the dialog offers No to
        // leave without saving, Cancel to stay, and Yes to save and leave, and it cannot be
        // dismissed without picking one.
        if (hasChanges) {
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(this);
            builder.setTitle(getString(R.string.control_center_settings_confirm_dialog_title));
            builder.setMessage(getString(R.string.control_center_settings_confirm_dialog_msg));

            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SettingsControlCenter.super.onBackPressed();
                }
            });
            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Both lists are saved with the status each item received when it was toggled
                    // (1 enabled, 0 disabled), and then the overlay is asked to redraw the control
                    // center.
                    Application.getInstance().getDatabase().updateControlCenterItems(enabledItems);
                    Application.getInstance().getDatabase().updateControlCenterItems(disabledItems);

                    OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
                    SettingsControlCenter.super.onBackPressed();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set binding
        binding = SettingsControlCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The adapters must exist before onResume because loadSettings notifies them; the switch
        // listeners are attached here too, before any switch is set from stored values.
        setupRecyclerViews();
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();

        try {
            // A null service instance means the accessibility service is not running: the request
            // banner is shown and the extended accessibility row stays hidden until a later resume
            // finds the service.
            if (AccessibilityServiceExt.instance == null) {
                binding.accessibilityRequest.setVisibility(View.VISIBLE);
                binding.centerExtAccRow.setVisibility(View.GONE);
                binding.accessibilityButton.setOnClickListener(view -> requestAccessibilityPermission(view));
            } else {
                binding.accessibilityRequest.setVisibility(View.GONE);
                binding.centerExtAccRow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
