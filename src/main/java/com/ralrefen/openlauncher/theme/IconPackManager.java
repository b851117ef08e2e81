/*
 * Holds one process-wide icon pack state, created lazily by get(), that the launcher queries for
 * replacement icons and for the pack's ThemeConfig. init reads the chosen pack from AppSettings,
 * loads that package's Resources and fills drawableNames from its appfilter.
 * getDrawableFromComponent then turns a key into a drawable name and resolves it against those
 * Resources on every call. release resets the shared instance to the no-pack state. init only adds
 * entries and never clears them, so release has to run first when switching packs, or an earlier
 * pack's mappings remain.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.ralrefen.openlauncher.Application;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

import app.database2.AppSettings;
import util.Logger;

/**
 * The applied icon pack: its icons by component and its theme's look (themeConfig). With no pack
 * applied the launcher keeps its own icons and the default ThemeConfig.
 */
public class IconPackManager {

    private static IconPackManager instance;

    /**
     * Public, and replaced by release with a new default object, so code that kept the old
     * reference still sees the earlier pack's look.
     */
    public ThemeConfig themeConfig = new ThemeConfig();

    /**
     * The icon pack's package and resources, or null when none is applied.
     */
    private String packageName;
    private Resources packResources;
    /**
     * Drawable name in the pack for each key, e.g. "ComponentInfo{pkg/cls}" or "BROWSER".
     */
    private final HashMap<String, String> drawableNames = new HashMap<>();

    public static IconPackManager get() {
        if (instance == null) {
            instance = new IconPackManager();
        }
        return instance;
    }

    /**
     * packageName is set only after the pack's Resources have loaded, so true here means
     * packResources is available.
     */
    public boolean customIconPack() {
        return packageName != null;
    }

    /**
     * The pack's icon for key, or null when no pack is applied or the pack has none for it.
     */
    public Drawable getDrawableFromComponent(String key) {
        if (!customIconPack()) {
            return null;
        }
        String name = drawableNames.get(key);
        if (name == null) {
            return null;
        }
        // Resolved by name on each call; a name the pack does not ship gives id 0 and so null, not
        // an exception.
        int id = packResources.getIdentifier(name, "drawable", packageName);
        return id == 0 ? null : packResources.getDrawable(id, null);
    }

    /**
     * Forgets the applied pack: its icons and its theme's look. The flag is the callers' (the style
     * chooser's); the pack is forgotten either way.
     */
    public static void release(boolean all) {
        IconPackManager manager = get();
        manager.packageName = null;
        manager.packResources = null;
        manager.drawableNames.clear();
        manager.themeConfig = new ThemeConfig();
    }

    /**
     * Applies the icon pack saved in AppSettings (none when that is the launcher's own package): its
     * appfilter (res/xml/appfilter, else assets/appfilter.xml) maps each "ComponentInfo{pkg/cls}" to
     * one of the pack's drawables. The three flags choose parts of the theme's config (the style
     * chooser's); the icons are loaded either way.
     */
    public static void init(boolean flag0, boolean flag1, boolean flag2) {
        Context context = Application.get();
        String pack = AppSettings.getInstance().getIconPack();
        // A missing setting or the launcher's own package means built-in icons, and nothing is
        // loaded or changed.
        if (pack == null || pack.equals(context.getPackageName())) {
            return;
        }
        IconPackManager manager = get();
        try {
            manager.packResources = context.getPackageManager().getResourcesForApplication(pack);
            // Set only after the lookup succeeds, so an uninstalled package leaves customIconPack
            // as it was.
            manager.packageName = pack;
        } catch (Exception e) {
            Logger.error("icon pack " + pack, e);
            return;
        }
        try {
            XmlPullParser parser;
            // A compiled res/xml/appfilter wins; only when its id is 0 is the raw asset parsed,
            // and a missing asset throws into the catch below.
            int id = manager.packResources.getIdentifier("appfilter", "xml", pack);
            if (id != 0) {
                parser = manager.packResources.getXml(id);
            } else {
                parser = Xml.newPullParser();
                parser.setInput(manager.packResources.getAssets().open("appfilter.xml"), "UTF-8");
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        // A later item with the same component overwrites an earlier one, e.g. two
                        // items for ComponentInfo{a/b} leave the second drawable.
                        manager.drawableNames.put(component, drawable);
                    }
                }
            }
        } catch (Exception e) {
            // The pack stays applied even when parsing fails; items read before the failure keep
            // working and the rest return null.
            Logger.error("appfilter of " + pack, e);
        }
    }

    /**
     * init with the flags a pack without its own apply config gets.
     */
    public static void init() {
        init(true, true, true);
    }

    /**
     * The pack's apply config, its array resource config_apply of four booleans: the three init
     * flags, then whether icons are drawn on the pack's icon back. Null when the pack has none.
     */
    public static boolean[] getConfigApply(String packageName) {
        try {
            Resources res = Application.get().getPackageManager().getResourcesForApplication(packageName);
            int id = res.getIdentifier("config_apply", "array", packageName);
            if (id == 0) {
                return null;
            }
            TypedArray array = res.obtainTypedArray(id);
            boolean[] config = new boolean[4];
            for (int i = 0; i < config.length; i++) {
                // A missing index defaults to true, so a two-entry array gives {first, second,
                // true, true}.
                config[i] = array.getBoolean(i, true);
            }
            // Returned to the pool after reading; the booleans were already copied into config.
            array.recycle();
            return config;
        } catch (Exception e) {
            Logger.error("config of " + packageName, e);
            return null;
        }
    }
}
