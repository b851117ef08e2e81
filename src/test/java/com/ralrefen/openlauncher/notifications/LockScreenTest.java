/*
 * Tests the lock-screen settings screens and the lock overlay that OverlayService keeps in its
 * notificationCenter view. Setup screens write AppSettings (security style, passcode, header font
 * and colour, wallpaper type), and the overlay reads them. screenOn is the usual start: Home, then
 * the queued services run through Host, then a screen-on broadcast. Tests unlock with swipeUp
 * followed by a PIN or a pattern. The @Before step clears the services' static instances so each
 * test builds a fresh overlay.
 */
package com.ralrefen.openlauncher.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.settings.SettingsLSLayout;
import com.ralrefen.openlauncher.activity.settings.SettingsLSWallpaper;
import com.ralrefen.openlauncher.activity.settings.SettingsLockScreen;
import com.ralrefen.openlauncher.activity.settings.SettingsPINActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsPatternActivity;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.store.HostWallpaperManager;
import com.ralrefen.openlauncher.widget.LockScreenExt;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.database2.AppSettings;
import app.database2.LauncherConstants.WallpaperType;

public class LockScreenTest extends LauncherTest {

    @Before
    public void resetServices() {
        Host.reset();
    }

    /**
     * Each digit is one click on the key labelled with it, so "123456" is six clicks.
     */
    private static void type(String digits) {
        for (char digit : digits.toCharArray()) {
            click(String.valueOf(digit));
        }
    }

