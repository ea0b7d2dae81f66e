/*
 * Opens the app's SQLite database, creating the device and scene tables on first open and, on any
 * version change up or down, dropping both and recreating them empty.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    /**
     * Evaluated once when the class loads, so the file name uses ServerIDnumber as it was then; a
     * later change does not switch databases.
     */
    public static final String DATABASE_NAME = StaticValuesHelper.getInstance().ServerIDnumber + ".db";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbContract.SQL_CREATE_TABLE_COMMAND);
        db.execSQL(DbContract.SQL_CREATE_TABLE_SCENE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the data and start over
        db.execSQL(DbContract.SQL_DELETE_TABLE_COMMAND);
        db.execSQL(DbContract.SQL_DELETE_TABLE_SCENE);
        onCreate(db);
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

}
