/*
 * Stores launcher items and per-app lock flags in a SQLite database with two tables, home and
 * app_lock. Each item is one home row keyed by its id in the time column, and its type-specific
 * payload is packed into the data column: an encoded intent for apps, a JSON object with intent
 * and shortcut id for shortcuts, a '#'-separated child id list for groups, and
 * "widgetId#spanX#spanY" for widgets. Writers turn an Item into ContentValues and insert or update
 * by id. Readers filter rows by the desktop column (a position ordinal), state and page, and
 * rebuild each row through cursorToItem, which loads group children by id and may write them back.
 * One shared instance comes from getInstance, and most writers synchronize on its single writable
 * handle.
 */
package app.database2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

public class HomeDatabase extends SQLiteOpenHelper {

    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static HomeDatabase instance;
    /**
     * Opened once in the constructor and shared by all methods. It is also the monitor the
     * synchronized writers lock on, so it must be non-null before any of them runs.
     */
    protected SQLiteDatabase database;
    protected Context context;

    public HomeDatabase(Context context) {
        // Opens the file home_new.db at schema version 1. A missing file runs onCreate, and any
        // version change, up or down, drops and recreates both tables.
        super(context, "home_new.db", null, 1);
        this.context = context;
        // Opening the writable database here runs onCreate or onUpgrade before the code below, so
        // the home table exists before the settings check.
        database = getWritableDatabase();

        // versionDb is a counter kept in app settings, separate from the SQLite schema version.
        // Below 2 it is raised to 2 and app_lock is created; IF NOT EXISTS makes this a no-op when
        // onCreate already made the table.
        if (AppSettings.getInstance().getVersionDb() < 2) {
            AppSettings.getInstance().setVersionDb(2);
            database.execSQL("CREATE TABLE IF NOT EXISTS app_lock (id INTEGER PRIMARY KEY, packageName VARCHAR, className VARCHAR, status VARCHAR)");
        }
    }

    /**
     * Body of the background task queued by saveItemAsync; it runs the same save-with-children
     * path as a direct saveItemWithOutThread call.
     */
    private void runSaveItem(Item item) {
        saveItemWithOutThread(item);
    }

    /**
     * Upsert by id: it counts home rows with the item's id, inserts on 0 and fully updates on 1.
     * Because time is the primary key, no other count can occur. Failures are logged and not
     * rethrown.
     */
    private void saveItem(Item item) {
        synchronized (database) {
            try {
                String str_q_item = "SELECT * FROM home WHERE time = " + item.getId();
                Cursor rs_item = database.rawQuery(str_q_item, null);
                int count = rs_item.getCount();
                rs_item.close();
                if (count == 0) {
                    // The page and position passed in are read from the item itself, so the item's
                    // own fields decide where the new row goes.
                    insertItem(item, item.getPage(), item.getItemPosition());
                } else if (count == 1) {
                    updateItemPosition(item, item.getPage(), item.getItemPosition());
                }
            } catch (Exception e) {
                Logger.error("saveItem", e);
            }
        }
    }

    /**
     * Creates the instance lazily with the application context; every later call returns that same
     * object.
     */
    public static HomeDatabase getInstance() {
        if (instance == null) {
            instance = new HomeDatabase(Application.getAppContext());
        }
        return instance;
    }

