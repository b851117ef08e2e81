/*
 * Drives the custom-icon flow for the Mail app under Robolectric. Home opens Mail's edit dialog,
 * and tapping the dialog's image starts SelectIconActivity. The test builds that chooser itself
 * from the recorded intent, acts on it, and deliver replays the chooser's result code into Home.
 * The assertions then check the PNG under files/icons and which drawable the desktop icon shows.
 */
package com.ralrefen.openlauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.SelectIconActivity;
import com.ralrefen.openlauncher.model.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.database2.AppManager;

/**
 * Native graphics makes Bitmap encoding, decoding and getPixel real, which the gallery test's
 * check of the red centre pixel relies on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomIconTest extends LauncherTest {

    /**
     * Both tests read this path, so it must match where Home writes a custom icon: package and
     * activity class joined by an underscore, with a .png suffix.
     */
    private static File iconFile(Home home) {
        return new File(home.getFilesDir(), "icons/com.example.mail_com.example.mail.MainActivity.png");
    }

    /**
     * Opens Mail's edit dialog and taps its icon, which opens the icon chooser for Mail.
     */
    private static ActivityController<SelectIconActivity> openChooser(Home home) {
        // The long-press menu's "Rename" entry opens the edit dialog, whose clickable image starts
        // the icon chooser.
        longClick("Mail");
        click("Rename");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findImage(dialog.getWindow().getDecorView()).performClick();
        // The chooser is built from the very intent Home started, so it receives the same extras
        // Home put on it.
        Intent started = nextStarted(home);
        assertEquals(SelectIconActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SelectIconActivity> chooser = Robolectric.buildActivity(SelectIconActivity.class, started).setup();
        // Lets work the chooser posted during setup run before the caller touches its views.
        idle();
        return chooser;
    }

    /**
     * Depth-first search that returns the first ImageView with a click listener, so decorative
     * images without one are skipped; returns null if none matches.
     */
    private static ImageView findImage(android.view.View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void deliver(Home home, ActivityController<SelectIconActivity> chooser) {
        // The result code is read before the chooser is destroyed and is then replayed to Home
        // with no data intent, so Home must act on the code alone.
        int result = Shadows.shadowOf(chooser.get()).getResultCode();
        chooser.pause().stop().destroy();
        Shadows.shadowOf(home).receiveResult(new Intent(home, SelectIconActivity.class), result, null);
        idle();
    }

    @Test
    public void anotherAppsIconIsSavedAndShownThenResetToTheDefault() {
        Home home = startHome();
        App mail = AppManager.getInstance(home).findApp("com.example.mail");
        ActivityController<SelectIconActivity> chooser = openChooser(home);
        RecyclerView list = chooser.get().findViewById(com.launcher.launcher2022.R.id.rcView);
        // The list has no real window here, so it is measured and laid out at 720x1500 by hand;
        // without a layout, findViewHolderForAdapterPosition(0) has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1500);
        // Tapping the first built-in icon makes the chooser finish with RESULT_OK.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser.get()).getResultCode());
        deliver(home, chooser);
        assertTrue(iconFile(home).exists());
        assertTrue(icon("Mail").getIcon() instanceof BitmapDrawable);
        // A bitmap loaded from the saved file replaces the app's default drawable object.
        assertNotSame(mail.getIconDefault(), icon("Mail").getIcon());

        chooser = openChooser(home);
        // Tapping the preview is the reset path: result code 2 makes Home delete the file and show
        // the very same default drawable instance again, which assertSame checks.
        chooser.get().findViewById(com.launcher.launcher2022.R.id.ivSelectedIcon).performClick();
        assertEquals(2, Shadows.shadowOf(chooser.get()).getResultCode());
        deliver(home, chooser);
        assertFalse(iconFile(home).exists());
        assertSame(mail.getIconDefault(), icon("Mail").getIcon());
    }

    @Test
    public void anImageFromTheGalleryBecomesTheIcon() throws Exception {
        Home home = startHome();
        ActivityController<SelectIconActivity> chooser = openChooser(home);
        // The file the gallery pick will return: a 64x64 PNG filled with solid red.
        File picked = new File(home.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the tap, so that the file entry starts the pick activity the next lines
        // read back.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        chooser.get().findViewById(com.launcher.launcher2022.R.id.rlChoseFile).performClick();
        Intent pick = Shadows.shadowOf(chooser.get()).getNextStartedActivity();
        Shadows.shadowOf(chooser.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The chooser finishes asynchronously, so the loop polls up to 50 times at 100 ms (about 5
        // s), idling the main looper each round until RESULT_OK appears.
        for (int i = 0; i < 50 && Shadows.shadowOf(chooser.get()).getResultCode() != Activity.RESULT_OK; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser.get()).getResultCode());
        deliver(home, chooser);
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(iconFile(home).getPath());
        // Only the centre pixel is checked, so any scaling of the saved icon still leaves the
        // expected red there.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
