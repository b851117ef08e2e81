/*
 * Covers the floating touch button, whose actions are gated behind the pro purchase, and the
 * schedule and outcomes of the rate dialog. Billing.setPurchasedForTest sets the purchase state,
 * and runOverlay runs the OverlayService intents that Robolectric only records when a service is
 * started. The rate tests read dialogs through ShadowDialog and send feedback to a FeedbackServer
 * running locally, whose address is handed over in the feedback.server system property. Statics
 * are cleared after every test so no test inherits another's purchase, service instances or server
 * address.
 */
package com.ralrefen.openlauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ProAdsActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsTouch;
import com.ralrefen.openlauncher.activity.settings.SettingsTouchSelectAction;
import com.ralrefen.openlauncher.activity.settings.TouchChooseAppActivity;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.database2.AppSettings;
import app.database2.RateDialogHelper;
import billing.Billing;
import feedbackserver.FeedbackServer;
import util.AppState;

/**
 * Issue 12, jobs 6 and 7: the touch panel behind the pro check, and the rate dialog.
 */
public class TouchAndRateTest extends LauncherTest {

    @After
    public void unpaid() {
        // Purchase state, service instances and the server address are static and process-wide, so
        // each is reset here to keep tests independent.
        Billing.setPurchasedForTest(false);
        AccessibilityServiceExt.instance = null;
        OverlayService.overlayService = null;
        System.clearProperty("feedback.server");
    }

    @Test
    public void actionsNeedProAndBuyingAnswersUnpaid() {
        SettingsTouch touch = Robolectric.buildActivity(SettingsTouch.class).setup().get();
        // While unpaid, tapping an action row opens ProAdsActivity instead of the action list.
        touch.findViewById(R.id.llSingleTap).performClick();
        Intent next = nextStarted(touch);
        assertEquals(ProAdsActivity.class.getName(), next.getComponent().getClassName());
        ProAdsActivity pro = Robolectric.buildActivity(ProAdsActivity.class, next).setup().get();
        // With billing reporting no purchase, the buy button shows "Not purchased" and premium
        // stays off.
        pro.findViewById(R.id.btBuy).performClick();
        assertEquals("Not purchased", ((TextView) pro.findViewById(R.id.tvProMsg)).getText().toString());
        assertFalse(AppState.getInstance().isPremium());
        // Long press is gated the same way, not just single tap.
        touch.findViewById(R.id.llLongPress).performClick();
        assertEquals(ProAdsActivity.class.getName(), nextStarted(touch).getComponent().getClassName());
    }

