/*
 * Keeps the launcher's SQLite file in the app's database folder by copying a prebuilt copy from
 * the assets, then reads and writes its tables for recent launches, control center items, weather
 * locations and app library categories. The file is opened directly into the database field rather
 * than through the helper, so the caller must run migrateDatabase once before any query. That
 * method picks between a fresh copy, a copy that carries over the old control center and location
 * rows, or simply reopening the file. Most reads and writes catch their own exceptions and return
 * an empty or default result instead.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.launcher.launcher2022.R;

import app.database2.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import util.Logger;

import category.AppCategory;

/**
 * Access to the launcher's bundled SQLite database: recent apps, control center items,
 * weather locations and app library categories.
 */
@SuppressWarnings("CanBeFinal")
public class LauncherDatabase extends SQLiteOpenHelper {

    /**
     * Compared with the version stored in preferences; raising it makes the next construction take
     * the upgrade path in migrateDatabase, apart from the helper version passed to super.
     */
    private final int dataVersion = 20;

    private final Context context;
    /**
     * Ends with a slash so the file name can be appended directly, as every open and copy does.
     */
    private String databasePath = "";
    private SharedPreferences preferences;
    /**
     * Handle opened by openDatabase; while it is null, the writes and the two
     * frequent/launch-count reads do nothing, and the other reads throw inside their try blocks
     * and return empty or default results.
     */
    private SQLiteDatabase database;

    //table recent
    private String recentTable = "recent_app";
    private String recentIdColumn = "id";
    private String recentPackageColumn = "packagename";
    private String recentTimeColumn = "time";
    private String recentStatusColumn ="status";

    //table control center
    private String controlCenterTable = "control_center";
    private String controlCenterIdColumn = "id";
    private String controlCenterNameColumn = "name";
    private String controlCenterPositionColumn = "position";
    private String controlCenterStatusColumn = "status";

    //table slide menu
    private String slideMenuTable = "slide_menu";
    private String slideMenuIdColumn = "id";
    private String slideMenuPositionColumn = "position";
    private String slideMenuStatusColumn = "status";

    //table location
    private String locationTable = "location";
    private String locationIdColumn = "id";
    private String locationNameColumn = "name";
    private String locationLatitudeColumn = "latitude";
    private String locationLongitudeColumn = "longitude";
    private String locationAddressColumn = "address";
    private String locationTmpColumn = "tmp";

    //table category
    private String categoryTable = "category";
    private String categoryIdColumn = "id";
    private String categoryNameColumn = "name";
    private String categoryPositionColumn = "position";
    private String categoryKeyColumn = "categoryId";

    /**
     * Set only in the constructor, so migrateDatabase must run on the same instance that detected
     * the version change.
     */
    private boolean needsUpdate;

