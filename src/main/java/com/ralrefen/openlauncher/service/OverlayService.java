/*
 * Runs as a started service that owns every overlay window the launcher adds over other apps.
 * Callers start it through startServiceExt with an action, and onStartCommand passes each action
 * to drawCenter, drawDialog, removeAllExt or drawTouch. onCreate adds the home bar and registers a
 * receiver that refreshes the center's status bar on clock, network, Bluetooth and airplane-mode
 * changes. Every window is added and removed through addWindow and removeWindow, which log or
 * ignore failures. The static overlayService gives other classes the live instance.
 */
package com.ralrefen.openlauncher.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.TouchChooseAppActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.widget.LockScreenExt;

import java.util.ArrayList;

import app.database2.ActionEvent;
import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import app.database2.NotificationAccess;
import app.database2.NotificationFilter;
import app.notification.NotificationCenterView;
import app.ui.AnimatedHintView;
import app.ui.AppNameBannerView;
import app.ui.OverlayHelpView;
import app.ui.PermissionRequestView;
import util.AppState;
import util.Logger;
import util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Draws the launcher's overlays over other apps: the Notification Center (also the lock screen
 * while its lock is up), the strip at the top edge that pulls it down, the home bar, and the
 * request and guide views of the permission flow. Callers send it actions: "ACTION_DRAW_CENTER"
 * (re)draws the center, "ACION_DRAW_DIALOG" (spelt so) shows a dialog from the extras "title" and
 * "msg", "ACION_REMOVE_ALL_EXT" removes the request and guide views. The lock screen is put up
 * when the screen turns on, while enabled.
 */
