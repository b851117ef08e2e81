/*
 * Runs when the apply button of SelectThemeActivityV2 is pressed. It takes the SelectThemeItem
 * shown on the pager, records the style and the fullscreen switch in AppSettings, and sets either
 * the item's id or the launcher's own package as the icon pack. ThemeHelper.applyTheme then
 * receives a V2 callback that resets and finishes the activity.
 */
package com.ralrefen.openlauncher.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.model.SelectThemeItem;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;

import app.database2.AppSettings;

import helper.ThemeHelper;

class ThemeItemClickListenerV2 implements View.OnClickListener {
    final SelectThemeActivityV2 activity;

    ThemeItemClickListenerV2(SelectThemeActivityV2 selectThemeActivity) {
        this.activity = selectThemeActivity;
    }

    @Override
    public void onClick(View view) {
        SelectThemeItem itemSelected = activity.themeAdapter.getItems().get(activity.binding.viewPager.getCurrentItem());
        // Id "2" is the add-theme entry: it starts ThemeActivity, finishes this screen and skips
        // all settings.
        if (itemSelected.getIdInt() == 2) {
            activity.startActivity(new Intent(activity, ThemeActivity.class));
            activity.finish();
            return;
        }
        // Style 1 is saved only for id "1"; id "0" and any icon pack save style 0.
        if (itemSelected.getId().equals("1")) {
            //android style
            AppSettings.getInstance().setTheme(1);
        } else {
            AppSettings.getInstance().setTheme(0);
        }
        AppSettings.getInstance().setDesktopFullscreen(activity.binding.themeSwitch.isChecked());
        // A getIdInt of -1 shows the loading view and applies the item as an icon pack after 1000
        // ms; any other id sets the launcher's own package as the icon pack.
        if (itemSelected.getIdInt() == -1) {
            activity.binding.loadingView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> applyThemeItem(itemSelected), 1000);
        } else {
            AppSettings.getInstance().setIconPack(activity.getPackageName());
            IconPackManager.release(true);
            ThemeHelper.applyTheme(activity, new ThemeApplyCallbackAltV2(this));
        }
    }


    private void applyThemeItem(SelectThemeItem itemSelected) {
        AppSettings.getInstance().setIconPack(itemSelected.getId());
        IconPackManager.release(true);

        // Of the four config flags, index 3 feeds usingBack and indexes 0 to 2 feed
        // IconPackManager.init; a null config falls back to usingBack(true) and init().
        boolean[] config = IconPackManager.getConfigApply(itemSelected.getId());
        if (config != null) {
            ThemeSettings.get().usingBack(config[3]);
            IconPackManager.init(config[0], config[1], config[2]);
        } else {
            ThemeSettings.get().usingBack(true);
            IconPackManager.init();
        }
        ThemeHelper.applyTheme(activity, new ThemeApplyCallbackV2(this));
    }

}
