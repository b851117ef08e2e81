package com.ralrefen.openlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
 * Actions, comma-separated: click:T, longclick:T, type:T=text, enter:T (the field's IME action),
 * swipe:left|right|up|down, back, where T is a view's text, icon label or id name. The host may
 * grant permissions first (-Dgrant=READ_CONTACTS,...) and give the device a location
 * (-Dlocation=LAT,LON).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.ralrefen.openlauncher.activity.Home");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        SampleApps.install(RuntimeEnvironment.getApplication());
        host();
        postNotifications();
        Activity activity = Robolectric.buildActivity(type, new Intent()).setup().visible().get();
        idle();
        runServices();
        String actions = System.getProperty("actions", "");
        for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
            System.out.println("> " + action);
            play(activity, action.trim());
            idle();
            runServices();
        }
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("window ").append(root.getClass().getSimpleName()).append('\n');
            print(root, 1, out);
        }
        System.out.println(out);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screen written to " + png);
    }

    private static void host() {
        for (String name : System.getProperty("grant", "").split(",")) {
            if (!name.isEmpty()) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name.contains(".") ? name : "android.permission." + name);
            }
        }
        String[] at = System.getProperty("location", "").split(",");
        if (at.length == 2) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[0]));
            location.setLongitude(Double.parseDouble(at[1]));
            location.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
    }

    private static final java.util.Map<String, android.app.Service> SERVICES = new java.util.HashMap<>();

    /**
     * The host runs the services the app starts, one instance each, as a device does.
     */
    @SuppressWarnings("unchecked")
    private static void runServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!SERVICES.containsKey(name)) {
                SERVICES.put(name, Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create().get());
            }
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
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.ComponentName listener = new android.content.ComponentName(app, "com.ralrefen.openlauncher.service.NotificationServiceCustom");
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        try {
            @SuppressWarnings("unchecked")
            android.service.notification.NotificationListenerService service = Robolectric.setupService(
                    (Class<? extends android.service.notification.NotificationListenerService>) Class.forName(listener.getClassName()));
            service.onListenerConnected();
            int id = 0;
            for (String entry : list.split(";")) {
                String[] part = entry.split("\\|");
                android.app.Notification notification = new android.app.Notification.Builder(app, "default")
                        .setSmallIcon(android.R.drawable.star_on).setContentTitle(part[1]).setContentText(part[2])
                        .setContentIntent(android.app.PendingIntent.getActivity(app, ++id,
                                new Intent().setComponent(new android.content.ComponentName(part[0], part[0] + ".MainActivity")), android.app.PendingIntent.FLAG_IMMUTABLE))
                        .build();
                Shadows.shadowOf(service).addActiveNotification(new android.service.notification.StatusBarNotification(part[0], part[0], id, null,
                        android.os.Process.myUid(), 0, notification, android.os.Process.myUserHandle(), null,
                        System.currentTimeMillis() - Long.parseLong(part.length > 3 ? part[3] : "0") * 60_000L));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncExecutor.execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static void play(Activity activity, String action) {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String target = action.substring(verb.length() + (action.contains(":") ? 1 : 0));
        switch (verb) {
            case "click":
                View view = find(target);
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
                swipe(activity.getWindow().getDecorView(), target);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    static void swipe(View root, String direction) {
        float w = root.getWidth(), h = root.getHeight();
        float x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
        switch (direction) {
            case "left": x0 = w * 0.9f; x1 = w * 0.1f; break;
            case "right": x0 = w * 0.1f; x1 = w * 0.9f; break;
            case "down": y0 = h * 0.3f; y1 = h * 0.9f; break;
            default: y0 = h * 0.9f; y1 = h * 0.3f; break;
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * The view itself when it handles clicks, else its nearest ancestor that does.
     */
    static View clickable(View view) {
        View at = view;
        while (!at.hasOnClickListeners() && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        return at.hasOnClickListeners() ? at : view;
    }

    /**
     * The last window's shown view whose text, icon label or id name is the target.
     */
    static View find(String target) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, target, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view " + target);
        }
        return found.get(found.size() - 1);
    }

    private static void collect(View view, String target, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && Math.abs(view.getTranslationX()) >= view.getWidth())) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        if (target.equals(id) || (view instanceof TextView && target.contentEquals(((TextView) view).getText()))
                || (view instanceof AppIconView && target.equals(((AppIconView) view).getLabel()))) {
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
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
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
        boolean offscreen = view.getWidth() > 0 && Math.abs(view.getTranslationX()) >= view.getWidth();
        out.append(offscreen ? " offscreen\n" : "\n");
        if (view instanceof ViewGroup && !offscreen && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
