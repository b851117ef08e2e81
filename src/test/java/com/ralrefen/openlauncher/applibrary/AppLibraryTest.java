/*
 * Tests the app library panel that a left swipe slides over Home. Helpers open the panel and read
 * back either the category tiles from CategoryAdapter or the search results from AppListAdapter,
 * both shown by the same RecyclerView, as well as the cells of the popup grid. Each test acts like
 * a user through LauncherTest's click, type and swipe helpers, then compares labels, started
 * components and the visibility of views.
 */
package com.ralrefen.openlauncher.applibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.SampleApps;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.al.AppListAdapter;
import com.ralrefen.openlauncher.al.CategoryAdapter;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.widget.CellContainer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.AppIconView;
import category.AppCategory;
import category.AppInfoItem;

public class AppLibraryTest extends LauncherTest {

    /**
     * A left swipe must bring slidePanel to translationX 0, fully in view; the assertion fails at
     * once if the slide did not reach its end.
     */
    private static Home openLibrary() {
        Home home = startHome();
        swipe(home, "left");
        assertEquals(0f, home.binding.slidePanel.getTranslationX(), 0f);
        return home;
    }

    /**
     * The category grid and the search results share this RecyclerView; only its adapter changes
     * between them.
     */
    private static RecyclerView list(Home home) {
        return home.binding.slidePanel.findViewById(R.id.recyclerView);
    }

    /**
     * The tiles of the grid: title to the labels of its apps.
     */
    private static Map<String, List<String>> grid(Home home) {
        // A LinkedHashMap keeps the adapter's order, so tests can compare the tile titles as an
        // ordered list.
        Map<String, List<String>> grid = new LinkedHashMap<>();
        for (AppCategory category : ((CategoryAdapter) list(home).getAdapter()).getCategories()) {
            List<String> labels = new ArrayList<>();
            for (App app : category.getApps()) {
                labels.add(app.getLabel());
            }
            grid.put(category.getTitle(), labels);
        }
        return grid;
    }

    private static List<String> results(Home home) {
        List<String> labels = new ArrayList<>();
        // Valid only while search is showing; with the category adapter in place, the cast throws
        // ClassCastException.
        for (AppInfoItem item : ((AppListAdapter) list(home).getAdapter()).getItems()) {
            labels.add(item.getApp().getLabel());
        }
        return labels;
    }

    private static List<AppIconView> popupCells(Home home) {
        List<AppIconView> cells = new ArrayList<>();
        for (View cell : ((CellContainer) home.binding.slidePanel.findViewById(R.id.popupGrid)).getAllCells()) {
            cells.add((AppIconView) cell);
        }
        return cells;
    }

    private static void type(String text) {
        ((EditText) view("searchInput")).setText(text);
        settle();
    }

    @Test
    public void aSwipeLeftOpensTheCategoryGridWithSuggestionsFromTheLaunchLog() {
        Home home = startHome();
        // Mail is opened twice and Notes once before the library opens; Suggestions then lists
        // Mail ahead of Notes.
        click("Mail");
        click("Mail");
        click("Notes");
        // openLibrary builds a new Home, so the launch counts must carry over to it.
        home = openLibrary();
        Map<String, List<String>> grid = grid(home);
        assertEquals(List.of("Suggestions", "Social", "Creativity", "Information & Reading", "Other"), new ArrayList<>(grid.keySet()));
        assertEquals(List.of("Mail", "Notes"), grid.get("Suggestions"));
        assertEquals(List.of("Messages", "Phone"), grid.get("Social"));
        // Mail and Notes also stay in Other; being listed in Suggestions does not take them out of
        // their own tile.
        assertEquals(List.of("Mail", "Notes"), grid.get("Other").subList(0, 2));
    }

