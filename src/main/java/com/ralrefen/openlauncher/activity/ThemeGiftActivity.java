/*
 * Lists the more-apps and more-tools entries from the application config as compact rows inside
 * two cards, and hides a card whose list is empty. Each list is walked in order, with one
 * MoreAppCompactView added per entry, and the last row of each card has its divider line hidden.
 * applyTheme sets a fixed status bar color in light mode and tints both cards in dark mode.
 */
package com.ralrefen.openlauncher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.database2.AppSettings;
import app.lockscreen.ActivityThemeGiftBinding;
import app.ui.MoreAppCompactView;

import base.BaseActivity;

import com.ralrefen.openlauncher.Application;
import com.huyanh.base.dao.BaseConfig;

public class ThemeGiftActivity extends BaseActivity {
    private ActivityThemeGiftBinding binding;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Light mode gets a fixed status bar color. Dark mode keeps the bar and recolors both
        // cards with the base activity's card color.
        if (!AppSettings.getInstance().isDarkMode()) {
            getWindow().setStatusBarColor(Color.parseColor("#28a8ea"));
        } else {
            binding.cardMoreTools.setCardBackgroundColor(getCardBackgroundColor());
            binding.cardMoreApps.setCardBackgroundColor(getCardBackgroundColor());
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThemeGiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(this::onBackClick);

        // The config list is read again on every pass through the loop, and one row view is
        // created per entry.
        if (Application.get().getConfig().getMore_apps().size() > 0) {
            binding.cardMoreApps.setVisibility(View.VISIBLE);
            for (int i = 0; i < Application.get().getConfig().getMore_apps().size(); i++) {
                BaseConfig.more_apps moreApp = Application.get().getConfig().getMore_apps().get(i);
                MoreAppCompactView moreAppCompactView = new MoreAppCompactView(this);
                moreAppCompactView.setItem(moreApp);
                binding.llMoreApps.addView(moreAppCompactView);
                // Only the final row loses its divider; for three entries, the row at i == 2 has
                // its line hidden.
                if (i == Application.get().getConfig().getMore_apps().size() - 1)
                    moreAppCompactView.binding.line.setVisibility(View.GONE);
            }
        } else {
            binding.cardMoreApps.setVisibility(View.GONE);
        }

        // Tools follow the same rule as the apps card and use the same entry type and row view.
        if (Application.get().getConfig().getMore_tool().size() > 0) {
            binding.cardMoreTools.setVisibility(View.VISIBLE);
            for (int i = 0; i < Application.get().getConfig().getMore_tool().size(); i++) {
                BaseConfig.more_apps moreApp = Application.get().getConfig().getMore_tool().get(i);
                MoreAppCompactView moreAppCompactView = new MoreAppCompactView(this);
                moreAppCompactView.setItem(moreApp);
                binding.llMoreTools.addView(moreAppCompactView);
                if (i == Application.get().getConfig().getMore_tool().size() - 1)
                    moreAppCompactView.binding.line.setVisibility(View.GONE);
            }
        } else {
            binding.cardMoreTools.setVisibility(View.GONE);
        }

    }
}
