/*
 * Lists the launcher's App Library categories from the database in a reorderable list, where the
 * user can rename a category, drag it to a new position or open it to manage its apps. Every edit
 * is made in memory on items, the same list the adapter shows. The Save button and back both write
 * the whole list through updateCategories when changed is set, then reset the home screen slide
 * panel's pendingOpenState. setupRecycler creates the adapter before loadItems fills the list,
 * because loadItems notifies that adapter. Tapping a category of any type except 100 and 101
 * starts SettingsALChild with that type as categoryId.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.database2.DragItemCallback;

import app.lockscreen.ActivitySettingsAlBinding;

import app.notification2.DraggableListAdapter;
import app.notification2.ItemActionListener;

import base.BaseActivity;

import category.AppCategory;

import com.afollestad.materialdialogs.MaterialDialog;

import util.Logger;

import java.util.ArrayList;

public class SettingsAL extends BaseActivity {

    private ActivitySettingsAlBinding binding;

    private DraggableListAdapter adapter;
    /**
     * The adapter gets this list by reference, and loadItems and title edits change it in place
     * before notifying. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<AppCategory> items = new ArrayList<>();

    /**
     * Set by any accepted title edit or any drag start. It gates both the save and the library
     * reload, and nothing ever clears it.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsAlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupRecycler();
        setupListeners();
    }

    private void setupListeners() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.save.setOnClickListener(v -> {
            saveChanges(v);
        });
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DraggableListAdapter(this, items);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // The touch helper performs the drags, but a drag only begins when onStartDrag below calls
        // itemTouchHelper.startDrag for a view holder.
        DragItemCallback callback = new DragItemCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        adapter.setListener(new ItemActionListener() {
            @Override
            public void onEditTitle(AppCategory appCategory) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(SettingsAL.this);
                builder.title(getString(R.string.dialog_edit_icon_name))
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .input(null, appCategory.getTitle(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Empty input and an unchanged title both return early, so a
                                // dialog that ends with no real change leaves changed as it was.
                                if (TextUtils.isEmpty(input)) {
                                    return;
                                }
                                if (TextUtils.equals(appCategory.getTitle(), input)) {
                                    return;
                                }
                                // The new title goes onto the AppCategory object held in items, so
                                // a later updateCategories call saves it. Nothing reaches the
                                // database at this point.
                                appCategory.setTitle(input.toString());
                                adapter.notifyDataSetChanged();
                                changed = true;
                            }
                        })
                        .show();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
                // changed is set when the drag starts, before any move, so a drag that drops an
                // item back in place still leads to a save.
                changed = true;
            }

            @Override
            public void onItemClick(AppCategory appCategory) {
                // Types 101 and 100 only show a toast and open nothing. Any other type is passed
                // as the categoryId extra, which SettingsALChild reads with a default of -1.
                if (appCategory.getType() == 101) {
                    Toast.makeText(SettingsAL.this, R.string.app_library_suggestion_msg_settings, Toast.LENGTH_SHORT).show();
                } else if (appCategory.getType() == 100) {
                    Toast.makeText(SettingsAL.this, R.string.app_library_recent_add_msg_settings, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SettingsAL.this, SettingsALChild.class);
                    intent.putExtra("categoryId", appCategory.getType());
                    startActivity(intent);
                }
            }
        });
        loadItems();
    }

    private void saveChanges(View view) {
        try {
            if (changed) {
                // Writes all of items in its current order, not just the entries that were edited.
                Application.getInstance().getDatabase().updateCategories(items);

                // Home.instance and its binding may both be absent, so each is null-checked
                // before the App Library is told to reload when next opened.
                if (Home.instance != null) {
                    if (Home.instance.binding != null) {
                        Home.instance.binding.slidePanel.pendingOpenState = 0;
                    }
                }
            }
            // The toast appears after any call that doesn't throw, including one where nothing was
            // changed and nothing was written.
            Toast.makeText(SettingsAL.this, R.string.save_done, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // On failure the error is only logged, and the success toast is skipped.
            Logger.error("save al", e);
        }
    }

    private void loadItems() {
        items.clear();
        // Refills the shared list from the database instead of replacing it, then notifies the
        // adapter that was built over it.
        items.addAll(Application.getInstance().getDatabase().getCategoryIds());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The list background is changed only in dark mode; otherwise it keeps the default from
        // the base theme.
        if (AppSettings.getInstance().isDarkMode()) {
            binding.recyclerView.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (changed) {
                // Back saves in the same way as the Save button, so changes are kept even if the
                // user never taps Save. super.onBackPressed still runs when the save throws.
                Application.getInstance().getDatabase().updateCategories(items);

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
}
