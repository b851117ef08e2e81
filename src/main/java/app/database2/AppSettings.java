/*
 * Singleton store of launcher settings built on BasePreferences, where almost every member reads
 * or writes one value under a key taken from a string resource and falls back to a default when
 * nothing is stored. Some keys are built by appending an index or id to a resource prefix, giving
 * one entry per touch slot, widget, tutorial or app slot. Layout sizes are not stored but
 * recomputed on each call from screen width, the default column count and the stored icon-size
 * percentage, and the spacing, folder, panel and label sizes all chain from getIconSize. The
 * consume* methods and the flashlight help checks read a flag or count and write it back in the
 * same call, so each call changes later answers. Dark mode and desktop rows/columns also depend on
 * live state (system night mode and the orientation recorded on Home.instance), so the same getter
 * can answer differently over time.
 */
package app.database2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.huyanh.base.dao.BaseTypeface.STYLE;
import com.launcher.launcher2022.R;

import app.database2.LauncherConstants.WallpaperType;
import preferences.BasePreferences;
import util.StringUtils;

public class AppSettings extends BasePreferences {
    /**
     * Shared instance, null until getInstance first runs; it is public, so code that reads the
     * field directly instead of calling getInstance can see null.
     */
    public static AppSettings instance;

    private AppSettings(Context context) {
        super(context);
    }

