/*
 * Robolectric tests that drive the widget chooser and the home screen the way a user would. Each
 * test starts a Home, opens WidgetChoose through edit mode and "+", picks a group and a size, and
 * checks where the widget lands. A second startHome then checks that the placement survives a
 * restart. Helpers use reflection on private fields (appWidgetHost, binding) to preset the next
 * widget id and to read the chooser's adapter. settleWidgets runs between user steps so that
 * posted and delayed work has finished before anything is asserted.
 */
package com.ralrefen.openlauncher.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.LauncherTest;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.WidgetChoose;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.ralrefen.openlauncher.widgets.receiver.Battery11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather22Provider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database2.ActionEvent;
import app.database2.HomeDatabase;
import app.lockscreen.WidgetChooseBinding;
import app.notification2.WidgetChooseAdapter;

public class WidgetsTest extends LauncherTest {

    /**
     * Five rounds of a real 50 ms sleep plus 400 ms of simulated looper time. That gives other
     * threads about 250 ms of wall time and advances the main looper clock by 2 s.
     */
    private static void settleWidgets() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            idle();
        }
    }

    /**
     * The id the (host's) widget service hands out next.
     */
    private static void nextWidgetId(Home home, int id) throws Exception {
        // This depends on Home keeping a field named appWidgetHost. Renaming it makes every test
        // that adds a widget fail with NoSuchFieldException.
        Field field = Home.class.getDeclaredField("appWidgetHost");
        field.setAccessible(true);
        ((ShadowAppWidgetHost) Shadow.extract(field.get(home))).setAppWidgetIdToAllocate(id);
    }

    /**
     * Edit mode, then "+", as a user opens the chooser.
     */
    private static ActivityController<WidgetChoose> openChooser(Home home) {
        home.enterEditMode();
        click("editAdd");
        // The launch is only recorded, so the test checks the target and then builds WidgetChoose
        // itself from the same intent.
        Intent intent = nextStarted(home);
        assertEquals(WidgetChoose.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, which the later touch events and view lookups rely on.
        ActivityController<WidgetChoose> controller = Robolectric.buildActivity(WidgetChoose.class, intent).setup().visible();
        settleWidgets();
        return controller;
    }

    private static WidgetChooseBinding binding(WidgetChoose chooser) throws Exception {
        Field field = WidgetChoose.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (WidgetChooseBinding) field.get(chooser);
    }

    private static List<String> groups(WidgetChoose chooser) throws Exception {
        List<String> labels = new ArrayList<>();
        // Only the adapter's list counts here, and in it the first test expects only Clock. The
        // app's own groups (Weather, Battery, Photo) are looked up as views instead.
        for (WidgetChooseItem item : ((WidgetChooseAdapter) binding(chooser).recyclerView.getAdapter()).getItems()) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    private static void addClockWidget(Home home, int id) throws Exception {
        // The id must be set before the chooser binds, or the widget gets whatever id the shadow
        // host allocates by default.
        nextWidgetId(home, id);
        openChooser(home);
        click("Clock");
        settleWidgets();
        click("Add Widget");
        settleWidgets();
    }

    private static List<WidgetContainer> desktopWidgets(Home home) {
        List<WidgetContainer> found = new ArrayList<>();
        // Only desktop pages are scanned, so widgets placed on the slide menu panel are never
        // counted; the last test relies on this.
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view instanceof WidgetContainer) {
                    found.add((WidgetContainer) view);
                }
            }
        }
        return found;
    }

    @Test
    public void chooserListsTheOwnGroupsThenOnePerPackageFiltersAndClosesOnADragDown() throws Exception {
        WidgetChoose chooser = openChooser(startHome()).get();
        assertEquals(List.of("Clock"), groups(chooser));
        assertNotNull(view("Weather"));
        assertNotNull(view("Battery"));
        assertNotNull(view("Photo"));

        binding(chooser).etSearch.setText("zz");
        settleWidgets();
        assertEquals(List.of(), groups(chooser));
        // "clo" matching "Clock" shows that the filter ignores case, while "zz" above matched
        // nothing and left the list empty.
        binding(chooser).etSearch.setText("clo");
        settleWidgets();
        assertEquals(List.of("Clock"), groups(chooser));

        View panel = binding(chooser).contentPanel;
        long t = SystemClock.uptimeMillis();
        // Down at y=5, then a move and an up at 5 + 0.8 × panel height, a drag down over 80% of
        // the panel's height; the test expects this to finish the chooser.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 5 + panel.getHeight() * 0.8f, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 5 + panel.getHeight() * 0.8f, 0));
        settleWidgets();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aGroupShowsItsSizesAndAddPlacesTheWidgetWhichStaysAfterARestart() throws Exception {
        Home home = startHome();
        nextWidgetId(home, 7);
        WidgetChoose chooser = openChooser(home).get();
        click("Weather");
        settleWidgets();
        assertEquals(View.VISIBLE, binding(chooser).detailLayout.getVisibility());
        // Weather offers three sizes; page 2 is expected to be the Weather22Provider, placed below
        // as a 2x2 item.
        assertEquals(3, binding(chooser).viewPager.getAdapter().getCount());
        assertEquals(3, binding(chooser).indicator.getChildCount());
        binding(chooser).viewPager.setCurrentItem(2);
        click("Add Widget");
        settleWidgets();
        assertTrue(chooser.isFinishing());

        List<WidgetContainer> placed = desktopWidgets(home);
        assertEquals(1, placed.size());
        Item item = (Item) placed.get(0).getTag();
        // intValue holds the widget id, here the 7 preset through nextWidgetId.
        assertEquals(7, item.intValue);
        assertEquals(2, item.spanX);
        assertEquals(2, item.spanY);
        assertEquals(Weather22Provider.class.getName(), AppWidgetManager.getInstance(home).getAppWidgetInfo(7).provider.getClassName());

        // A fresh Home has to rebuild the desktop from stored data, so finding id 7 again shows
        // the placement was saved.
        Home again = startHome();
        assertEquals(1, desktopWidgets(again).size());
        assertEquals(7, ((Item) desktopWidgets(again).get(0).getTag()).intValue);
    }

    @Test
    public void theLongPressMenuRemovesAPlacedWidgetAndEditOpensItsSettings() throws Exception {
        // Clock providers get a configure component before Home starts, so adding one is expected
        // to launch ACTION_APPWIDGET_CONFIGURE.
        for (android.appwidget.AppWidgetProviderInfo info : AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).getInstalledProviders()) {
            if (info.provider.getPackageName().equals(HostWidgets.CLOCK_PACKAGE)) {
                info.configure = new android.content.ComponentName(HostWidgets.CLOCK_PACKAGE, HostWidgets.CLOCK_PACKAGE + ".Settings");
            }
        }
        Home home = startHome();
        addClockWidget(home, 9);
        // The first activity started after the add is the configure request for the new widget.
        Intent configure = nextStarted(home);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        home.toggleEditMode();

        WidgetContainer widget = desktopWidgets(home).get(0);
        widget.performLongClick();
        settleWidgets();
        click("Edit Widget");
        Intent edit = nextStarted(home);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, edit.getAction());
        // The default of 0 differs from the preset id 9, so a missing extra fails this check.
        assertEquals(9, edit.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        desktopWidgets(home).get(0).performLongClick();
        settleWidgets();
        click("Remove Widget");
        settleWidgets();
        assertEquals(0, desktopWidgets(home).size());
        // A new Home confirms that the removal was also stored, not only taken off the screen.
        assertEquals(0, desktopWidgets(startHome()).size());
    }

    @Test
    public void theOwnProvidersShowWeatherBatteryAndAPhoto() throws Exception {
        ShadowAppWidgetManager manager = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget runs the provider's update with the given layout, so the view shows what
        // the provider set without any host UI.
        int weather = manager.createWidget(Weather21Provider.class, R.layout.widget_weather);
        TextView temp = manager.getViewFor(weather).findViewById(R.id.widgetValue);
        // The test expects this placeholder text when the widget is first created.
        assertEquals("--°", temp.getText().toString());
        manager.getViewFor(weather).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());

        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.BATTERY_SERVICE);
        // With the capacity set to 73, the battery widget is expected to show "73%".
        Shadows.shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 73);
        int level = manager.createWidget(Battery11Provider.class, R.layout.widget_battery);
        assertEquals("73%", ((TextView) manager.getViewFor(level).findViewById(R.id.widgetValue)).getText().toString());

        int photo = manager.createWidget(Photo22Provider.class, R.layout.widget_photo);
        // The photo widget's root view must itself be an ImageView.
        assertTrue(manager.getViewFor(photo) instanceof android.widget.ImageView);
    }

    @Test
    public void aDarkModeChangeRecreatesTheChooser() throws Exception {
        ActivityController<WidgetChoose> controller = openChooser(startHome());
        WidgetChoose before = controller.get();
        EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
        settleWidgets();
        // controller.get() returns the new instance after the recreate, so it differs from the
        // destroyed one.
        assertNotSame(before, controller.get());
        assertTrue(before.isDestroyed());
    }

    @Test
    public void aWidgetAddedWhileTheTodayPanelIsOpenShowsOnItsWidgetPanel() throws Exception {
        Home home = startHome();
        // The slide menu is opened first so that the add targets its panel rather than the
        // desktop.
        home.showSlideMenu(true);
        addClockWidget(home, 11);
        ViewGroup panel = home.binding.smView.getSmChild();
        assertEquals(1, panel.getChildCount());
        assertTrue(panel.getChildAt(0) instanceof WidgetContainer);
        assertEquals(0, desktopWidgets(home).size());
        // The database must hold exactly one slide-menu item, which the restart below relies on to
        // rebuild the panel.
        assertEquals(1, HomeDatabase.getInstance().getSlideMenuItems(true).size());

        Home again = startHome();
        assertEquals(1, again.binding.smView.getSmChild().getChildCount());
    }
}
