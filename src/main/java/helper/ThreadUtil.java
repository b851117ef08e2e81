/*
 * Shows a one-field rename dialog and returns the result through RenameCallback.
 */
package helper;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.huyanh.base.view.EditTextExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.Item;

import util.StringUtils;

/**
 * Small dialogs of the home screen.
 */
public class ThreadUtil {

    public interface RenameCallback {
        void onRename(String newName);
    }

    /**
     * Asks for a new name for item, starting from its label; OK hands the trimmed text to callback.
     */
    public static void showRenameDialog(Item item, Activity activity, RenameCallback callback) {
        FrameLayout content = new FrameLayout(activity);
        // 20dp in pixels: the sides get the full amount, the top half and the bottom none, so at a
        // density of 2 that is 40 px at the sides and 20 px on top.
        int padding = StringUtils.dpToPx(activity, 20);
        content.setPadding(padding, padding / 2, padding, 0);
        EditTextExt name = new EditTextExt(activity);
        name.setSingleLine(true);
        name.setText(item.getLabel());
        name.setSelectAllOnFocus(true);
        content.addView(name);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename_dialog_title)
                .setView(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> callback.onRename(name.getText().toString().trim()))
                .show();
    }
}