    /**
     * Builds the instance lazily on first call with the application context, so every caller
     * afterwards reads and writes through the same object and shares its in-memory fields such as
     * skipHelpCc; there is no locking around the null check.
     */
    public static AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings(Application.get());
        return instance;
    }

    /**
     * Answers a constant true without reading any stored value.
     */
    public boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Resolves the three-state mode into a yes/no answer: mode 2 asks the current configuration,
     * and if the night bits are neither NO nor YES (for example undefined) the switch falls
     * through to the last line, which then compares 2 with 1 and yields false.
     */
    public boolean isDarkMode() {
        int darkMode = getDarkMode();
        // 2 follows the system night mode, 1 forces dark
        if (darkMode == 2) {
            int currentNightMode = Application.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    return false;
                case Configuration.UI_MODE_NIGHT_YES:
                    return true;
            }
        }
        return darkMode == 1;
    }

    /**
     * Defaults to 2, so a fresh install follows the system night mode until a value is written.
     */
    public int getDarkMode() {
        return getInt(R.string.pref_key_dark_mode, 2);
    }

    public void setDarkMode(int value) {
        setInt(R.string.pref_key_dark_mode, value);
    }

    /**
     * Writes only 1 or 0, so after this call the setting no longer follows the system; only
     * setDarkMode(2) restores that.
     */
    public void setDarkModeEnabled(boolean value) {
        int mode = value ? 1 : 0;
        setDarkMode(mode);
    }

    /**
     * Splits the width left after the icons into columns+1 gaps and halves it. Example: width
     * 1080, 4 columns, 80 percent gives icon 108, then (1080 - 432) / 5 = 129 by integer division,
     * / 2 = 64. Integer division truncates at each step, and a large icon percentage can make the
     * result zero or negative.
     */
    public int getColumnSpacing() {
        int columns = Application.get().getResources().getInteger(R.integer.columnCountDefault);
        return (Application.get().getScreenWidth() - (columns * this.getIconSize())) / (columns + 1) / 2;
    }

    /**
     * Maps the stored action code for a touch slot to its label; codes 0 to 9 each have a string,
     * and any other stored value yields an empty string rather than an error.
     */
    public String getTouchCustomActionLabel(int index) {
        switch (this.getTouchCustomAction(index)) {
            case 0:
                return Application.get().getString(R.string.settings_touch_custom_action_none);
            case 1:
                return Application.get().getString(R.string.settings_touch_custom_action_open_menu);
            case 2:
                return Application.get().getString(R.string.touch_panel_home);
            case 3:
                return Application.get().getString(R.string.settings_touch_custom_action_back);
            case 4:
                return Application.get().getString(R.string.touch_panel_recent);
            case 5:
                return Application.get().getString(R.string.touch_panel_notification);
            case 6:
                return Application.get().getString(R.string.settings_title_cc);
            case 7:
                return Application.get().getString(R.string.touch_panel_devices_power);
            case 8:
                return Application.get().getString(R.string.touch_panel_devices_screenshot);
            case 9:
                return Application.get().getString(R.string.touch_panel_devices_lock);
        }
        return "";
    }

    /**
     * Half of one column's share of the screen width, scaled by the stored percentage. Example:
     * 1080 / 4 / 2 = 135, then 135 * 80 / 100 = 108. The multiply happens before the divide by
     * 100, so the percentage keeps its precision, but the earlier divisions already truncated.
     */
    public int getIconSize() {
        return (Application.get()
                .getScreenWidth() / Application.get().getResources().getInteger(R.integer.columnCountDefault) / 2) * this.getPercentIconSize() / 100;
    }

    /**
     * Five sixths of the column spacing, truncated; with spacing 64 this gives 320 / 6 = 53.
     */
    public int getFolderIconSize() {
        return getColumnSpacing() * 5 / 6;
    }

    /**
     * Composes "<day of week>, <month> <day>" from the three NotificationFilter parts; the
     * separators are fixed here, not locale-aware.
     */
    public String getDateText() {
        return NotificationFilter.getDayOfWeek() + ", " + NotificationFilter.getMonth() + " " + NotificationFilter.getDay();
    }

    public String getCurrentTimeText() {
        // The pattern is picked from isUse24hTimeFormat on every call, so changing that setting
        // affects the next call with no cache to clear.
        return StringUtils.formatTime(System.currentTimeMillis(), this.isUse24hTimeFormat() ? "kk:mm" : "hh:mm");
    }

    public int getPercentIconSize() {
        // The default comes from an integer resource, so it can differ per device configuration
        // until a value is stored.
        return getInt(R.string.pref_key__percent_icon_size, Application.get().getResources().getInteger(R.integer.defaultIconSize));
    }

    public void setPercentIconSize(int value) {
        setInt(R.string.pref_key__percent_icon_size, value);
    }

    /**
     * 93 percent of the base icon size, truncated to int; 108 gives 100.
     */
    public int getPanelIconSize() {
        return (int) (getBaseIconSize() * 0.93F);
    }

    /**
     * Vertical offset for an item label: the label text size plus a fixed margin in pixels from
     * resources.
     */
    public float getAppItemLabelTop() {
        return getLabelTextSize() + Application.get().getResources().getDimension(R.dimen.app_item_view_label_margin_top);
    }

    /**
     * Currently identical to getIconSize; the panel, label and row-spacing sizes all go through
     * this method, so changing it moves all of them together.
     */
    public int getBaseIconSize() {
        return getIconSize();
    }

    /**
     * One fifth of the base icon size scaled by the theme's home text_size percent. Example: icon
     * 108 and text_size 100 give 21.6; text_size 50 gives 10.8. Needs IconPackManager's
     * themeConfig to be loaded before the call.
     */
    public float getLabelTextSize() {
        float textSize = getBaseIconSize() * 0.2F;
        textSize *= (IconPackManager.get().themeConfig.home.text_size / 100f);
        return textSize;
    }

    /**
     * Same formula as getColumnSpacing but with the orientation-dependent count from
     * getDesktopRowsOrColumns, and still measured against screen width rather than height.
     */
    public int getRowSpacing() {
        return (Application.get().getScreenWidth() - getDesktopRowsOrColumns() * getBaseIconSize()) / (getDesktopRowsOrColumns() + 1) / 2;
    }

    public String getIconPack() {
        // Defaults to this app's own package name, meaning no external icon pack has been chosen.
        return getString(R.string.pref_key_icon_pack, Application.get().getPackageName());
    }

    public void setIconPack(String packageName) {
        setString(R.string.pref_key_icon_pack, packageName);
    }

    public int getLabelColor() {
        return getInt(R.string.pref_key__label_color, Color.WHITE);
    }

    public void setLabelColor(int color) {
        setInt(R.string.pref_key__label_color, color);
    }

    public int getDesktopBackgroundColor() {
        return getInt(R.string.pref_key__desktop_background_color, Color.TRANSPARENT);
    }

    public void setDesktopBackgroundColor(int color) {
        setInt(R.string.pref_key__desktop_background_color, color);
    }

    public int getDesktopBackgroundIconColor() {
        // The fallback colour is resolved from resources on every call, so it follows the current
        // resource configuration until a colour is stored.
        return getInt(R.string.pref_key__desktop_background_icon_color, ContextCompat.getColor(context, R.color.default_background_icon));
    }

    public int getTranslucentWhiteColor() {
        return ContextCompat.getColor(Application.get(), R.color.white30);
    }

    public void setEffectDesktop(int index) {
        setInt(R.string.pref_key_effect_desktop, index);
    }

    public int getEffectDesktop() {
        // A stored index past the end of LauncherItemState.effects is reset to 0 and written back, so
        // later reads skip this branch.
        int effect = getInt(R.string.pref_key_effect_desktop, 0);
        if (effect >= LauncherItemState.effects.length) {
            setEffectDesktop(0);
            return 0;
        }
        return effect;
    }

    public boolean isDesktopFullscreen() {
        return getBool(R.string.pref_key__desktop_fullscreen, false);
    }

    public void setDesktopFullscreen(boolean desktopFullscreen) {
        setBool(R.string.pref_key__desktop_fullscreen, desktopFullscreen);
    }

    public boolean isDesktopStatusBar() {
        return getBool(R.string.pref_key__desktop_status_bar, true);
    }

    public void setDesktopStatusBar(boolean desktopStatusBar) {
        setBool(R.string.pref_key__desktop_status_bar, desktopStatusBar);
    }

    public boolean isDesktopShowLabel() {
        return getBool(R.string.pref_key__desktop_show_label, true);
    }

    public void setDesktopShowLabel(boolean desktopShowLabel) {
        setBool(R.string.pref_key__desktop_show_label, desktopShowLabel);
    }

    /**
     * Defaults to 1 when no database version has been recorded yet.
     */
    public int getVersionDb() {
        return getInt(R.string.pref_key__version_db, 1);
    }

    public void setVersionDb(int versionDb) {
        setInt(R.string.pref_key__version_db, versionDb);
    }

    public int getDockSize() {
        return getInt(R.string.pref_key__dock_size, Application.get().getResources().getInteger(R.integer.dockSizeDefault));
    }

    /**
     * Same key as getDockSize but lets the caller supply the fallback instead of the resource
     * default.
     */
    public int getDockSizeOrDefault(int defaultValue) {
        return getInt(R.string.pref_key__dock_size, defaultValue);
    }

    public void setDockSize(int value) {
        setInt(R.string.pref_key__dock_size, value);
    }

    public boolean isRotate() {
        return getBool(R.string.pref_key__rotate, false);
    }

    public void setRotate(boolean rotate) {
        setBool(R.string.pref_key__rotate, rotate);
    }

    public boolean isQueueRestart() {
        return getBool(R.string.pref_key__queue_restart, false);
    }

    /**
     * Writes through the editor with commit instead of the setBool helper, so the value is
     * persisted synchronously before this method returns.
     */
    public void setQueueRestart(boolean restart) {
        prefs.edit().putBoolean(context.getString(R.string.pref_key__queue_restart), restart).commit();
    }

    /**
     * A stored colour wins in both modes; only when none is stored does the default switch between
     * the dark hint colour and the translucent black.
     */
    public int getNotificationTimeColor() {
        if (isDarkMode()) {
            return getInt(R.string.pref_key__notification_time_color, ContextCompat.getColor(context, R.color.Dark_TextColorHint));
        } else {
            return getInt(R.string.pref_key__notification_time_color, ContextCompat.getColor(context, R.color.black50));
        }
    }

    public void setNotificationTimeColor(int color) {
        setInt(R.string.pref_key__notification_time_color, color);
    }

    public int getNotificationTitleColor() {
        if (isDarkMode()) {
            return getInt(R.string.pref_key__notification_title_color, Color.WHITE);
        } else {
            return getInt(R.string.pref_key__notification_title_color, Color.BLACK);
        }
    }

    public void setNotificationTitleColor(int color) {
        setInt(R.string.pref_key__notification_title_color, color);
    }

    public int getNotificationMsgColor() {
        if (isDarkMode()) {
            return getInt(R.string.pref_key__notification_msg_color, Color.WHITE);
        } else {
            return getInt(R.string.pref_key__notification_msg_color, Color.BLACK);
        }
    }

    public void setNotificationMsgColor(int color) {
        setInt(R.string.pref_key__notification_msg_color, color);
    }

    /**
     * Removes the title and message colours so their getters fall back to the mode-dependent
     * defaults again; the time colour key is left in place. Each removal is a separate edit
     * applied on its own.
     */
    public void resetNotificationColors() {
        prefs.edit().remove(getKey(R.string.pref_key__notification_title_color)).apply();
        prefs.edit().remove(getKey(R.string.pref_key__notification_msg_color)).apply();
    }

    public String getPassAppLock() {
        return getString(R.string.pref_key__pass_app_lock, "");
    }

    /**
     * Stored as given under a string key, with an empty string returned by the getter when nothing
     * was set.
     */
    public void setAppLockPass(String pass) {
        setString(R.string.pref_key__pass_app_lock, pass);
    }

    public String getContentPasscode() {
        return getString(R.string.pref_key__content_passcode, "");
    }

    public void setContentPasscode(String value) {
        setString(R.string.pref_key__content_passcode, value);
    }

    public int getStyleAppLock() {
        // Returns -1 when no style has been stored.
        return getInt(R.string.pref_key__style_app_lock, -1);
    }

    public void setStyleAppLock(int style) {
        setInt(R.string.pref_key__style_app_lock, style);
    }

    public int getStyleHomeBar() {
        return getInt(R.string.pref_key__style_home_bar, 0);
    }

    public void setStyleHomeBar(int style) {
        setInt(R.string.pref_key__style_home_bar, style);
    }

    public int getAppLockFingerprint() {
        // Returns -1 when nothing has been stored, distinct from any value a caller writes.
        return getInt(R.string.pref_key__app_lock_using_fingerprint, -1);
    }

    public void setAppLockUsingFingerprint(int appLockUsingFingerprint) {
        setInt(R.string.pref_key__app_lock_using_fingerprint, appLockUsingFingerprint);
    }


    /**
     * Answers a constant true and does not read the key written by setIsDockViewPagerEnabled.
     */
    public boolean isDockViewPagerSupported() {
        return true;
    }

    public void setIsDockViewPagerEnabled(boolean isEnabled) {
        setBool(R.string.pref_key__dock_view_pager, isEnabled);
    }

    public boolean isApplockPin4digit() {
        return getBool(R.string.pref_key__applock_pin_4digit, false);
    }

    public void setApplockPin4digit(boolean pin4digit) {
        setBool(R.string.pref_key__applock_pin_4digit, pin4digit);
    }

    public boolean isLcPin4digit() {
        return getBool(R.string.pref_key__lc_pin_4digit, false);
    }

    public void setLcPin4digit(boolean pin4digit) {
        setBool(R.string.pref_key__lc_pin_4digit, pin4digit);
    }

    /**
     * The key is the resource prefix followed by the decimal index, so each index has its own
     * entry; an unset index yields an empty string.
     */
    public String getAppDefaultPackage(int index) {
        return getString(context.getString(R.string.pref_key__app_default_) + index, "");
    }

    public void setAppDefaultPackage(int index, String packageName) {
        setString(context.getString(R.string.pref_key__app_default_) + index, packageName);
    }

    public String getTouchPackageName(int index) {
        return getString(context.getString(R.string.pref_key__touch_package_name_child_) + index, "");
    }

    public void setTouchPackageName(int index, String packageName) {
        setString(context.getString(R.string.pref_key__touch_package_name_child_) + index, packageName);
    }

    /**
     * Defaults to 400 for Y and 0 for X when no position has been saved.
     */
    public int getTouchPositionY() {
        return getInt(R.string.pref_key__touch_position_y, 400);
    }

    public void setTouchPositionY(int value) {
        setInt(R.string.pref_key__touch_position_y, value);
    }

    public int getTouchPositionX() {
        return getInt(R.string.pref_key__touch_position_x, 0);
    }

    public void setTouchPositionX(int value) {
        setInt(R.string.pref_key__touch_position_x, value);
    }

    public boolean isTouchAnimation() {
        return getBool(R.string.pref_key__touch_animation, true);
    }

    public void setTouchAnimation(boolean value) {
        setBool(R.string.pref_key__touch_animation, value);
    }

    /**
     * Both alpha getters default to 100.0F; no setter for either appears in this class.
     */
    public float getTouchAlpha() {
        return getFloat(R.string.pref_key__touch_alpha, 100.0F);
    }

    public float getTouchPanelAlpha() {
        return getFloat(R.string.pref_key__touch_panel_alpha, 100.0F);
    }

    public boolean isTouchMoveToEdge() {
        return getBool(R.string.pref_key__touch_move_to_edge, true);
    }

    public void setTouchMoveToEdge(boolean value) {
        setBool(R.string.pref_key__touch_move_to_edge, value);
    }

    public boolean isTouchSavePosition() {
        return getBool(R.string.pref_key__touch_save_position, true);
    }

    public void setTouchSavePosition(boolean value) {
        setBool(R.string.pref_key__touch_save_position, value);
    }

    public boolean isOnOffAnnoying() {
        return getBool(R.string.pref_key__on_off_annoying, false);
    }

    public void setOnOffAnnoying(boolean enable) {
        setBool(R.string.pref_key__on_off_annoying, enable);
    }

    /**
     * Treats both portrait and reverse portrait as portrait; any other stored ActivityInfo
     * orientation value is not portrait.
     */
    public boolean isTabletPortrait() {
        int orientation = getTabletOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    public int getTabletOrientation() {
        return getInt(R.string.pref_key__tablet_orientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setTabletOrientation(int orientation) {
        setInt(R.string.pref_key__tablet_orientation, orientation);
    }

    /**
     * Until the user saves a choice, this follows the system 24-hour setting at call time; once
     * stored, the system setting is ignored.
     */
    public boolean isUse24hTimeFormat() {
        return getBool(R.string.pref_key__use_24h_time_format, DateFormat.is24HourFormat(Application.get()));
    }

    public void setUse24hTimeFormat(boolean value) {
        setBool(R.string.pref_key__use_24h_time_format, value);
    }

    /**
     * Slot 0 defaults to action 1 and every other slot to action 0, which
     * getTouchCustomActionLabel maps to the open-menu and none labels.
     */
    public int getTouchCustomAction(int index) {
        if (index == 0) {
            return getInt(context.getString(R.string.pref_key__touch_custom_action_) + index, 1);
        } else {
            return getInt(context.getString(R.string.pref_key__touch_custom_action_) + index, 0);
        }
    }

    public void setTouchCustomAction(int index, int value) {
        setInt(context.getString(R.string.pref_key__touch_custom_action_) + index, value);
    }

    /**
     * In landscape this reads the rows key (default 6), otherwise the columns key (default from
     * resources); with no Home.instance it behaves as portrait. getDesktopColumnsOrRows is the
     * exact mirror, so the pair always returns both stored values, swapped by orientation.
     */
    public int getDesktopRowsOrColumns() {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getInt(R.string.pref_key__desktop_rows, 6);
        }
        return (getInt(R.string.pref_key__desktop_columns, Application.get().getResources().getInteger(R.integer.columnCountDefault)));
    }

    public int getDesktopColumnsOrRows() {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (getInt(R.string.pref_key__desktop_columns, Application.get().getResources().getInteger(R.integer.columnCountDefault)));
        }
        return getInt(R.string.pref_key__desktop_rows, 6);
    }

    /**
     * Picks the key the same way as getDesktopRowsOrColumns, so a value written here is read back
     * by that getter in the same orientation; writing in landscape changes rows, in portrait
     * columns.
     */
    public void setDesktopRowsOrColumns(int value) {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setInt(R.string.pref_key__desktop_rows, value);
            return;
        }
        setInt(R.string.pref_key__desktop_columns, value);
    }

    public void setDesktopColumnsOrRows(int value) {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setInt(R.string.pref_key__desktop_columns, value);
            return;
        }
        setInt(R.string.pref_key__desktop_rows, value);
    }

    public boolean isDesktopShowPositionIndicator() {
        return getBool(R.string.pref_key__desktop_show_position_indicator, true);
    }

    public void setDesktopShowPositionIndicator(boolean value) {
        setBool(R.string.pref_key__desktop_show_position_indicator, value);
    }

    /**
     * Defaults to true for any key never written, and resetTutorial stores false under the same
     * prefixed key, so that key then reads false.
     */
    public boolean isTutorialShown(String key) {
        return getBool(Application.get().getString(R.string.pref_key_tutorial_) + key, true);
    }

    public void resetTutorial(String key) {
        setBool(Application.get().getString(R.string.pref_key_tutorial_) + key, false);
    }

    public boolean isFirstAddDock() {
        return getBool(R.string.pref_key_is_first_add_dock, true);
    }

    public void setFirstAddDock(boolean isFirst) {
        setBool(R.string.pref_key_is_first_add_dock, isFirst);
    }

    public boolean isFirstCategoryApps() {
        return getBool(R.string.pref_key_is_first_category_apps, true);
    }

    public void setFirstCategoryApps(boolean isFirst) {
        setBool(R.string.pref_key_is_first_category_apps, isFirst);
    }

    public boolean isFirstHelpSwipe() {
        return getBool(R.string.pref_key_first_help_swipe, true);
    }

    public void setFirstHelpSwipe(boolean value) {
        setBool(R.string.pref_key_first_help_swipe, value);
    }

    public void setFirstShowHomeBar(boolean isFirst) {
        setBool(R.string.pref_key__first_show_home_bar, isFirst);
    }

    public boolean isFirstShowHomeBar() {
        return getBool(R.string.pref_key__first_show_home_bar, true);
    }

    public boolean isEnableCenterExtAcc() {
        return getBool(R.string.pref_key_enable_center_ext_acc, false);
    }

    public void setEnableCenterExtAcc(boolean enabled) {
        setBool(R.string.pref_key_enable_center_ext_acc, enabled);
    }

    /**
     * Returns the stored help flag (true the first time) and sets it false in the same call, so
     * only the first call ever returns true.
     */
    public boolean consumeHelpCenterExtAcc() {
        boolean help = getBool(R.string.pref_key_help_center_ext_acc, true);
        setBool(R.string.pref_key_help_center_ext_acc, false);
        return help;
    }

    public boolean isFirstLsExt() {
        return getBool(R.string.pref_key__first_ls_ext, true);
    }

    public void setFirstLsExt(boolean value) {
        setBool(R.string.pref_key__first_ls_ext, value);
    }

    public int getSafeInsetLeft() {
        return getInt(R.string.pref_key__safe_inset_left, 0);
    }

    public void setSafeInsetLeft(int value) {
        setInt(R.string.pref_key__safe_inset_left, value);
    }

    public int getSafeInsetRight() {
        return getInt(R.string.pref_key__safe_inset_right, 0);
    }

    public void setSafeInsetRight(int value) {
        setInt(R.string.pref_key__safe_inset_right, value);
    }

    public boolean isLockScreenEnable() {
        return getBool(R.string.pref_key__lock_screen_enable, true);
    }

    public void setLockScreenEnable(boolean value) {
        setBool(R.string.pref_key__lock_screen_enable, value);
    }

    public boolean isLockScreenSecurityEnable() {
        return getBool(R.string.pref_key__lock_screen_security_enable, false);
    }

    public void setLockScreenSecurityEnable(boolean value) {
        setBool(R.string.pref_key__lock_screen_security_enable, value);
    }

    /**
     * Any stored value other than 0 or 1, including the unset default, comes back as -1; the
     * stored value itself is not rewritten.
     */
    public int getLockScreenSecurityStyle() {
        int value = getInt(R.string.pref_key__lock_screen_security_style, -1);

        if (value != 0 && value != 1) {
            return -1;
        }

        return value;
    }

    public void setLockScreenSecurityStyle(int value) {
        setInt(R.string.pref_key__lock_screen_security_style, value);
    }

    public int getLsCustomHeaderColor() {
        return getInt(R.string.pref_key__ls_custom_header_color, Color.WHITE);
    }

    public void setLsCustomHeaderColor(int value) {
        setInt(R.string.pref_key__ls_custom_header_color, value);
    }

    /**
     * Stores the typeface family as an enum ordinal and the weight code in a second key; both
     * getters below decode these two values.
     */
    public void setLsCustomHeaderTypeface(STYLE style, int type) {
        setInt(R.string.pref_key__ls_custom_header_typeface, style.ordinal());
        setInt(R.string.pref_key__ls_custom_header_typeface_int, type);
    }

    /**
     * The family is stored by ordinal, so reordering STYLE changes which family old data maps to;
     * an out-of-range ordinal throws inside the try and falls back to Roboto.
     */
    public STYLE getLsCustomHeaderTypefaceStyle() {
        try {
            int val = getInt(R.string.pref_key__ls_custom_header_typeface, STYLE.Roboto.ordinal());
            return STYLE.values()[val];
        } catch (Exception ex) {
            return STYLE.Roboto;
        }
    }

    /**
     * Typeface.NORMAL is 0, which the switch in getLsCustomHeaderTypeface treats as regular, so
     * the default of both readers agrees.
     */
    public int getLsCustomHeaderTypefaceInt() {
        return getInt(R.string.pref_key__ls_custom_header_typeface_int, Typeface.NORMAL);
    }

    /**
     * Weight codes 0, 1, 2, 5 and 6 select regular, medium, thin, bold and italic; every other
     * code, such as 3 or 4, goes to the default branch and gets regular. A bad family ordinal or
     * any exception from the style lookup returns Roboto regular.
     */
    public Typeface getLsCustomHeaderTypeface() {
        try {
            int val = getInt(R.string.pref_key__ls_custom_header_typeface, STYLE.Roboto.ordinal());
            int weight = getInt(R.string.pref_key__ls_custom_header_typeface_int, 0);
            STYLE style = STYLE.values()[val];
            switch (weight) {
                case 0:// normal
                default:
                    return style.getRegular();
                case 1:// medium
                    return style.getMedium();
                case 2:// thin
                    return style.getThin();
                case 5:// bold
                    return style.getBold();
                case 6:// italic
                    return style.getItalic();
            }
        } catch (Exception ex) {
            return STYLE.Roboto.getRegular();
        }

    }

    /**
     * Stored by ordinal like the typeface family, so the enum order must stay stable; an ordinal
     * out of range falls back to DEVICE.
     */
    public WallpaperType getWallpaperType() {
        try {
            int val = getInt(R.string.pref_key__ls_wallpaper_type, 0);
            return WallpaperType.values()[val];
        } catch (Exception e) {
            return WallpaperType.DEVICE;
        }
    }

    public void setWallpaperType(WallpaperType value) {
        setInt(R.string.pref_key__ls_wallpaper_type, value.ordinal());
    }

    public int getTheme() {
        return getInt(R.string.pref_key__theme, 0);
    }

    public void setTheme(int value) {
        setInt(R.string.pref_key__theme, value);
    }

    /**
     * A custom icon pack whose theme declares a dark-wallpaper value overrides the stored setting
     * completely; otherwise the stored flag is used, defaulting to true.
     */
    public boolean isDarkWallpaper() {
        if (IconPackManager.get().customIconPack() && IconPackManager.get().themeConfig.darkLight.dark_wallpaper) {
            return IconPackManager.get().themeConfig.darkLight.dark_wallpaper_value;
        }

        return getBool(R.string.pref_key__dark_wallpaper, true);
    }

    public void setDarkWallpaper(boolean value) {
        setBool(R.string.pref_key__dark_wallpaper, value);
    }

    public boolean isCastHelp() {
        return getBool(R.string.pref_key_cast_help, true);
    }

    public void disableCastHelp() {
        setBool(R.string.pref_key_cast_help, false);
    }

    public boolean isNotificationShowPermissionRequest() {
        return getBool(R.string.pref_key__notification_show_permission_request, true);
    }

    public void setNotificationShowPermissionRequest(boolean value) {
        setBool(R.string.pref_key__notification_show_permission_request, value);
    }

    public int getHomeBarTimeShow() {
        return getInt(R.string.pref_key__home_bar_time_show, 0);
    }

    public void setHomeBarTimeShow(int value) {
        setInt(R.string.pref_key__home_bar_time_show, value);
    }

    public boolean isHomeBarVibrate() {
        return getBool(R.string.pref_key__home_bar_vibrate, true);
    }

    public void setHomeBarVibrate(boolean value) {
        setBool(R.string.pref_key__home_bar_vibrate, value);
    }

    public boolean isHomeBarShadow() {
        return getBool(R.string.pref_key__home_bar_shadow, true);
    }

    public void setHomeBarShadow(boolean value) {
        setBool(R.string.pref_key__home_bar_shadow, value);
    }

    public int getToastPopupAppItem() {
        return getInt(R.string.pref_key__toast_popup_app_item, 0);
    }

    public void setToastPopupAppItem(int toastPopupAppItem) {
        setInt(R.string.pref_key__toast_popup_app_item, toastPopupAppItem);
    }

    public boolean isGoneTiktok0() {
        return getBool(R.string.pref_key__gone_tiktok0, false);
    }

    public void setGoneTiktok0(boolean gone) {
        setBool(R.string.pref_key__gone_tiktok0, gone);
    }

    /**
     * Returns the current counter, starting at 0, and only when apply is true stores it plus one;
     * repeated calls with apply false keep returning the same number.
     */
    public int takeSmchildAddWidgetDefault(boolean apply) {
        int value = getInt(R.string.pref_key_smchild_add_widget_default, 0);
        if (apply) {
            setInt(R.string.pref_key_smchild_add_widget_default, value + 1);
        }
        return value;
    }

    public boolean isGoneSmBanner() {
        return getBool(R.string.pref_key__gone_sm_banner, false);
    }

    public void setGoneSmBanner(boolean gone) {
        setBool(R.string.pref_key__gone_sm_banner, gone);
    }

    /**
     * The photo string and the timestamp below live under separate prefixes, one entry per widget
     * id, with an empty string or -1L when unset.
     */
    public String getDataWidgetPhoto(int id) {
        return getString(Application.get().getString(R.string.pref_key_data_widget_photo_) + id, "");
    }

    public void setDataWidgetPhoto(int id, String photo) {
        setString(Application.get().getString(R.string.pref_key_data_widget_photo_) + id, photo);
    }

    /**
     * Takes a long id while the setter takes an int, but both append the number in decimal, so an
     * int id and the equal long id hit the same key.
     */
    public long getDataWidgetPhotoNew(long id) {
        return getLong(Application.get().getString(R.string.pref_key_data_widget_photo_new_) + id, -1L);
    }

    public void setDataWidgetPhotoNew(int id, long time) {
        setLong(Application.get().getString(R.string.pref_key_data_widget_photo_new_) + id, time);
    }

    /**
     * Per-index one-shot flag: the first call for an index returns true and stores false, and
     * every later call for that index returns false.
     */
    public boolean consumeFirstResizeWidget(int index) {
        boolean firstUseResize = getBool(Application.get().getString(R.string.pref_key_first_resize_widget_) + index, true);
        setBool(Application.get().getString(R.string.pref_key_first_resize_widget_) + index, false);
        return firstUseResize;
    }

    /**
     * True while fewer than three increments have been recorded (counts 0, 1 and 2); this check
     * does not count by itself, so callers must call incrementToastVolume.
     */
    public boolean shouldShowVolumeToast() {
        return getInt(R.string.pref_key_cc_toast_volume, 0) < 3;
    }

    public void incrementToastVolume() {
        setInt(R.string.pref_key_cc_toast_volume, getInt(R.string.pref_key_cc_toast_volume, 0) + 1);
    }

    public boolean shouldShowRecorderToast() {
        return getInt(R.string.pref_key_cc_toast_recorder, 0) < 3;
    }

    public void incrementCcToastRecorder() {
        setInt(R.string.pref_key_cc_toast_recorder, getInt(R.string.pref_key_cc_toast_recorder, 0) + 1);
    }

    /**
     * When skipHelpCc is set, one call returns false and clears it without touching the stored
     * flag, so the stored first-time help is still available on the next call; otherwise it
     * behaves like the other consume methods.
     */
    public boolean consumeHelpCc() {
        if (skipHelpCc) {
            skipHelpCc = false;
            return false;
        } else {
            boolean help = getBool(R.string.pref_key_help_cc, true);
            setBool(R.string.pref_key_help_cc, false);
            return help;
        }
    }

    public void setPositionWallpaperLs(int positionWallpaperLs) {
        setInt(R.string.pref_key_position_wallpaper_ls, positionWallpaperLs);
    }

    /**
     * Held only in memory on the singleton and not persisted, so it resets to false whenever the
     * process restarts.
     */
    public boolean skipHelpCc = false;

    public boolean isHelpDock() {
        return getBool(R.string.pref_key_help_dock, true);
    }

    public void setHelpDock(boolean value) {
        setBool(R.string.pref_key_help_dock, value);
    }

    public boolean isEnableCcExt() {
        return getBool(R.string.pref_key_enable_cc_ext, true);
    }

    public void setEnableCcExt(boolean value) {
        setBool(R.string.pref_key_enable_cc_ext, value);
    }

    public boolean isCcExtHome() {
        return getBool(R.string.pref_key_cc_ext_home, true);
    }

    public void setCcExtHome(boolean value) {
        setBool(R.string.pref_key_cc_ext_home, value);
    }

    public void setEnableHomeBar(boolean enabled) {
        setBool(R.string.pref_key__enable_home_bar, enabled);
    }

    public boolean isEnableHomeBar() {
        return getBool(R.string.pref_key__enable_home_bar, true);
    }

    public void setEnableNotificationCenter(boolean enabled) {
        setBool(R.string.pref_key__enable_notification_center, enabled);
    }

    public boolean isEnableNotificationCenter() {
        return getBool(R.string.pref_key__enable_notification_center, true);
    }

    public boolean isEnableControlCenter() {
        return getBool(R.string.pref_key__enable_control_center, true);
    }

    public void setEnableControlCenter(boolean enabled) {
        setBool(R.string.pref_key__enable_control_center, enabled);
    }

    public void setEnableSearchBar(boolean enabled) {
        setBool(R.string.pref_key__enable_search_bar, enabled);
    }

    public boolean isEnableSearchBar() {
        return getBool(R.string.pref_key__enable_search_bar, true);
    }

    public void setEnableNotificationManager(boolean enabled) {
        setBool(R.string.pref_key__enable_notification_manager, enabled);
    }

    public boolean isEnableNotificationManager() {
        return getBool(R.string.pref_key__enable_notification_manager, true);
    }

    public void setEnableAudioRecorder(boolean enabled) {
        setBool(R.string.pref_key__enable_audio_recorder, enabled);
    }

    public boolean isEnableAudioRecorder() {
        return getBool(R.string.pref_key__enable_audio_recorder, true);
    }

    public void setEnableSearchContacts(boolean enabled) {
        setBool(R.string.pref_key__enable_search_contacts, enabled);
    }

    public boolean isEnableSearchContacts() {
        return getBool(R.string.pref_key__enable_search_contacts, true);
    }

    public boolean isVitLoKhiInit() {
        return getBool(R.string.pref_key__vit_lo_khi_init, false);
    }

    public void setVitLoKhiInit(boolean enabled) {
        setBool(R.string.pref_key__vit_lo_khi_init, enabled);
    }

    public boolean isLsSystem() {
        return getBool(R.string.pref_key_ls_system, false);
    }

    public void setLsSystem(boolean enabled) {
        setBool(R.string.pref_key_ls_system, enabled);
    }

    /**
     * Allows the dialog while the stored count is 0 or 1; incrementLsDialogShow is the only method
     * here that raises it.
     */
    public boolean shouldShowLsDialog() {
        return getInt(R.string.pref_key_ls_dialog_show, 0) < 2;
    }

    public void incrementLsDialogShow() {
        setInt(R.string.pref_key_ls_dialog_show, getInt(R.string.pref_key_ls_dialog_show, 0) + 1);
    }

    public int getStatusDialogRate() {
        return getInt(R.string.pref_key_status_dialog_rate, 0);
    }

    /**
     * Read-modify-write through getStatusDialogRate; the counter starts at 0 when never written.
     */
    public void incrementStatusDialogRate() {
        setStatusDialogRate(getStatusDialogRate() + 1);
    }

    public void setStatusDialogRate(int value) {
        setInt(R.string.pref_key_status_dialog_rate, value);
    }

    /**
     * True for counts 0 and 1 only, so two calls to incrementSwipeToMoreWidgets stop it.
     */
    public boolean shouldShowMoreWidgets() {
        return getInt(R.string.pref_key__swipe_to_more_widgets, 0) < 2;
    }

    public void incrementSwipeToMoreWidgets() {
        setInt(R.string.pref_key__swipe_to_more_widgets, getInt(R.string.pref_key__swipe_to_more_widgets, 0) + 1);
    }

    /**
     * Unlike the other shouldShow checks, this one increments on every call: it returns true for
     * the first two calls (counts 0 and 1) and false from then on.
     */
    public boolean shouldShowFlashlightOkHelp() {
        int count = getInt(R.string.pref_key_lockscreen_help_flashlight_camera_ok, 0);
        setInt(R.string.pref_key_lockscreen_help_flashlight_camera_ok, count + 1);
        return count < 2;
    }

    /**
     * Same read-and-increment pattern as the OK help but with a limit of three, so the first three
     * calls return true.
     */
    public boolean shouldShowFlashlightCancelHelp() {
        int count = getInt(R.string.pref_key_lockscreen_help_flashlight_camera_cancel, 0);
        setInt(R.string.pref_key_lockscreen_help_flashlight_camera_cancel, count + 1);
        return count < 3;
    }

    public boolean isSettingsShare() {
        return getBool(R.string.pref_key_settings_share, true);
    }

    public void disableSettingsShare() {
        setBool(R.string.pref_key_settings_share, false);
    }

    /**
     * The position starts at 1 when unset, so the first call stores 2; there is no upper bound.
     */
    public void incrementFolderNamePosition() {
        int position = getFolderNamePosition();
        setInt(R.string.pref_key__folder_name_position, position + 1);
    }

    public int getFolderNamePosition() {
        return getInt(R.string.pref_key__folder_name_position, 1);
    }

    /**
     * Returns 0L when no update time has ever been stored.
     */
    public long getLastTimeUpdateWeather() {
        return getLong(R.string.pref_key__last_time_update_weather, 0L);
    }

    public void setLastTimeUpdateWeather(long timeStamp) {
        setLong(R.string.pref_key__last_time_update_weather, timeStamp);
    }

    public boolean isWeatherForceUpdate() {
        return getBool(R.string.pref_key__weather_force_update, false);
    }

    public void setWeatherForceUpdate(boolean isForceUpdate) {
        setBool(R.string.pref_key__weather_force_update, isForceUpdate);
    }

    /**
     * Defaults to 60 when nothing is stored.
     */
    public int getWeatherDelayTime() {
        return getInt(R.string.pref_key__weather_delay_time, 60);
    }

    public void setWeatherDelayTime(int value) {
        setInt(R.string.pref_key__weather_delay_time, value);
    }

    public int getWeatherUnits() {
        return getInt(R.string.pref_key__weather_units, 0);
    }

    public void setWeatherUnits(int value) {
        setInt(R.string.pref_key__weather_units, value);
    }

    /**
     * Until a choice is stored, the default comes from the isTablet boolean resource, so tablets
     * start with true.
     */
    public boolean isShowMore() {
        return getBool(R.string.pref_key_sh_show_more, Application.get().getResources().getBoolean(R.bool.isTablet));
    }

    public void setShowMore(boolean showMore) {
        setBool(R.string.pref_key_sh_show_more, showMore);
    }

    public void setShowBatteryPercent(boolean value) {
        setBool(R.string.pref_key__show_battery_percent, value);
    }
}
