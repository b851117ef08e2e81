/*
 * Makes Robolectric's shadow AppWidgetManager report the widget providers a test needs. install
 * first permits binding, then turns each of the app's own update receivers into a provider through
 * fromManifest, which reads size, layout and preview from the receiver's provider XML. It then
 * installs a widget-only package and adds two providers for it through sample, whose sizes are
 * given in dp and scaled by the display density. The package must be installed before sample runs,
 * because sample looks up its ApplicationInfo.
 */
package com.ralrefen.openlauncher.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

/**
 * The host's part for widgets, which Robolectric's AppWidgetManager does not do by itself: it
 * lists the widget providers the app's manifest declares (read from their provider XML, as the
 * system does), adds a sample "Clock" package (widgets only, no launcher icon) with two widget sizes, and lets the launcher bind them.
 */
public final class HostWidgets {
    /**
     * Tests match installed providers against this package name, so it must stay equal to the one
     * installed below.
     */
    public static final String CLOCK_PACKAGE = "com.example.clock";

    private HostWidgets() {
    }

    public static void install(Context context) {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        // The shadow manager's bindAppWidgetIdIfAllowed returns true only while this flag is set.
        widgets.setAllowedToBindAppWidgets(true);
        PackageManager pm = context.getPackageManager();
        // setPackage limits the query to this app's own receivers, and GET_META_DATA fills the
        // meta-data that loadXmlMetaData needs.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        for (ResolveInfo receiver : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            widgets.addInstalledProvider(fromManifest(context, receiver.activityInfo));
        }
        PackageInfo clock = new PackageInfo();
        clock.packageName = CLOCK_PACKAGE;
        clock.applicationInfo = new ApplicationInfo();
        clock.applicationInfo.packageName = CLOCK_PACKAGE;
        clock.applicationInfo.nonLocalizedLabel = "Clock";
        // This must come before the sample calls, or getApplicationInfo throws
        // NameNotFoundException there.
        Shadows.shadowOf(pm).installPackage(clock);
        // At density 2.0 the small provider gets 80x80 px and the large one 500x220 px.
        widgets.addInstalledProvider(sample(context, "ClockSmall", "Clock small", 40, 40));
        widgets.addInstalledProvider(sample(context, "ClockLarge", "Clock large", 250, 110));
    }

    private static AppWidgetProviderInfo fromManifest(Context context, ActivityInfo receiver) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(receiver.packageName, receiver.name);
        info.providerInfo = receiver;
        // Attribute resolution expects ids in ascending order. Sorting moves them away from the
        // listed order, so each value is read at the index binarySearch returns.
        int[] attrs = {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout, android.R.attr.previewImage};
        Arrays.sort(attrs);
        try (XmlResourceParser parser = receiver.loadXmlMetaData(context.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
            // This skips START_DOCUMENT and other leading events, so the AttributeSet describes
            // the root element's attributes.
            while (parser.next() != XmlResourceParser.START_TAG) {
            }
            TypedArray a = context.getResources().obtainAttributes(Xml.asAttributeSet(parser), attrs);
            // An attribute missing from the XML yields 0, and dimensions come back already
            // converted to pixels.
            info.minWidth = a.getDimensionPixelSize(Arrays.binarySearch(attrs, android.R.attr.minWidth), 0);
            info.minHeight = a.getDimensionPixelSize(Arrays.binarySearch(attrs, android.R.attr.minHeight), 0);
            info.initialLayout = a.getResourceId(Arrays.binarySearch(attrs, android.R.attr.initialLayout), 0);
            info.previewImage = a.getResourceId(Arrays.binarySearch(attrs, android.R.attr.previewImage), 0);
            a.recycle();
        } catch (Exception e) {
            throw new IllegalStateException("provider XML of " + receiver.name, e);
        }
        return info;
    }

    /**
     * Leaves initialLayout and previewImage at 0, so only the label and size tell the two
     * providers apart.
     */
    private static AppWidgetProviderInfo sample(Context context, String name, String label, int widthDp, int heightDp) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(CLOCK_PACKAGE, CLOCK_PACKAGE + "." + name);
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = CLOCK_PACKAGE;
        // The receiver's class name equals the provider's, for example
        // com.example.clock.ClockSmall.
        receiver.name = info.provider.getClassName();
        receiver.nonLocalizedLabel = label;
        try {
            receiver.applicationInfo = context.getPackageManager().getApplicationInfo(CLOCK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        info.providerInfo = receiver;
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so 110 dp at density 1.33 gives 146 px, not 146.3.
        info.minWidth = (int) (widthDp * density);
        info.minHeight = (int) (heightDp * density);
        return info;
    }
}