    /**
     * Draws the pattern through the dots given by their indices (0-8, row by row).
     */
    private static void draw(View pattern, int... dots) {
        // Dot i sits at column i % 3 and row i / 3, at the centre of its cell. With a width of 300
        // the cell is 100, so dot 5 (column 2, row 1) is touched at (250, 150). Rows use the same
        // cell size as columns, so the view is taken to be square.
        float cell = pattern.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            Host.touch(pattern, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell);
        }
        // The first dot gets DOWN and the rest MOVE, then UP is sent on the last dot to end the
        // gesture.
        Host.touch(pattern, MotionEvent.ACTION_UP, (dots[dots.length - 1] % 3 + 0.5f) * cell, (dots[dots.length - 1] / 3 + 0.5f) * cell);
        idle();
    }

    /**
     * Home with the overlay service, and the screen turned on.
     */
    private static OverlayService screenOn() {
        startHome();
        // Home must start first so the overlay's start intent is queued for runServices.
        OverlayService service = Host.runServices();
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Settling runs again after idle, so work posted by tasks from the first pass also runs.
        Host.settle();
        idle();
        Host.settle();
        return service;
    }

    private static LockScreenExt lock(OverlayService service) {
        return service.notificationCenter.findViewById(R.id.lsExt);
    }

    private static void swipeUp(OverlayService service) {
        // Drags 310 px upward on the bottom handle, from y=10 to y=-300, then settles so the
        // unlock animation completes.
        View handle = service.notificationCenter.findViewById(R.id.viewBottom);
        Host.touch(handle, MotionEvent.ACTION_DOWN, 100, 10);
        Host.touch(handle, MotionEvent.ACTION_MOVE, 100, -300);
        Host.touch(handle, MotionEvent.ACTION_UP, 100, -300);
        Host.settle();
    }

    @Test
    public void settingsTurnTheLockScreenAndSecurityOnAndOffAndShowTheStyle() {
        OverlayService service = screenOn();
        // Right after the screen turns on, the lock screen is locked.
        assertTrue(lock(service).isLocked());
        ActivityController<SettingsLockScreen> settings = Robolectric.buildActivity(SettingsLockScreen.class).setup();
        click("swLockScreen");
        // Switching the lock screen off clears the setting and, once settled, unlocks and hides
        // the overlay.
        assertFalse(AppSettings.getInstance().isLockScreenEnable());
        Host.settle();
        assertFalse(lock(service).isLocked());
        assertEquals(View.GONE, service.notificationCenter.getVisibility());

        click("swSecurity");
        assertTrue(AppSettings.getInstance().isLockScreenSecurityEnable());
        // Enabling security picks no style yet, so PIN is not checked.
        assertFalse(((CompoundButton) view("rbPin")).isChecked());
        AppSettings.getInstance().setLockScreenSecurityStyle(1);
        // Style 1 is written straight to settings; pause and resume make the screen show it, so
        // pattern becomes checked. As the setup tests assert, 0 is PIN and 1 is pattern.
        settings.pause().resume();
        assertTrue(((CompoundButton) view("rbPattern")).isChecked());
        assertFalse(((CompoundButton) view("rbPin")).isChecked());

        click("llPin");
        // lastStarted drops older starts, so each assertion sees only the screen opened by that
        // click.
        assertEquals(SettingsPINActivity.class.getName(), Host.lastStarted().getComponent().getClassName());
        click("llPattern");
        assertEquals(SettingsPatternActivity.class.getName(), Host.lastStarted().getComponent().getClassName());

        // The tutorial extra makes the screen show its tutorial view.
        Robolectric.buildActivity(SettingsLockScreen.class, new Intent().putExtra("tutorial", true)).setup();
        Host.settle();
        assertEquals(View.VISIBLE, view("tutorialView").getVisibility());
    }

    @Test
    public void aPasscodeIsTypedTwiceAndAMismatchIsRefused() {
        SettingsPINActivity pin = Robolectric.buildActivity(SettingsPINActivity.class).setup().visible().get();
        // The first six digits are the entry and the next six the confirmation; a mismatch shows
        // the message and leaves the style at -1.
        type("111111");
        type("222222");
        assertEquals(Host.app().getString(R.string.ls_passcode_mismatch), ((TextView) view("tvMsg")).getText().toString());
        assertEquals(-1, AppSettings.getInstance().getLockScreenSecurityStyle());
        type("123456");
        type("123456");
        // A matching pair stores the passcode, sets style 0 and finishes the screen.
        assertEquals("123456", AppSettings.getInstance().getContentPasscode());
        assertEquals(0, AppSettings.getInstance().getLockScreenSecurityStyle());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void aPatternIsDrawnTwiceAndAMismatchIsRefused() {
        SettingsPatternActivity screen = Robolectric.buildActivity(SettingsPatternActivity.class).setup().visible().get();
        Host.settle();
        View pattern = view("patternLockView");
        // Dots 0-1-2-5 and then 0-3-6 do not match, so nothing is stored yet.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 3, 6);
        assertEquals(Host.app().getString(R.string.ls_pattern_mismatch), ((TextView) view("tvMsg")).getText().toString());
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        // A pattern is stored as its dot indices in order, "0125", with style 1.
        assertEquals("0125", AppSettings.getInstance().getContentPasscode());
        assertEquals(1, AppSettings.getInstance().getLockScreenSecurityStyle());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLockScreenShowsTheHeaderAndOpensOnlyWithTheRightPasscode() {
        // Security is configured before screenOn, so the overlay comes up asking for a PIN.
        AppSettings.getInstance().setLockScreenSecurityEnable(true);
        AppSettings.getInstance().setLockScreenSecurityStyle(0);
        AppSettings.getInstance().setContentPasscode("123456");
        String before = AppSettings.getInstance().getCurrentTimeText();
        OverlayService service = screenOn();
        assertEquals(View.VISIBLE, service.notificationCenter.getVisibility());
        String shown = ((TextView) view("tvTime")).getText().toString();
        // The minute may roll over during startup, so either the time text from before or the
        // current one is accepted.
        assertTrue(shown, shown.equals(before) || shown.equals(AppSettings.getInstance().getCurrentTimeText()));
        assertEquals(AppSettings.getInstance().getDateText(), ((TextView) view("tvDate")).getText().toString());

        swipeUp(service);
        // With security on, a swipe keeps the overlay and shows the lock view instead of
        // unlocking.
        assertEquals(View.VISIBLE, service.notificationCenter.getVisibility());
        assertEquals(View.VISIBLE, lock(service).getVisibility());
        type("000000");
        assertEquals(Host.app().getString(R.string.ls_wrong_code), ((TextView) view("tvMsg")).getText().toString());
        // A wrong code shows its message and leaves the lock locked.
        assertTrue(lock(service).isLocked());
        type("123456");
        Host.settle();
        assertFalse(lock(service).isLocked());
        assertEquals(View.GONE, service.notificationCenter.getVisibility());
    }

    @Test
    public void withoutSecurityASwipeUnlocksAndWithAPatternTheRightOneUnlocks() {
        OverlayService service = screenOn();
        swipeUp(service);
        // Without security a swipe alone hides the overlay.
        assertEquals(View.GONE, service.notificationCenter.getVisibility());

        AppSettings.getInstance().setLockScreenSecurityEnable(true);
        AppSettings.getInstance().setLockScreenSecurityStyle(1);
        AppSettings.getInstance().setContentPasscode("0125");
        // Another screen-on broadcast locks again with the pattern settings now in force.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.settle();
        swipeUp(service);
        View pattern = service.notificationCenter.findViewById(R.id.patternLockView);
        assertEquals(View.VISIBLE, pattern.getVisibility());
        // Pattern style shows the pattern view and hides the numeric keyboard.
        assertEquals(View.GONE, service.notificationCenter.findViewById(R.id.keyboard).getVisibility());
        draw(pattern, 0, 3, 6);
        assertTrue(lock(service).isLocked());
        draw(pattern, 0, 1, 2, 5);
        Host.settle();
        assertEquals(View.GONE, service.notificationCenter.getVisibility());
    }

    /**
     * The colour wheel reports a colour picked on it.
     */
    private static void pick(int color) {
        ColorPickerView picker = (ColorPickerView) view("colorPicker");
        ((ColorEnvelopeListener) picker.colorListener).onColorSelected(new ColorEnvelope(color), true);
    }

    @Test
    public void theHeaderLayoutChangesThePreviewAndSaveStoresItForTheHeaders() throws Exception {
        startHome();
        // The overlay service runs, so that saving the layout can be seen on the overlay's header.
        OverlayService service = Host.runServices();
        ActivityController<SettingsLSLayout> first = Robolectric.buildActivity(SettingsLSLayout.class).setup().visible();
        click("Crimson Pro");
        TextView time = (TextView) view("tvTime");
        // A font choice shows its bold variant on the preview's time.
        assertEquals(BaseTypeface.STYLE.Crimson_Pro.getBold(), time.getTypeface());
        pick(Color.RED);
        assertEquals(Color.RED, time.getCurrentTextColor());
        click("Close");
        assertTrue(first.get().isFinishing());
        first.destroy();
        // Close finishes without saving, so the stored header colour stays opaque white,
        // 0xffffffff.
        assertEquals(0xffffffff, AppSettings.getInstance().getLsCustomHeaderColor());

        Robolectric.buildActivity(SettingsLSLayout.class).setup().visible();
        click("Crimson Pro");
        pick(Color.RED);
        // The old view is kept so the test can show that Save replaces the overlay's view with a
        // new one.
        Object before = service.notificationCenter;
        click("Save");
        assertEquals(Color.RED, AppSettings.getInstance().getLsCustomHeaderColor());
        assertEquals(BaseTypeface.STYLE.Crimson_Pro, AppSettings.getInstance().getLsCustomHeaderTypefaceStyle());
        assertNotEquals(before, service.notificationCenter);
        // Locking again and settling shows the rebuilt header with the saved colour and font.
        service.lockScreen();
        Host.settle();
        idle();
        Host.settle();
        TextView header = service.notificationCenter.findViewById(R.id.tvTime);
        assertEquals(Color.RED, header.getCurrentTextColor());
        assertEquals(BaseTypeface.STYLE.Crimson_Pro.getBold(), header.getTypeface());
    }

    private static File photo(String name) throws Exception {
        File image = new File(Host.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 40x80 PNG; each name gives a separate file, so the shuffle receives two
            // images.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    @Test
    public void theWallpaperIsPickedSavedAndAppliedAndShuffleKeepsTheImages() throws Exception {
        File image = photo("photo.png"), other = photo("other.png");
        ActivityController<SettingsLSWallpaper> controller = Robolectric.buildActivity(SettingsLSWallpaper.class).setup().visible();
        SettingsLSWallpaper screen = controller.get();
        Host.settle();
        click("Wallpaper");
        // The Wallpaper entry starts a pick for result, which is answered with the image's file
        // URI.
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        Host.settle();
        // The picked image is copied into files/wallpaper/lsWallpaper.jpg and the type becomes
        // WALLPAPER.
        assertTrue(new File(Host.app().getFilesDir(), "wallpaper/lsWallpaper.jpg").exists());
        assertEquals(WallpaperType.WALLPAPER, AppSettings.getInstance().getWallpaperType());
        click("Set as lock screen");
        idle();
        // "Set as lock screen" hands the wallpaper over to HostWallpaperManager.
        assertNotNull(HostWallpaperManager.wallpaper());

        click("Shuffle");
        Intent shuffle = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent two = new Intent();
        // Shuffle takes several images through ClipData, one item per URI.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(image));
        clip.addItem(new ClipData.Item(Uri.fromFile(other)));
        two.setClipData(clip);
        Shadows.shadowOf(screen).receiveResult(shuffle, Activity.RESULT_OK, two);
        idle();
        assertEquals(WallpaperType.SHUFFLE, AppSettings.getInstance().getWallpaperType());
        // After two images the type is SHUFFLE and a file named 1.jpg exists under
        // wallpaper/shuffle.
        assertTrue(new File(Host.app().getFilesDir(), "wallpaper/shuffle/1.jpg").exists());

        click("Device");
        // "Device" switches the type to DEVICE.
        assertEquals(WallpaperType.DEVICE, AppSettings.getInstance().getWallpaperType());

        // The openPick extra starts the picker both when it reaches a running screen through
        // onNewIntent and when a new screen is created with it.
        controller.newIntent(new Intent().putExtra("openPick", true));
        assertNotNull(Shadows.shadowOf(screen).getNextStartedActivityForResult());
        SettingsLSWallpaper opened = Robolectric.buildActivity(SettingsLSWallpaper.class, new Intent().putExtra("openPick", true)).setup().get();
        assertNotNull(Shadows.shadowOf(opened).getNextStartedActivityForResult());
    }
}
