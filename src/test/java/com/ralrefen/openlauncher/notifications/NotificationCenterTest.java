/*
 * Robolectric tests drive the launcher's pull-down notification panel from the Home screen. Before
 * each test the shared Host is reset; each test then starts Home and its services, pulls the panel
 * down through its trigger, and acts on the running OverlayService's notificationCenter.
 * Notifications are posted through Host before the panel opens, and rows() reduces the panel's
 * adapter to a list of item types, so a whole layout can be compared as one sequence. The panel
 * closes after most actions, so tests call pullDown() again before the next step and keep working
 * on the same service and view. Touch gestures go through Host.touch: down and up with nothing
 * between them is a quick release, while a settle between them lets a hold complete, which the
 * flashlight, camera and customise tests rely on.
 */
package com.ralrefen.openlauncher.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsLSLayout;
import com.ralrefen.openlauncher.activity.settings.SettingsLSWallpaper;
import com.ralrefen.openlauncher.activity.settings.SettingsNotificationCenter;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.database2.AppSettings;
import app.notification.NotificationCenterView;

public class NotificationCenterTest extends LauncherTest {
    /**
     * Shorthand for the adapter item types that rows() returns, so each expected layout below
     * reads as one line.
     */
    private static final SbnExtNew.ITEM_TYPE NOTIFICATION = SbnExtNew.ITEM_TYPE.NOTIFICATION, GROUP = SbnExtNew.ITEM_TYPE.GROUP,
            TITLE_GROUP = SbnExtNew.ITEM_TYPE.TITLE_GROUP, TITLE_OLD = SbnExtNew.ITEM_TYPE.TITLE_OLD;

    @Before
    public void resetServices() {
        // Host keeps state between tests, so it is reset before each one; otherwise services,
        // posted notifications or started intents from one test would carry into the next.
        Host.reset();
    }

    /**
     * Home with the overlay service running, and the panel pulled down over it.
     */
    private static OverlayService open() {
        // The order matters: Home and its services are running before pullDown looks for the
        // trigger to click.
        startHome();
        Host.runServices();
        return pullDown();
    }

    private static OverlayService pullDown() {
        // The settles on either side of idle let the work posted by the click and by the service
        // finish before the panel is read.
        click("notification_center_trigger");
        Host.settle();
        idle();
        Host.settle();
        // This is the static instance, so every call returns the same running service rather than
        // a new object.
        return OverlayService.overlayService;
    }

    /**
     * Two recent notifications, two older ones of Notes and an older missed call.
     */
    private static OverlayService openWithNotifications() {
        // The listener is bound before posting so the posts reach the panel. The last argument
        // separates the recent posts (2, 5) from the older ones (30, 40, 60), matching the rows
        // the first test expects; the two Notes posts share a package and fold into one GROUP row.
        Host.bindListener();
        Host.post("com.example.mail", 1, "Anna", "Lunch today?", 2);
        Host.post("com.android.messaging", 2, "Ben", "On my way", 5);
        Host.post("com.example.notes", 3, "Notes", "Buy milk", 30);
        Host.post("com.example.notes", 4, "Notes", "Call mum", 40);
        Host.post("com.android.dialer", 5, "Missed call", "Carl", 60);
        return open();
    }

    private static List<SbnExtNew.ITEM_TYPE> rows(NotificationCenterView center) {
        List<SbnExtNew.ITEM_TYPE> types = new ArrayList<>();
        // Reads the adapter's items directly, so every row is listed in adapter order, including
        // rows that are not laid out.
        for (SbnExtNew item : center.mAdapter.items) {
            types.add(item.getType());
        }
        return types;
    }

