/*
 * Static helpers shared by the launcher's screens: starting an app and recording the launch,
 * showing and hiding the soft keyboard, turning intents into strings and drawables into bitmaps
 * for storage, writing icons and the lock-screen wallpaper under filesDir, building dialogs in the
 * dark-mode style, and restarting Home. The stored file names link up with other code. saveIcon's
 * PNGs are what AppManager.loadIcon looks for, and saveLsWallpaper writes the file that
 * loadLsWallpaper reads. None of these helpers keeps state; the dark-mode and wallpaper choices
 * are read from AppSettings on every call.
 */
package app.database2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.ItemIconPack;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import util.Logger;

/**
 * Starting apps, and the intent and icon conversions the home database stores.
 */
public abstract class AppLauncher {

    /**
     * Starts the app and logs the launch for the suggestions.
     */
    public static void startApp(Context context, App app, View view) {
        if (app == null) {
            return;
        }
        try {
            // The recent-app entry is written only after startActivity returns. A failed launch
            // skips it and shows the app's label as a toast instead.
            context.startActivity(Item.toIntent(app));
            Application.getInstance().getDatabase().addRecentApp(app.getPackageName());
        } catch (Exception e) {
            Logger.error("startApp", e);
            Toast.makeText(context, app.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        // Focus comes first because showSoftInput acts on the focused view, and a field without
        // focus may not get the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard and takes the focus from the field.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is taken from the view, so a view that is no longer attached closes
            // nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static String encodeIntent(Intent intent) {
        // toUri(0) and parseUri(data, 0) use the same flags, so a stored string turns back into an
        // equivalent intent; a null value stays null both ways.
        return intent == null ? null : intent.toUri(0);
    }

    public static Intent decodeIntent(String data) {
        try {
            return data == null ? null : Intent.parseUri(data, 0);
        } catch (URISyntaxException e) {
            // A malformed stored string reads as no intent instead of throwing.
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable's own bitmap is returned as it is, not copied, so the caller shares it
        // with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colours, report -1. The floor of 1 keeps
        // createBitmap from failing on a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds have to be set before draw; otherwise the drawable paints into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes filesDir/icons/NAME.png.
     */
    public static void saveIcon(Context context, Bitmap bitmap, String name) {
        File dir = new File(context.getFilesDir(), "icons");
        dir.mkdirs();
        // AppManager only picks the file up if name is the package and the class joined by "_",
        // the pattern its loadIcon builds. PNG is lossless, so the quality of 100 has no effect.
        // Failures are only logged, so the caller cannot tell whether the file was written.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.error("saveIcon", e);
        }
    }

    /**
     * A dialog builder in the light or dark alert style, following the dark-mode setting.
     */
    public static androidx.appcompat.app.AlertDialog.Builder createDialogBuilder(Context context) {
        int style = AppSettings.getInstance().isDarkMode() ? com.launcher.launcher2022.R.style.Theme_AppCompat_Dialog_Alert : com.launcher.launcher2022.R.style.Theme_AppCompat_Light_Dialog_Alert;
        return new androidx.appcompat.app.AlertDialog.Builder(context, style);
    }

    /**
     * Adds to out each installed package with an activity that answers query (a theme pack's
     * action), named by its label.
     */
    public static void queryIconPacks(Context context, ArrayList<ItemIconPack> out, Intent query) {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(query, 0)) {
            // Entries are appended to whatever out already holds, one for each matching activity.
            out.add(new ItemIconPack(info.activityInfo.packageName, info.loadLabel(pm).toString()));
        }
    }

    /**
     * Starts Home afresh in a new task, so it is built again with the current settings and icons,
     * and closes the calling screen.
     */
    public static void restartLauncher(Activity activity) {
        if (activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, Home.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, the old Home
        // among them, before the new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The colour picker dialog of the settings, in the light or dark alert style.
     */
    public static com.skydoves.colorpickerview.ColorPickerDialog.Builder createColorPicker(Context context) {
        int style = AppSettings.getInstance().isDarkMode() ? com.launcher.launcher2022.R.style.Theme_AppCompat_Dialog_Alert : com.launcher.launcher2022.R.style.Theme_AppCompat_Light_Dialog_Alert;
        return new com.skydoves.colorpickerview.ColorPickerDialog.Builder(context, style);
    }

    /**
     * Every notification card under root, at any depth.
     */
    public static java.util.List<com.ralrefen.openlauncher.widget.BlurViewNotification> getBlurViews(android.view.ViewGroup root) {
        java.util.List<com.ralrefen.openlauncher.widget.BlurViewNotification> views = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // A match is collected without looking inside it, so a card nested inside another card
            // is not returned.
            if (child instanceof com.ralrefen.openlauncher.widget.BlurViewNotification) {
                views.add((com.ralrefen.openlauncher.widget.BlurViewNotification) child);
            } else if (child instanceof android.view.ViewGroup) {
                views.addAll(getBlurViews((android.view.ViewGroup) child));
            }
        }
        return views;
    }

    /**
     * The lock screen's wallpaper for the chosen source: the device's wallpaper, one of the
     * shuffle images (filesDir/wallpaper/shuffle) at random, or the picked one
     * (filesDir/wallpaper/lsWallpaper.jpg); the device's when the file is missing, null when that
     * cannot be read either. May block.
     */
    public static Bitmap loadLsWallpaper(Context context) {
        File file = null;
        // Any other wallpaper type leaves file null and falls through to the device wallpaper.
        if (AppSettings.getInstance().getWallpaperType() == LauncherConstants.WallpaperType.SHUFFLE) {
            File[] images = new File(context.getFilesDir() + "/wallpaper/shuffle/").listFiles();
            if (images != null && images.length > 0) {
                // A new random pick is made on every call, so the shuffle image changes each time
                // this runs.
                file = images[new java.util.Random().nextInt(images.length)];
            }
        } else if (AppSettings.getInstance().getWallpaperType() == LauncherConstants.WallpaperType.WALLPAPER) {
            file = new File(context.getFilesDir() + "/wallpaper/lsWallpaper.jpg");
        }
        if (file != null && file.exists()) {
            // decodeFile gives null when the image cannot be decoded, and that null is returned as
            // it is.
            return android.graphics.BitmapFactory.decodeFile(file.getPath());
        }
        try {
            // Any failure while reading the system wallpaper gives null.
            Drawable wallpaper = android.app.WallpaperManager.getInstance(context).getDrawable();
            return wallpaper == null ? null : toBitmap(wallpaper);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the picked lock-screen image to filesDir/wallpaper/lsWallpaper.jpg.
     */
    public static void saveLsWallpaper(Context context, Bitmap bitmap) throws java.io.IOException {
        File dir = new File(context.getFilesDir(), "wallpaper");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "lsWallpaper.jpg"))) {
            // Unlike in saveIcon, a write failure is thrown to the caller; the stream is closed
            // either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static void deleteDir(File dir) {
        // listFiles is null for a plain file, so a file is simply deleted. A folder's children are
        // deleted first because delete fails on a folder that is not empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /**
     * A dialog with a number picker from min to max starting at current; OK hands the value to
     * listener.
     */
    public static void showNumberPickerDialog(Context context, String title, int min, int max, int current, util.NumberPickerListener listener) {
        android.widget.NumberPicker picker = new android.widget.NumberPicker(context);
        // The range is set before the value, so current is checked against min..max and not
        // against the picker's default range.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
        // Cancel only closes the dialog; the listener is not called.
        createDialogBuilder(context).setTitle(title).setView(picker)
                .setPositiveButton(com.launcher.launcher2022.R.string.ok, (dialog, which) -> listener.onValueSelected(picker.getValue()))
                .setNegativeButton(com.launcher.launcher2022.R.string.cancel, null)
                .show();
    }
}