public class OverlayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. The trigger strips read it on click, so a strip
     * does nothing while the service is not running.
     */
    public static OverlayService overlayService;

    /**
     * The home indicator at the bottom; hidden while the Notification Center shows.
     */
    public View homeBar;
    /**
     * Null until the first drawNC; after that, each drawNC replaces it with a new view.
     */
    public NotificationCenterView notificationCenter;
    /**
     * This service's own strip; the accessibility service keeps a separate one.
     */
    private View centerTrigger;
    /**
     * Holds the permission-request and guide windows, so removeAllExt can take them all down at
     * once.
     */
    private final ArrayList<View> extViews = new ArrayList<>();
    private WindowManager windowManager;
    /**
     * The number of app slots in the touch menu; drawTouchMenu reads slots 0 to 3.
     */
    private static final int TOUCH_SLOTS = 4;
    /**
     * Null while the touch button is off. removeTouch sets it to null, and onTouchPanelEvent uses
     * that to ignore events.
     */
    public View touchButton;
    /**
     * Non-null only while the app panel shows; doTouchAction uses this to toggle the panel.
     */
    public View touchMenu;
    /**
     * Shared by the drag and drop handlers, which change it in place and then call
     * updateViewLayout.
     */
    private WindowManager.LayoutParams touchParams;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the screen turns on, the lock screen is put up first; every broadcast in the
            // filter then refreshes the status.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                lockScreen();
            }
            updateStatus();
        }
    };

    public static void startServiceExt(Context context, String action) {
        // Starts the service with the action and no extras.
        startServiceExt(context, action, 0, new String[0][]);
    }

    /**
     * The first count rows of extras are key/value pairs put into the intent.
     */
    public static void startServiceExt(Context context, String action, int count, String[][] extras) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(action);
        // count must not exceed extras.length. For example, count 1 with {{"title", "Hi"}} puts
        // title = "Hi" into the intent.
        for (int i = 0; i < count; i++) {
            intent.putExtra(extras[i][0], extras[i][1]);
        }
        try {
            // Failures such as a refused background start are logged rather than thrown to the
            // caller.
            context.startService(intent);
        } catch (Exception e) {
            Logger.error("overlay " + action, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else, so code run from the windows added below already sees
        // the instance.
        overlayService = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The home bar is only created here, so a change to this setting takes effect only when
        // the service is created again.
        if (AppSettings.getInstance().isEnableHomeBar()) {
            homeBar = new View(this);
            homeBar.setBackgroundResource(R.drawable.home_bar_overlay);
            homeBar.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            // The home bar is 160 dp wide and 20 dp high, centred at the bottom.
            addWindow(homeBar, params(StringUtils.dpToPx(this, 160), StringUtils.dpToPx(this, 20), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // TIME_TICK fires every minute, which keeps the clock and date in the status bar current.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // Registered for the service's whole life and unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("ACION_DRAW_DIALOG".equals(action)) {
            drawDialog(intent.getStringExtra("title"), intent.getStringExtra("msg"));
        } else if ("ACION_REMOVE_ALL_EXT".equals(action)) {
            removeAllExt();
        } else if ("ACTION_DRAW_TOUCH".equals(action)) {
            drawTouch();
        } else if (action == null || "ACTION_DRAW_CENTER".equals(action)) {
            drawCenter();
        }
        // Asks the system to restart the service after it is killed, with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse: the receiver, then every window this service added, and only then
        // the public instance.
        unregisterReceiver(receiver);
        removeAllExt();
        removeWindow(centerTrigger);
        removeWindow(homeBar);
        removeTouch();
        if (notificationCenter != null) {
            notificationCenter.removeFromWindow();
        }
        overlayService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started.
        return null;
    }

    /**
     * The Notification Center, and the strip that pulls it down while it is enabled. The first
     * time access to the notifications is missing, the request panel asks for it.
     */
    private void drawCenter() {
        // The center is always rebuilt hidden, so changes to settings take effect on the next
        // draw.
        drawNC(null);
        boolean enabled = AppSettings.getInstance().isEnableNotificationCenter();
        // The strip is added only once, so repeated draws keep the existing window. Its height is
        // the larger of the status bar and 24 dp: a 63 px status bar at density 3, where 24 dp is
        // 72 px, gives 72.
        if (enabled && centerTrigger == null) {
            centerTrigger = newCenterTrigger(this);
            addWindow(centerTrigger, params(getResources().getDisplayMetrics().widthPixels / 2,
                    Math.max(AppState.getInstance().getStatusBarHeight(), StringUtils.dpToPx(this, 24)), Gravity.TOP | Gravity.START));
        } else if (!enabled) {
            removeWindow(centerTrigger);
            centerTrigger = null;
        }
        // The request panel goes up only when the center and the notification manager are on and
        // access is still missing.
        if (enabled && AppSettings.getInstance().isEnableNotificationManager() && !NotificationAccess.isGranted(this)
                && AppSettings.getInstance().isTutorialShown("notification_permission_request")) {
            AppSettings.getInstance().resetTutorial("notification_permission_request");
            addExt(new PermissionRequestView(this), params(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /**
     * A new Notification Center in place of the old one, added to the window hidden; action runs
     * once it is in place (null leaves it hidden). While its lock is up, leaving it asks for the
     * passcode or pattern first.
     */
    public void drawNC(Runnable action) {
        if (notificationCenter != null) {
            // Removing the old view first keeps a single center window.
            notificationCenter.removeFromWindow();
        }
        notificationCenter = new NotificationCenterView(this) {
            @Override
            public void setPanelVisible(boolean visibleOrGone) {
                LockScreenExt lock = findViewById(R.id.lsExt);
                // While the lock needs a code, the hide is refused. The panel snaps back to the
                // top, and the code entry is shown instead. setListener(null) drops any listener
                // still on the animator, so nothing reacts when the snap ends.
                if (!visibleOrGone && lock.needsCode()) {
                    animate().translationY(0).setListener(null).start();
                    lock.showCode();
                    return;
                }
                if (!visibleOrGone) {
                    // Hiding without a code clears the lock, so the next opening is not locked.
                    lock.unlock();
                }
                super.setPanelVisible(visibleOrGone);
            }
        };
        notificationCenter.showPanel(action);
        // Run now rather than waiting for the next broadcast; updateStatus skips the status bar
        // until notificationCenter exists.
        updateStatus();
    }

    /**
     * Slides the Notification Center down (nothing while it is disabled).
     */
    public void openNotificationCenter() {
        // Needs a center built by drawNC first; the view must be visible before the panel animates
        // in.
        notificationCenter.setVisibility(View.VISIBLE);
        notificationCenter.setPanelVisible(true);
    }

    /**
     * Puts the lock screen up at once, while the lock screen is enabled.
     */
    public void lockScreen() {
        if (!AppSettings.getInstance().isLockScreenEnable()) {
            return;
        }
        // This runs once the new center is in place. The lock goes on first, with a callback that
        // hides the panel after unlocking. translationY 0 then shows the panel at full height at
        // once, with no slide.
        drawNC(() -> {
            LockScreenExt lock = notificationCenter.findViewById(R.id.lsExt);
            lock.lock(() -> notificationCenter.setPanelVisible(false));
            notificationCenter.setVisibility(View.VISIBLE);
            notificationCenter.setTranslationY(0);
            notificationCenter.setPanelVisible(true);
        });
    }

    /**
     * Takes the lock screen away, if it is up.
     */
    public void unLockScreen() {
        if (notificationCenter != null) {
            LockScreenExt lock = notificationCenter.findViewById(R.id.lsExt);
            // Only acts on a center that is locked; otherwise the panel stays as it is.
            if (lock.isLocked()) {
                lock.unlock();
                notificationCenter.setPanelVisible(false);
            }
        }
    }

    /**
     * The strip at the top edge: a swipe down from it, or a tap, opens the Notification Center.
     */
    public static View newCenterTrigger(Context context) {
        View trigger = new View(context);
        trigger.setId(R.id.notification_center_trigger);
        // The slop is the distance a finger must travel before the touch counts as a swipe.
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A one-element array, so the touch lambda can keep the down position between events.
        float[] downY = new float[1];
        trigger.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY[0] = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getRawY() - downY[0] > slop) {
                v.performClick();
                return true;
            }
            return false;
        });
        trigger.setOnClickListener(v -> {
            // Checked because the strip, especially the accessibility one, can outlive this
            // service or exist before any center is drawn.
            if (overlayService != null && overlayService.notificationCenter != null) {
                overlayService.openNotificationCenter();
            }
        });
        return trigger;
    }

    /**
     * The dialog of ACION_DRAW_DIALOG: its OK opens the accessibility settings, with the guide
     * over them.
     */
    private void drawDialog(String title, String msg) {
        // Wraps the service context in an AppCompat dialog theme, which the AppCompat AlertDialog
        // requires.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    showGuide();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // With no activity behind it, the dialog needs an overlay window type to show from a
        // service.
        dialog.getWindow().setType(overlayType());
        dialog.show();
    }

    /**
     * Over a settings list where the app's access is switched on: the app's name to look for, a
     * pulsing dot, and for a few seconds the help. A tap on the name or the dot removes them.
     */
    public void showGuide() {
        // Clears earlier views so repeated guides never stack.
        removeAllExt();
        WindowManager.LayoutParams banner = params(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addExt(new AppNameBannerView(this), banner);
        int size = StringUtils.dpToPx(this, 96);
        WindowManager.LayoutParams hint = params(size, size, Gravity.TOP | Gravity.END);
        // Sits a quarter of the way down the screen; for example, 600 px on a 2400 px display.
        hint.y = getResources().getDisplayMetrics().heightPixels / 4;
        addExt(new AnimatedHintView(this), hint);
        // The help view shows itself and is not added to extViews, so removeAllExt leaves it
        // alone.
        new OverlayHelpView(this).show();
    }

    public void removeAllExt() {
        for (View view : extViews) {
            // The guide's pulse loop ends once it is no longer visible.
            view.setVisibility(View.GONE);
            removeWindow(view);
        }
        // Cleared after the loop, because removing entries while iterating would throw.
        extViews.clear();
    }

    private void addExt(View view, WindowManager.LayoutParams params) {
        addWindow(view, params);
        // The view is tracked even if adding it failed; removeWindow later ignores the error that
        // causes.
        extViews.add(view);
    }

    /**
     * The floating touch button while AppState's touch switch is on (else removed). A tap, double
     * tap and long press do the actions stored for slots 0, 1 and 2; dragging moves it.
     */
    private void drawTouch() {
        // Starts clean, so a repeated ACTION_DRAW_TOUCH never adds a second button.
        removeTouch();
        if (!AppState.getInstance().isTouchEnabled()) {
            return;
        }
        // Registering the same subscriber twice throws, so the guard is needed when drawTouch runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int size = StringUtils.dpToPx(this, 56);
        touchParams = params(size, size, Gravity.TOP | Gravity.START);
        // The saved position is in pixels from the top-left corner.
        touchParams.x = AppSettings.getInstance().getTouchPositionX();
        touchParams.y = AppSettings.getInstance().getTouchPositionY();
        touchButton = new View(this);
        touchButton.setBackgroundResource(R.drawable.touch_button);
        // The stored alpha is a percentage; for example, 60 gives 0.6.
        touchButton.setAlpha(AppSettings.getInstance().getTouchAlpha() / 100f);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without true here, GestureDetector ignores the rest of the gesture, and no tap,
                // long press or scroll is reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap never also runs slot 0.
                doTouchAction(0);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doTouchAction(1);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                doTouchAction(2);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distance is the previous position minus the current one. A finger
                // moving 10 px right gives dx -10, so x grows by 10.
                touchParams.x -= (int) dx;
                touchParams.y -= (int) dy;
                windowManager.updateViewLayout(touchButton, touchParams);
                return true;
            }
        });
        touchButton.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // Runs after every gesture, taps included, so even a tap snaps to the edge and saves
            // the position when those options are on.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                touchDropped();
            }
            // Consumes every event, so the window below never receives touches on the button.
            return true;
        });
        addWindow(touchButton, touchParams);
    }

    /**
     * After a drag: to the nearer side edge when so set, and the place kept when so set.
     */
    private void touchDropped() {
        if (AppSettings.getInstance().isTouchMoveToEdge()) {
            // width is the span the button's left edge can take. For example, on a 1080 px screen
            // with a 168 px button it is 912. The test reduces to x < width / 2: x 300 snaps to 0,
            // while x 500 snaps to 912.
            int width = getResources().getDisplayMetrics().widthPixels - touchParams.width;
            touchParams.x = touchParams.x + touchParams.width / 2 < width / 2 + touchParams.width / 2 ? 0 : width;
            if (AppSettings.getInstance().isTouchAnimation()) {
                touchButton.setScaleX(0.8f);
                touchButton.setScaleY(0.8f);
                touchButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
            windowManager.updateViewLayout(touchButton, touchParams);
        }
        // Saving is independent of snapping, so a button left where it was dropped is still
        // stored.
        if (AppSettings.getInstance().isTouchSavePosition()) {
            AppSettings.getInstance().setTouchPositionX(touchParams.x);
            AppSettings.getInstance().setTouchPositionY(touchParams.y);
        }
    }

    private void removeTouch() {
        // The menu goes first, then the button and the event subscription; afterwards both
        // touchMenu and touchButton are null.
        removeTouchMenu();
        removeWindow(touchButton);
        touchButton = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The action stored for a gesture slot (codes as SettingsTouchSelectAction lists them): 1 the
     * panel of apps, 5 the Notification Center, the others the system's through the accessibility
     * service (asked for first when it is off).
     */
    public void doTouchAction(int slot) {
        int code = AppSettings.getInstance().getTouchCustomAction(slot);
        // Indexed by action code. Codes 0, 1 and 5 hold 0 because they are handled separately or
        // do nothing. Codes 2 to 9 map to the system's global actions.
        int[] global = {0, 0, AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS, 0, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT,
                AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN};
        if (code == 1) {
            // The same gesture opens the panel and closes it again.
            if (touchMenu == null) {
                drawTouchMenu();
            } else {
                removeTouchMenu();
            }
        } else if (code == 5) {
            // Needs a center already built by drawNC.
            openNotificationCenter();
        } else if (code > 1 && code < global.length) {
            // instance is null while the accessibility service is not running, so the dialog
            // offers to open the accessibility settings instead.
            if (AccessibilityServiceExt.instance != null) {
                AccessibilityServiceExt.instance.performGlobalAction(global[code]);
            } else {
                drawDialog(getString(R.string.settings_touch), getString(R.string.touch_panel_accessibility_msg));
            }
        }
    }

    /**
     * The panel of the touch slots' apps ("package-class", TouchChooseAppActivity): a tap starts
     * the app, an empty slot opens the chooser for it.
     */
    private void drawTouchMenu() {
        removeTouchMenu();
        LinearLayout menu = new LinearLayout(this);
        menu.setBackgroundResource(R.drawable.touch_button);
        int size = StringUtils.dpToPx(this, 56);
        // Slots are added left to right in slot order.
        for (int i = 0; i < TOUCH_SLOTS; i++) {
            final int position = i;
            // findTouchApp calls equals on this value, so it needs a non-null string.
            App app = findTouchApp(AppSettings.getInstance().getTouchPackageName(i));
            View slot;
            if (app != null) {
                ImageView icon = new ImageView(this);
                icon.setImageDrawable(app.getIcon());
                icon.setContentDescription(app.getLabel());
                icon.setOnClickListener(v -> {
                    // The panel is removed before the launch, so it does not stay over the started
                    // app.
                    removeTouchMenu();
                    AppLauncher.startApp(this, app, v);
                });
                slot = icon;
            } else {
                TextView add = new TextView(this);
                add.setText(R.string.touch_panel_add_app);
                add.setGravity(Gravity.CENTER);
                add.setOnClickListener(v -> {
                    removeTouchMenu();
                    // The button is hidden while the chooser is open; the resume event from
                    // TouchChooseAppActivity brings it back.
                    touchButton.setVisibility(View.GONE);
                    startActivity(new Intent(this, TouchChooseAppActivity.class).putExtra("position", position)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                });
                slot = add;
            }
            menu.addView(slot, new LinearLayout.LayoutParams(size, size));
        }
        touchMenu = menu;
        addWindow(menu, params(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private App findTouchApp(String packageClass) {
        for (App app : AppManager.getInstance(this).getApps()) {
            // Matches keys of the form "package-class", for example "com.a-com.a.Main"; the first
            // app that matches wins.
            if (packageClass.equals(app.getPackageName() + "-" + app.getClassName())) {
                return app;
            }
        }
        return null;
    }

    private void removeTouchMenu() {
        removeWindow(touchMenu);
        touchMenu = null;
    }

    /**
     * From TouchChooseAppActivity on leaving: the button comes back, and the panel shows again
     * after the event's delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouchPanelEvent(ActionEvent event) {
        // Events that arrive while the touch button is off are ignored.
        if (touchButton == null) {
            return;
        }
        if ("action_resume_touch_panel".equals(event.getAction())) {
            touchButton.setVisibility(View.VISIBLE);
        } else if ("action_show_touch_panel".equals(event.getAction()) && event.isShow()) {
            // Posted on the button's message queue. drawTouchMenu removes any panel already shown,
            // so a late or repeated event still leaves a single panel.
            touchButton.postDelayed(this::drawTouchMenu, event.getDelay());
        }
    }

    private void addWindow(View view, WindowManager.LayoutParams params) {
        try {
            // Failures, such as a missing overlay permission or a view that was already added, are
            // logged. The caller keeps its reference either way.
            windowManager.addView(view, params);
        } catch (Exception e) {
            Logger.error("overlay window", e);
        }
    }

    private void removeWindow(View view) {
        try {
            // A null view, or one that is not attached, is ignored, so callers can remove windows
            // without checking first.
            if (view != null) {
                windowManager.removeView(view);
            }
        } catch (Exception ignored) {
        }
    }

    private static int overlayType() {
        // TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE for overlays from Android O onwards.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private static WindowManager.LayoutParams params(int width, int height, int gravity) {
        // Not focusable, so keys and the keyboard still go to the app underneath; the window is
        // laid out over the whole screen, status bar included.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, overlayType(),
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    /**
     * Date parts, signal level and the status bar of the Notification Center: Wi-Fi (0) with its
     * strength, mobile data (1) with its network type, or none (-1); Bluetooth and airplane mode.
     */
    private void updateStatus() {
        Application app = Application.get();
        // Date and signal values are stored on the Application even when no center exists yet.
        app.dateDay = NotificationFilter.getDayOfWeek();
        app.dateMonth = NotificationFilter.getMonth() + " " + NotificationFilter.getDay();
        try {
            // getSignalStrength exists only from Android P; before that, and on any failure, the
            // level is 0.
            app.signalLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSignalStrength().getLevel() : 0;
        } catch (Exception e) {
            app.signalLevel = 0;
        }
        // Everything below writes to the center's status bar, so it waits until drawNC has built
        // the center.
        if (notificationCenter == null) {
            return;
        }
        int network = -1, wifiStrength = 0;
        String type = "";
        boolean bluetooth = false;
        try {
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connection that is not Wi-Fi counts as mobile (1), Ethernet included.
                network = info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
                type = info.getSubtypeName() == null ? "" : info.getSubtypeName();
            }
            // The RSSI is mapped to levels 0 to 3, and it is read even when not on Wi-Fi; -55 dBm
            // or stronger gives 3, and -100 dBm or weaker gives 0.
            wifiStrength = WifiManager.calculateSignalLevel(((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getRssi(), 4);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            bluetooth = adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            // A failure skips the rest of the try but keeps the values set so far; if the Wi-Fi
            // read throws, Bluetooth stays false.
            Logger.warn("status " + e.getMessage());
        }
        // Read outside the try, so airplane mode is still reported when the network reads fail.
        boolean airplane = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        notificationCenter.setStatusBar(AppSettings.getInstance().getCurrentTimeText(), AppSettings.getInstance().getDateText(),
                network, wifiStrength, type, bluetooth, airplane);
        // Asks the center to schedule its next date and signal refreshes.
        notificationCenter.scheduleDateUpdate();
        notificationCenter.scheduleSignalUpdate();
    }
}
