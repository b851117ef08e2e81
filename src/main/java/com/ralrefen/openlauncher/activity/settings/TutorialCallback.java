/*
 * Holds a reference to a SettingsLockScreen and is handed to the tutorial view as its update
 * listener.
 */
package com.ralrefen.openlauncher.activity.settings;

import app.ui.UpdateListener;

class TutorialCallback implements UpdateListener {
    final SettingsLockScreen lockScreen;

    TutorialCallback(SettingsLockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onUpdate() {

    }
}