    /**
     * The view with the id in the list row that shows text.
     */
    private static View inRow(String text, int id) {
        View row = view(text);
        // Climbs from the text's view to the direct child of a RecyclerView, which is the row, so
        // findViewById is limited to that row instead of taking the first match in the whole
        // panel. If the text is not inside a list, the climb ends in an exception.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void openingThePanelListsRecentNotificationsAndGroupsOlderOnes() {
        // The time is read before the panel opens because the minute can change while it opens;
        // the check below accepts either the earlier or the later text.
        String before = AppSettings.getInstance().getCurrentTimeText();
        NotificationCenterView center = openWithNotifications().notificationCenter;
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(0f, center.getTranslationY(), 0f);
        // Two recent rows, the older-section title, the Notes pair as one GROUP row, then the lone
        // missed call.
        assertEquals(List.of(NOTIFICATION, NOTIFICATION, TITLE_OLD, GROUP, NOTIFICATION), rows(center));
        // The list's first child holds the time and date views; it is not one of the item types
        // that rows() reports.
        View header = ((RecyclerView) center.findViewById(R.id.rcView)).getChildAt(0);
        String shown = ((TextView) header.findViewById(R.id.tvTime)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(AppSettings.getInstance().getCurrentTimeText()));
        assertEquals(AppSettings.getInstance().getDateText(), ((TextView) header.findViewById(R.id.tvDate)).getText().toString());
        view("Lunch today?");
        view("Buy milk");
        view("Clear All");
    }

