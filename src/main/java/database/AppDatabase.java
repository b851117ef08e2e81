/*
 * Wraps a read-only SQLite category table. create copies it from the assets once, open opens the
 * copy, getCategoryId looks up one package, and close releases the database. create must run
 * before open.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import util.StringUtils;

/**
 * The App Library's read-only table of known packages and their category (an AppCategory type,
 * 0-9), shipped as assets/app_category.db.
 */
public class AppDatabase {
    private static final String NAME = "app_category.db";

    private final Context context;
    private SQLiteDatabase database;

    public AppDatabase(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled table to the app's database folder, unless a copy is there already.
     */
    public void create() throws IOException {
        File file = context.getDatabasePath(NAME);
        // An existing file is never replaced, so later changes to the asset do not reach a device
        // that already has a copy.
        if (file.exists()) {
            return;
        }
        // The databases folder may not exist yet when nothing has been stored.
        file.getParentFile().mkdirs();
        StringUtils.copyToFile(context.getAssets().open(NAME), file.getPath());
    }

    public void open() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * The package's category, or -1 when the table does not list it or could not be opened.
     */
    public int getCategoryId(String packageName) {
        // Until open has set the database, every lookup answers -1.
        if (database == null) {
            return -1;
        }
        try (Cursor cursor = database.rawQuery("SELECT category FROM app_category WHERE package = ?", new String[]{packageName})) {
            // The package is bound as a query argument; no matching row gives -1, and
            // try-with-resources closes the cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public void close() {
        if (database != null) database.close();
    }
}
