/*
 * Stand-in for the LitePal ORM, which no registry here serves: only the members the app calls,
 * over a real SQLite database of the app.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        // This stub always opens litepal.db, whereas LitePal takes the database name from
        // litepal.xml.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }
}
