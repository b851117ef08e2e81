/*
 * Checks the Today panel that Home shows on a right swipe: app suggestions, favourite contacts,
 * search across apps and contacts with rows for web, store and map, and the banner. Before each
 * test a contacts provider is registered under the contacts authority, and handled() registers a
 * resolver for each outside intent that a search row is meant to start. openToday and openSearch
 * swipe the panel in and return its binding. apps(), type() and the shared click and settle steps
 * then read the grid's labels or type into the field.
 */
package com.ralrefen.openlauncher.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.model.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database2.AppSettings;
import app.lockscreen.SlideMenuBinding;
import app.notification2.AppGridAdapter;

public class TodayTest extends LauncherTest {

    /**
     * The host's contacts: seven starred and one other, one number each; like the system's
     * provider it refuses readers without READ_CONTACTS.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Eight names, and Dora is the only unstarred one, so a starred query returns seven rows
         * with ids 1 to 8 in this order, skipping 3.
         */
        private static final String[] NAMES = {"Anna Bell", "Carl Cam", "Dora", "Eve", "Fay", "Gus", "Hal", "Ida"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // checkCallingOrSelfPermission also covers a caller in the same process, so granting
            // READ_CONTACTS to the application lets the query through.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_CONTACTS");
            }
            // A phone query returns one row whose number ends in args[0], so for contact 2 it is
            // 555 0102; such a query needs at least one selection argument.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{"555 010" + args[0]});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "starred"});
            for (int i = 0; i < NAMES.length; i++) {
                // Any non-null selection counts as starred-only, whatever its text; with a null
                // selection all eight rows come back.
                int starred = NAMES[i].equals("Dora") ? 0 : 1;
                if (selection == null || starred == 1) {
                    contacts.addRow(new Object[]{i + 1, NAMES[i], 1, starred});
                }
            }
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contacts() {
        // Created before each test, so the first contact query of the test already reaches this
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
    }

    /**
     * After a right swipe the panel must sit at translation 0, fully on screen; the binding
     * returned is the slide menu's own.
     */
    private static SlideMenuBinding openToday(Home home) {
        swipe(home, "right");
        assertEquals(0f, home.binding.smView.getTranslationX(), 0f);
        return home.binding.smView.binding;
    }

    /**
     * Taps the search field at the top, which shows the suggestions.
     */
    private static SlideMenuBinding openSearch(Home home) {
        SlideMenuBinding sm = openToday(home);
        sm.tmpLayout.performClick();
        settle();
        assertEquals(View.VISIBLE, sm.contentScroll.getVisibility());
        return sm;
    }

