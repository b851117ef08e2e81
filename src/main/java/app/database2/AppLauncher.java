package app.database2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;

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
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static String encodeIntent(Intent intent) {
        return intent == null ? null : intent.toUri(0);
    }

    public static Intent decodeIntent(String data) {
        try {
            return data == null ? null : Intent.parseUri(data, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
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
}
