package com.ralrefen.openlauncher.activity.settings;

import app.database2.AppSettings;

import ta.b_2;

import wa.a_2;

/**
 * Select callback of the label colour picker. It stores the chosen colour, sets QueueRestart and
 * refreshes the previews; lighter is ignored.
 */
class SettingsDesktopLabelColorListener implements a_2 {
    final SettingsDesktop desktop;

    SettingsDesktopLabelColorListener(SettingsDesktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void a(b_2 selected, boolean lighter) {
        AppSettings.getInstance().setLabelColor(selected.a());
        AppSettings.getInstance().setQueueRestart(true);
        desktop.refreshSettings();
    }
}