    /**
     * Reads the adapter's whole app list, which can be longer than what the grid shows: in the
     * first test it holds 8 while getItemCount is 4 until the title is tapped.
     */
    private static List<String> apps(SlideMenuBinding sm) {
        List<String> labels = new ArrayList<>();
        for (App app : ((AppGridAdapter) sm.applicationsList.getAdapter()).getApps()) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    private static void type(SlideMenuBinding sm, String text) {
        sm.searchInput.setText(text);
        settle();
    }

    /**
     * Makes the shadow package manager resolve exactly this intent, action and data included, to a
     * placeholder handler, so a tap on that row has something to start.
     */
    private static void handled(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * After Music is launched from Home, the suggestions are expected to hold 8 apps with Music
     * first. The grid shows 4 until the title is tapped and then 8, and tapping the first child
     * starts Music.
     */
    @Test
    public void suggestionsPutTheLaunchedAppsFirstUpTo8ExpandAndStartOnATap() {
        Home home = startHome();
        click("Music");
        // Reads and drops Home's Music launch, so the check at the end sees only the start caused
        // by the panel tap.
        nextStarted(home);
        SlideMenuBinding sm = openSearch(home);
        assertEquals(8, apps(sm).size());
        assertEquals("Music", apps(sm).get(0));
        assertEquals(4, sm.applicationsList.getAdapter().getItemCount());
        sm.applicationsTitle.performClick();
        settle();
        assertEquals(8, sm.applicationsList.getChildCount());
        sm.applicationsList.getChildAt(0).performClick();
        assertEquals("com.example.music", nextStarted(home).getComponent().getPackageName());
    }

    /**
     * Seven contacts are starred, but at most six are expected to show, and three while the
     * section is collapsed.
     */
    @Test
    public void favouriteContactsShowSixStarredOnesThreeUntilExpanded() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SlideMenuBinding sm = openSearch(startHome());
        assertEquals("Favourite contacts", sm.contactsTitleText.getText().toString());
        assertEquals(3, sm.contactsList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sm.contactsIcon.getVisibility());
        sm.contactsTitle.performClick();
        assertEquals(6, sm.contactsList.getAdapter().getItemCount());
    }

    /**
     * Without READ_CONTACTS the provider throws SecurityException. The panel is expected to hide
     * the contacts title, list no contacts and still show the 8 app suggestions.
     */
    @Test
    public void withoutTheContactsPermissionTheFavouritesStayEmpty() {
        SlideMenuBinding sm = openSearch(startHome());
        assertEquals(View.GONE, sm.contactsTitle.getVisibility());
        assertEquals(0, sm.contactsList.getAdapter().getItemCount());
        assertEquals(8, apps(sm).size());
    }

    /**
     * "ca" is expected to match only Camera among apps and only Carl Cam among contacts. The
     * completion row shows the rest of the first match, so Camera minus "ca" gives "mera - Open ".
     * The web, store and map rows each start an intent carrying the query.
     */
    @Test
    public void searchListsAppsAndContactsCompletesTheFirstAppAndSendsTheRows() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        handled(new Intent(Intent.ACTION_WEB_SEARCH));
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ca")));
        // The map intent is registered with its package set, so only an intent naming that same
        // package resolves to the handler.
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=ca")).setPackage("com.google.android.apps.maps"));
        Home home = startHome();
        SlideMenuBinding sm = openSearch(home);
        type(sm, "ca");
        assertEquals(List.of("Camera"), apps(sm));
        assertEquals("Applications", sm.applicationsTitleText.getText().toString());
        assertEquals(1, sm.contactsList.getAdapter().getItemCount());
        assertEquals("mera - Open ", sm.searchText.getText().toString());
        sm.searchText.performClick();
        assertEquals("com.android.camera2", nextStarted(home).getComponent().getPackageName());
        sm.webLayout.performClick();
        Intent web = nextStarted(home);
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("ca", web.getStringExtra(SearchManager.QUERY));
        sm.storeLayout.performClick();
        assertEquals("market://search?q=ca", nextStarted(home).getDataString());
        sm.mapLayout.performClick();
        assertEquals("geo:0,0?q=ca", nextStarted(home).getDataString());
    }

    /**
     * Advancing the main looper 3 s is expected to turn the banner by one page. Closing it is
     * saved in settings, so a new Home starts with the banner gone.
     */
    @Test
    public void theBannerTurnsEvery3SecondsTriesThemesAndClosesForGood() {
        Home home = startHome();
        SlideMenuBinding sm = openToday(home);
        int page = sm.viewPager.getCurrentItem();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(page + 1, sm.viewPager.getCurrentItem());
        sm.bannerTry.performClick();
        assertEquals(ThemeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        sm.bannerClose.performClick();
        assertEquals(View.GONE, sm.banner.getVisibility());
        assertTrue(AppSettings.getInstance().isGoneSmBanner());
        home.finish();
        assertEquals(View.GONE, startHome().binding.smView.binding.banner.getVisibility());
    }

    /**
     * A left drag is expected to move the panel off screen by the root's full width and bring
     * Home's content back to full opacity.
     */
    @Test
    public void draggingThePanelBackClosesIt() {
        Home home = startHome();
        openToday(home);
        swipe(home, "left");
        assertEquals(-home.binding.getRoot().getWidth(), home.binding.smView.getTranslationX(), 0f);
        assertEquals(1f, home.binding.homeContent.getAlpha(), 0f);
    }

    /**
     * With no launches yet, "ma" lists Mail before Maps. Once "map" plus Done starts Maps, the
     * same "ma" is expected to rank Maps first, and the completion becomes "ps - Open " (Maps
     * minus "ma").
     */
    @Test
    public void searchRanksAppsByHowOftenTheSearchStartedThem() {
        Home home = startHome();
        SlideMenuBinding sm = openSearch(home);
        type(sm, "ma");
        assertEquals(List.of("Mail", "Maps"), apps(sm));
        type(sm, "map");
        sm.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("com.example.maps", nextStarted(home).getComponent().getPackageName());
        type(sm, "ma");
        assertEquals(List.of("Maps", "Mail"), apps(sm));
        assertEquals("ps - Open ", sm.searchText.getText().toString());
    }
}
