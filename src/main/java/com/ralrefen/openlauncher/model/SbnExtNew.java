/*
 * Wraps status bar notifications as rows of the notification list. A row built from one
 * notification starts as NOTIFICATION and becomes GROUP when addSbn adds a second. Title rows are
 * built with just a type, and optionally a package, and hold no notifications. The title, message,
 * post time and small icon all come from the first notification held. The app icon comes from the
 * package manager, and getListSbnExtNew splits a row back into one row per notification.
 */
package com.ralrefen.openlauncher.model;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import com.ralrefen.openlauncher.Application;

import java.util.ArrayList;

/**
 * One row of the notification list: a notification, a group of one app's notifications (newest
 * first), an expanded group's title or the "older" section's title.
 */
public class SbnExtNew {
    public enum ITEM_TYPE {
        NOTIFICATION, GROUP, TITLE_GROUP, TITLE_OLD
    }

    private ITEM_TYPE type;
    private String packageName;
    private final ArrayList<StatusBarNotification> list = new ArrayList<>();

    public SbnExtNew(StatusBarNotification sbn) {
        this(ITEM_TYPE.NOTIFICATION);
        addSbn(sbn);
    }

    public SbnExtNew(ITEM_TYPE type) {
        this.type = type;
    }

    public SbnExtNew(ITEM_TYPE type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    /**
     * A notification row holding more than one notification becomes a group.
     */
    public void addSbn(StatusBarNotification sbn) {
        list.add(sbn);
        // Only NOTIFICATION rows change type; a title keeps its type however many notifications
        // are added. For example, a second sbn brings the size to 2 and turns the row into a
        // GROUP.
        if (type == ITEM_TYPE.NOTIFICATION && list.size() > 1) {
            type = ITEM_TYPE.GROUP;
        }
    }

    public ITEM_TYPE getType() {
        return type;
    }

    /**
     * The package given, else the first notification's; "" for a title without either.
     */
    public String getPackageName() {
        if (packageName != null) {
            return packageName;
        }
        return list.isEmpty() ? "" : list.get(0).getPackageName();
    }

    public ArrayList<StatusBarNotification> getList() {
        return list;
    }

    /**
     * One notification row per notification held, in order.
     */
    public ArrayList<SbnExtNew> getListSbnExtNew() {
        ArrayList<SbnExtNew> rows = new ArrayList<>();
        for (StatusBarNotification sbn : list) {
            rows.add(new SbnExtNew(sbn));
        }
        return rows;
    }

    public long getPostTime() {
        // Gives 0 for a row with no notifications, such as a title row.
        return list.isEmpty() ? 0 : list.get(0).getPostTime();
    }

    public Drawable getIcon() {
        try {
            // Any failure, such as a package that is no longer installed, returns null rather than
            // throwing.
            return Application.get().getPackageManager().getApplicationIcon(getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public Drawable getIconSmall() {
        try {
            Context context = Application.get();
            // An empty list or a missing small icon throws inside the try, so both return null.
            return list.get(0).getNotification().getSmallIcon().loadDrawable(context);
        } catch (Exception e) {
            return null;
        }
    }

    public CharSequence getTitle() {
        return extra(Notification.EXTRA_TITLE);
    }

    public CharSequence getMsg() {
        return extra(Notification.EXTRA_TEXT);
    }

    private CharSequence extra(String key) {
        // Gives null when the list is empty or the notification has no extra under that key.
        return list.isEmpty() ? null : list.get(0).getNotification().extras.getCharSequence(key);
    }
}
