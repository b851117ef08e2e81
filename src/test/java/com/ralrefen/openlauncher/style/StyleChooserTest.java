/*
 * Drives the launcher's style chooser under Robolectric and checks what it saves and how Home
 * draws icons afterwards. A one-time class setup writes two theme-pack source trees under
 * target/style-packs and links each into an APK with aapt2. Each test that needs a pack calls
 * installPack before starting the activity under test. installPack registers the package, an
 * activity answering the theme action and a Resources built over that APK. Helpers find a chooser
 * page by item id, read the solid colour of its drawables and advance the main looper, so taps and
 * delayed restarts have finished before the assertions run.
 */
package com.ralrefen.openlauncher.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.activity.start.SelectThemeActivity;
import com.ralrefen.openlauncher.activity.start.SelectThemeActivityV2;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.SelectThemeItem;
import com.ralrefen.openlauncher.theme.IconPackManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database2.AppManager;
import app.database2.AppSettings;
import app.notification2.SelectThemePagerAdapter;
import app.ui.fragment.SelectThemeFragment;

/**
 * The style chooser: first run from Home, the settings hub's entry, applying a built-in style or a
 * theme pack, and Home's icons after the restart. A theme pack here is a package installed in
 * Robolectric's package manager that answers the theme action, with its resources built by aapt2
 * from the files below into an APK and handed to the package manager as the package's Resources.
 */
public class StyleChooserTest extends LauncherTest {
    /**
     * Package names of the two packs; each one also names the source directory and the APK file
     * that buildPack writes.
     */
    private static final String NEON = "com.example.theme.neon";
    private static final String CARBON = "com.example.theme.carbon";
    /**
     * Solid colours of neon's preview and Mail icon. Tests compare drawables against them through
     * color(), so they must equal what shape() writes; carbon uses the literals 0xFF333333 and
     * 0xFF444444 instead.
     */
    private static final int NEON_PREVIEW = 0xFF8E44AD;
    private static final int NEON_MAIL = 0xFFE91E63;
    /**
     * Written as neon's raw font_regular.ttf. The first-run test expects these exact bytes in the
     * app's copy, so only the content matters, not whether it is a real font.
     */
    private static final byte[] FONT = "neon font".getBytes(StandardCharsets.UTF_8);
    /**
     * Relative to the test process's working directory; buildPack writes here and installPack
     * reads the APKs back from the same place.
     */
    private static final File PACKS = new File("target/style-packs");

    /**
     * Runs once for the class, so every test shares the same APKs. A failing aapt2 run throws here
     * and fails the whole class.
     */
    @BeforeClass
    public static void buildPacks() throws Exception {
        buildPack(NEON, true);
        buildPack(CARBON, false);
    }

