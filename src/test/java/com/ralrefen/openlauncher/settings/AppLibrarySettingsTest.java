/*
 * Robolectric tests check that changes made on the App Library settings screens reach the library
 * on Home. libraryCategories opens the library and reads its categories through reflection on the
 * slide panel's private categoryAdapter field, keeping only types below 100; app() finds an App by
 * label in AppManager's list. Each test reads the library first, closes it, drives a settings
 * activity built by Robolectric, backs out, and then checks the result by reopening the library or
 * by reading AppDatabase afresh.
 */
package com.ralrefen.openlauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsAL;
import com.ralrefen.openlauncher.activity.settings.SettingsALChild;
import com.ralrefen.openlauncher.activity.settings.SettingsALChildSelect;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.al.CategoryAdapter;
import com.ralrefen.openlauncher.model.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.database2.AppManager;
import app.notification2.DraggableListAdapter;
import category.AppCategory;
import database.AppDatabase;

/**
 * Issue 4, jobs 4-6: the App Library's settings screens, and the library showing their changes.
 */
public class AppLibrarySettingsTest extends LauncherTest {

    private static List<AppCategory> libraryCategories(Home home) throws Exception {
        home.openAppLibrary(true);
        idle();
        Field field = home.binding.slidePanel.getClass().getDeclaredField("categoryAdapter");
        field.setAccessible(true);
        List<AppCategory> shown = new ArrayList<>();
        for (AppCategory category : ((CategoryAdapter) field.get(home.binding.slidePanel)).getCategories()) {
            // Only categories with a type below 100 are returned; the others are left out of every
            // comparison.
            if (category.getType() < 100) shown.add(category);
        }
        return shown;
    }

    private static App app(String label) {
        for (App app : AppManager.getInstance(null).getApps()) {
            if (app.getLabel().equals(label)) return app;
        }
        // An AssertionError naming the label fails the test when no app carries it.
        throw new AssertionError(label);
    }

    @Test
    public void reorderAndRenameShowInTheLibrary() throws Exception {
        Home home = startHome();
        List<AppCategory> before = libraryCategories(home);
        assertTrue(before.size() >= 2);
        int first = before.get(0).getType();
        int second = before.get(1).getType();
        home.closeAppLibrary();

        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(hub.getString(R.string.settings_al));
        SettingsAL screen = Robolectric.buildActivity(SettingsAL.class, nextStarted(hub)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080 by 1920 creates the row views, so getChildAt(i) matches
        // adapter position i; this relies on every row fitting in that height.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        DraggableListAdapter adapter = (DraggableListAdapter) list.getAdapter();
        int from = -1, to = -1;
        // Finds the rows of the library's first two categories by title.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CharSequence title = ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText();
            if (title.equals(before.get(0).getTitle())) from = i;
            if (title.equals(before.get(1).getTitle())) to = i;
        }
        // Drag: the handle starts it, the drag callback moves the row.
        long now = SystemClock.uptimeMillis();
        // A down event on the drag handle starts the drag. The loop after it then moves the row
        // one step at a time: from 0 to 2 calls onItemMove(0, 1) and then onItemMove(1, 2),
        // leaving the first category just below the second.
        list.getChildAt(from).findViewById(R.id.ivDrag).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        while (from < to) adapter.onItemMove(from, ++from);
        // Rename the second category.
        list.measure(1080, 1920);
        // Laid out again after the moves so the children follow the new order before the edit
        // button is looked up.
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title.getText().toString().equals(before.get(1).getTitle())) {
                list.getChildAt(i).findViewById(R.id.ivEdit).performClick();
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is found by searching its decor view tree.
        findEdit(dialog.getWindow().getDecorView()).setText("Renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Save is pressed before leaving so the new order and title are kept for the library.
        screen.findViewById(R.id.save).performClick();
        screen.onBackPressed();

        List<AppCategory> after = libraryCategories(home);
        // The second category now comes first and carries the new title.
        assertEquals(second, after.get(0).getType());
        assertEquals(first, after.get(1).getType());
        assertEquals("Renamed", after.get(0).getTitle());
    }

    /**
     * Depth-first search that returns the first EditText in the tree below view, or null if there
     * is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText edit = findEdit(group.getChildAt(i));
                if (edit != null) return edit;
            }
        }
        return null;
    }

    @Test
    public void childRemovesToOthersAndAddOpensSelect() throws Exception {
        Home home = startHome();
        AppCategory category = libraryCategories(home).get(0);
        App app = category.getApps().get(0);
        // The app must start outside category 9 so its move there can be seen.
        assertNotEquals(9, app.getCategoryId());

        SettingsALChild child = Robolectric.buildActivity(SettingsALChild.class,
                new Intent().putExtra("categoryId", category.getType())).setup().get();
        idle();
        RecyclerView grid = child.findViewById(R.id.recyclerView);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        int count = grid.getAdapter().getItemCount();
        // The grid holds one cell for each app plus one extra cell at the end.
        assertEquals(category.getApps().size() + 1, count);
        // The first cell's badge moves its app to category 9 and takes it off the grid, one cell
        // fewer.
        grid.getChildAt(0).findViewById(R.id.ivBadge).performClick();
        assertEquals(9, app.getCategoryId());
        assertEquals(count - 1, grid.getAdapter().getItemCount());

        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // The last child is the extra cell, which starts the select screen with this category's
        // id.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent select = nextStarted(child);
        assertEquals(SettingsALChildSelect.class.getName(), select.getComponent().getClassName());
        assertEquals(category.getType(), select.getIntExtra("categoryId", -1));

        child.onBackPressed();
        // Stored: a fresh read of the category table gives Others for the package.
        AppDatabase db = new AppDatabase(child);
        db.open();
        assertEquals(9, db.getCategoryId(app.getPackageName()));
        home.closeAppLibrary();
        // After the library is reopened, the app must be listed under 9 and no longer under its
        // old category.
        for (AppCategory shown : libraryCategories(home)) {
            if (shown.getType() == 9) assertTrue(shown.getApps().contains(app));
            if (shown.getType() == category.getType()) assertFalse(shown.getApps().contains(app));
        }
    }

    @Test
    public void selectMovesAppsInAndBack() throws Exception {
        Home home = startHome();
        App mail = app("Mail");
        libraryCategories(home);
        int original = mail.getCategoryId();
        // The target is 4, or 7 when Mail is already in 4, so the move always changes Mail's
        // category.
        int target = original == 4 ? 7 : 4;
        home.closeAppLibrary();

        SettingsALChildSelect select = Robolectric.buildActivity(SettingsALChildSelect.class,
                new Intent().putExtra("categoryId", target)).setup().get();
        idle();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // A height of 4000 lays out enough cells for Mail's to be among the children.
        grid.measure(1080, 4000);
        grid.layout(0, 0, 1080, 4000);
        View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tvLabel)).getText().toString().equals("Mail")) cell = grid.getChildAt(i);
        }
        // Each click toggles Mail between the target and its original category, so the third click
        // leaves it in the target.
        cell.performClick();
        assertEquals(target, mail.getCategoryId());
        cell.performClick();
        assertEquals(original, mail.getCategoryId());
        cell.performClick();
        select.onBackPressed();
        boolean found = false;
        for (AppCategory shown : libraryCategories(home)) {
            if (shown.getType() == target) found = shown.getApps().contains(mail);
        }
        assertTrue(found);
        // A fresh AppDatabase read shows the move was stored, not only held in the App object.
        AppDatabase db = new AppDatabase(select);
        db.open();
        assertEquals(target, db.getCategoryId("com.example.mail"));
    }
}
