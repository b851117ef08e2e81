/*
 * Registers fake apps in Robolectric's package manager, so the launcher finds them the way it
 * finds installed apps. Each pair becomes a package with one MainActivity that answers ACTION_MAIN
 * with CATEGORY_LAUNCHER. The Camera package also answers the still-image camera action, and the
 * host widgets are installed last. Tests can add single apps, including system ones, through the
 * four-argument install.
 */
package com.ralrefen.openlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part: installs launchable sample apps into Robolectric's package manager; the
 * Camera also takes still pictures.
 */
public final class SampleApps {
    /**
     * Pairs of package name and label; every activity is named after its package, so Phone's
     * activity is com.android.dialer.MainActivity.
     */
    public static final String[][] APPS = {
            {"com.android.dialer", "Phone"}, {"com.android.messaging", "Messages"},
            {"com.android.chrome", "Chrome"}, {"com.android.camera2", "Camera"},
            {"com.example.mail", "Mail"}, {"com.example.notes", "Notes"},
            {"com.example.weather", "Weather"}, {"com.example.music", "Music"},
            {"com.example.photos", "Photos"}, {"com.example.maps", "Maps"},
    };

    private SampleApps() {
    }

    public static void install(Context context) {
        for (String[] app : APPS) {
            // None of the sample apps is flagged as a system app.
            install(context, app[0], app[1], false);
        }
        // This runs after the loop because the filter is attached to the Camera activity that the
        // loop has just registered.
        IntentFilter still = new IntentFilter(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        still.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.camera2", "com.android.camera2.MainActivity"), still);
        com.ralrefen.openlauncher.widgets.HostWidgets.install(context);
    }

    public static void install(Context context, String packageName, String label, boolean system) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        // flags holds either FLAG_SYSTEM or nothing; AppLibraryTest relies on this flag to place
        // the Clock under Utilities.
        packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        // Returns the activity that is already registered when there is one, so a repeated install
        // updates its label instead of adding a second activity.
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = packageInfo.applicationInfo;
        // The changed label and application info only take effect once they are written back here.
        pm.addOrUpdateActivity(activity);
        // This filter is what makes the app appear in launcher queries for ACTION_MAIN with
        // CATEGORY_LAUNCHER.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }
}