    @Test
    public void tappingANotificationOpensItCancelsItAndClosesThePanel() {
        NotificationCenterView center = openWithNotifications().notificationCenter;
        click("Lunch today?");
        Host.settle();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), Host.lastStarted().getComponent());
        // Four of the five posts remain, so the tapped one was cancelled after its app's activity
        // was started.
        assertEquals(4, Host.active());
        assertEquals(View.GONE, center.getVisibility());
    }

    @Test
    public void optionsOpenTheAppsNotificationSettingsAndClearOrASwipeCancels() {
        // Registers a handler for the app-notification-settings action so the intent fired by the
        // options button can resolve.
        Host.installSettings(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        NotificationCenterView center = openWithNotifications().notificationCenter;
        inRow("On my way", R.id.tvOptions).performClick();
        Intent settings = Host.lastStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.android.messaging", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        Host.settle();

        // The panel is pulled down again so the Clear button acts on an open panel.
        pullDown();
        inRow("On my way", R.id.tvClear).performClick();
        Host.settle();
        assertEquals(4, Host.active());
        // Clearing Ben's row removes one recent row; the older section is untouched.
        assertEquals(List.of(NOTIFICATION, TITLE_OLD, GROUP, NOTIFICATION), rows(center));

        // A swipe toward the end dismisses the row (ItemTouchCallback).
        View row = inRow("Lunch today?", R.id.content);
        View list = center.findViewById(R.id.rcView);
        int[] at = new int[2], listAt = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The list's window offset is subtracted because touches are sent to the list, so y is the
        // row's vertical centre in the list's own frame.
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        Host.touch(list, MotionEvent.ACTION_DOWN, 40, y);
        // Ten moves of 60 pixels each carry x from 40 to 640, where the UP then lands.
        for (int i = 1; i <= 10; i++) {
            Host.touch(list, MotionEvent.ACTION_MOVE, 40 + i * 60, y);
        }
        Host.touch(list, MotionEvent.ACTION_UP, 640, y);
        Host.settle();
        assertEquals(3, Host.active());
        // With both recent rows gone, only the older section remains.
        assertEquals(List.of(TITLE_OLD, GROUP, NOTIFICATION), rows(center));
    }

    @Test
    public void aGroupExpandsCollapsesAndClearsAndTheOlderSectionClearsAtOnce() {
        NotificationCenterView center = openWithNotifications().notificationCenter;
        // Tapping a collapsed group expands it instead of opening it: the GROUP row becomes a
        // TITLE_GROUP header followed by its two Notes rows, and the missed call stays last.
        click("Buy milk");
        Host.settle();
        assertEquals(List.of(NOTIFICATION, NOTIFICATION, TITLE_OLD, TITLE_GROUP, NOTIFICATION, NOTIFICATION, NOTIFICATION), rows(center));
        view("Call mum");
        // Show less folds the group back into a single GROUP row.
        click("Show less");
        Host.settle();
        assertEquals(List.of(NOTIFICATION, NOTIFICATION, TITLE_OLD, GROUP, NOTIFICATION), rows(center));

        click("Buy milk");
        Host.settle();
        ((View) view("Show less").getParent().getParent()).findViewById(R.id.ivDelete).performClick();
        Host.settle();
        // The expanded group's delete button, reached through the Show less view's grandparent,
        // cancels both Notes posts (5 active down to 3) and drops the group's header and rows. The
        // older title stays because the missed call is still there.
        assertEquals(3, Host.active());
        assertEquals(List.of(NOTIFICATION, NOTIFICATION, TITLE_OLD, NOTIFICATION), rows(center));

        ((View) view("Notification Center").getParent()).findViewById(R.id.ivDelete).performClick();
        Host.settle();
        // The older section's delete button, reached from the Notification Center label's parent,
        // clears the missed call too, leaving only the two recent rows.
        assertEquals(2, Host.active());
        assertEquals(List.of(NOTIFICATION, NOTIFICATION), rows(center));
    }

    @Test
    public void holdingTheFlashlightTogglesTheTorchAndAnEarlyReleaseShowsTheHint() throws Exception {
        // A back camera with a flash is registered on the shadow CameraManager and its torch is
        // switched off, so the panel finds a torch it can toggle and the icon starts dim.
        CameraManager cameras = (CameraManager) Host.app().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        Shadows.shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        Shadows.shadowOf(cameras).addCamera("0", back);
        cameras.setTorchMode("0", false);
        open();
        ImageView flashlight = (ImageView) view("ivFlashlight");
        assertEquals(DIM, lit(flashlight));

        // Released before the first frame of the 240 ms hold.
        Host.touch(flashlight, MotionEvent.ACTION_DOWN, 10, 10);
        Host.touch(flashlight, MotionEvent.ACTION_UP, 10, 10);
        // The early release shows the long-touch hint instead of toggling the torch.
        assertEquals(Host.app().getString(R.string.lock_screen_long_touch_enable_flashlight), ShadowToast.getTextOfLatestToast());
        assertFalse(Shadows.shadowOf(cameras).getTorchMode("0"));

        // A settle after the down lets the hold complete, so this press turns the torch on and the
        // icon white; the next identical press turns it back off and dims the icon.
        Host.touch(flashlight, MotionEvent.ACTION_DOWN, 10, 10);
        Host.settle();
        Host.touch(flashlight, MotionEvent.ACTION_UP, 10, 10);
        Host.settle();
        assertTrue(Shadows.shadowOf(cameras).getTorchMode("0"));
        assertEquals(WHITE, lit(flashlight));

        Host.touch(flashlight, MotionEvent.ACTION_DOWN, 10, 10);
        Host.settle();
        Host.touch(flashlight, MotionEvent.ACTION_UP, 10, 10);
        Host.settle();
        assertFalse(Shadows.shadowOf(cameras).getTorchMode("0"));
        assertEquals(DIM, lit(flashlight));
    }

    /**
     * The two colours lit() can return, one for the torch on and one for off.
     */
    private static final int WHITE = 0xFFFFFFFF, DIM = 0x80FFFFFF;

    /**
     * The colour of the flashlight's icon: white for notification_ic_flash_on, dim for _off.
     */
    private static int lit(ImageView flashlight) {
        // Assumes the icon's drawable is a GradientDrawable; getDefaultColor reads its colour
        // without picking a state.
        return ((GradientDrawable) flashlight.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void holdingTheCameraAsksForThePermissionThenOpensTheCamera() {
        // Registers an activity for the still-image camera action so the camera launch can
        // resolve.
        Host.installActivity("com.android.camera2", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        OverlayService service = open();
        Home home = Home.instance;
        View camera = view("ivCamera");
        Host.touch(camera, MotionEvent.ACTION_DOWN, 10, 10);
        Host.settle();
        Host.touch(camera, MotionEvent.ACTION_UP, 10, 10);
        Host.settle();
        // Without the permission, the hold only asks Home for it with request code 1255 and closes
        // the panel; no camera is started yet.
        assertEquals(1255, Shadows.shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, service.notificationCenter.getVisibility());

        // The permission is granted to the app and the result is then delivered to Home by hand,
        // with 0 as the granted result; Home then starts the camera.
        Shadows.shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(1255, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Host.lastStarted().getAction());

        // With the permission held, a second hold starts the camera straight away without another
        // request.
        pullDown();
        Host.touch(camera, MotionEvent.ACTION_DOWN, 10, 10);
        Host.settle();
        Host.touch(camera, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Host.lastStarted().getAction());
    }

    @Test
    public void withoutNotificationAccessTheAccessButtonOpensItsSettings() {
        OverlayService service = open();
        // No listener has been bound in this test, so the access row is shown.
        assertEquals(View.VISIBLE, view("llHelp").getVisibility());
        view("llHelp").performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Host.lastStarted().getAction());
        // The guide over the settings list; it goes before the looper runs, as its dot pulses on.
        assertEquals(1, Host.windowsOf(app.ui.AppNameBannerView.class));
        assertEquals(1, Host.windowsOf(app.ui.AnimatedHintView.class));
        // Removing the service's windows takes the guide down and leaves the panel hidden.
        service.removeAllExt();
        Host.settle();
        assertEquals(View.GONE, service.notificationCenter.getVisibility());

        // Once the listener is bound, the access row is hidden on the next pull-down.
        Host.bindListener();
        pullDown();
        assertEquals(View.GONE, service.notificationCenter.findViewById(R.id.llHelp).getVisibility());
    }

    @Test
    public void aLongPressCustomisesAndADragUpCloses() {
        NotificationCenterView center = open().notificationCenter;
        // Down, settle, then up at the same point is a long press on the panel, which opens the
        // customise overlay and scales the content to 0.72.
        Host.touch(center, MotionEvent.ACTION_DOWN, 300, 900);
        Host.settle();
        Host.touch(center, MotionEvent.ACTION_UP, 300, 900);
        assertEquals(View.VISIBLE, view("rlCustom").getVisibility());
        assertEquals(0.72f, center.findViewById(R.id.rlContent).getScaleX(), 0.001f);
        click("Customize");
        Host.settle();
        click("Layout");
        Host.settle();
        // Picking Layout starts the layout settings screen and closes the panel.
        assertEquals(SettingsLSLayout.class.getName(), Host.lastStarted().getComponent().getClassName());
        assertEquals(View.GONE, center.getVisibility());

        pullDown();
        Host.touch(center, MotionEvent.ACTION_DOWN, 300, 900);
        Host.settle();
        Host.touch(center, MotionEvent.ACTION_UP, 300, 900);
        click("flCustomPhoto");
        Host.settle();
        Intent photo = Host.lastStarted();
        assertEquals(SettingsLSWallpaper.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getBooleanExtra("openPick", false));

        pullDown();
        View handle = view("viewBottom");
        // Dragging the bottom handle from y 10 up to -300, above its own top, closes the panel.
        Host.touch(handle, MotionEvent.ACTION_DOWN, 100, 10);
        Host.touch(handle, MotionEvent.ACTION_MOVE, 100, -300);
        Host.touch(handle, MotionEvent.ACTION_UP, 100, -300);
        Host.settle();
        assertEquals(View.GONE, center.getVisibility());
    }

    @Test
    public void settingsSwitchTheCenterOffPickColoursAndAskForAccess() {
        Host.bindListener();
        Host.post("com.example.mail", 1, "Anna", "Lunch today?", 2);
        OverlayService service = open();
        ActivityController<SettingsNotificationCenter> settings = Robolectric.buildActivity(SettingsNotificationCenter.class).setup();

        click("llTitleColor");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the picker without choosing a colour stores its current selection; the test
        // only requires that it differs from opaque black.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        int title = AppSettings.getInstance().getNotificationTitleColor();
        assertNotEquals(0xff000000, title);
        // The panel is pulled down again so the row is drawn with the new title colour.
        pullDown();
        assertEquals(title, ((TextView) view("Anna")).getCurrentTextColor());

        click("swNotificationCenter");
        assertFalse(AppSettings.getInstance().isEnableNotificationCenter());
        // With the center switched off and the services run again, forcing the panel visible has
        // no effect and no trigger window is left.
        Host.runServices();
        service.notificationCenter.setPanelVisible(true);
        Host.settle();
        assertNotEquals(View.VISIBLE, service.notificationCenter.getVisibility());
        assertEquals(0, Host.windowsWithId(R.id.notification_center_trigger));

        // An empty enabled_notification_listeners value means no listener has access; pausing and
        // resuming the screen lets it see that.
        Settings.Secure.putString(Host.app().getContentResolver(), "enabled_notification_listeners", "");
        settings.pause().resume();
        view("swNotificationManager").performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Host.lastStarted().getAction());
        // The switch stays on even though access is still missing, and the listener access
        // settings are opened.
        assertTrue(AppSettings.getInstance().isEnableNotificationManager());
        service.removeAllExt();
    }

    @Test
    public void theAccessibilityRowAsksThroughTheOverlayDialogAndTheServiceAnswersIt() {
        startHome();
        Host.runServices();
        Robolectric.buildActivity(SettingsNotificationCenter.class).setup();
        assertEquals(View.VISIBLE, view("llAccessibility").getVisibility());
        click("tvAccessibility");
        // The dialog is shown by the overlay service, so the services run before the latest dialog
        // is read.
        Host.runServices();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Host.app().getString(R.string.request_accessibility_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's message alone: the guide's dot would pulse on in a full idle.
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Host.lastStarted().getAction());
        assertEquals(1, Host.windowsOf(app.ui.AnimatedHintView.class));
        // The banner shows the app name in quotes; the climb finds the ancestor that takes the
        // click.
        View banner = view("\"" + Host.app().getString(R.string.app_name) + "\"");
        while (!banner.hasOnClickListeners()) {
            banner = (View) banner.getParent();
        }
        banner.performClick();
        Host.runServices();
        // Tapping the banner removes both the banner and the animated hint windows.
        assertEquals(0, Host.windowsOf(app.ui.AppNameBannerView.class));
        assertEquals(0, Host.windowsOf(app.ui.AnimatedHintView.class));

        AccessibilityServiceExt accessibility = Robolectric.setupService(AccessibilityServiceExt.class);
        // onServiceConnected is called reflectively on the created accessibility service; after
        // that, the settings screen shows the extra accessibility row.
        ReflectionHelpers.callInstanceMethod(accessibility, "onServiceConnected");
        Robolectric.buildActivity(SettingsNotificationCenter.class).setup();
        assertEquals(View.VISIBLE, view("llExtAcc").getVisibility());
        click("swExtAcc");
        assertTrue(AppSettings.getInstance().isEnableCenterExtAcc());
        // With the option on, the trigger is present in two windows.
        assertEquals(2, Host.windowsWithId(R.id.notification_center_trigger));
    }

    @Test
    public void withoutAccessTheRequestPanelShowsOnceAndItsChoicesAreKept() {
        startHome();
        Host.runServices();
        click("Allow access");
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.settle();
        // Declining the question turns the notification manager off and removes the request
        // window.
        assertFalse(AppSettings.getInstance().isEnableNotificationManager());
        assertEquals(0, Host.windowsOf(app.ui.PermissionRequestView.class));

        AppSettings.getInstance().setEnableNotificationManager(true);
        // Even with the setting turned back on, drawing the center again does not bring back the
        // request panel, so it is shown only once.
        OverlayService.startServiceExt(Host.app(), "ACTION_DRAW_CENTER");
        Host.runServices();
        assertEquals(0, Host.windowsOf(app.ui.PermissionRequestView.class));
    }
}