    @Test
    public void aCategoryOpensOnlyItsAppsInAPopupThatStartsThemAndCloses() {
        Home home = openLibrary();
        View popup = home.binding.slidePanel.findViewById(R.id.popup);
        click("Social");
        settle();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Social", ((android.widget.TextView) view("popupTitle")).getText().toString());
        List<AppIconView> cells = popupCells(home);
        assertEquals(List.of("Messages", "Phone"), List.of(cells.get(0).getLabel(), cells.get(1).getLabel()));
        // The second cell is Phone, so clicking it must start the dialer's activity.
        cells.get(1).performClick();
        assertEquals(new ComponentName("com.android.dialer", "com.android.dialer.MainActivity"), nextStarted(home).getComponent());

        click("closeButton");
        settle();
        assertEquals(View.GONE, popup.getVisibility());
        click("Creativity");
        settle();
        assertEquals(1, popupCells(home).size());
        assertEquals("Camera", popupCells(home).get(0).getLabel());
        // A click on the popup view itself, outside its cells, also closes it.
        popup.performClick();
        settle();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void searchListsAllAppsFiltersStartsTheFirstClearsAndGoesBack() {
        Home home = openLibrary();
        click("searchBox");
        List<String> all = results(home);
        assertEquals(View.VISIBLE, view("fastScroll").getVisibility());
        type("ma");
        assertEquals(List.of("Mail", "Maps"), results(home));
        ((EditText) view("searchInput")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("com.example.mail", nextStarted(home).getComponent().getPackageName());
        click("clearButton");
        settle();
        // Clearing the search brings back the full list that was captured before typing.
        assertEquals(all, results(home));
        click("backButton");
        assertTrue(list(home).getAdapter() instanceof CategoryAdapter);
        assertEquals(View.VISIBLE, view("titleBar").getVisibility());
    }

    @Test
    public void appsGoToTheirListedCategoryTheirOwnCategoryUtilitiesWhenSystemElseOther() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SampleApps.install(app, "com.whatsapp", "WhatsApp", false);
        SampleApps.install(app, "com.example.game", "Game", false);
        // The game category is set on the installed package's info after install, so Game lands in
        // the Games tile.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.game").applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        SampleApps.install(app, "com.example.clock", "Clock", true);
        // This recent-app record is what places Game in the Recently Added tile.
        Application.getInstance().getDatabase().addRecentAppWithStatus("com.example.game", "1");
        Map<String, List<String>> grid = grid(openLibrary());
        assertEquals(List.of("Recently Added", "Social", "Utilities", "Creativity", "Information & Reading", "Games", "Other"), new ArrayList<>(grid.keySet()));
        assertEquals(List.of("Game"), grid.get("Recently Added"));
        assertEquals(List.of("Messages", "Phone", "WhatsApp"), grid.get("Social"));
        // The Clock, installed with the system flag, goes to Utilities.
        assertEquals(List.of("Clock"), grid.get("Utilities"));
        assertEquals(List.of("Game"), grid.get("Games"));
    }

    @Test
    public void searchIgnoresCaseAndAccentsAndNarrowsOrRescans() {
        SampleApps.install(RuntimeEnvironment.getApplication(), "com.example.cafe", "Café Noir", false);
        Home home = openLibrary();
        // The tutorial shows on the first opening, and it is dismissed by a click before the
        // downward swipe opens search.
        assertEquals(View.VISIBLE, home.binding.tutorialView.getVisibility());
        click("tutorialView");
        swipe(home, "down");
        assertTrue(list(home).getAdapter() instanceof AppListAdapter);
        // "CAFE" finds "Café Noir", so both case and the accent are ignored.
        type("CAFE");
        assertEquals(List.of("Café Noir"), results(home));
        type("ma");
        assertEquals(List.of("Mail", "Maps"), results(home));
        // "map" narrows "Mail, Maps" down to Maps.
        type("map");
        assertEquals(List.of("Maps"), results(home));
        // Typed faster than the list shows: "ma" narrows what "m" found, not what was shown.
        EditText input = (EditText) view("searchInput");
        // Three texts are set with no settle in between, so the updates overlap.
        input.setText("");
        input.setText("m");
        input.setText("ma");
        settle();
        assertEquals(List.of("Mail", "Maps"), results(home));
    }
}
