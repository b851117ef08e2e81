package com.ralrefen.openlauncher.activity.start;

import app.database2.AppSettings;

import helper.ThemeHelper;

import util.Logger;

class ThemeApplyCallbackV2 implements ThemeHelper.OnApplyListener {
    final ThemeItemClickListenerV2 listener;

    ThemeApplyCallbackV2(ThemeItemClickListenerV2 listener) {
        this.listener = listener;
    }

    /**
     * In settings mode a restart is queued first. If resetTheme throws, the error is logged and
     * the screen finishes all the same.
     */
    @Override
    public void onApplied() {
        if (listener.activity.isSettings)
            AppSettings.getInstance().setQueueRestart(true);

        try {
            listener.activity.resetTheme();
        } catch (Exception e) {
            Logger.error("resetTheme", e);
        }
        listener.activity.finish();
    }
}
