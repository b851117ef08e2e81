/*
 * Gives every launcher test a fresh start and a small driver for the screen. Before each test,
 * reflection sets the static instance field of each listed singleton to null, does the same for
 * EventBus's default bus and the popup's static window, and then installs the sample apps again.
 * Tests call startHome, then reach views by text, label or id through Start's finder, click and
 * swipe helpers. Every action ends with idle or settle, so background work and the main-thread
 * tasks it posts are done before the next assertion runs.
 */
package com.ralrefen.openlauncher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralrefen.openlauncher.activity.Home;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ui.AppIconView;
import util.AsyncExecutor;

/**
 * Base of the launcher's tests: every test starts from a fresh install with the sample apps, as the
 * start command does, since the launcher's singletons outlive Robolectric's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {
    /**
     * Fully qualified names, so the reset can load each class by reflection; a name whose class is
     * not in the build is skipped.
     */
    private static final String[] SINGLETONS = {
            "app.database2.AppManager", "app.database2.HomeDatabase", "app.database2.AppSettings",
            "util.AppState", "com.ralrefen.openlauncher.theme.IconPackManager",
            "com.ralrefen.openlauncher.theme.ThemeSettings", "themes.ThemeManager",
    };

    @Before
    public void freshInstall() throws Exception {
        // Each listed class must declare a static field named instance; a class without one throws
        // NoSuchFieldException, which is not caught, so the setup fails.
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                // The null receiver is used because the field is static, and the null value drops
                // the object an earlier test built.
                field.set(null, null);
            } catch (ClassNotFoundException ignored) {
            }
        }
        // EventBus keeps its default bus in this private static field, and clearing it drops the
        // subscribers that activities of earlier tests registered on it.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The popup's window is held statically, so it could otherwise still refer to views of an
        // earlier test's activity.
        Field popup = Class.forName("app.database2.AppItemPopup").getDeclaredField("popupWindow");
        popup.set(null, null);
        // The apps are installed after the reset, so this test's package manager holds the ten
        // sample apps, the Camera's still-image filter and the host widgets.
        SampleApps.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds Home through create, start and resume, makes it visible, and drains background work
     * so its first content is loaded.
     */
    protected static Home startHome() {
        Home home = Robolectric.buildActivity(Home.class, new Intent()).setup().visible().get();
        idle();
        // The first start opens the style chooser over Home (style.StyleChooserTest); tests go on
        // from Home.
        Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
        // Only a started SelectThemeActivity is taken off the queue; any other started activity
        // stays there for the test to read with nextStarted.
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith(".SelectThemeActivity")) {
            nextStarted(home);
        }
        return home;
    }

    /**
     * Waits for the background work queued so far, then runs what it posted to the main thread.
     */
    protected static void idle() {
        // Three rounds are made because main-thread tasks run in one round may queue more
        // background work, which the next round then waits for.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncExecutor.execute(done::countDown);
            try {
                // The result of the wait is not checked, so after ten seconds the round goes on as
                // if the marker had run.
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Runs the main-looper tasks that are due now, without moving the clock forward.
            ShadowLooper.idleMainLooper();
        }
    }

    protected static View view(String textOrLabelOrId) {
        // Throws IllegalArgumentException when no shown view matches; when several match, the last
        // one found wins.
        return Start.find(textOrLabelOrId);
    }

    protected static AppIconView icon(String label) {
        // The cast throws ClassCastException if the label belongs to a view that is not an app
        // icon, such as a plain TextView with the same text.
        return (AppIconView) Start.find(label);
    }

    protected static void click(String target) {
        // The click goes to the nearest ancestor with a click listener, so naming a tile's label
        // text clicks the tile itself.
        Start.clickable(view(target)).performClick();
        idle();
    }

    protected static void longClick(String target) {
        // Unlike click, the long click goes to the matched view itself and not to a clickable
        // ancestor.
        view(target).performLongClick();
        idle();
    }

    /**
     * A finger drag across the screen (left, right, up, down) as the start command plays it; the
     * panels' slide then runs to its end.
     */
    protected static void swipe(Activity activity, String direction) {
        Start.swipe(activity.getWindow().getDecorView(), direction);
        settle();
    }

    /**
     * Lets a second pass, so that animations end, then waits for the background work.
     */
    protected static void settle() {
        // Moves the looper clock forward one second and runs every task that falls due on the way,
        // so animations of up to a second reach their end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the next started intent from the activity's queue and returns it; returns null
        // when nothing was started.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