    @Test
    public void touchPanelSettingsAndButton() {
        Billing.setPurchasedForTest(true);
        SettingsTouch touch = Robolectric.buildActivity(SettingsTouch.class).setup().get();
        // Double tap: Back, chosen in the list
        touch.findViewById(R.id.llDoubleTap).performClick();
        Intent select = nextStarted(touch);
        // The double-tap row passes 1 as its id, and that id selects the slot stored by the list.
        assertEquals(1, select.getIntExtra("id", -1));
        SettingsTouchSelectAction list = Robolectric.buildActivity(SettingsTouchSelectAction.class, select).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcView);
        layout(rows);
        // Row 3 is stored as action 3, which the settings screen then shows as "Back".
        rows.getChildAt(3).performClick();
        assertEquals(3, AppSettings.getInstance().getTouchCustomAction(1));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // result is handed back to the touch screen by hand, which makes it refresh its label.
        Shadows.shadowOf(touch).receiveResult(select, Activity.RESULT_OK, null);
        assertEquals("Back", ((TextView) touch.findViewById(R.id.tvDoubleTap)).getText().toString());
        // Switches are stored; the enable switch draws the button
        touch.findViewById(R.id.swTouchMoveToEdge).performClick();
        // One click leaves move-to-edge false, so the switch writes straight to AppSettings.
        assertFalse(AppSettings.getInstance().isTouchMoveToEdge());
        touch.findViewById(R.id.swTouchEnable).performClick();
        // Enabling the button only records state and starts the service by intent; runOverlay then
        // creates the service and delivers that intent.
        assertTrue(AppState.getInstance().isTouchEnabled());
        OverlayService service = runOverlay();
        assertNotNull(service.touchButton);
        // Single tap (default: open menu) shows the panel; its empty slot opens the app chooser
        tap(service.touchButton);
        assertNotNull(service.touchMenu);
        ((ViewGroup) service.touchMenu).getChildAt(0).performClick();
        Intent choose = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TouchChooseAppActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(View.GONE, service.touchButton.getVisibility());
        TouchChooseAppActivity chooser = Robolectric.buildActivity(TouchChooseAppActivity.class, choose).setup().get();
        RecyclerView apps = chooser.findViewById(R.id.rcView);
        layout(apps);
        String label = ((TextView) apps.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString();
        apps.getChildAt(0).performClick();
        // The stored slot value joins the package and more with a "-"; the check at the end of
        // this block uses the part before the first "-" as the package.
        assertTrue(AppSettings.getInstance().getTouchPackageName(0).contains("-"));
        // The chooser's events bring the button back and the panel, now with the app
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, service.touchButton.getVisibility());
        View slot = ((ViewGroup) service.touchMenu).getChildAt(0);
        // The filled slot carries the app's label as its content description.
        assertEquals(label, slot.getContentDescription());
        slot.performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppSettings.getInstance().getTouchPackageName(0).split("-")[0], started.getComponent().getPackageName());
        // Double tap: Back through the accessibility service
        AccessibilityServiceExt.instance = Robolectric.setupService(AccessibilityServiceExt.class);
        service.doTouchAction(1);
        // Action 1 is now Back, which is performed as the global back action.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK),
                Shadows.shadowOf(AccessibilityServiceExt.instance).getGlobalActionsPerformed());
        // Switched off: the button goes
        touch.findViewById(R.id.swTouchEnable).performClick();
        // Disabling sends another intent to the service; after it runs, the same service instance
        // holds no button.
        runOverlay();
        assertNull(service.touchButton);
    }

    @Test
    public void rateDialogFeedbackReachesTheServer() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress then reports.
        FeedbackServer server = new FeedbackServer(null);
        server.start(0);
        System.setProperty("feedback.server", server.getAddress());
        try {
            // A last-shown time two hours ago is enough for Home to show the dialog on its first
            // start in this test.
            AppState.getInstance().setRateDialogTime(System.currentTimeMillis() - 2 * 3600_000L);
            startHome();
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            touchStars(rate, 3);
            rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Three stars and submit leave the rate status at 4 and open a feedback dialog in
            // place of the store.
            assertEquals(4, AppSettings.getInstance().getStatusDialogRate());
            AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) feedback.findViewById(R.id.dialog_rate_feedback_et)).setText("More icons please");
            feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The feedback is sent off the main thread, so this polls at most 50 times with 100 ms
            // pauses, about 5 s, until the server has a request.
            for (int i = 0; i < 50 && server.received().isEmpty(); i++) {
                Thread.sleep(100);
            }
            JsonObject got = server.received().get(0);
            assertEquals("More icons please", got.get("message").getAsString());
            // Stars arrive as a string, and code carries the app's name.
            assertEquals("3", got.get("star").getAsString());
            assertEquals("launcher2022", got.get("code").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rateScheduleAndFiveStars() {
        Home home = startHome();
        // first start: the wait begins, no dialog
        assertNull(ShadowDialog.getLatestDialog());
        AppSettings.getInstance().setStatusDialogRate(1);
        AppState.getInstance().setRateDialogTime(System.currentTimeMillis() - 2 * 3600_000L);
        // With status 1, two hours is not long enough, while 13 hours is: the call below shows the
        // dialog.
        RateDialogHelper.showRateDialog(home, false);
        assertNull(ShadowDialog.getLatestDialog());
        AppState.getInstance().setRateDialogTime(System.currentTimeMillis() - 13 * 3600_000L);
        RateDialogHelper.showRateDialog(home, false);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button moves status from 1 to 2, and the next offer then needs a longer
        // wait; 25 hours is used below.
        assertEquals(2, AppSettings.getInstance().getStatusDialogRate());
        AppState.getInstance().setRateDialogTime(System.currentTimeMillis() - 25 * 3600_000L);
        RateDialogHelper.showRateDialog(home, false);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        touchStars(rate, 5);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Five stars send the user to the app's own store page instead of the feedback dialog.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted(home).getData().toString());
        // submitted: never again
        ShadowDialog.reset();
        // Even with a last-shown time of 0, so a very long elapsed time, a submitted rating blocks
        // the dialog.
        AppState.getInstance().setRateDialogTime(0);
        RateDialogHelper.showRateDialog(home, false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Selects stars by touching their container instead of clicking a star, so the container's
     * touch handling is what is tested.
     */
    private static void touchStars(AlertDialog dialog, int stars) {
        View container = dialog.findViewById(R.id.dialog_rate_ll_star);
        View star = dialog.findViewById(new int[]{R.id.dialog_rate_star1, R.id.dialog_rate_star2, R.id.dialog_rate_star3,
                R.id.dialog_rate_star4, R.id.dialog_rate_star5}[stars - 1]);
        float size = dialog.getContext().getResources().getDimension(R.dimen.dialog_rate_ic_star);
        float margin = dialog.getContext().getResources().getDimension(R.dimen.dialog_rate_ic_star_margin_half);
        // Each star takes its width plus two half-margins, and its centre lies one half-margin
        // plus half a width into that slot; for 3 stars, x = 2*(size+2*margin) + margin + size/2.
        float x = (stars - 1) * (size + 2 * margin) + margin + size / 2;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at y = 10, and the check below requires the chosen star to
        // show the selected drawable right away.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        assertEquals(R.drawable.ic_star_selected_48dp, Shadows.shadowOf(((android.widget.ImageView) star).getDrawable()).getCreatedFromResId());
    }

    /**
     * Drains every started-service intent; ones for other services are dropped, and the service is
     * built only once and then receives each intent in order through onStartCommand. Returns the
     * static instance, which is null if no overlay intent was ever sent.
     */
    private static OverlayService runOverlay() {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (OverlayService.class.getName().equals(intent.getComponent().getClassName())) {
                if (OverlayService.overlayService == null) {
                    Robolectric.buildService(OverlayService.class, intent).create();
                }
                OverlayService.overlayService.onStartCommand(intent, 0, 1);
            }
        }
        return OverlayService.overlayService;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The up event is stamped 50 ms after the down, and 400 ms of idling then runs any tap
        // handling the view delays.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void layout(RecyclerView view) {
        // EXACTLY specs give the list a fixed 1080 by 1920 area, so the rows that fit are bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
