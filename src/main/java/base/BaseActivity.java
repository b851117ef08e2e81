/*
 * Base for the launcher's screens. Each screen is subscribed to the default EventBus from onCreate
 * to onDestroy and recreates itself when the dark-mode action arrives. After the subclass's
 * onCreate has set its layout, onPostCreate applies the full-screen flag and then applyTheme.
 * Every colour getter reads the dark-mode flag from AppSettings on each call, so a recreate is
 * enough to switch the palette. Subclasses change behaviour by overriding the getters,
 * isFullScreen and the flag methods.
 */
package base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.database2.ActionEvent;
import app.database2.AppSettings;

/**
 * Base of the launcher's screens: light or dark colours from the settings, applied once the
 * subclass has set its content view, and an optional full-screen window.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // life, so a destroyed screen receives no events. A subclass that overrides either method
        // must call super.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching the activity while it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A dark-mode change (SettingsDarkMode) recreates the screen, so it is drawn in the new colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        if ("action_change_darkmode".equals(event.getAction())) {
            // recreate runs onDestroy and onCreate again, so the subscription is dropped and
            // registered again across the restart.
            recreate();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate rather than onCreate so that the subclass's content view
        // already exists when applyTheme looks it up.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        applyTheme();
    }

    /**
     * Paints the window in the light or dark background; subclasses colour their own views too.
     */
    public void applyTheme() {
        View content = findViewById(android.R.id.content);
        // content is null only while no content view is attached. In that case nothing is painted.
        if (content != null) {
            content.setBackgroundColor(getBackgroundColor());
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    public int getBackgroundColor() {
        return AppSettings.getInstance().isDarkMode() ? Color.BLACK : ContextCompat.getColor(this, R.color.settings_background);
    }

    public int getThemeColor() {
        // The theme colour follows the background unless a subclass overrides it.
        return getBackgroundColor();
    }

    public int getPrimaryTextColor() {
        return ContextCompat.getColor(this, AppSettings.getInstance().isDarkMode() ? R.color.Dark_TextColor : R.color.Light_TextColor);
    }

    /**
     * Icons on the screen's bars are tinted like its text.
     */
    public int getIconColor() {
        return getPrimaryTextColor();
    }

    /**
     * A screen reloads what it shows here; screens that have something to reload override it.
     */
    public void onRefreshContent() {
    }

    /**
     * Whether the screen leaves the wallpapers as they are; a screen that sets one answers false.
     */
    public boolean isWallpaperLocked() {
        return true;
    }

    /**
     * Whether the screen may record audio; screens that never do answer false.
     */
    public boolean isEnableAudioRecorder() {
        return true;
    }

    public int getCardBackgroundColor() {
        // The light card stays plain white, and only the dark card reads a colour resource.
        return AppSettings.getInstance().isDarkMode() ? ContextCompat.getColor(this, R.color.dark_card_background) : Color.WHITE;
    }
}
