/*
 * Stand-in for material-dialogs' MaterialDialog (the input dialog SettingsAL builds): version
 * 0.9.6.0 is served but built on the old support library, which is not, so it cannot run here.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.database2.AppLauncher;

/**
 * A title, an edit field and OK/cancel, with the builder calls SettingsAL makes.
 */
public class MaterialDialog {

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int positiveText;
        private int negativeText;
        private CharSequence hint;
        private CharSequence prefill;
        private InputCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.hint = hint;
            this.prefill = prefill;
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog materialDialog = new MaterialDialog();
            EditText input = new EditText(context);
            input.setHint(hint);
            input.setText(prefill);
            input.setSingleLine(true);
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(context).setTitle(title).setView(input);
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (callback != null) callback.onInput(materialDialog, input.getText());
            });
            builder.setNegativeButton(negativeText, null);
            builder.show();
            return materialDialog;
        }
    }
}
