/*
 * Runs the launcher headlessly as a device host would, then reports what it shows. start prepares
 * the host, builds the chosen activity and, for each action, plays it on the screen in front.
 * After each action it drains background and looper work, runs the services that were started and
 * follows the activities that were started, keeping them in the SCREENS stack and the SERVICES
 * map. At the end it prints every window's view tree, the last toast and the torch state, and
 * draws all windows onto one bitmap saved as a PNG. The static find, clickable, swipe and windows
 * helpers are shared with LauncherTest, so tests and this command reach views the same way.
 */
package com.ralrefen.openlauncher;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrefen.openlauncher.notifications.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ui.AppIconView;
import util.AsyncExecutor;

/**
 * The README's start command: installs the sample apps, builds an activity (Home unless
 * -Dactivity names another) the way the host does, plays the input given in -Dactions, prints the
 * view tree of every window and writes a PNG of the screen (-Dpng, default target/screen.png).
 * Actions, comma-separated: click:T, longclick:T, hold:T, type:T=text, enter:T (the field's IME
 * action), swipe:left|right|up|down[@T], draw:T=DOTS, back, screenon, where T is a view's text,
 * icon label, id name or class simple name. The host may grant permissions first
 * (-Dgrant=READ_CONTACTS,...), give the device a location (-Dlocation=LAT,LON), post notifications
 * (-Dnotifications) and answer image pickers (-Dpick); it runs the services and follows the
 * screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Runs as a JUnit test so that Robolectric supplies the Android runtime; system properties
     * carry the command's arguments.
     */
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.ralrefen.openlauncher.activity.Home");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        SampleApps.install(RuntimeEnvironment.getApplication());
        // The host is prepared before the activity is built, so permissions, Settings, the camera
        // and the location already exist when the activity is created.
        host();
        // Notifications are posted before the first screen exists, so they are already there when
        // it starts.
        postNotifications();
        // The first screen sits at the bottom of the stack, and follow never pops below one
        // screen.
        SCREENS.push(Robolectric.buildActivity(type, new Intent()).setup().visible());
        idle();
        runServices();
        // Each call removes one intent, so this empties the application's queue of started
        // activities.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // What the first screen opens at its start is not followed: it stays in front.
        }
        String actions = System.getProperty("actions", "");
        // An empty property gives no actions at all; splitting the empty string would yield one
        // empty action, which play rejects as unknown.
        for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
            System.out.println("> " + action);
            // Each action goes to the screen in front, which follow may have changed after the
            // previous action.
            play(SCREENS.peek().get(), action.trim());
            idle();
            runServices();
            // follow runs after the services, so activities started by those services are followed
            // in the same step.
            follow();
        }
        Activity activity = SCREENS.peek().get();
        StringBuilder out = new StringBuilder();
        // windows lists every attached root, so popups and dialogs are printed as well, in the
        // order the window manager added them.
        for (View root : windows()) {
            out.append("window ").append(root.getClass().getSimpleName()).append('\n');
            print(root, 1, out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        // Camera "0" was registered by host with its torch off, so "on" here means an action
        // turned the torch on.
        out.append("torch ").append(Shadows.shadowOf(cameras()).getTorchMode("0") ? "on" : "off");
        System.out.println(out);
        View decor = activity.getWindow().getDecorView();
        // An activity that has not been laid out still gets a 1x1 bitmap, because createBitmap
        // rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            int[] at = new int[2];
            // Each window is drawn at its position on screen, so popups land over the activity as
            // they do on a device.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        String png = System.getProperty("png", "target/screen.png");
        // The folder of the target path must already exist, because FileOutputStream does not
        // create it.
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screen written to " + png);
    }

    private static CameraManager cameras() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    private static void host() throws Exception {
        // A name without a dot gets the android.permission. prefix, so READ_CONTACTS becomes
        // android.permission.READ_CONTACTS; the empty default yields one empty name, which is
        // skipped.
        for (String name : System.getProperty("grant", "").split(",")) {
            if (!name.isEmpty()) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name.contains(".") ? name : "android.permission." + name);
            }
        }
        // The device's Settings app answers the settings screens the app opens.
        android.content.ComponentName settings = new android.content.ComponentName("com.android.settings", "com.android.settings.Settings");
        // Registers the Settings component so that filters can be attached to it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        for (String action : new String[]{android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS}) {
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            // With CATEGORY_DEFAULT on each filter, implicit intents for these three actions
            // resolve to the Settings component.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(settings, filter);
        }
        // The device's back camera has a flash.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Marks the camera as having a flash, which the torch needs.
        Shadows.shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        Shadows.shadowOf(cameras()).addCamera("0", back);
        // The torch starts off, so the final report reads "on" only after an action turned it on.
        cameras().setTorchMode("0", false);
        String[] at = System.getProperty("location", "").split(",");
        // Exactly two numbers are required: "48.85,2.35" sets latitude 48.85 and longitude 2.35,
        // while any other count, the empty default included, sets no location; a part that is not
        // a number throws NumberFormatException.
        if (at.length == 2) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[0]));
            location.setLongitude(Double.parseDouble(at[1]));
            // The fix is stamped with the current time, so it reads as recent.
            location.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
    }

    /**
     * The top entry is the screen in front; each controller is kept so its screen can be stopped,
     * restarted or destroyed as others come and go.
     */
    private static final ArrayDeque<ActivityController<? extends Activity>> SCREENS = new ArrayDeque<>();

    /**
     * The host follows the app's screens: one of its own activities that an action starts comes in
     * front, and one that finishes leaves, handing its result to the one below. Another app's is
     * printed; a picker started for a result answers with the files of -Dpick=FILE;FILE...
     */
    @SuppressWarnings("unchecked")
    private static void follow() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            // An explicit intent names its component; an implicit one is resolved, and null means
            // no registered activity answers it.
            android.content.ComponentName to = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
            // A chooser answers as the intent it offers.
            Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
            if (to != null && to.getPackageName().equals(app.getPackageName())) {
                // The screen in front is paused and stopped before the new one is created, in the
                // same order as on a device.
                SCREENS.peek().pause().stop();
                // The new screen receives the very intent that started it, extras included.
                SCREENS.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(to.getClassName()), intent).setup().visible());
            } else if (!System.getProperty("pick", "").isEmpty() && (asked.getAction() + "").matches(".*(PICK|GET_CONTENT|OPEN_DOCUMENT).*")) {
                String[] files = System.getProperty("pick").split(";");
                // The first file becomes the result's data and every file becomes a clip item, so
                // "a.jpg;b.jpg" gives data a.jpg and clip items a.jpg and b.jpg, which suits both
                // single and multiple pickers.
                Intent picked = new Intent().setData(Uri.fromFile(new File(files[0])));
                ClipData clip = ClipData.newRawUri(null, picked.getData());
                for (int i = 1; i < files.length; i++) {
                    clip.addItem(new ClipData.Item(Uri.fromFile(new File(files[i]))));
                }
                picked.setClipData(clip);
                System.out.println("picked " + String.join(", ", files));
                // The started intent identifies the request, so the shadow can deliver the result
                // to the request that intent was started with.
                Shadows.shadowOf(SCREENS.peek().get()).receiveResult(intent, Activity.RESULT_OK, picked);
            } else {
                System.out.println("started " + intent);
            }
            // Handling one intent may start another, which the next pass of this loop then takes.
            idle();
        }
        // Pops every finishing screen but never the last one; the screen below is restarted and
        // resumed before it receives the result.
        while (SCREENS.size() > 1 && SCREENS.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = SCREENS.pop();
            done.pause().stop().destroy();
            SCREENS.peek().restart().resume();
            try {
                // The finished screen's own intent is used to find the request it was started
                // with, together with the result code and data it set.
                Shadows.shadowOf(SCREENS.peek().get()).receiveResult(done.get().getIntent(), Shadows.shadowOf(done.get()).getResultCode(), Shadows.shadowOf(done.get()).getResultIntent());
            } catch (RuntimeException notForAResult) {
                // It was started without asking for a result.
            }
            idle();
        }
    }

    /**
     * Keyed by service class name, so a second start of the same service reuses the instance
     * created the first time.
     */
    private static final java.util.Map<String, android.app.Service> SERVICES = new java.util.HashMap<>();

    /**
     * The host runs the services the app starts, one instance each, as a device does.
     */
    @SuppressWarnings("unchecked")
    private static void runServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Every started service intent must name its component, because the class name is read
            // from that component.
            String name = intent.getComponent().getClassName();
            if (!SERVICES.containsKey(name)) {
                SERVICES.put(name, Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create().get());
            }
            // Each start is delivered through onStartCommand, always with flags 0 and startId 1.
            SERVICES.get(name).onStartCommand(intent, 0, 1);
            idle();
        }
    }

    /**
     * -Dnotifications=PKG|TITLE|TEXT|MINUTES_AGO;...: the device grants the notification access,
     * binds the app's listener and posts these notifications to it.
     */
    private static void postNotifications() {
        String list = System.getProperty("notifications", "");
        if (list.isEmpty()) {
            return;
        }
        // The listener is bound once, before any notification is posted.
        Host.bindListener();
        int id = 0;
        // "com.example.mail|Hi|Lunch?|5;com.example.notes|List|Milk" posts id 1 as five minutes
        // old and id 2 with the age left out, which counts as 0; an entry with fewer than three
        // parts throws ArrayIndexOutOfBoundsException.
        for (String entry : list.split(";")) {
            String[] part = entry.split("\\|");
            Host.post(part[0], ++id, part[1], part[2], Integer.parseInt(part.length > 3 ? part[3] : "0"));
        }
    }

    private static void idle() {
        // Ten rounds are made, more than LauncherTest's three; each waits for a marker on the
        // background executor, sleeps 50 ms of wall time, then runs 200 ms of main-looper time.
        for (int i = 0; i < 10; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncExecutor.execute(done::countDown);
            try {
                // The timeout is not checked, so a round goes on after ten seconds whether or not
                // the marker ran.
                done.await(10, TimeUnit.SECONDS);
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            runFor(200);
        }
    }

    /**
     * Runs the main looper's tasks of the next millis, one by one: an endless animation (the
     * access guide's pulse) keeps a frame always due and would never let the looper go idle.
     */
    private static void runFor(long millis) {
        ShadowLooper looper = Shadows.shadowOf(android.os.Looper.getMainLooper());
        // The deadline is fixed before the loop, so a task posted during the run counts only if it
        // falls due before the deadline.
        long end = SystemClock.uptimeMillis() + millis;
        // A next time of 0 means the queue is empty; runOneTask moves the clock to each task's
        // time, so the loop ends at the first task past the deadline even while an animation keeps
        // posting frames.
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end; next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
        }
    }

    private static void play(Activity activity, String action) throws InterruptedException {
        // "type:field=hi" gives the verb "type" and the target "field=hi"; "back" has no colon, so
        // the verb is the whole action and the target is empty.
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String target = action.substring(verb.length() + (action.contains(":") ? 1 : 0));
        switch (verb) {
            case "click":
                View view = find(target);
                // A row of a ListView is clicked through the list's item-click path, with the
                // row's position and id, rather than through a click listener of its own.
                if (view.getParent() instanceof ListView) {
                    ListView list = (ListView) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    clickable(view).performClick();
                }
                break;
            case "enter":
                TextView field = (TextView) find(target);
                // Passes only the action bits of the field's IME options, for example
                // IME_ACTION_SEARCH for a field whose options combine actionSearch with other
                // flags.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "longclick":
                find(target).performLongClick();
                break;
            case "type":
                ((EditText) find(target.substring(0, target.indexOf('=')))).setText(target.substring(target.indexOf('=') + 1));
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "swipe":
                // "swipe:left@Today" starts on the view named Today, while a plain "swipe:left"
                // starts in the middle of the window.
                String[] from = target.split("@");
                if (from.length > 1) {
                    swipe(find(from[1]), from[0]);
                } else {
                    swipe(activity.getWindow().getDecorView(), from[0]);
                }
                break;
            case "draw":
                // A pattern through the dots of a 3x3 grid over the view, numbered 0-8 row by row.
                View grid = find(target.substring(0, target.indexOf('=')));
                String dots = target.substring(target.indexOf('=') + 1);
                // The grid's width is used for both axes; with a width of 300 each cell is 100, so
                // dot 5 (column 2, row 1) is touched at (250, 150).
                float cell = grid.getWidth() / 3f;
                long t = SystemClock.uptimeMillis();
                // There are one more event than dots: DOWN on the first dot, MOVE through the
                // rest, and UP on the last dot again, so "048" gives DOWN at 0, MOVE at 4 and 8,
                // then UP at 8, 50 ms apart.
                for (int i = 0; i <= dots.length(); i++) {
                    int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
                    int at = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, at, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
                }
                break;
            case "hold":
                // A finger held on the view for a second, then lifted.
                View held = find(target);
                float[] at = center(held);
                long down = SystemClock.uptimeMillis();
                // The events carry window coordinates and go to the root view, so the touch
                // reaches whatever is drawn at that point.
                held.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
                // Moving the looper clock one second forward lets long-press timers fire.
                runFor(1000);
                // The second passes on the wall clock too: the Today panel times a hold by it.
                Thread.sleep(1000);
                held.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
                break;
            case "screenon":
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /**
     * Coordinates come from the root view, so a swipe spans the whole window; "up" and any
     * unrecognised word fall to the default, which goes from 90% to 30% of the height.
     */
    static void swipe(View root, String direction) {
        float w = root.getRootView().getWidth(), h = root.getRootView().getHeight();
        float x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
        switch (direction) {
            case "left": x0 = w * 0.9f; x1 = w * 0.1f; break;
            case "right": x0 = w * 0.1f; x1 = w * 0.9f; break;
            case "down": y0 = h * 0.3f; y1 = h * 0.9f; break;
            default: y0 = h * 0.9f; y1 = h * 0.3f; break;
        }
        // With a window of 1000x2000 and the view's centre at (300, 500), a left swipe moves from
        // (300, 500) to (-500, 500): the whole path is shifted so it starts on the view.
        if (root.getRootView() != root) {
            // A swipe that starts on this view and goes as far as one over its whole window.
            float[] at = center(root);
            float dx = at[0] - x0, dy = at[1] - y0;
            x0 += dx;
            x1 += dx;
            y0 += dy;
            y1 += dy;
            root = root.getRootView();
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves are made, evenly spaced and 50 ms apart, and the UP follows at 600 ms.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * The view's centre in its window.
     */
    private static float[] center(View view) {
        int[] at = new int[2];
        // Window coordinates match the events that swipe and hold dispatch to the root view.
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * The view itself when it handles clicks, else its nearest ancestor that does.
     */
    static View clickable(View view) {
        View at = view;
        while (!at.hasOnClickListeners() && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        // When no ancestor has a listener, the view itself is returned, so performClick still runs
        // on it.
        return at.hasOnClickListeners() ? at : view;
    }

    /**
     * The last window's shown view whose text, icon label, id name or class simple name is the target.
     */
    static View find(String target) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, target, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view " + target);
        }
        // The last match in traversal order wins; windows come in the order they were added, so a
        // label in an open popup wins over the same label beneath it.
        return found.get(found.size() - 1);
    }

    private static void collect(View view, String target, List<View> found) {
        // A view that is not VISIBLE, or that is slid aside by at least its own width, is skipped
        // together with all its children, like a closed panel at a translationX equal to minus its
        // width.
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && Math.abs(view.getTranslationX()) >= view.getWidth())) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        // contentEquals compares the TextView's CharSequence, styled text included, without
        // converting it first.
        if (target.equals(id) || (view instanceof TextView && target.contentEquals(((TextView) view).getText()))
                || (view instanceof AppIconView && target.equals(((AppIconView) view).getLabel())) || target.equals(view.getClass().getSimpleName())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), target, found);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that are not resource entries, such as generated ones, make the lookup throw,
            // and their number is used as the name instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            // WindowManagerGlobal's private mViews list holds the root view of every window that
            // has been added.
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied, so windows opened or closed while the caller loops over it do
            // not disturb the loop.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(View view, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            out.append(" id=").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof AppIconView) {
            out.append(" label=\"").append(((AppIconView) view).getLabel()).append('"');
        }
        out.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        // Uses the same offscreen rule as collect; a hidden or offscreen group is printed, but its
        // children are not.
        boolean offscreen = view.getWidth() > 0 && Math.abs(view.getTranslationX()) >= view.getWidth();
        out.append(offscreen ? " offscreen\n" : "\n");
        if (view instanceof ViewGroup && !offscreen && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
