/*
 * Shows a ViewPager of theme choices and applies the one on screen when the apply button is
 * pressed. onCreate builds one SelectThemeItem per choice in a SelectThemePagerAdapter: installed
 * icon packs found by an intent query followed by the built-in styles "0" and "1" on the normal
 * path, or "0", "1" and an add-theme item "2" when the isSettings extra is set.
 * ThemeItemClickListenerV2 reads the package-visible binding, themeAdapter and isSettings fields
 * to save and apply the choice. Its callbacks then call resetTheme and finish the screen.
 */
package com.ralrefen.openlauncher.activity.start;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.model.SelectThemeItem;
import com.ralrefen.openlauncher.theme.ItemIconPack;
import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import com.ralrefen.openlauncher.Application;
import databinding.ActivitySelectThemeV2Binding;
import app.notification2.SelectThemePagerAdapter;

import helper.ThemeHelper;

import java.io.File;
import java.util.ArrayList;

import base.BaseActivity;

import util.Logger;
import util.StringUtils;

public class SelectThemeActivityV2 extends BaseActivity {
    ActivitySelectThemeV2Binding binding;
    SelectThemePagerAdapter themeAdapter;

    /**
     * Filled from the intent in onCreate; the apply callbacks read it to queue a launcher restart
     * in settings mode.
     */
    boolean isSettings = false;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isSettings) {
            // Only the settings path gets the slide-out animation on back.
            overridePendingTransition(R.anim.popup_in_left, R.anim.popup_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectThemeV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.themeSwitch.setTypeface(BaseTypeface.getRegular());

        ThemeHelper.init();
        try {
            // A missing extras bundle makes getExtras() return null; the exception is swallowed
            // and isSettings keeps its false default.
            isSettings = getIntent().getExtras().getBoolean("isSettings", false);
        } catch (Exception ignored) {
        }

        // Only settings mode shows the settings bar, relabels the apply button and wires the back
        // button; otherwise the bar keeps whatever visibility the layout gives it.
        if (isSettings) {
            binding.applyButton.setText(getString(R.string.select_theme_apply));
            binding.settingsBar.setVisibility(View.VISIBLE);
            binding.backButton.setOnClickListener(v -> SelectThemeActivityV2.this.onBackClick(v));
        }

        themeAdapter = new SelectThemePagerAdapter(getSupportFragmentManager());

        // Icon packs are listed only when not opened from settings, ahead of the built-in styles,
        // so the first installed pack becomes page 0.
        if (!isSettings) {
            ArrayList<ItemIconPack> installedIconPack = new ArrayList<>();
            AppLauncher.queryIconPacks(this, installedIconPack, new Intent(
                    "com.launcher.ios11.iphonex.THEME"));
            for (ItemIconPack iconPack : installedIconPack) {

                // Roboto regular is the fallback face for every pack.
                Typeface typefaceRegular = BaseTypeface.STYLE.Roboto.getRegular();
                Resources res = null;
                try {
                    // A pack whose resources cannot be resolved gets an item with null images and
                    // the fallback face.
                    res = Application.getContext().getPackageManager().getResourcesForApplication(iconPack.getPackageName());
                } catch (Exception ignored) {
                }
                if (res != null) {
                    try {
                        // The pack's raw "font_regular" is written to
                        // files/fonts/regular_<package> and loaded from that path; a missing
                        // resource gives id 0, openRawResource throws, and Roboto stays.
                        int fontId = res.getIdentifier("font_regular", "raw", iconPack.getPackageName());
                        new File(Application.getContext().getFilesDir().getPath() + "/fonts/").mkdirs();
                        String fontRegularPath = Application.getContext().getFilesDir().getPath() + "/fonts/regular_" + iconPack.getPackageName() + ".tff";
                        StringUtils.copyToFile(res.openRawResource(fontId), fontRegularPath);
                        typefaceRegular = Typeface.createFromFile(new File(fontRegularPath));
                    } catch (Exception e) {
                        Logger.log("create typeface theme: " + e.getMessage());
                    }

                    Drawable preview = null;
                    try {
                        // One "img_1" drawable serves as all four images of the pack's item; on
                        // any failure the item gets null images.
                        int previewId = res.getIdentifier("img_1", "drawable", iconPack.getPackageName());
                        preview = ResourcesCompat.getDrawable(res, previewId, null);
                    } catch (Exception e) {
                        Logger.log("select theme preview: " + e.getMessage());
                    }


                    themeAdapter.getItems().add(new SelectThemeItem(iconPack.getPackageName(), iconPack.getName(),
                            preview,
                            preview, preview, preview,
                            typefaceRegular));
                } else {
                    themeAdapter.getItems().add(new SelectThemeItem(iconPack.getPackageName(), iconPack.getName(),
                            null,
                            null, null, null,
                            typefaceRegular));
                }
            }
        }

        // Built-in drawables come in the order unselected with navigation bar, unselected,
        // selected with navigation bar, and selected; id "0" ends up saved as style 0 and id "1"
        // as style 1.
        themeAdapter.getItems().add(new SelectThemeItem("0", getString(R.string.select_theme_ios_style),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_ios_unselected_navigation_bar, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_ios_unselect, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_ios_selected_navigation_bar, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_ios_selected, null),
                BaseTypeface.STYLE.Roboto.getRegular()));


        themeAdapter.getItems().add(new SelectThemeItem("1", getString(R.string.select_theme_android_style),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_android_unselect_navigation_bar, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_android_unselect, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_android_selected_navigation_bar, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_android_selected, null),
                BaseTypeface.STYLE.Roboto.getRegular()));

        // The add-theme item, id "2", is appended last and only in settings mode.
        if (isSettings) {
            themeAdapter.getItems().add(new SelectThemeItem("2", getString(R.string.select_theme_add_theme),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_add, null),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_add, null),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_add, null),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.select_theme_add, null),
                    BaseTypeface.STYLE.Roboto.getRegular()));
        }

        binding.viewPager.setAdapter(themeAdapter);

        // One page on each side of the current one is kept alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter learns each settled page position so it can mark it selected.
                themeAdapter.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A freshly set adapter does not trigger onPageSelected for page 0, so the first page is
        // selected by a posted call that runs after onCreate returns.
        binding.viewPager.post(this::selectFirstPage);

        binding.applyButton.setOnClickListener(new ThemeItemClickListenerV2(this));

        // The switch shows the saved fullscreen setting; each toggle updates only the current
        // page's item, and ThemeItemClickListenerV2 saves the value on apply.
        binding.themeSwitch.setChecked(AppSettings.getInstance().isDesktopFullscreen());
        binding.themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                themeAdapter.setFullscreen(binding.viewPager.getCurrentItem(), isChecked);
            }
        });
    }

    /**
     * Marks page 0, which is the first icon pack if any was listed, else the item with id "0".
     */
    private void selectFirstPage() {
        themeAdapter.selectPage(0);
    }

    /**
     * Called by the apply callbacks. It reads the apps and their icons again before restarting the
     * launcher.
     */
    final void resetTheme() {
        AppManager.getInstance(this).reloadApps();
        AppLauncher.restartLauncher(this);
    }
}
