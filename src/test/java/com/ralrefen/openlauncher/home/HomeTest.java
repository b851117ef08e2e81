/*
 * Starts Home under Robolectric to check the first-run layout of the dock and desktop, the actions
 * of an icon's long-press menu, and desktop settings. Many tests finish Home and start it again,
 * proving that a change was stored in HomeDatabase or AppSettings and not only in the views.
 * labels turns a page's cells into their labels in order, so layouts compare as plain lists.
 */
package com.ralrefen.openlauncher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.SampleApps;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.database2.AppItemPopup;
import app.database2.AppManager;
import app.database2.HomeDatabase;
import app.database2.LauncherItemState;
import app.ui.AppIconView;

public class HomeTest extends LauncherTest {

    /**
     * Every cell is cast to AppIconView, so pass only pages that hold nothing but app icons; any
     * other view throws ClassCastException.
     */
    private static List<String> labels(List<View> views) {
        List<String> labels = new ArrayList<>();
        for (View view : views) {
            labels.add(((AppIconView) view).getLabel());
        }
        return labels;
    }

    @Test
    public void firstStartLaysOutTheAppsAndALaterStartReadsThemBack() {
        Home home = startHome();
        // The first start creates 12 categories in the database.
        assertEquals(12, Application.getInstance().getDatabase().getCategoryIds().size());
        // Order matters: the dock holds exactly these four and the desktop these seven, with the
        // settings entry first.
        assertEquals(List.of("Phone", "Messages", "Chrome", "Camera"), labels(home.binding.dock.getCurrentPage().getAllCells()));
        assertEquals(List.of("Launcher Settings", "Mail", "Maps", "Music", "Notes", "Photos", "Weather"),
                labels(home.binding.desktop.getCurrentPage().getAllCells()));
        // The item's id is kept so the second start can prove it reads the stored row back rather
        // than inserting a new one.
        Item mail = (Item) icon("Mail").getTag();
        assertEquals(7, HomeDatabase.getInstance().getVisibleDesktopItems().size());

        home.finish();
        Home again = startHome();
        // The same id, still seven children and seven visible rows show that the restart added no
        // duplicates.
        assertEquals(mail.getId(), ((Item) icon("Mail").getTag()).getId());
        assertEquals(7, again.binding.desktop.getCurrentPage().getChildCount());
        assertEquals(7, HomeDatabase.getInstance().getVisibleDesktopItems().size());
    }

    @Test
    public void tappingAnIconStartsItsApp() {
        Home home = startHome();
        click("Mail");
        // The launch targets the app's main activity component.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), nextStarted(home).getComponent());
    }

    @Test
    public void removeFromHomeKeepsTheAppButNotTheIcon() {
        Home home = startHome();
        longClick("Mail");
        // The popup's static window is non-null while the menu is open; cancelOnlyClosesTheMenu
        // checks that it is null again afterwards.
        assertNotNull(AppItemPopup.popupWindow);
        // "Remove App" opens a second menu; "Remove from Home Screen" there drops only the desktop
        // item, so AppManager still finds the app.
        click("Remove App");
        click("Remove from Home Screen");
        assertFalse(labels(home.binding.desktop.getCurrentPage().getAllCells()).contains("Mail"));
        assertNotNull(AppManager.getInstance(home).findApp("com.example.mail"));
        home.finish();
        // Restarting proves that the removal was stored and not just applied to the view.
        Home again = startHome();
        assertFalse(labels(again.binding.desktop.getCurrentPage().getAllCells()).contains("Mail"));
    }

    @Test
    public void renameIsSavedAndShown() {
        Home home = startHome();
        longClick("Mail");
        click("Rename");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field may not use android.R.id.edit, so it falls back to searching the view
        // tree.
        EditText name = dialog.findViewById(android.R.id.edit) != null ? dialog.findViewById(android.R.id.edit) : findEditText(dialog.getWindow().getDecorView());
        name.setText("Post");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the refresh posted by the save run before the icon is looked up under its new
        // label.
        idle();
        assertNotNull(icon("Post"));
        home.finish();
        startHome();
        assertNotNull(icon("Post"));
    }

