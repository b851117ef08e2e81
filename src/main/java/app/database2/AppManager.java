/*
 * Builds and caches the list of launchable apps for the whole process, behind a singleton made on
 * first use. reloadApps asks the package manager for every MAIN/LAUNCHER activity, drops Home and
 * any app that HomeDatabase marks Gone, and gives each kept app its resolved icon. The find
 * methods then search that cached list. The list itself is handed out, so every caller sees the
 * same App objects and a reload shows up in place.
 */
package app.database2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed launchable apps, read from the package manager and cached. Apps the user hid, and
 * the home screen itself, are left out. An app's icon is its custom icon when one was saved, else the icon pack's, else its own.
 */
public class AppManager {
    private static AppManager instance;
    private final Context context;
    private final ArrayList<App> apps = new ArrayList<>();

    private AppManager(Context context) {
        // The application context is kept because the singleton outlives whichever activity first
        // asks for it.
        this.context = context.getApplicationContext();
        reloadApps();
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            // The first call builds the whole list right away, on the caller's thread.
            instance = new AppManager(context);
        }
        return instance;
    }

    public synchronized void reloadApps() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // The old list is cleared only after the query has returned, then rebuilt in the package
        // manager's order.
        apps.clear();
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            String cls = info.activityInfo.name;
            if (cls.equals(Home.class.getName())) {
                continue;
            }
            Drawable iconDefault = info.loadIcon(pm);
            CharSequence label = info.loadLabel(pm);
            // The label falls back to the package name. The loaded icon serves as both the shown
            // and the default icon until loadIcon below replaces the shown one.
            App app = new App(pkg, cls, label == null ? pkg : label.toString(), iconDefault, iconDefault);
            // Visibility is looked up by the app's launch intent; an app that HomeDatabase has no
            // row for reads as Visible and is kept.
            if (HomeDatabase.getInstance().getStateByIntent(Item.toIntent(app)) == LauncherItemState.ItemState.Gone.ordinal()) {
                continue;
            }
            app.setIcon(loadIcon(app));
            apps.add(app);
        }
    }

    private Drawable loadIcon(App app) {
        // A user's custom icon file wins over both the icon pack and the app's own icon.
        File custom = new File(context.getFilesDir() + "/icons/" + app.getPackageName() + "_" + app.getClassName() + ".png");
        if (custom.exists()) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(custom.getPath()));
        }
        Drawable packIcon = IconPackManager.get().getDrawableFromComponent(new ComponentName(app.getPackageName(), app.getClassName()).toString());
        return packIcon != null ? packIcon : app.getIconDefault();
    }

    /**
     * The shared list; callers may sort it in place.
     */
    public ArrayList<App> getApps() {
        return apps;
    }

    /**
     * Index loops: the App Library sorts the shared list on its own thread.
     */
    public App findApp(String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            App app = apps.get(i);
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    public App findApp(Item item) {
        for (int i = 0; i < apps.size(); i++) {
            App app = apps.get(i);
            // Package and class must both match, so several launcher activities of one app are
            // told apart; findApp(String) returns only the first of them.
            if (app.getPackageName().equals(item.getPackageName()) && app.getClassName().equals(item.getClassName())) {
                return app;
            }
        }
        return null;
    }

    public App getApp(Item item) {
        return findApp(item);
    }

    /**
     * The item's app with its icon read again, for the label and icon the user just edited.
     */
    public App forItem(Item item) {
        App app = findApp(item);
        // The icon is read from disk or the pack again, so a custom icon saved since the last
        // reload shows.
        app.setIcon(loadIcon(app));
        return app;
    }
}
