package com.ralrefen.openlauncher.activity.start;

import app.database2.AppSettings;

import helper.ThemeHelper;

class ThemeApplyCallback implements ThemeHelper.OnApplyListener {
    final ThemeItemClickListener listener;

    ThemeApplyCallback(ThemeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * In settings mode a restart is queued first. If resetTheme throws, finish is skipped and the
     * error is dropped.
     */
    @Override
    public void onApplied() {
        if (listener.activity.isSettings)
            AppSettings.getInstance().setQueueRestart(true);

        try {
            listener.activity.resetTheme();
            listener.activity.finish();
        } catch (Exception ignored) {
        }
    }
}