    /**
     * Depth-first search that returns the first EditText found, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hideAppRemovesItFromHomeAndFromTheAppLists() {
        Home home = startHome();
        longClick("Notes");
        click("Hide app");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(labels(home.binding.desktop.getCurrentPage().getAllCells()).contains("Notes"));
        assertNull(AppManager.getInstance(home).findApp("com.example.notes"));
        // The state is stored under the full launch intent: ACTION_MAIN, CATEGORY_LAUNCHER, the
        // component, and the NEW_TASK and RESET_TASK_IF_NEEDED flags. The lookup must rebuild
        // exactly that intent, so a change in how launch intents are built breaks it.
        assertEquals(LauncherItemState.ItemState.Gone.ordinal(),
                HomeDatabase.getInstance().getStateByIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName("com.example.notes", "com.example.notes.MainActivity"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)));
    }

    @Test
    public void appInfoAndShareSendTheirIntents() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppInfo";
        // A settings activity is registered for Mail's details intent so that intent resolves in
        // the test package manager.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.example.mail", null)), settings);
        Home home = startHome();
        longClick("Mail");
        click("App info");
        Intent info = nextStarted(home);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.mail", info.getDataString());

        longClick("Mail");
        click("Share");
        Intent chooser = nextStarted(home);
        // Share is wrapped in a chooser; the real share intent is the one in EXTRA_INTENT, and its
        // text is the store link built from the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mail", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void uninstallAsksTheSystemButRefusesSystemAppsAndTheLauncher() {
        // Clock is installed with the final flag set to true, and the second half of the test
        // expects its uninstall to be refused: no intent started and a toast shown.
        SampleApps.install(RuntimeEnvironment.getApplication(), "com.example.clock", "Clock", true);
        Home home = startHome();
        longClick("Mail");
        click("Remove App");
        click("Delete App");
        Intent delete = nextStarted(home);
        // Uninstall is left to the system through ACTION_DELETE with a package: URI for Mail.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());

        longClick("Clock");
        click("Remove App");
        click("Delete App");
        assertNull(nextStarted(home));
        assertEquals("This app cannot be uninstalled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeIsEnteredFromTheMenuAndLeftWithDone() {
        Home home = startHome();
        longClick("Mail");
        click("Edit Home Screen");
        // The editMode field and the Done button's visibility change together in both directions.
        assertTrue(home.editMode);
        assertEquals(View.VISIBLE, home.binding.editDone.getVisibility());
        click("Done");
        assertFalse(home.editMode);
        assertEquals(View.GONE, home.binding.editDone.getVisibility());
    }

    @Test
    public void cancelOnlyClosesTheMenu() {
        Home home = startHome();
        longClick("Mail");
        click("Cancel");
        assertNull(AppItemPopup.popupWindow);
        // Cancel leaves all seven desktop icons in place.
        assertEquals(7, home.binding.desktop.getCurrentPage().getChildCount());
    }

    @Test
    public void theSettingsEntryOnTheDesktopOpensSettings() {
        Home home = startHome();
        click("Launcher Settings");
        assertEquals(SettingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void addToHomeFromAnotherListPutsTheAppOnTheDesktop() {
        Home home = startHome();
        App mail = AppManager.getInstance(home).findApp("com.example.mail");
        // The icon is built apart from the desktop, so the menu opens as it would for an app shown
        // outside Home.
        AppIconView libraryIcon = new AppIconView.Builder(home).setApp(mail, -1, -1).build();
        AppItemPopup.show(home, libraryIcon, libraryIcon.getItem(), null, true, false);
        idle();
        click("Add to Home Screen");
        // Two Mail icons: the one laid out at first start plus the one just added.
        assertEquals(2, labels(home.binding.desktop.getCurrentPage().getAllCells()).stream().filter("Mail"::equals).count());
    }

    @Test
    public void theDesktopSettingsAreUsedByHome() {
        Home home = startHome();
        assertEquals(View.VISIBLE, home.binding.pageIndicator.getVisibility());
        app.database2.AppSettings settings = app.database2.AppSettings.getInstance();
        // Home is restarted before checking, so the new values take effect through stored settings
        // at start: no dock label, a hidden page indicator and a blue ColorDrawable background.
        settings.setDesktopShowLabel(false);
        settings.setDesktopShowPositionIndicator(false);
        settings.setDesktopBackgroundColor(android.graphics.Color.BLUE);
        home.finish();
        Home again = startHome();
        assertNull(((AppIconView) again.binding.dock.getCurrentPage().getAllCells().get(0)).getLabel());
        assertEquals(View.GONE, again.binding.pageIndicator.getVisibility());
        assertEquals(android.graphics.Color.BLUE, ((android.graphics.drawable.ColorDrawable) again.binding.desktop.getBackground()).getColor());
    }
}
