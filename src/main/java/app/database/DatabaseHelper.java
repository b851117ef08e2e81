/*
 * Opens the category database read-write, makes sure the app_category table exists, and writes one
 * app's category at a time. open must come before createTables or updateApp, which both use the
 * database field, and close comes last.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrefen.openlauncher.model.App;

import java.io.IOException;

import database.AppDatabase;

/**
 * Writes the user's category choice for an app into the App Library's category table
 * (app_category.db, see AppDatabase), so the library's loadCategories reads it on later loads.
 */
public class DatabaseHelper {
    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() throws IOException {
        new AppDatabase(context).create();
        // openDatabase gets no create flag here, so it fails on a missing file; the AppDatabase
        // call runs first.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath("app_category.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void createTables() {
        database.execSQL("CREATE TABLE IF NOT EXISTS app_category (package TEXT PRIMARY KEY, category INTEGER)");
    }

    /**
     * Stores the app's current categoryId as the category of its package.
     */
    public void updateApp(App app) {
        // package is the primary key, so INSERT OR REPLACE keeps one row per app, and a later
        // choice for the same package overwrites the earlier one.
        database.execSQL("INSERT OR REPLACE INTO app_category (package, category) VALUES (?, ?)", new Object[]{app.getPackageName(), app.getCategoryId()});
    }

    public void close() {
        if (database != null) database.close();
    }
}