    /**
     * A pack's APK: preview img_1, an icon for Mail in its appfilter, its font; carbon also has an
     * apply config.
     */
    private static void buildPack(String pkg, boolean neon) throws Exception {
        // One source tree per package; write() creates the directories on first use.
        File dir = new File(PACKS, pkg);
        // The manifest only names the package, which aapt2 link uses as the package of the linked
        // resources.
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg + "\"/>");
        // Both packs have drawables named img_1 and mail that differ only in colour, so a test can
        // tell from a colour which pack a drawable came from.
        write(new File(dir, "res/drawable/img_1.xml"), shape(neon ? NEON_PREVIEW : 0xFF333333));
        write(new File(dir, "res/drawable/mail.xml"), shape(neon ? NEON_MAIL : 0xFF444444));
        // The single appfilter entry maps com.example.mail's MainActivity to the mail drawable.
        // The pack test expects an unlisted app, such as Notes, to keep its own icon.
        write(new File(dir, "res/xml/appfilter.xml"), "<resources><item component=\"ComponentInfo{com.example.mail/com.example.mail.MainActivity}\" drawable=\"mail\"/></resources>");
        // Neon gets a raw font and no apply config; carbon gets the config and no res/raw, which
        // the no-font test relies on.
        if (neon) {
            // Files.write does not create parent directories, so res/raw is made first; write() is
            // not used because the font is raw bytes.
            new File(dir, "res/raw").mkdirs();
            Files.write(new File(dir, "res/raw/font_regular.ttf").toPath(), FONT);
        } else {
            // Four booleans. aPacksApplyConfigIsReadFromItsResources expects exactly true, false,
            // true, false back from carbon.
            write(new File(dir, "res/values/config.xml"), "<resources><array name=\"config_apply\"><item>true</item><item>false</item><item>true</item><item>false</item></array></resources>");
        }
        // compile turns the res tree into flat files in res.zip. link then resolves them against
        // the framework APK at the fixed /usr/share path, which must exist on the machine, so
        // android: attributes in the shapes resolve. The result is the APK that installPack loads.
        run("aapt2", "compile", "--dir", dir + "/res", "-o", dir + "/res.zip");
        run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk", "--manifest", dir + "/AndroidManifest.xml",
                "-o", PACKS + "/" + pkg + ".apk", dir + "/res.zip");
    }

    /**
     * A 48dp square with one solid colour. Integer.toHexString of a colour with alpha FF gives
     * eight digits, alpha first: 0xFF333333 becomes ff333333, which is the #AARRGGBB form Android
     * reads.
     */
    private static String shape(int color) {
        return "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"><solid android:color=\"#" + Integer.toHexString(color) + "\"/><size android:width=\"48dp\" android:height=\"48dp\"/></shape>";
    }

    /**
     * Creates the parent directories so callers can write into nested res paths; an existing file
     * is overwritten.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * stderr is merged into stdout and read to the end before waitFor, so the tool cannot stall on
     * a full pipe. A nonzero exit throws with the command line and everything it printed.
     */
    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + "\n" + out);
        }
    }

    /**
     * Makes pkg look installed: a PackageInfo, one activity named pkg.Theme with the given label
     * that answers the theme action, and a Resources over the prebuilt APK put in
     * ShadowPackageManager.resources, so resource lookups for pkg read the APK. buildPacks must
     * have run, otherwise addAssetPath points at a missing file.
     */
    private static void installPack(String pkg, String label) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Theme");
        // addActivityIfNotPresent returns the stored ActivityInfo. The label and applicationInfo
        // set on it are written back with addOrUpdateActivity, and the first-run test expects the
        // page title to show that label.
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        pm.addOrUpdateActivity(activity);
        // The filter declares only the action and no category.
        pm.addIntentFilterForActivity(component, new IntentFilter("com.launcher.ios11.iphonex.THEME"));
        // Built with the app's display metrics and configuration, so dp sizes in the pack's
        // drawables resolve the same way the app's own do.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(new File(PACKS, pkg + ".apk").getAbsolutePath());
        Resources app = RuntimeEnvironment.getApplication().getResources();
        ShadowPackageManager.resources.put(pkg, new Resources(assets, app.getDisplayMetrics(), app.getConfiguration()));
    }

    /**
     * setup() takes the activity through create, start and resume, and visible() attaches its
     * window; idle() then runs before any view is read.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    private static ViewPager pager(Activity chooser) {
        return chooser.findViewById(R.id.viewPager);
    }

    /**
     * Ids in adapter order. The assertions show packs using their package name and built-in styles
     * using a number as a string, such as "0".
     */
    private static List<String> ids(Activity chooser) {
        List<String> ids = new ArrayList<>();
        for (SelectThemeItem item : ((SelectThemePagerAdapter) pager(chooser).getAdapter()).getItems()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Searches the attached support fragments for the SelectThemeFragment whose item has this id.
     * Returns null when no such fragment is attached, so callers read only pages they have shown
     * or that sit next to the current one.
     */
    private static View page(Activity chooser, String id) {
        for (Fragment fragment : ((FragmentActivity) chooser).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectThemeFragment && ((SelectThemeFragment) fragment).getItem().getId().equals(id)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Unchecked cast: a view with this id that is not an ImageView throws ClassCastException.
     */
    private static Drawable image(View page, int id) {
        return ((ImageView) page.findViewById(id)).getDrawable();
    }

    /**
     * Only a GradientDrawable passes the cast, as the shape XML and the placeholder art are
     * expected to inflate to.
     */
    private static int color(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    /**
     * Whether the drawable is the app's placeholder art resId (each is one solid colour).
     */
    private static boolean isArt(Drawable drawable, int resId) {
        // Compares colours instead of identity because the view holds its own drawable instance.
        // Two art resources with the same colour would count as equal.
        return drawable != null && color(drawable) == color(ResourcesCompat.getDrawable(RuntimeEnvironment.getApplication().getResources(), resId, null));
    }

    /**
     * Passing false turns off smooth scrolling, so the page changes at once; idle() then lets the
     * selection callbacks run before any assertion.
     */
    private static void showPage(Activity chooser, int position) {
        pager(chooser).setCurrentItem(position, false);
        idle();
    }

    /**
     * Taps apply and lets the theme pack's one-second wait pass; returns the restart intent.
     */
    private static Intent apply(Activity chooser) {
        chooser.findViewById(R.id.applyButton).performClick();
        return afterPackWait(chooser);
    }

    /**
     * Advances the main looper by exactly 1000 ms so a restart posted with that delay runs.
     * Returns the next started intent, or null if nothing was started.
     */
    private static Intent afterPackWait(Activity chooser) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle();
        return nextStarted(chooser);
    }

    /**
     * The flags are tested with a mask because other flags may be set besides
     * FLAG_ACTIVITY_CLEAR_TASK.
     */
    private static void assertRestartsHome(Activity chooser, Intent restart) {
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(chooser.isFinishing());
    }

    /**
     * Home's first start is expected to open the plain chooser with no extras. The pack comes
     * first, then built-in styles 0 and 1, and the first page starts selected. The chooser is also
     * expected to copy the pack's raw font into files/fonts.
     */
    @Test
    public void firstRunListsThePacksThenTheBuiltInStylesWithTheFirstSelected() throws Exception {
        installPack(NEON, "Neon");
        Home home = Robolectric.buildActivity(Home.class, new Intent()).setup().get();
        idle();
        Intent first = nextStarted(home);
        assertEquals(SelectThemeActivity.class.getName(), first.getComponent().getClassName());
        assertNull(first.getExtras());

        SelectThemeActivity chooser = start(SelectThemeActivity.class, first);
        assertEquals(List.of(NEON, "0", "1"), ids(chooser));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.defaultBar).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.settingsBar).getVisibility());

        View neon = page(chooser, NEON);
        assertEquals("Neon", ((TextView) neon.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals(NEON_PREVIEW, color(image(neon, R.id.ivPreview)));
        assertTrue(isArt(image(neon, R.id.ivCheck), R.drawable.splash_v3_ic_check));
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivCheck), R.drawable.select_theme_ic_unselect));
        // The expected name ends in .tff, not .ttf, and the check passes only with that exact
        // name.
        File font = new File(chooser.getFilesDir(), "fonts/regular_" + NEON + ".tff");
        assertArrayEquals(FONT, Files.readAllBytes(font.toPath()));

        // Showing position 1 is expected to move the selection to style 0 without a tap: its check
        // and its navigation-bar preview appear, and the neon page read earlier loses its check.
        showPage(chooser, 1);
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivCheck), R.drawable.splash_v3_ic_check));
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivPreview), R.drawable.select_theme_ios_selected_navigation_bar));
        assertTrue(isArt(image(neon, R.id.ivCheck), R.drawable.select_theme_ic_unselect));
    }

    /**
     * The switch only swaps style 0's preview between the navigation-bar image and the full-screen
     * image. Nothing is saved before apply, so the fullscreen setting stays false.
     */
    @Test
    public void theFullscreenSwitchChangesThePreview() {
        SelectThemeActivity chooser = start(SelectThemeActivity.class, new Intent());
        SwitchCompat fullscreen = chooser.findViewById(R.id.themeSwitch);
        assertFalse(fullscreen.isChecked());
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivPreview), R.drawable.select_theme_ios_selected_navigation_bar));
        fullscreen.setChecked(true);
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivPreview), R.drawable.select_theme_ios_selected));
        fullscreen.setChecked(false);
        assertTrue(isArt(image(page(chooser, "0"), R.id.ivPreview), R.drawable.select_theme_ios_selected_navigation_bar));
        assertFalse(AppSettings.getInstance().isDesktopFullscreen());
    }

    /**
     * With neon installed the ids are neon, 0, 1, so page 2 is built-in style 1. Applying it is
     * expected to save theme 1, fullscreen and the launcher's own package as the icon pack, which
     * turns the custom icon pack off.
     */
    @Test
    public void applyingABuiltInStyleSavesItAndHomeShowsTheAppsOwnIcons() {
        installPack(NEON, "Neon");
        AppSettings.getInstance().setIconPack(NEON);
        // init runs after setIconPack, so Home first draws neon's Mail icon; this shows that the
        // later switch really changes the icon.
        IconPackManager.init();
        startHome();
        assertEquals(NEON_MAIL, color(icon("Mail").getIcon()));

        SelectThemeActivity chooser = start(SelectThemeActivity.class, new Intent());
        showPage(chooser, 2);
        ((SwitchCompat) chooser.findViewById(R.id.themeSwitch)).setChecked(true);
        assertRestartsHome(chooser, apply(chooser));
        assertEquals(1, AppSettings.getInstance().getTheme());
        assertTrue(AppSettings.getInstance().isDesktopFullscreen());
        assertEquals(chooser.getPackageName(), AppSettings.getInstance().getIconPack());
        assertFalse(IconPackManager.get().customIconPack());

        startHome();
        // assertSame requires Home to show the very Drawable that AppManager holds as Mail's
        // default icon.
        assertSame(AppManager.getInstance(chooser).findApp("com.example.mail").getIconDefault(), icon("Mail").getIcon());
    }

    /**
     * Theme 1 is set first so that the save of theme 0 can be seen. The pack is page 0 and
     * selected from the start, so apply needs no page change.
     */
    @Test
    public void applyingAThemePackSavesItAndHomeDrawsThePacksIcons() {
        installPack(NEON, "Neon");
        AppSettings.getInstance().setTheme(1);
        startHome();
        Drawable ownMail = icon("Mail").getIcon();

        SelectThemeActivity chooser = start(SelectThemeActivity.class, new Intent());
        chooser.findViewById(R.id.applyButton).performClick();
        // Before the one-second wait passes, the loading view shows and no restart has started
        // yet.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.loadingView).getVisibility());
        assertNull(nextStarted(chooser));
        Intent restart = afterPackWait(chooser);
        assertRestartsHome(chooser, restart);
        assertEquals(NEON, AppSettings.getInstance().getIconPack());
        assertEquals(0, AppSettings.getInstance().getTheme());
        assertTrue(IconPackManager.get().customIconPack());

        startHome();
        // Mail is listed in the pack's appfilter and takes its colour. Notes is not listed and
        // keeps exactly its own default drawable.
        assertNotSame(ownMail, icon("Mail").getIcon());
        assertEquals(NEON_MAIL, color(icon("Mail").getIcon()));
        App notes = AppManager.getInstance(chooser).findApp("com.example.notes");
        assertSame(notes.getIconDefault(), icon("Notes").getIcon());
    }

    /**
     * Opened from settings with the isSettings extra, the V2 chooser is expected to list only ids
     * 0, 1 and 2, even with a pack installed. On page 2 the apply button opens ThemeActivity and
     * finishes the chooser without queuing a restart.
     */
    @Test
    public void fromSettingsOnlyTheBuiltInPagesAndAddThemeOpensTheStore() {
        installPack(NEON, "Neon");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click("Launcher style");
        Intent open = nextStarted(settings);
        assertEquals(SelectThemeActivityV2.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isSettings", false));

        SelectThemeActivityV2 chooser = start(SelectThemeActivityV2.class, open);
        assertEquals(List.of("0", "1", "2"), ids(chooser));
        assertEquals("Apply", ((TextView) chooser.findViewById(R.id.applyButton)).getText().toString());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.settingsBar).getVisibility());

        showPage(chooser, 2);
        // INVISIBLE rather than GONE, so page 2 keeps the space of its check area.
        assertEquals(View.INVISIBLE, page(chooser, "2").findViewById(R.id.checkLayout).getVisibility());
        chooser.findViewById(R.id.applyButton).performClick();
        assertEquals(ThemeActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        assertFalse(AppSettings.getInstance().isQueueRestart());
    }

    /**
     * finish is expected to set popup_in_left as the entering animation and popup_out_right as the
     * exiting one; each is read separately from the shadow.
     */
    @Test
    public void backFromSettingsSlidesOut() {
        SelectThemeActivityV2 chooser = start(SelectThemeActivityV2.class, new Intent().putExtra("isSettings", true));
        chooser.findViewById(R.id.backButton).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.anim.popup_in_left, Shadows.shadowOf(chooser).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.popup_out_right, Shadows.shadowOf(chooser).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * From settings, applying the first page also sets the queue-restart flag, besides saving
     * theme 0 and restarting Home.
     */
    @Test
    public void applyFromSettingsQueuesARestart() {
        SelectThemeActivityV2 chooser = start(SelectThemeActivityV2.class, new Intent().putExtra("isSettings", true));
        assertRestartsHome(chooser, apply(chooser));
        assertTrue(AppSettings.getInstance().isQueueRestart());
        assertEquals(0, AppSettings.getInstance().getTheme());
    }

    /**
     * Unlike the apply button, tapping page 2's preview opens the store but leaves the chooser
     * open.
     */
    @Test
    public void tappingTheAddThemePreviewOpensTheStore() {
        SelectThemeActivityV2 chooser = start(SelectThemeActivityV2.class, new Intent().putExtra("isSettings", true));
        showPage(chooser, 2);
        page(chooser, "2").findViewById(R.id.ivPreview).performClick();
        assertEquals(ThemeActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());
        assertFalse(chooser.isFinishing());
    }

    /**
     * Only the first Home start is expected to open the chooser. The second Home, built after
     * finish, starts nothing.
     */
    @Test
    public void homeOpensTheChooserOnlyOnTheFirstStart() {
        Home home = Robolectric.buildActivity(Home.class, new Intent()).setup().get();
        assertEquals(SelectThemeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.finish();
        Home again = Robolectric.buildActivity(Home.class, new Intent()).setup().get();
        assertNull(nextStarted(again));
    }

    /**
     * Carbon gives back its four values. Neon, which lacks the array, and a package that was never
     * installed both give null instead of throwing.
     */
    @Test
    public void aPacksApplyConfigIsReadFromItsResources() {
        installPack(NEON, "Neon");
        installPack(CARBON, "Carbon");
        assertArrayEquals(new boolean[]{true, false, true, false}, IconPackManager.getConfigApply(CARBON));
        assertNull(IconPackManager.getConfigApply(NEON));
        assertNull(IconPackManager.getConfigApply("com.example.theme.gone"));
    }

    /**
     * Carbon was built without res/raw, so no font copy is expected under fonts/, while its
     * preview still comes from its img_1.
     */
    @Test
    public void aPackWithoutAFontIsListedWithItsPreviewAndNoFontCopy() {
        installPack(CARBON, "Carbon");
        SelectThemeActivity chooser = start(SelectThemeActivity.class, new Intent());
        assertEquals(List.of(CARBON, "0", "1"), ids(chooser));
        assertEquals("Carbon", ((TextView) page(chooser, CARBON).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals(0xFF333333, color(image(page(chooser, CARBON), R.id.ivPreview)));
        assertFalse(new File(chooser.getFilesDir(), "fonts/regular_" + CARBON + ".tff").exists());
    }
}
