/*
 * Base for typed settings classes. Subclasses read and write one private SharedPreferences file
 * through paired getters and setters. Each resource-id form resolves the key string and then
 * delegates to the plain-key form. Reads return the given default when the key is absent.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's default SharedPreferences, keyed by a string resource or a plain key.
 */
public abstract class BasePreferences {
    protected final Context context;
    protected final SharedPreferences prefs;

    protected BasePreferences(Context context) {
        this.context = context;
        // The package name plus _preferences is the file name that Android's default preferences
        // use, so values written here and values written through PreferenceManager are shared.
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    protected String getKey(int keyRes) {
        // An unknown resource id throws Resources.NotFoundException here.
        return context.getString(keyRes);
    }

    protected boolean getBool(int keyRes, boolean def) {
        return getBool(getKey(keyRes), def);
    }

    /**
     * A key stored with another type makes this read throw ClassCastException instead of returning
     * def.
     */
    protected boolean getBool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    protected void setBool(int keyRes, boolean value) {
        setBool(getKey(keyRes), value);
    }

    protected void setBool(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read straight after this already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    protected int getInt(int keyRes, int def) {
        return getInt(getKey(keyRes), def);
    }

    protected int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    protected void setInt(int keyRes, int value) {
        setInt(getKey(keyRes), value);
    }

    protected void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Float reads take only a resource id, which is resolved inline.
     */
    protected float getFloat(int keyRes, float def) {
        return prefs.getFloat(getKey(keyRes), def);
    }

    protected long getLong(int keyRes, long def) {
        return getLong(getKey(keyRes), def);
    }

    protected long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    protected void setLong(int keyRes, long value) {
        setLong(getKey(keyRes), value);
    }

    protected void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    protected String getString(int keyRes, String def) {
        return getString(getKey(keyRes), def);
    }

    protected String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected void setString(int keyRes, String value) {
        setString(getKey(keyRes), value);
    }

    protected void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
