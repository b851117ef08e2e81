/*
 * Process-wide Application object. onCreate first stores the singleton that all four static
 * getters return; until then they return null. It then opens and migrates the launcher database,
 * initialises the icon packs and registers a receiver for newly installed packages. Views read and
 * write the public screen fields directly. The HTTP client and the config are built on first
 * request and reused after that.
 */
package com.ralrefen.openlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrefen.openlauncher.theme.IconPackManager;

import app.database.LauncherDatabase;
import app.database2.AppManager;
import app.database2.AppSettings;

import com.huyanh.base.dao.BaseConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The launcher's application object, created by the host before any activity. It copies and
 * migrates the bundled database once at start and holds the screen metrics the views share.
 */
public class Application extends android.app.Application {
    private static Application instance;
    private LauncherDatabase database;
    private BaseConfig config;
    private OkHttpClient httpClient;

    /**
     * Offsets of the long-press popup from its anchor, and a fixed icon cell height (0 = computed).
     */
    public int popupOffsetX, popupOffsetY, appPopupOffset, appItemHeight;
    public int insetLeft, insetRight;
    public boolean slideMenuTouching;
    /**
     * Today's day of the week and month with day ("Monday", "June 3") and the mobile signal level
     * (0-4), kept current by OverlayService for the Notification Center.
     */
    public String dateDay, dateMonth;
    public int signalLevel;

    public static Application getInstance() {
        return instance;
    }

    public static Application get() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else, so code run by the database, IconPackManager
        // or the receiver can already reach it through the static getters.
        instance = this;
        database = new LauncherDatabase(this);
        // Migration runs on the main thread, before any screen can read the database.
        database.migrateDatabase();
        IconPackManager.init();
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry the package as a package: URI. Without this data scheme the
        // filter would match none of them.
        added.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            /**
             * A newly installed app is logged as recently added (status "1") for the App Library.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                // EXTRA_REPLACING is true when an installed app is updated, so only fresh installs
                // are logged. The app list is reloaded after the row is saved.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // The scheme-specific part of the package URI is the bare package name, for
                    // example com.example.app.
                    database.addRecentAppWithStatus(intent.getData().getSchemeSpecificPart(), "1");
                    AppManager.getInstance(context).reloadApps();
                }
            }
        }, added);
    }

    public LauncherDatabase getDatabase() {
        return database;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width of the whole display, system bars included; getScreenWidth is the app's share of it.
     */
    public int getDisplayWidth() {
        // A new metrics object is filled on every call and nothing is cached, so a rotation is
        // reflected at once.
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        ((android.view.WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public float getLetterSpacing() {
        // Letter spacing is always zero for every caller.
        return 0f;
    }

    /**
     * Theme 0 is the iOS style, 1 the Android style.
     */
    public boolean isIosStyle() {
        return AppSettings.getInstance().getTheme() == 0;
    }

    /**
     * The maker's remote app config (more apps, more tools, referral links). Its stand-in in
     * stubs/ starts empty.
     */
    public BaseConfig getConfig() {
        // Built on the first call and kept for the rest of the process.
        if (config == null) {
            config = new BaseConfig();
        }
        return config;
    }

    /**
     * The one HTTP client. With the system property themes.server set (e.g.
     * http://127.0.0.1:8090), requests to the theme server's placeholder hosts (*.themes.example)
     * go to that address instead; without it the addresses stay as they are.
     */
    public synchronized OkHttpClient getHttpClient() {
        // The method is synchronized, so concurrent first calls still build only one client. Every
        // later call returns that same client.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The property is read on every request, not when the client is built. Setting it
                // later therefore still redirects requests that follow.
                String server = System.getProperty("themes.server");
                // Only the host suffix decides. Path, query and headers are carried over
                // unchanged.
                if (server != null && !server.isEmpty() && request.url().host().endsWith("themes.example")) {
                    // A property value that HttpUrl.get cannot parse makes it throw inside the
                    // interceptor, and the request fails.
                    HttpUrl base = HttpUrl.get(server);
                    // Only scheme, host and port are replaced. For example, an https request on
                    // port 443 to a host under themes.example, with a server value using http and
                    // port 8090, becomes an http request to the server's host on port 8090 with
                    // the same path.
                    request = request.newBuilder().url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return httpClient;
    }
}