    /**
     * Reads columns by index in the order onCreate declares them: 0 time, 1 type, 2 label, 3 x, 4
     * y, 5 data, 6 page, 7 desktop, 8 state. The stored type text must match an Item.Type
     * constant, or valueOf throws out of this method to the caller's catch.
     */
    private Item cursorToItem(Cursor cursor) {
        String data;
        Item item = new Item();
        int id = Integer.parseInt(cursor.getString(0));
        Item.Type type = Item.Type.valueOf(cursor.getString(1));
        CharSequence label = cursor.getString(2);
        int x = Integer.parseInt(cursor.getString(3));
        int y = Integer.parseInt(cursor.getString(4));
        int page = cursor.getInt(6);
        int desktop = cursor.getInt(7);
        int state = cursor.getInt(8);
        item.setItemId(id);
        item.setLabel(label);
        item.x = x;
        item.y = y;
        item.type = type;
        item.page = page;
        item.desktop = desktop;
        item.state = state;
        switch (type) {
            case APP:
                data = cursor.getString(5);
                item.intent = AppLauncher.decodeIntent(data);
                break;
            case SHORTCUT:
                data = cursor.getString(5);
                // When data is not valid JSON or lacks a key, the catch leaves the intent or
                // shortcut id unset and the item is still returned.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    item.intent = AppLauncher.decodeIntent(jsonObject.getString("intent"));
                    item.stringValue = jsonObject.getString("idShortcut");
                    break;
                } catch (Exception e) {
                    break;
                }
            // Example: data "12#15#" splits into "12" and "15", because Java's split drops
            // trailing empty strings. Empty data gives one empty string, which the isEmpty check
            // skips, so the group ends up with no children.
            case GROUP:
                data = cursor.getString(5);
                for (String idItem : data.split("#")) {
                    if (!idItem.isEmpty()) {
                        try {
                            // Skips an id equal to the group's own id, so a group that lists
                            // itself does not load itself again through getItemById.
                            if (!idItem.equals(cursor.getString(0))) {
                                Item child = getItemById(Integer.parseInt(idItem));
                                // A child is kept only if its row exists, its stored state
                                // (queried again by id) is not Gone, and its package is installed.
                                // Otherwise it is left out of the in-memory group, and its row
                                // stays in the table.
                                if (child != null && getItemState(child) != LauncherItemState.ItemState.Gone.ordinal() && StringUtils.isAppInstalled(context, child.getPackageName())) {
                                    // A child not yet marked as in a folder is moved there: Folder
                                    // position, InFolder state, and x, y and page set to -1. It is
                                    // then saved at once, so reading a group can write to the
                                    // database. A child already in a folder is appended as it is.
                                    if (child.getItemPosition() != LauncherItemState.ItemPosition.Folder) {
                                        child.setItemPosition(LauncherItemState.ItemPosition.Folder);
                                        child.setState(LauncherItemState.ItemState.InFolder.ordinal());
                                        child.setX(-1);
                                        child.setY(-1);
                                        child.setPage(-1);
                                        item.addChildItem(child);
                                        saveItemWithOutThread(child);
                                    } else {
                                        item.getGroupItems().add(child);
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            // One bad child id is logged and skipped, so the remaining children
                            // still load.
                            Logger.error("GROUP", e2);
                        }
                    }
                }
                break;
            case WIDGET:
                data = cursor.getString(5);
                // Example: "42#4#2" gives intValue 42, spanX 4 and spanY 2. Data with fewer than
                // three parts or a non-numeric part throws out of cursorToItem.
                String[] infoWidget = data.split("#");
                item.intValue = Integer.parseInt(infoWidget[0]);
                item.spanX = Integer.parseInt(infoWidget[1]);
                item.spanY = Integer.parseInt(infoWidget[2]);
                break;
        }
        return item;
    }

    /**
     * Page and position come from the arguments, not from the item, and the item's own page and
     * position fields are left unchanged. If a row with the same id already exists,
     * SQLiteDatabase.insert reports the conflict by returning -1 and the existing row stays as it
     * was.
     */
    public void insertItem(Item item, int page, LauncherItemState.ItemPosition position) {
        ContentValues cv = new ContentValues();
        cv.put("time", item.getId());
        cv.put("type", item.type.toString());
        cv.put("label", item.getLabel());
        cv.put("x", item.x);
        cv.put("y", item.y);
        switch (item.type) {
            case APP:
                cv.put("data", AppLauncher.encodeIntent(item.intent));
                break;
            case SHORTCUT:
                // If building the JSON fails, data is never put, so the inserted row has a null
                // data column.
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("idShortcut", item.stringValue);
                    jsonObj.put("intent", AppLauncher.encodeIntent(item.intent));
                    cv.put("data", jsonObj.toString());
                    break;
                } catch (Exception e) {
                    break;
                }
            case GROUP:
                // Example: children with ids 12 and 15 give "12#15#". Null entries are skipped,
                // and an empty group stores "", which cursorToItem reads back as having no
                // children.
                String childIds = "";
                for (Item lItem : item.getGroupItems()) {
                    if (lItem != null) {
                        childIds = childIds + lItem.getId() + "#";
                    }
                }
                cv.put("data", childIds);
                break;
            case WIDGET:
                // This order must match the split in cursorToItem: widget id, then spanX, then
                // spanY.
                cv.put("data", Integer.toString(item.intValue) + "#" + Integer.toString(item.spanX) + "#" + Integer.toString(item.spanY));
                break;
        }
        cv.put("page", page);
        // The desktop column holds the position enum's ordinal, and every query filters on
        // ordinals. Reordering ItemPosition or ItemState would change what stored rows mean.
        cv.put("desktop", position.ordinal());
        cv.put("state", item.getState());
        if (database != null) {
            database.insert("home", null, cv);
        }
    }

    /**
     * Counts app_lock rows whose status is 1. It returns 0 when the cursor is null or the query
     * throws.
     */
    public int getAppLockCount() {
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM app_lock  WHERE status = \"1\"", null);
            if (cursor != null) {
                int countRow = cursor.getCount();
                cursor.close();
                return countRow;
            }
        } catch (Exception e) {
            Logger.error("getSizeAppLock", e);
        }
        return 0;
    }

    /**
     * APP rows store the bare encoded intent in data, so this matches app items; shortcut rows
     * hold JSON. It returns the first match's state, or 1 when nothing matches. Query errors are
     * not caught here.
     */
    public int getStateByIntent(Intent intent) {
        String str_q_item = "SELECT * FROM home WHERE data = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppLauncher.encodeIntent(intent)));
        int state = 1;
        Cursor rs_item = database.rawQuery(str_q_item, null);
        if (rs_item.moveToFirst()) {
            state = Integer.parseInt(rs_item.getString(8));
        }
        rs_item.close();
        return state;
    }

    /**
     * Returns the stored state for the item's id, or 1 when the row is missing, so a missing child
     * does not count as Gone in cursorToItem.
     */
    public int getItemState(Item item) {
        String str_q_item = "SELECT * FROM home WHERE time = " + item.getId();
        Cursor rs_item = database.rawQuery(str_q_item, null);
        int state = 1;
        if (rs_item.moveToFirst()) {
            state = Integer.parseInt(rs_item.getString(8));
        }
        rs_item.close();
        return state;
    }

    /**
     * Inserts into any table by name. With no database handle it only shows a short toast, and
     * insert errors are logged.
     */
    public void insertRow(String DATABASE_TABLE, ContentValues cvPlus) {
        try {
            if (database != null) {
                database.insert(DATABASE_TABLE, null, cvPlus);
            } else {
                Toast.makeText(context, "Lỗi thêm dữ liệu", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("insert data sql", e);
        }
    }

    /**
     * With deleteGroupContent set, a group's children are deleted first, depth-first, and nested
     * groups recurse. Java monitors are re-entrant, so the recursive calls take the same lock
     * without blocking. Without the flag, only the group's own row goes and the children's rows
     * stay.
     */
    public void deleteItem(Item item, boolean deleteGroupContent) {
        synchronized (database) {
            ArrayList<Item> groupItems;
            if (deleteGroupContent && item.getType() == Item.Type.GROUP) {
                groupItems = item.getGroupItems();
                for (Item groupItem : groupItems) {
                    deleteItem(groupItem, deleteGroupContent);
                }
            }
            // Only the row with this id is removed; parent groups that list the id in their data
            // keep it, and cursorToItem later drops ids it cannot load.
            database.delete("home", "time = ?", new String[]{String.valueOf(item.getId())});
        }
    }

    /**
     * An empty where clause deletes every home row; app_lock is left as it is. Errors are ignored.
     */
    public void deleteAllItems() {
        try {
            database.delete("home", "", null);
        } catch (Exception e) {
        }
    }

    /**
     * Dock removes from dock rows; any other position scans desktop rows. The lists include hidden
     * rows, because isVisible is false, but only rows stored at that position are scanned, so
     * folder children and slide-menu items are not reached.
     */
    public void deleteItemsByPackage(String packageName, LauncherItemState.ItemPosition position) {
        synchronized (database) {
            Iterator groupIterator;
            ArrayList group;
            Iterator itemIterator;
            Item item;
            if (position == LauncherItemState.ItemPosition.Dock) {
                groupIterator = getDockItemsGrouped(false).iterator();
                while (groupIterator.hasNext()) {
                    group = (ArrayList) groupIterator.next();
                    itemIterator = group.iterator();
                    while (itemIterator.hasNext()) {
                        item = (Item) itemIterator.next();
                        if (item.getPackageName().equals(packageName)) {
                            database.delete("home", "time = ?", new String[]{String.valueOf(item.getId())});
                        }
                    }
                }
            } else {
                groupIterator = getDesktopItemsGrouped(false).iterator();
                while (groupIterator.hasNext()) {
                    group = (ArrayList) groupIterator.next();
                    itemIterator = group.iterator();
                    while (itemIterator.hasNext()) {
                        item = (Item) itemIterator.next();
                        if (item.getPackageName().equals(packageName)) {
                            database.delete("home", "time = ?", new String[]{String.valueOf(item.getId())});
                        }
                    }
                }
            }
        }
    }

    /**
     * flagLoaiThaoTac 0 leaves icons alone, -1 saves Home.instance.selectedIcon as the custom icon,
     * and 2 deletes the cached icon file. Apps use "<package>_<class>.png", shortcuts "<id>.png".
     */
    public void updateItem(Item item, int flagLoaiThaoTac) {
        // After the icon and data handling, the row is upserted by id. An update writes only
        // label, x, y and data, while page, desktop, state and type keep their stored values.
        try {
            ContentValues cv = new ContentValues();
            cv.put("label", item.getLabel());
            cv.put("x", item.x);
            cv.put("y", item.y);
            switch (item.type) {
                case APP:
                    if (flagLoaiThaoTac != 0) {
                        if (flagLoaiThaoTac == -1) {
                            // Flag -1 reads the selected icon from the running Home instance, so
                            // Home must exist and have an icon chosen first. Otherwise the
                            // exception is logged and nothing is written.
                            AppLauncher.saveIcon(context, AppLauncher.toBitmap(Home.instance.selectedIcon), item.getPackageName() + "_" + item.getClassName());
                        } else if (flagLoaiThaoTac == 2) {
                            // The cache path is the app files directory plus
                            // icons/<package>_<class>.png, the same name saveIcon receives in the
                            // -1 branch.
                            File F_Cache = new File(context.getFilesDir() + "/icons/" + item.getPackageName() + "_" + item.getClassName() + ".png");
                            if (F_Cache.exists()) {
                                F_Cache.delete();
                            }
                        }
                    }
                    cv.put("data", AppLauncher.encodeIntent(item.intent));
                    try {
                        // Refreshes the app's managed entry with the new label. A failure here is
                        // swallowed so that the row write below still happens.
                        AppManager.getInstance(context).forItem(item).resetEdit(item.getLabel());
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case SHORTCUT:
                    // Shortcut icons are keyed by the numeric item id, so two shortcuts never
                    // share a cached file.
                    if (flagLoaiThaoTac == -1) {
                        AppLauncher.saveIcon(context, AppLauncher.toBitmap(Home.instance.selectedIcon), Integer.toString(item.getId().intValue()));
                    } else if (flagLoaiThaoTac == 2) {
                        File F_Cache = new File(context.getFilesDir() + "/icons/" + item.getId() + ".png");
                        if (F_Cache.exists()) {
                            F_Cache.delete();
                        }
                    }
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("idShortcut", item.stringValue);
                        jsonObj.put("intent", AppLauncher.encodeIntent(item.intent));
                        cv.put("data", jsonObj.toString());
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case GROUP:
                    String childIds = "";
                    for (Item lItem : item.getGroupItems()) {
                        if (lItem != null) {
                            childIds = childIds + lItem.getId() + "#";
                        }
                    }
                    cv.put("data", childIds);
                    break;
                case WIDGET:
                    cv.put("data", Integer.toString(item.intValue) + "#" + Integer.toString(item.spanX) + "#" + Integer.toString(item.spanY));
                    break;
            }
            // Counting by id picks the branch: 0 rows inserts, 1 row updates.
            String str_q_item = "SELECT * FROM home WHERE time = " + item.getId();
            Cursor rs_item = database.rawQuery(str_q_item, null);
            int count = rs_item.getCount();
            rs_item.close();
            if (count == 0) {
                cv.put("type", item.type.toString());
                // A new row is placed on the desktop pager's current page, which needs
                // Home.instance.binding to be set. The item's own page field is not used here.
                cv.put("page", Home.instance.binding.desktop.getCurrentItem());
                cv.put("desktop", item.getItemPosition().ordinal());
                cv.put("state", item.getState());
                cv.put("time", item.getId());
                database.insert("home", null, cv);
            } else if (count == 1) {
                database.update("home", cv, "time = " + item.getId(), null);
            }
        } catch (Exception e2) {
            Logger.error("updateItem", e2);
        }
    }

    /**
     * Returns before the write happens. The worker reads the item's fields later, so changing the
     * item right after this call can change what gets stored.
     */
    public void saveItemAsync(Item item) {
        AsyncExecutor.execute(() -> runSaveItem(item));
    }

    /**
     * Returns 1 without inserting when any home row, at any position, has the same label. Returns
     * 0 after inserting at the first free dock column, and -1 when columns 0 to dockSize-1 are all
     * taken. Example: dock size 4 with columns 0 and 1 used stores the item at x 2, y 0 and
     * returns 0.
     */
    public int placeInFreeSlot(Item item, int page) {
        synchronized (database) {
            String str_q_item = "SELECT * FROM home WHERE label = " + DatabaseUtils.sqlEscapeString(String.valueOf(item.getLabel()));
            Cursor rs_item = database.rawQuery(str_q_item, null);

            boolean labelTaken = false;
            if (rs_item != null && rs_item.getCount() != 0) {
                labelTaken = true;
            }

            if (rs_item != null) {
                rs_item.close();
            }

            if (labelTaken) {
                return 1;
            }

            for (int i = 0; i < AppSettings.getInstance().getDockSize(); i++) {
                LauncherItemState.ItemPosition position = LauncherItemState.ItemPosition.Dock;
                String SQL_QUERY = "SELECT * FROM home WHERE x = " + i + " AND desktop = " + position.ordinal();
                Cursor cursor = database.rawQuery(SQL_QUERY, null);

                boolean columnFree = false;
                // A column counts as used when any dock row has that x, hidden rows included.
                if (cursor != null && cursor.getCount() == 0) {
                    columnFree = true;
                }

                if (cursor != null) {
                    cursor.close();
                }

                if (columnFree) {
                    item.setX(i);
                    item.setY(0);
                    // The caller's page is stored even though the item goes to the dock; the dock
                    // queries group their rows by this page value.
                    insertItem(item, page, position);
                    return 0;
                }
            }
            return -1;
        }
    }

    /**
     * Saves the item, then each child of a non-empty group, marked Folder and InFolder. Unlike
     * cursorToItem, this leaves the children's x, y and page as they are. Each saveItem call locks
     * separately, so the group and its children are not written as one unit.
     */
    public void saveItemWithOutThread(Item item) {
        saveItem(item);
        try {
            if (item.getType() == Item.Type.GROUP && item.getGroupItems() != null && item.getGroupItems().size() > 0) {
                ArrayList<Item> groupItems = item.getGroupItems();
                for (Item groupItem : groupItems) {
                    groupItem.setItemPosition(LauncherItemState.ItemPosition.Folder);
                    groupItem.setState(LauncherItemState.ItemState.InFolder.ordinal());
                    saveItem(groupItem);
                }
            }
        } catch (Exception e) {
            Logger.error("saveItemWithOutThread", e);
        }
    }

    /**
     * Buckets desktop rows by page, with list index equal to page. Example: rows on pages 0 and 2
     * produce three lists, and the one at index 1 is empty. Within a page, items keep the order
     * the query returns them. With isVisible false, all states are included.
     */
    public ArrayList getDesktopItemsGrouped(boolean isVisible) {
        ArrayList<ArrayList<Item>> result = new ArrayList();
        try {
            String str_q_item;
            if (isVisible) {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal();
            } else {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal();
            }
            Cursor rs_item = database.rawQuery(str_q_item, null);

            if (rs_item.moveToFirst()) {
                do {
                    int page = Integer.parseInt(rs_item.getString(6));
                    while (page >= result.size()) {
                        result.add(new ArrayList());
                    }
                    result.get(page).add(cursorToItem(rs_item));
                } while (rs_item.moveToNext());
            }
            rs_item.close();
        } catch (Exception e) {
            Logger.error("getDesktop", e);
        }
        return result;
    }

    /**
     * The where argument is raw SQL with no bound parameters, so callers must build it already
     * escaped, as setAppLock does.
     */
    public void updateRow(String DATABASE_TABLE, ContentValues cvPlus, String SQL_QUERY) {
        try {
            if (database != null) {
                database.update(DATABASE_TABLE, cvPlus, SQL_QUERY, null);
            } else {
                Toast.makeText(context, "Lỗi cập nhật dữ liệu", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("update data sql: ", e);
        }
    }

    /**
     * Changes the in-memory item's page and position first, then rewrites every column except
     * time. If no row has this id, update changes nothing and no row is inserted.
     */
    public void updateItemPosition(Item item, int page, LauncherItemState.ItemPosition position) {
        item.setPage(page);
        item.setItemPosition(position);
        synchronized (database) {
            ContentValues cv = new ContentValues();
            cv.put("type", item.type.toString());
            cv.put("label", item.getLabel());
            cv.put("x", item.x);
            cv.put("y", item.y);
            switch (item.type) {
                case APP:
                    cv.put("data", AppLauncher.encodeIntent(item.intent));
                    break;
                case SHORTCUT:
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("idShortcut", item.stringValue);
                        jsonObj.put("intent", AppLauncher.encodeIntent(item.intent));
                        cv.put("data", jsonObj.toString());
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case GROUP:
                    String childIds = "";
                    for (Item lItem : item.getGroupItems()) {
                        if (lItem != null) {
                            childIds = childIds + lItem.getId() + "#";
                        }
                    }
                    cv.put("data", childIds);
                    break;
                case WIDGET:
                    cv.put("data", Integer.toString(item.intValue) + "#" + Integer.toString(item.spanX) + "#" + Integer.toString(item.spanY));
                    break;
            }
            cv.put("page", page);
            cv.put("desktop", position.ordinal());
            cv.put("state", item.getState());
            database.update("home", cv, "time = " + item.getId(), null);
        }
    }

    /**
     * Writes only the state column and the item's in-memory state; all other columns are
     * unchanged.
     */
    public void updateItemState(Item item, LauncherItemState.ItemState state) {
        item.setState(state.ordinal());
        synchronized (database) {
            ContentValues cv = new ContentValues();
            cv.put("state", state.ordinal());
            database.update("home", cv, "time = " + item.getId(), null);
        }
    }

    /**
     * Same as updateItemState; both names stay callable.
     */
    public void setItemState(Item item, LauncherItemState.ItemState state) {
        updateItemState(item, state);
    }

    /**
     * Visible desktop items on page 0 only. Together with getOtherPageItems, this covers exactly
     * the rows returned by getVisibleDesktopItems.
     */
    public ArrayList getFirstPageItems() {
        ArrayList<Item> result = new ArrayList();
        try {
            String SQL_QUERY = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal() + " AND page = 0";
            Cursor rs = database.rawQuery(SQL_QUERY, null);
            if (rs.moveToFirst()) {
                do {
                    result.add(cursorToItem(rs));
                } while (rs.moveToNext());
            }
            rs.close();
        } catch (Exception e) {
            Logger.error("getDesktop", e);
        }
        return result;
    }

    /**
     * Visible desktop items on every page except 0, in one flat list.
     */
    public ArrayList getOtherPageItems() {
        ArrayList<Item> result = new ArrayList();
        try {
            String SQL_QUERY = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal() + " AND page != 0";
            Cursor rs = database.rawQuery(SQL_QUERY, null);
            if (rs.moveToFirst()) {
                do {
                    result.add(cursorToItem(rs));
                } while (rs.moveToNext());
            }
            rs.close();
        } catch (Exception e) {
            Logger.error("getDesktop", e);
        }
        return result;
    }

    /**
     * All visible desktop items in one flat list, with no bucketing by page.
     */
    public ArrayList getVisibleDesktopItems() {
        ArrayList<Item> result = new ArrayList();
        try {
            String SQL_QUERY = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal();
            Cursor rs = database.rawQuery(SQL_QUERY, null);
            if (rs.moveToFirst()) {
                do {
                    result.add(cursorToItem(rs));
                } while (rs.moveToNext());
            }
            rs.close();
        } catch (Exception e) {
            Logger.error("getDesktop", e);
        }
        return result;
    }

    /**
     * Visible dock items in one flat list, in the order the query returns them.
     */
    public List getDockItems() {
        List<Item> result = new ArrayList();
        try {
            String SQL_QUERY = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Dock.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal();
            Cursor rs = database.rawQuery(SQL_QUERY, null);
            if (rs.moveToFirst()) {
                do {
                    result.add(cursorToItem(rs));
                } while (rs.moveToNext());
            }
            rs.close();
        } catch (Exception e) {
            Logger.error("getDock", e);
        }
        return result;
    }

    /**
     * Dock counterpart of getDesktopItemsGrouped, bucketing rows by the page column in the same
     * way.
     */
    public ArrayList getDockItemsGrouped(boolean isVisible) {
        ArrayList<ArrayList<Item>> result = new ArrayList();
        try {
            String str_q_item;
            if (isVisible) {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Dock.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal();
            } else {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.Dock.ordinal();
            }
            Cursor rs_item = database.rawQuery(str_q_item, null);

            if (rs_item.moveToFirst()) {
                do {
                    int page = Integer.parseInt(rs_item.getString(6));
                    while (page >= result.size()) {
                        result.add(new ArrayList());
                    }
                    result.get(page).add(cursorToItem(rs_item));
                } while (rs_item.moveToNext());
            }
            rs_item.close();
        } catch (Exception e) {
            Logger.error("getDockNew", e);
        }
        return result;
    }

    /**
     * Upsert keyed by package plus class: an existing row gets the new status, otherwise a row is
     * inserted. isAppLocked treats status 1 as locked.
     */
    public void setAppLock(String packageName, String className, int status) {
        try {
            String whereClause = "packageName = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " AND className = " + DatabaseUtils.sqlEscapeString(String.valueOf(className));
            String str_q_item = "SELECT * FROM app_lock WHERE " + whereClause;
            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item != null) {
                if (rs_item.moveToFirst()) {
                    ContentValues newValues = new ContentValues();
                    newValues.put("packageName", packageName);
                    newValues.put("className", className);
                    newValues.put("status", status);
                    updateRow("app_lock", newValues, whereClause);
                } else {
                    ContentValues newValues = new ContentValues();
                    newValues.put("packageName", packageName);
                    newValues.put("className", className);
                    newValues.put("status", status);
                    insertRow("app_lock", newValues);
                }
                rs_item.close();
            }
        } catch (Exception e) {
            Logger.error("add app lock", e);
        }
    }

    /**
     * The column order here fixes the indexes that cursorToItem and isAppLocked read by position.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // bảng chứa ứng dụng đã thêm vào home
        db.execSQL("CREATE TABLE IF NOT EXISTS home (time INTEGER PRIMARY KEY," + "type VARCHAR," + "label VARCHAR," + "x INTEGER," + "y INTEGER," + "data VARCHAR," + "page INTEGER," + "desktop INTEGER," + "state INTEGER)");

        // bảng chứa ứng dụng đã khóa
        db.execSQL("CREATE TABLE IF NOT EXISTS app_lock (id INTEGER PRIMARY KEY, packageName VARCHAR, className VARCHAR, status VARCHAR)");
    }

    /**
     * A downgrade is handled like an upgrade, so every stored item and lock is dropped.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables discards all stored items and locks before onCreate recreates them
        // empty.
        db.execSQL("DROP TABLE IF EXISTS home");
        db.execSQL("DROP TABLE IF EXISTS app_lock");
        onCreate(db);
    }

    /**
     * Returns null when no row has this id or any error occurs, since errors are swallowed.
     * cursorToItem calls this for group children, so a group listing another group loads it
     * recursively.
     */
    public Item getItemById(int id) {
        Item item = null;
        try {
            String str_q_item = "SELECT * FROM home WHERE time = " + id;
            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item != null) {
                if (rs_item.moveToFirst()) {
                    item = cursorToItem(rs_item);
                }
                rs_item.close();
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Returns the first row whose data equals the encoded intent, which in practice means an app
     * row; otherwise null.
     */
    public Item getItemByIntent(Intent intent) {
        Item item = null;
        try {
            String str_q_item = "SELECT * FROM home WHERE data = " + DatabaseUtils.sqlEscapeString(String.valueOf(AppLauncher.encodeIntent(intent)));
            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item != null) {
                if (rs_item.moveToFirst()) {
                    item = cursorToItem(rs_item);
                }
                rs_item.close();
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Labels are not unique, so with duplicates this returns whichever matching row the query
     * yields first, or null.
     */
    public Item getItemByLabel(String label) {
        Item item = null;
        try {
            String str_q_item = "SELECT * FROM home WHERE label = " + DatabaseUtils.sqlEscapeString(String.valueOf(label));
            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item != null) {
                if (rs_item.moveToFirst()) {
                    item = cursorToItem(rs_item);
                }
                rs_item.close();
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Highest page among desktop rows. With no such rows MAX yields NULL, which getInt reads as 0.
     */
    public int getMaxPage() {
        int pageMax = 0;
        Cursor cursor = database.rawQuery("select max(page) from home where desktop = " + LauncherItemState.ItemPosition.Desktop.ordinal(), null);
        if (cursor != null && cursor.moveToFirst()) {
            pageMax = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return pageMax;
    }

    /**
     * Items stored at the slide-menu position; isVisible false includes every state.
     */
    public List getSlideMenuItems(boolean isVisible) {
        List<Item> result = new ArrayList();
        try {
            String str_q_item;
            if (isVisible) {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.SlideMenu.ordinal() + " AND state = " + LauncherItemState.ItemState.Visible.ordinal();
            } else {
                str_q_item = "SELECT * FROM home WHERE desktop = " + LauncherItemState.ItemPosition.SlideMenu.ordinal();
            }

            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item.moveToFirst()) {
                do {
                    result.add(cursorToItem(rs_item));
                } while (rs_item.moveToNext());
            }
            rs_item.close();
        } catch (Exception e) {
            Logger.error("getSMItems", e);
        }
        return result;
    }

    /**
     * Column 3 is status. It returns true only when the matching row reads as 1; a missing row or
     * any error gives false.
     */
    public boolean isAppLocked(String packageName, String className) {
        try {
            String str_q_item = "SELECT * FROM app_lock WHERE packageName = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " AND className = " + DatabaseUtils.sqlEscapeString(String.valueOf(className));
            Cursor rs_item = database.rawQuery(str_q_item, null);
            if (rs_item != null) {
                if (rs_item.moveToFirst()) {
                    if (rs_item.getInt(3) == 1) {
                        rs_item.close();
                        return true;
                    }
                }
                rs_item.close();
            }
        } catch (Exception e) {
            Logger.error("checkAppLock", e);
        }

        return false;
    }


}
