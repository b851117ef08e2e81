package com.ralrefen.openlauncher.activity.settings;

import app.database2.AppSettings;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Select callback of the label colour picker. It stores the chosen colour, sets QueueRestart and
 * refreshes the previews; fromUser is ignored.
 */
class SettingsDesktopLabelColorListener implements ColorEnvelopeListener {
    final SettingsDesktop desktop;

    SettingsDesktopLabelColorListener(SettingsDesktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onColorSelected(ColorEnvelope selected, boolean fromUser) {
        AppSettings.getInstance().setLabelColor(selected.getColor());
        AppSettings.getInstance().setQueueRestart(true);
        desktop.refreshSettings();
    }
}
