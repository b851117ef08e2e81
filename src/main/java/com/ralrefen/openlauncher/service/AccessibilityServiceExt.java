/*
 * Publishes the running accessibility service through the static instance, which the touch panel
 * uses to perform global actions. It also draws the Notification Center pull-down strip as an
 * accessibility overlay. The system calls onServiceConnected once the user enables the service,
 * which sets instance and draws the strip. onUnbind removes the strip before clearing instance.
 * Accessibility events themselves are ignored.
 */
package com.ralrefen.openlauncher.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.database2.AppSettings;
import util.StringUtils;

/**
 * The launcher's accessibility service. While the user has it on, instance is the live service;
 * with the "ext acc" setting it draws the Notification Center's top strip as an accessibility
 * overlay, which also lies over the status bar and the system's own screens.
 */
public class AccessibilityServiceExt extends AccessibilityService {
    public static AccessibilityServiceExt instance;
    private View centerTrigger;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Set before drawing, so instance is already live when the strip first appears.
        instance = this;
        drawCenterExtAcc();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        removeTrigger();
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Draws the strip while both the setting and the Notification Center are on, else removes it.
     */
    public void drawCenterExtAcc() {
        // Removing first means a repeated call replaces the strip rather than stacking a second
        // window, so this can be called again after either setting changes.
        removeTrigger();
        if (AppSettings.getInstance().isEnableCenterExtAcc() && AppSettings.getInstance().isEnableNotificationCenter()) {
            centerTrigger = OverlayService.newCenterTrigger(this);
            // Half the screen width wide and 24 dp high, anchored at the top-left corner. It is
            // not focusable, so keys still go to the app below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(getResources().getDisplayMetrics().widthPixels / 2,
                    StringUtils.dpToPx(this, 24), WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(centerTrigger, params);
        }
    }

    private void removeTrigger() {
        if (centerTrigger != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(centerTrigger);
            // Cleared so a second call does nothing and never removes a view twice.
            centerTrigger = null;
        }
    }
}
