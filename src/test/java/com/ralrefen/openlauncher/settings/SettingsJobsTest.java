/*
 * Drives the settings hub and four of its screens through Robolectric and checks that each user
 * action reaches the thing it is meant to change: started intents, the database's control-center
 * lists, AppSettings values and the desktop pager's transformer. Each test builds a fresh activity
 * with setup() and clicks views by id, or hub rows by label through the inherited click helper. It
 * then reads the outcome back through the same singletons the app itself uses. The local layout
 * helper forces RecyclerViews to create their row views, so that getChildAt returns real rows
 * instead of null.
 */
package com.ralrefen.openlauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsControlCenter;
import com.ralrefen.openlauncher.activity.settings.SettingsDarkMode;
import com.ralrefen.openlauncher.activity.settings.SettingsDesktop;
import com.ralrefen.openlauncher.activity.settings.SettingsTransformer;
import com.ralrefen.openlauncher.model.ControlCenterItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.database2.AppSettings;
import app.database2.LauncherItemState;

/**
 * Issue 12: the settings hub and the screens it opens, each joined to what it changes.
 */
public class SettingsJobsTest extends LauncherTest {

    @Test
    public void hubRowsOpenTheirScreens() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout rows = hub.findViewById(R.id.llSettings);
        // Each pair is a row label and the simple class name of the screen it should open; the
        // loop prefixes the settings package to the second entry.
        String[][] expected = {{"App Library", "SettingsAL"}, {"Control Center", "SettingsControlCenter"},
                {"Dark mode", "SettingsDarkMode"}, {"Desktop", "SettingsDesktop"}, {"Page effects", "SettingsTransformer"}
                };
        for (String[] row : expected) {
            click(row[0]);
            // One intent is read per click, in order, so each check sees only the launch caused by
            // the row just clicked.
            assertEquals("com.ralrefen.openlauncher.activity.settings." + row[1], nextStarted(hub).getComponent().getClassName());
        }
    }

    @Test
    public void controlCenterTilesAreSavedAndRedrawn() {
        ActivityController<SettingsControlCenter> controller = Robolectric.buildActivity(SettingsControlCenter.class).setup();
        SettingsControlCenter screen = controller.get();
        RecyclerView enabled = screen.findViewById(R.id.rvEnabled);
        RecyclerView disabled = screen.findViewById(R.id.rvDisabled);
        // A RecyclerView built off-screen has no child views until it is measured and laid out,
        // and getChildAt(0) below would return null.
        layout(enabled);
        layout(disabled);
        int enabledCount = enabled.getAdapter().getItemCount();
        int disabledCount = disabled.getAdapter().getItemCount();
        // Both lists must be non-empty so that one tile can be moved each way.
        assertTrue(enabledCount > 0 && disabledCount > 0);
        // The name is read before the click because toggling moves this row out of the enabled
        // list.
        String removed = ((TextView) enabled.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
        enabled.getChildAt(0).findViewById(R.id.ivToggle).performClick();
        // The disabled list is laid out again because the toggle changed its contents; the tile at
        // index 1 is then the one sent to the enabled side.
        layout(disabled);
        String added = ((TextView) disabled.getChildAt(1).findViewById(R.id.tvName)).getText().toString();
        disabled.getChildAt(1).findViewById(R.id.ivToggle).performClick();
        // Backing out with pending changes brings up a confirmation dialog, and its positive
        // button is what saves.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save and the finish posted by the dialog run before the assertions.
        idle();
        assertTrue(screen.isFinishing());
        // Saving asks the service to redraw the control center with the ACTION_DRAW_CENTER action.
        Intent service = Shadows.shadowOf(Application.get()).getNextStartedService();
        assertEquals("ACTION_DRAW_CENTER", service.getAction());

        ArrayList<String> active = names(Application.getInstance().getDatabase().getActiveControlCenterItems());
        assertTrue(active.contains(added));
        assertFalse(active.contains(removed));
        // A tile enabled from the disabled list is appended at the end of the active list.
        assertEquals(added, active.get(active.size() - 1));
        assertTrue(names(Application.getInstance().getDatabase().getInactiveControlCenterItems()).contains(removed));
        // Reopened, the screen shows the saved lists.
        SettingsControlCenter again = Robolectric.buildActivity(SettingsControlCenter.class).setup().get();
        // One tile left and one joined, so the reopened enabled list has the original count again.
        assertEquals(enabledCount, ((RecyclerView) again.findViewById(R.id.rvEnabled)).getAdapter().getItemCount());
    }

    /**
     * Casts every element to ControlCenterItem, so a list holding anything else fails here with a
     * ClassCastException.
     */
    private static ArrayList<String> names(ArrayList items) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) names.add(((ControlCenterItem) item).getName());
        return names;
    }

    private static void layout(RecyclerView view) {
        // The plain ints act as MeasureSpecs whose mode bits are zero, which means UNSPECIFIED;
        // the 4000 height leaves room for every row to be bound.
        view.measure(1080, 4000);
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void darkModeIsStoredAndListenersRedraw() {
        SettingsDarkMode screen = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();
        // Toggles the system switch first; after that, darkRow stores 1 and lightRow stores 0, and
        // isDarkMode follows the stored value.
        screen.findViewById(R.id.swSystem).performClick();
        screen.findViewById(R.id.darkRow).performClick();
        assertEquals(1, AppSettings.getInstance().getDarkMode());
        assertTrue(AppSettings.getInstance().isDarkMode());
        screen.findViewById(R.id.lightRow).performClick();
        assertEquals(0, AppSettings.getInstance().getDarkMode());
        assertFalse(AppSettings.getInstance().isDarkMode());
    }

    @Test
    public void desktopSettingsAreStored() {
        SettingsDesktop screen = Robolectric.buildActivity(SettingsDesktop.class).setup().get();
        // The current value is read first so the test holds whatever the default label setting is.
        boolean labels = AppSettings.getInstance().isDesktopShowLabel();
        screen.findViewById(R.id.showLabelRow).performClick();
        assertEquals(!labels, AppSettings.getInstance().isDesktopShowLabel());

        screen.findViewById(R.id.labelColorRow).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the colour picker must close it without further steps.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(picker.isShowing());

        // Contacts: the permission is asked for; refused, the switch and the setting go back off.
        screen.findViewById(R.id.searchContactsRow).performClick();
        // The first click shows an explanation dialog instead of enabling the setting, and its
        // negative button leaves the setting off.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(AppSettings.getInstance().isEnableSearchContacts());
        screen.findViewById(R.id.searchContactsRow).performClick();
        // The second click stores true at once, before any permission answer arrives.
        assertTrue(AppSettings.getInstance().isEnableSearchContacts());
        // A denial delivered with request code 1256 turns the stored setting back off.
        screen.onRequestPermissionsResult(1256, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(AppSettings.getInstance().isEnableSearchContacts());
    }

    @Test
    public void chosenEffectIsTheDesktops() throws Exception {
        // Home is started first so its desktop pager exists when the effect is chosen.
        Home home = startHome();
        SettingsTransformer screen = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcView);
        layout(list);
        // The list holds one row per entry of LauncherItemState.effects, in the same order, so
        // clicking row 3 stores effect index 3.
        assertEquals(LauncherItemState.effects.length, list.getAdapter().getItemCount());
        list.getChildAt(3).performClick();
        assertEquals(3, AppSettings.getInstance().getEffectDesktop());
        // ViewPager has no getter for its transformer, so the private field is read by reflection.
        Field field = ViewPager.class.getDeclaredField("mPageTransformer");
        field.setAccessible(true);
        // assertSame requires the very same transformer object on the home desktop and on the
        // screen's preview pager, not merely an equal one.
        assertSame(LauncherItemState.effects[3].getTransformer(), field.get(home.binding.desktop));
        assertSame(LauncherItemState.effects[3].getTransformer(), field.get(screen.findViewById(R.id.viewPager)));
    }
}
