/*
 * Cancel-button callback for the label colour picker opened by SettingsDesktop; clicking it
 * dismisses the dialog and leaves the stored label colour unchanged.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;

class SettingsDesktopLabelCancelListener implements DialogInterface.OnClickListener {
    final SettingsDesktop desktop;

    SettingsDesktopLabelCancelListener(SettingsDesktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
