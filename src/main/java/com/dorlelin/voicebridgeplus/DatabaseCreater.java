/*
 * SQLite helper that creates a single commands table of 14 text columns, in a database whose name
 * the caller passes in; any version change drops the table and creates it again.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseCreater extends SQLiteOpenHelper {

    public static String DATABASE_NAME;

    private static final String TAG = DatabaseCreater.class.getSimpleName();

    /**
     * Raising this sends existing databases through onUpgrade, which wipes their rows.
     */
    public static final int DATABASE_VERSION = 2;


    public DatabaseCreater(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        Log.d(TAG, "DbName: " + dbName);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is TEXT and none is a primary key, so _id values may repeat.
        String CREATE_TABLE = "CREATE TABLE commands (_id TEXT,name TEXT,cmd TEXT,icon_name TEXT,"
                + "room_id TEXT,binding_id TEXT,relay TEXT,feed_back_dp TEXT,set_feed_back_dp TEXT,"
                + "device_type TEXT,type TEXT,address TEXT,channel TEXT,keyword TEXT)";


        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion
    ) {

        // Drops the table instead of migrating it, so stored commands are lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS commands");
        onCreate(db);
    }

    @Override
    public void onDowngrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion
    ) {

        // Opening with a lower version also drops the table and creates it again, instead of
        // throwing as SQLiteOpenHelper does by default.
        onUpgrade(db, oldVersion, newVersion);
    }
}