    /**
     * Public constructor
     *
     * @param context context used for assets, resources and preferences
     */
    public LauncherDatabase(Context context) {
        // The helper's own version barely matters: onCreate and onUpgrade are empty, so the schema
        // comes wholly from the asset file.
        super(context, "vmblauncher.db", null, 11);
        this.databasePath = context.getDatabasePath("vmblauncher.db").getParent() + "/";
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), 0);

        // The stored version is written back at once, before any migration runs; a later instance
        // sees it as current even if this one never migrated. On a first run the stored value is
        // 0, so the flag is set, but migrateDatabase then takes the new-install branch because no
        // file exists yet.
        int storedVersion = preferences.getInt("version_nor", 0);
        if (storedVersion < dataVersion) {
            needsUpdate = true;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("version_nor", dataVersion);
            editor.commit();
        }
    }

    private boolean isDatabaseInstalled() {
        SQLiteDatabase installedDatabase = null;
        try {
            // Any failure to open, such as a missing file, leaves the handle null and counts as
            // not installed; a handle that does open is closed at once.
            installedDatabase = SQLiteDatabase.openDatabase(databasePath
                    + "vmblauncher.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
        }
        if (installedDatabase != null) {
            installedDatabase.close();
        }
        return installedDatabase != null;
    }

    private void copyDatabaseFromAssets() {
        try {
            InputStream inputStream = context.getAssets().open(
                    "vmblauncher.db");
            // FileOutputStream truncates an existing file, so an upgrade fully replaces the old
            // database with the asset contents.
            String outputFileName = databasePath + "vmblauncher.db";
            File databaseFolder = new File(databasePath);
            if (!databaseFolder.exists()) {
                databaseFolder.mkdirs();
            }
            OutputStream outputStream = new FileOutputStream(outputFileName);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            Logger.exception("copy db",e);
        }
    }

    public ArrayList getFrequentPackageNames() {
        ArrayList list = new ArrayList();

        try{
            if(database == null) return list;

            // Counts every launch row per package regardless of status and returns plain package
            // name strings, most launched first.
            String query = "select *, count(*) from " + recentTable + " group by " + recentPackageColumn + " order by count(*) desc";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor
                                .getColumnIndex(recentPackageColumn));
                        list.add(name);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception ex){
            Logger.exception("getTimeRecent", ex);
        }

        return list;
    }

    public int getLaunchCount(String packageName) {
        int count = 0;
        try {
            if (database == null) return count;

            // Counts only rows whose status is 2; returns 0 if the database is not open or nothing
            // matches.
            Cursor cursor = database.rawQuery("select count(*) from " + recentTable
                    + " WHERE " + recentPackageColumn + " = ? and "+recentStatusColumn+" = \"2\"",
                    new String[]{String.valueOf(packageName)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Logger.exception("getTimeRecent", ex);
        }
        return count;
    }

    public void addRecentApp(String packageName) {
        // Plain launches are stored with status 0.
        addRecentAppWithStatus(packageName, "0");
    }

    public ArrayList getRecentApps(long timeMillis, String status) {
        ArrayList list = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // The window is the launch hour plus or minus one, both ends inclusive, with no wrap at
        // midnight. A time at 14:30 matches hours 13 to 15, but a time at 00:10 gives -1 to 1 and
        // misses 23:xx entries.
        int hourStart = calendar.get(Calendar.HOUR_OF_DAY) - 1 ;
        int hourEnd = calendar.get(Calendar.HOUR_OF_DAY) + 1;

        try {
            // only entries from the last seven days
            long time = System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS;
            // The seven-day cutoff is taken from the current time, not from timeMillis; only the
            // hour window depends on timeMillis.
            String query = "select *, count(*) from " + recentTable + " where " + recentTimeColumn + " >= " + time + " group by " + recentPackageColumn + " order by count(*) desc";
            String[] args = null;

            // A non-empty status is matched against the status column.
            if(!TextUtils.isEmpty(status)){
                query = "select *, count(*) from " + recentTable + " where " + recentTimeColumn + " >= " + time + " and " + recentStatusColumn+ " = ?"
                        + " group by " + recentPackageColumn + " order by count(*) desc";
                args = new String[]{status};
            }

            Cursor cursor = database.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Calendar localCalendar = Calendar.getInstance();
                        // For each package group the hour test uses the single time value the
                        // grouped row carries, not every launch of that package.
                        localCalendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(recentTimeColumn)));
                        int hour = localCalendar.get(Calendar.HOUR_OF_DAY);

                        if(hour >= hourStart
                                && hour <= hourEnd) {

                            App info = AppManager.getInstance(context).findApp(cursor.getString(cursor
                                    .getColumnIndex(recentPackageColumn)));
                            if (info != null && !list.contains(info)) {
                                list.add(info);
                            }
                        }
                    } while (cursor.moveToNext() && list.size() < 4);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Logger.exception("getRecentApps", ex);
        }

        try {
            // Second pass fills the list from all-time history, grouped by package and ordered by
            // time, skipping apps already present; if the first pass gave 3 apps, up to 5 more are
            // added here for at most 8.
            String query = "select " + recentPackageColumn + " from " + recentTable + " GROUP BY " + recentPackageColumn + " order by " + recentTimeColumn + " desc";
            String[] args = null;
            if(!TextUtils.isEmpty(status)){
                query = "select " + recentPackageColumn + " from " + recentTable + " where "+recentStatusColumn+" = ? GROUP BY " + recentPackageColumn + " order by " + recentTimeColumn + " desc";
                args = new String[]{status};
            }
            Cursor cursor = database.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        App info = AppManager.getInstance(context).findApp(cursor.getString(cursor
                                .getColumnIndex(recentPackageColumn)));
                        if (info != null && !list.contains(info)) {
                            list.add(info);
                        }
                    } while (cursor.moveToNext() && list.size() < 8);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Logger.exception("getRecentApps", ex);
        }

        return list;
    }

    public ArrayList getRecentApps() {
        ArrayList list = new ArrayList();
        try {
            // Takes status 1 rows newest first and inserts each new app at index 0, so the
            // returned list ends with the newest; it stops after 16 apps.
            String query = "select " + recentPackageColumn + " from " + recentTable + " where "+recentStatusColumn+" = \"1\" order by " + recentTimeColumn + " desc";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        App info = AppManager.getInstance(Application.getContext()).findApp(cursor.getString(0));
                        if (info != null && !list.contains(info)) {
                            list.add(0,info);
                        }
                    } while (cursor.moveToNext() && list.size() < 16);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error("getListRecentAdd " + e.getMessage());
        }

        return list;
    }

    public void addRecentAppWithStatus(String packageName, String status) {
        try {
            ContentValues parms = new ContentValues();
            parms.put(recentPackageColumn, packageName);
            // Each call adds a new row stamped with the current time; nothing is replaced, which
            // is what lets the queries above count launches.
            parms.put(recentTimeColumn, System.currentTimeMillis());
            parms.put(recentStatusColumn, status);

            insertData(recentTable, parms);
        } catch (Exception e) {
            Logger.exception("add recent: ", e);
        }


    }

    public void openDatabase() {
        try {
            // Opens the copied file directly, outside the helper; on failure the field keeps its
            // previous value and the error is only logged.
            database = SQLiteDatabase.openDatabase(databasePath
                            + "vmblauncher.db", null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException sqle) {
            Logger.exception("open db", sqle);
        }
    }

    public void insertData(String tableName,ContentValues values){
        try{
            if(database != null) {
                database.insert(tableName, null, values);
            }
        }catch (Exception e){
            Logger.exception("insert data sql",e);
        }
    }

    public void updateData(String tableName,ContentValues values,String sqlWhere){
        try{
            if(database != null) {
                // No selection arguments are passed, so any value in sqlWhere must already be
                // escaped, as saveLocationWeather does.
                database.update(tableName, values, sqlWhere,null);
            }
        }catch (Exception e){
            Logger.exception("update data sql: ",e);
        }
    }

    public void deleteLocationWeather(LocationWeather locationWeather) {
        try {
            // Throws and logs inside the try when the database is not open.
            database.delete(locationTable, locationIdColumn + " = ?",
                    new String[]{String.valueOf(locationWeather.getId())});
        } catch (Exception e) {
            Logger.exception("deleteLocationWeather", e);
        }
    }

    public void resetDefaultCategories(){
        try {
            // With an empty where clause SQLiteDatabase.delete removes all rows, so every recent
            // launch is cleared before the categories are reset.
            if(database != null) database.delete(recentTable, "", null);
        } catch (Exception e){
            Logger.exception("delete data sql", e);
        }

        try {

            // The order of this list is the display order: updateCategories stores each index as
            // the position, so id 101 gets position 0 and id 9 gets position 11. Titles come from
            // string resources in the current locale.
            ArrayList<AppCategory> categories = new ArrayList<>();
            categories.add(new AppCategory(101, context.getString(R.string.app_library_suggestion)));
            categories.add(new AppCategory(100, context.getString(R.string.app_library_recent_add)));
            categories.add(new AppCategory(4, context.getString(R.string.app_library_social)));
            categories.add(new AppCategory(8, context.getString(R.string.app_library_utilities_title)));
            categories.add(new AppCategory(3, context.getString(R.string.app_library_creati)));
            categories.add(new AppCategory(7, context.getString(R.string.app_library_produc)));
            categories.add(new AppCategory(2, context.getString(R.string.app_library_enter)));
            categories.add(new AppCategory(6, context.getString(R.string.app_library_travel)));
            categories.add(new AppCategory(5, context.getString(R.string.app_library_infor)));
            categories.add(new AppCategory(1, context.getString(R.string.app_library_music)));
            categories.add(new AppCategory(0, context.getString(R.string.app_library_games)));
            categories.add(new AppCategory(9, context.getString(R.string.app_library_other_title)));
            updateCategories(categories);
        } catch (Exception e) {
        }
    }

    public void updateCategories(ArrayList<AppCategory> items) {
        // Only updates rows whose categoryId matches the item's type; a type with no row is not
        // inserted and changes nothing.
        for (int position = 0; position < items.size(); position ++) {
            AppCategory item = items.get(position);
            ContentValues values = new ContentValues();
            values.put(categoryNameColumn, item.getTitle());
            values.put(categoryPositionColumn, position);
            if (database != null)
                database.update(categoryTable, values, categoryKeyColumn+"="+item.getType(), null);
        }
    }

    public void updateControlCenterItems(ArrayList<ControlCenterItem> controlCenterItems) {
        for (ControlCenterItem item : controlCenterItems) {
            ContentValues values = new ContentValues();
            values.put(controlCenterNameColumn, item.getName());
            // indexOf returns the first element equal to item, so the stored position equals the
            // list index only while no two elements are equal.
            values.put(controlCenterPositionColumn, controlCenterItems.indexOf(item));
            values.put(controlCenterStatusColumn, item.getStatus());

            // Rows are matched by id, so items without a row in the table are not added.
            if (database != null)
                database.update(controlCenterTable, values, controlCenterIdColumn+"="+item.getId(), null);
        }
    }

    public void replaceLocationWeathers(ArrayList<LocationWeather> locations) {
        // Clears every location row, then saves each given location in order.
        if (database != null)
            database.delete(locationTable, "", null);
        for (LocationWeather locationWeather : locations) saveLocationWeather(locationWeather);
    }

    public void migrateDatabase(){
        // Three cases: installed and outdated, installed and current, or not installed at all.
        if (isDatabaseInstalled()) {
            if (needsUpdate) {
                Logger.debug("--------------- UPDATE DB");
                openDatabase();

                //control center
                ArrayList<ControlCenterItem> oldList = new ArrayList<>();
                // Snapshots taken from the old file before it is overwritten; only active control
                // center items (at most 12) and all locations carry over, while recent launches,
                // categories and inactive items come from the asset copy.
                oldList.addAll(getActiveControlCenterItems());

                //location
                ArrayList<LocationWeather> oldLocationList = new ArrayList<>();
                oldLocationList.addAll(getLocationWeathers());

                // Letting the helper open the file and then closing releases both the helper's
                // handle and the direct one before the asset copy overwrites the file.
                getReadableDatabase();
                close();
                copyDatabaseFromAssets();
                openDatabase();

                //update old location and control center
                updateControlCenterItems(oldList);

                // The count is capped at 12 by getActiveControlCenterItems, so this runs only when
                // fewer than 12 are active; row 18 is then disabled at position 0.
                if (getActiveControlCenterItems().size() < 12) {
                    ContentValues values = new ContentValues();
                    values.put(controlCenterPositionColumn, 0);
                    values.put(controlCenterStatusColumn, 0);

                    if (database != null)
                        database.update(controlCenterTable, values, controlCenterIdColumn+"="+18, null);
                }

                if (getActiveControlCenterItems().size() < 12) {
                    ContentValues values = new ContentValues();
                    // Row 19 is appended after the current active items; with 10 active it gets
                    // position 10 and status 1.
                    values.put(controlCenterPositionColumn, getActiveControlCenterItems().size());
                    values.put(controlCenterStatusColumn, 1);

                    if (database != null)
                        database.update(controlCenterTable, values, controlCenterIdColumn+"="+19, null);
                }

                // saveLocationWeather updates a matching id or inserts a new row, so locations
                // already present in the asset copy are overwritten with the saved values.
                for (LocationWeather locationWeather : oldLocationList) saveLocationWeather(locationWeather);

            }else{
                getReadableDatabase();
                close();
                openDatabase();
            }
        } else {
            //new install
            getReadableDatabase();
            close();
            copyDatabaseFromAssets();
            openDatabase();

            // On tablets the fresh copy disables row 17 and enables row 20 at position 5.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                ContentValues values = new ContentValues();
                values.put(controlCenterPositionColumn, 0);
                values.put(controlCenterStatusColumn, 0);
                if (database != null)
                    database.update(controlCenterTable, values, controlCenterIdColumn+"="+17, null);

                ContentValues values1 = new ContentValues();
                values1.put(controlCenterPositionColumn, 5);
                values1.put(controlCenterStatusColumn, 1);
                if (database != null)
                    database.update(controlCenterTable, values1, controlCenterIdColumn+"="+20, null);
            }
        }

    }

    public ArrayList<AppCategory> getCategoryIds(){
        ArrayList<AppCategory> list = new ArrayList<>();
        try{
            // Returns categories built from their categoryId alone, in stored position order; an
            // error yields whatever was read so far.
            String query = "SELECT * FROM " + categoryTable + " order by " + categoryPositionColumn + " asc";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    list.add(new AppCategory(cursor.getInt(cursor
                            .getColumnIndex(categoryKeyColumn))));
                } while (cursor.moveToNext());
                cursor.close();
            }
        }catch (Exception ex){
        }
        return list;
    }

    public String getCategoryTitle(int id){
        String name = "";
        try{
            // Returns an empty string when no row matches or the query fails.
            String query = "SELECT * FROM " + categoryTable + " WHERE " + categoryKeyColumn + " = " + id;
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    name = cursor.getString(cursor
                            .getColumnIndex(categoryNameColumn));
                }
                cursor.close();
            }
        }catch (Exception ex){
        }
        return name;
    }

    public int getCategoryPosition(int id){
        int position = -1;
        try{
            // Returns -1 when no row matches or the query fails.
            String query = "SELECT * FROM " + categoryTable + " WHERE " + categoryKeyColumn + " = " + id;
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    position = cursor.getInt(cursor
                            .getColumnIndex(categoryPositionColumn));
                }
                cursor.close();
            }
        }catch (Exception ex){
        }
        return position;
    }

    public void saveLocationWeather(LocationWeather locationWeather){
        try{
            String id = String.valueOf(locationWeather.getId());
            String query = "SELECT * FROM " + locationTable + " WHERE " + locationIdColumn + " = ?";
            Cursor cursor = database.rawQuery(query, new String[]{id});
            if (cursor != null) {
                // An existing id is updated in its name, coordinates and address only; the id and
                // tmp columns are left as they are.
                if(cursor.moveToFirst()){
                    ContentValues parms = new ContentValues();
                    parms.put(locationNameColumn, locationWeather.getName());
                    parms.put(locationLatitudeColumn, locationWeather.getLatitude());
                    parms.put(locationLongitudeColumn, locationWeather.getLongitude());
                    parms.put(locationAddressColumn, locationWeather.getAddress());

                    // The id is escaped because updateData passes its where clause without
                    // arguments.
                    updateData(locationTable, parms, locationIdColumn +" = " + DatabaseUtils.sqlEscapeString(id));

                    cursor.close();
                }else{
                    ContentValues parms = new ContentValues();
                    // A new row takes its id from the location so later lookups and deletes by
                    // that id match.
                    parms.put(locationIdColumn,locationWeather.getId());
                    parms.put(locationNameColumn, locationWeather.getName());
                    parms.put(locationLatitudeColumn, locationWeather.getLatitude());
                    parms.put(locationLongitudeColumn, locationWeather.getLongitude());
                    parms.put(locationAddressColumn, locationWeather.getAddress());

                    insertData(locationTable,parms);

                    cursor.close();
                }
            }
        }catch (Exception ex){
            Logger.exception("addLocationWeather",ex);
        }
    }

    public ArrayList getInactiveControlCenterItems() {
        ArrayList list = new ArrayList();
        try {
            // Columns are read by index, so this depends on the column order of the table in the
            // bundled file; unlike the active list it has no size limit.
            Cursor cursor = database.rawQuery("SELECT * FROM " + controlCenterTable + " WHERE " + controlCenterStatusColumn + " = 0 order by " + controlCenterPositionColumn + " asc", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    list.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception ex) {
        }
        return list;
    }

    public ArrayList getActiveControlCenterItems() {
        ArrayList list = new ArrayList();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + controlCenterTable + " WHERE " + controlCenterStatusColumn + " = 1 order by " + controlCenterPositionColumn + " asc", null);
            if (cursor != null) {
                // With no rows nothing is read, and the cursor is closed all the same. The same
                // applies in getInactiveControlCenterItems, getCategoryIds and getLocationWeathers.
                if (cursor.moveToFirst()) do {
                    list.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                } while (cursor.moveToNext() && list.size() < 12);
                cursor.close();
            }
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * When no row matches or the query fails, a new LocationWeather built from "1" is returned
     * instead of null.
     */
    public LocationWeather getLocationWeather(String id){
        LocationWeather locationWeather = null;
        try{
            String query = "SELECT * FROM " + locationTable + " WHERE " + locationIdColumn + " = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    locationWeather =  new LocationWeather(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4));
                }
                cursor.close();
            }
        }catch (Exception ex){
        }
        if (locationWeather == null) return new LocationWeather("1");
        return locationWeather;
    }

    public ArrayList getLocationWeathers(){
        ArrayList list = new ArrayList();
        try {
            // No order clause, so rows come back in whatever order SQLite returns them; columns 0
            // to 4 are read by index.
            Cursor cursor = database.rawQuery("SELECT * FROM " + locationTable , null);

            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    list.add(new LocationWeather(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)));
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception ex) {
        }
        return list;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle as well as the helper's own, since migrateDatabase
        // opens the file both ways.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
