/*
 * Models a home-screen entry whose fields are mostly public, so layout and storage code read and
 * write them directly. Each new Item takes a fresh id from a shared counter. Items loaded from
 * storage pass their stored id to setItemId, which keeps later fresh ids above it. newAppItem
 * builds an app entry whose launch intent names the app's component, and getPackageName and
 * getClassName read those back from the intent. A group keeps its children in groupItems.
 */
package com.ralrefen.openlauncher.model;

import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;

import app.database2.LauncherItemState;

/**
 * One thing on the home screen: an app, a shortcut, a folder (group), a widget or an action. Its
 * place (desktop, dock, folder…), state and page are the raw ints that HomeDatabase stores.
 */
public class Item {
    public enum Type {
        APP, SHORTCUT, GROUP, WIDGET, ACTION
    }

    /**
     * Holds the largest id handed out or seen so far. Both nextId and setItemId change it under
     * the Item class lock.
     */
    private static int lastId;
    private Integer id;
    private String label = "";
    public Type type = Type.APP;
    public Intent intent;
    public String stringValue;
    public int intValue;
    public int x, y, page, desktop, state;
    public int spanX = 1, spanY = 1;
    private final ArrayList<Item> groupItems = new ArrayList<>();

    public Item() {
        id = nextId();
        // New items start visible; state stores the ordinal of an ItemState.
        state = LauncherItemState.ItemState.Visible.ordinal();
    }

    public static Item newAppItem(App app) {
        Item item = new Item();
        item.type = Type.APP;
        item.label = app.getLabel();
        item.intent = toIntent(app);
        return item;
    }

    public static Intent toIntent(App app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(app.getPackageName(), app.getClassName()));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        // RESET_TASK_IF_NEEDED clears the task, if needed, when an existing one is brought
        // forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public Integer getId() {
        return id;
    }

    public void setItemId(int id) {
        this.id = id;
        synchronized (Item.class) {
            // Raising lastId here stops nextId from later handing out an id that was read from
            // storage.
            lastId = Math.max(lastId, id);
        }
    }

    /**
     * Ids are unique row keys: seconds since the epoch, or one past the largest id seen.
     */
    private static synchronized int nextId() {
        // If two items are made within the same second, the first gets the clock value and the
        // second gets one more, so ids stay distinct.
        lastId = Math.max(lastId + 1, (int) (System.currentTimeMillis() / 1000));
        return lastId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label == null ? "" : label.toString();
    }

    public Type getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public LauncherItemState.ItemPosition getItemPosition() {
        // desktop must hold a valid ItemPosition ordinal; otherwise values()[desktop] throws
        // ArrayIndexOutOfBoundsException.
        return LauncherItemState.ItemPosition.values()[desktop];
    }

    public void setItemPosition(LauncherItemState.ItemPosition position) {
        desktop = position.ordinal();
    }

    public ArrayList<Item> getGroupItems() {
        return groupItems;
    }

    public void addChildItem(Item item) {
        // Children are appended in call order, with no check for duplicates.
        groupItems.add(item);
    }

    /**
     * The target app's package, "" for items without one.
     */
    public String getPackageName() {
        return intent != null && intent.getComponent() != null ? intent.getComponent().getPackageName() : "";
    }

    public String getClassName() {
        return intent != null && intent.getComponent() != null ? intent.getComponent().getClassName() : "";
    }
}
