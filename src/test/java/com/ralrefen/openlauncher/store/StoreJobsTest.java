/*
 * Tests the theme store, theme and widget details, wallpaper preview, and the gift and tools
 * screens against a ThemeServer that serves stubs/themeserver/themes.json on a free local port.
 * Each test gets its own server, started before and stopped after. Loading runs on background
 * threads over real sockets, so the tests poll with waitFor, which alternates Robolectric looper
 * idling with real sleeps. Native graphics mode gives bitmaps real pixels, which the wallpaper
 * test reads back through HostWallpaperManager.
 */
package com.ralrefen.openlauncher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.huyanh.base.dao.BaseConfig;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.SampleApps;
import com.ralrefen.openlauncher.activity.ApplyThemeActivity;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.ThemeDetailActivity;
import com.ralrefen.openlauncher.activity.ThemeGiftActivity;
import com.ralrefen.openlauncher.activity.WidgetDetailActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsUsefulTools;
import com.ralrefen.openlauncher.activity.settings.WallpaperActivityPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.database2.AppSettings;
import app.notification2.ThemeCategoryPagerAdapter;
import app.notification2.ThemeThumbAdapter;
import app.notification2.WidgetCategoryPagerAdapter;
import themeserver.ThemeServer;

/**
 * The theme store's jobs against the theme server's replacement (stubs/themeserver), started here
 * on this machine and set as the app's theme address with the property themes.server.
 */
