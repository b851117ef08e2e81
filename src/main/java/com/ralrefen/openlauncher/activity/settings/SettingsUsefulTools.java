/*
 * Lists extra tools from the app config as MoreAppDescItemView rows. The list is rebuilt on every
 * onResume, after initMoreApps refreshes the config.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.lockscreen.SettingsUsefulToolsBinding;

import app.ui.MoreAppDescItemView;

import base.BaseActivity;

import util.Logger;

public class SettingsUsefulTools extends BaseActivity {
    private SettingsUsefulToolsBinding binding;

    private void setListeners() {
        binding.back.setOnClickListener(view -> SettingsUsefulTools.this.onBackPressed());
    }

    private void loadMoreTools() {
        try {
            Application.getInstance().getConfig().initMoreApps(this);
            // Clearing first stops repeated resumes from stacking duplicate rows.
            binding.llMoreTool.removeAllViews();
            if (Application.getInstance().getConfig().getMore_tool().size() > 0) {
                for (int i = 0; i < Application.getInstance().getConfig().getMore_tool().size(); i++) {
                    final BaseConfig.more_apps moreApp = Application.getInstance().getConfig().getMore_tool().get(i);
                    MoreAppDescItemView moreAppView = new MoreAppDescItemView(this);
                    moreAppView.setItem(moreApp);
                    binding.llMoreTool.addView(moreAppView);
                    // the last item has no divider below it
                    if (i == Application.getInstance().getConfig().getMore_tool().size() - 1) {
                        moreAppView.binding.divider.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only logged, leaving any rows added before it in place.
            Logger.error("more tool settings", e);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            // The dark background drawable is set only in dark mode.
            binding.llMoreTool.setBackgroundResource(R.drawable.settings_darkmode_bg_dark);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SettingsUsefulToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate shows config changes whenever the screen comes
        // back to the front.
        loadMoreTools();
    }

}