@Config(shadows = HostWallpaperManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest extends LauncherTest {
    private ThemeServer server;

    @Before
    public void startServer() throws Exception {
        server = new ThemeServer(new File("stubs/themeserver/themes.json"));
        server.start(0);
        // The property is set after start(0) so that the address carries the port actually bound.
        System.setProperty("themes.server", server.getAddress());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared first so nothing can reach a server that is already stopping.
        System.clearProperty("themes.server");
        server.stop();
    }

    @Test
    public void themesWidgetsAndWallpapersTabs() throws Exception {
        ThemeActivity store = openStore();
        ViewPager pager = store.findViewById(R.id.viewPager);
        // The themes tab has two category pages; page 0, Popular, lists four themes in a
        // two-column grid.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Popular", pager.getAdapter().getPageTitle(0));
        RecyclerView popular = list((ThemeCategoryPagerAdapter) pager.getAdapter(), 0);
        assertEquals(4, popular.getAdapter().getItemCount());
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) popular.getLayoutManager()).getSpanCount());

        ((EditText) store.findViewById(R.id.etSearch)).setText("blue");
        // Typing filters the list, and "blue" leaves only one theme.
        waitFor(() -> popular.getAdapter().getItemCount() == 1);
        assertEquals("Ocean Blue", ((ThemeThumbAdapter) popular.getAdapter()).themes.get(0).getName());
        // Cleared before a search's results are shown, the list keeps every theme.
        ((EditText) store.findViewById(R.id.etSearch)).setText("ocean");
        // The 300 ms of real time lets the "ocean" search get going before the field is cleared.
        Thread.sleep(300);
        ((EditText) store.findViewById(R.id.etSearch)).setText("");
        // A condition that is always true still runs one full round of idling, so a late search
        // result has had its chance to overwrite the cleared list.
        waitFor(() -> true);
        assertEquals(4, popular.getAdapter().getItemCount());

        // Switching tabs replaces the pager's adapter, so the widget check must read the adapter
        // again.
        store.findViewById(R.id.llTabWidget).performClick();
        idleFrames();
        assertTrue(pager.getAdapter() instanceof WidgetCategoryPagerAdapter);
        assertEquals("Clock", pager.getAdapter().getPageTitle(0));
        // The first widget category, Clock, lists a single widget.
        assertEquals(1, ((RecyclerView) ((WidgetCategoryPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rcView)).getAdapter().getItemCount());

        store.findViewById(R.id.llTabWallpaper).performClick();
        idleFrames();
        assertEquals(View.VISIBLE, store.findViewById(R.id.llWallpaper).getVisibility());
        // The wallpaper tab shows its own list of ten wallpapers instead of using the pager.
        assertEquals(10, ((RecyclerView) store.findViewById(R.id.rcWallpaper)).getAdapter().getItemCount());
    }

    @Test
    public void serverFailureShowsRetryAndRetryLoads() throws Exception {
        ThemeServer down = new ThemeServer(new File("stubs/themeserver/themes.json"));
        down.start(0);
        // Starting and then stopping yields an address where connections are refused, which gives
        // a load failure.
        down.stop();
        System.setProperty("themes.server", down.getAddress());
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class, new Intent()).setup().visible().get();
        waitFor(() -> store.findViewById(R.id.tvRetry).getVisibility() == View.VISIBLE);
        // On failure both the empty message and the retry button are shown.
        assertEquals(View.VISIBLE, store.findViewById(R.id.tvEmpty).getVisibility());

        // Retry reads the property again, so pointing it at the live server makes the retry
        // succeed and hides both views.
        System.setProperty("themes.server", server.getAddress());
        store.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> ((ViewPager) store.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
        assertEquals(View.GONE, store.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.tvRetry).getVisibility());
    }

    @Test
    public void themeDetailDownloadApplyUninstall() {
        ThemeActivity store = openStore();
        RecyclerView popular = list((ThemeCategoryPagerAdapter) ((ViewPager) store.findViewById(R.id.viewPager)).getAdapter(), 0);
        popular.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted(store);
        assertEquals(ThemeDetailActivity.class.getName(), open.getComponent().getClassName());
        // The theme at list position 1 carries id 2 in the intent.
        assertEquals(2, open.getIntExtra("id", -1));

        ActivityController<ThemeDetailActivity> controller = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup();
        ThemeDetailActivity detail = controller.get();
        // The detail screen fetches the theme by id, so the test waits for the name to arrive
        // before checking the rest.
        waitFor(() -> "Ocean Blue".contentEquals(text(detail, R.id.tvName)));
        assertEquals("Calm blue icons with rounded corners.", text(detail, R.id.tvDesc));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvThumbs)).getAdapter().getItemCount());
        assertEquals("Download", text(detail, R.id.tvAction));
        detail.findViewById(R.id.btnAction).performClick();
        // While the pack is not installed, the action opens the store page for the pack's package.
        assertTrue(nextStarted(detail).getData().toString().endsWith("id=com.openlauncher.theme.ocean"));

        installThemePack("com.openlauncher.theme.ocean");
        // Pausing and resuming makes the screen check again whether the package is installed, so
        // its action becomes Apply.
        controller.pause().resume();
        assertEquals("Apply", text(detail, R.id.tvAction));
        detail.findViewById(R.id.btnAction).performClick();
        Intent apply = nextStarted(detail);
        assertEquals(ApplyThemeActivity.class.getName(), apply.getComponent().getClassName());
        ApplyThemeActivity applying = Robolectric.buildActivity(ApplyThemeActivity.class, apply).setup().get();
        // ApplyThemeActivity does its work and finishes on its own, then starts Home with the pack
        // set as the icon pack.
        waitFor(applying::isFinishing);
        assertEquals(Home.class.getName(), nextStarted(applying).getComponent().getClassName());
        assertEquals("com.openlauncher.theme.ocean", AppSettings.getInstance().getIconPack());

        controller.pause().resume();
        assertEquals("Uninstall", text(detail, R.id.tvAction));
        detail.findViewById(R.id.btnAction).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With the pack applied, the action becomes Uninstall, and the dialog's negative button
        // resets the icon pack to the app's own package, so the action shows Apply again.
        waitFor(() -> "Apply".contentEquals(text(detail, R.id.tvAction)));
        assertEquals(detail.getPackageName(), AppSettings.getInstance().getIconPack());
    }

    @Test
    public void widgetSetOpensItsPreviewsAndStorePage() {
        ThemeActivity store = openStore();
        store.findViewById(R.id.llTabWidget).performClick();
        idleFrames();
        WidgetCategoryPagerAdapter widgets = (WidgetCategoryPagerAdapter) ((ViewPager) store.findViewById(R.id.viewPager)).getAdapter();
        ((RecyclerView) widgets.getItem(0).getView().findViewById(R.id.rcView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(store);
        assertEquals(WidgetDetailActivity.class.getName(), open.getComponent().getClassName());

        WidgetDetailActivity detail = Robolectric.buildActivity(WidgetDetailActivity.class, open).setup().get();
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rcView)).getAdapter().getItemCount());
        detail.findViewById(R.id.btStore).performClick();
        // The widget detail shows two previews, and its store button opens the page of the widget
        // set's package.
        assertTrue(nextStarted(detail).getData().toString().endsWith("id=com.openlauncher.widgets.clock"));
    }

    @Test
    public void wallpaperPreviewSetsTheDeviceWallpaper() {
        ThemeActivity store = openStore();
        store.findViewById(R.id.llTabWallpaper).performClick();
        idleFrames();
        ((RecyclerView) store.findViewById(R.id.rcWallpaper)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = nextStarted(store);
        assertEquals(WallpaperActivityPreview.class.getName(), open.getComponent().getClassName());
        // The wallpaper's list position is passed on as the position extra.
        assertEquals(3, open.getIntExtra("position", -1));

        WallpaperActivityPreview preview = Robolectric.buildActivity(WallpaperActivityPreview.class, open).setup().get();
        preview.findViewById(R.id.tvSet).performClick();
        Bitmap wallpaper = HostWallpaperManager.wallpaper();
        assertNotNull(wallpaper);
        // The centre pixel must equal the value the test expects, so the preview set a real
        // decoded image, not just any bitmap.
        assertEquals(0xFFDA4453, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void giftAndUsefulToolsListTheRemoteConfig() {
        BaseConfig config = Application.get().getConfig();
        // Entries are added to the remote config object in memory before the gift screen reads it.
        config.getMore_apps().add(entry("com.example.notes", "Notes", "Installed: opens the app"));
        config.getMore_apps().add(entry("com.example.paint", "Paint", "Not installed: opens its page"));
        ThemeGiftActivity gift = Robolectric.buildActivity(ThemeGiftActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.cardMoreApps).getVisibility());
        // The tools card stays hidden here, while the more-apps card is shown.
        assertEquals(View.GONE, gift.findViewById(R.id.cardMoreTools).getVisibility());
        android.widget.LinearLayout rows = gift.findViewById(R.id.llMoreApps);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.line0).getVisibility());

        ((View) rows.getChildAt(0).findViewById(R.id.tvLabel).getParent()).performClick();
        // The first entry starts an intent for its own package, while the second opens
        // MoreAppActivity with that entry's title.
        assertEquals("com.example.notes", nextStarted(gift).getComponent().getPackageName());
        ((View) rows.getChildAt(1).findViewById(R.id.tvLabel).getParent()).performClick();
        Intent more = nextStarted(gift);
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        MoreAppActivity page = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        assertEquals("Paint", text(page, R.id.tvTitle));

        // The tools list is read when SettingsUsefulTools is built, so the entry must be added
        // first.
        config.getMore_tool().add(entry("com.example.paint", "Paint", "A tool"));
        SettingsUsefulTools tools = Robolectric.buildActivity(SettingsUsefulTools.class, new Intent()).setup().get();
        android.widget.LinearLayout toolRows = tools.findViewById(R.id.llMoreTool);
        assertEquals(1, toolRows.getChildCount());
        assertEquals("Paint", text(toolRows.getChildAt(0), R.id.tvTitle));
    }

    private ThemeActivity openStore() {
        // visible() attaches the window so the pager and its fragments get laid out.
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class, new Intent()).setup().visible().get();
        // Loading counts as done only when the spinner is gone and the pager has an adapter with
        // at least one page; the frames after that let the page fragments create their views.
        waitFor(() -> store.findViewById(R.id.pbLoading).getVisibility() == View.GONE
                && ((ViewPager) store.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) store.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
        idleFrames();
        return store;
    }

    private static RecyclerView list(ThemeCategoryPagerAdapter adapter, int page) {
        // Needs the page's fragment to have created its view already, or getView returns null.
        return adapter.getItem(page).getView().findViewById(R.id.rcView);
    }

    private static BaseConfig.more_apps entry(String packageName, String title, String description) {
        // The arguments go into the JSON text as they are, so they must not contain quotes or
        // backslashes; the keys packagename, title and description are the field names the config
        // class reads.
        return new Gson().fromJson("{\"packagename\":\"" + packageName + "\",\"title\":\"" + title + "\",\"description\":\"" + description + "\"}", BaseConfig.more_apps.class);
    }

    private static void installThemePack(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with the shadow PackageManager, so installed-package checks find
        // it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    private static void idleFrames() {
        // Five rounds of 20 ms advance the main looper by 100 ms in steps, so work posted by
        // earlier steps also gets to run.
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Lets the store's background work and the main thread run until the condition holds (10 s at
     * most).
     */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the background work runs in real time, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            idleFrames();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to finish between rounds of idling.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is turned into an unchecked exception so callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
