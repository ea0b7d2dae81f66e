/*
 * Holds the SQLite schema as string constants: the names of three tables (device, commands, scene)
 * and their columns, plus the CREATE TABLE and DROP TABLE IF EXISTS statements built by joining
 * those names. Because names and statements live together, renaming a column here changes both the
 * schema and every query that uses the constant. DbHelper runs some of these statements when the
 * database file is created or its version changes. Other code reads and writes rows through the
 * column constants.
 */
package com.dorlelin.voicebridgeplus;

import android.provider.BaseColumns;

/**
* To prevent someone from accidentally instantiating the contract class,
* Use empty constructor.
*/

public final class DbContract {

    private DbContract() {}

    // Table contents
    public static class Command implements BaseColumns {
        /**
         * Column names for the table named device; the class name and table name differ, so
         * queries must use TABLE_NAME rather than the class name.
         */
        public static final String TABLE_NAME = "device";
        /**
         * Same value as BaseColumns._ID inherited from the interface, so either constant addresses
         * this column.
         */
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ICON = "icon_name";
        public static final String COLUMN_NAME_ROOM_ID = "room_id";
        public static final String COLUMN_NAME_BINDING_ID = "binding_id";
        public static final String COLUMN_NAME_RELAY = "relay";
        public static final String COLUMN_NAME_FEED_BACK = "feed_back_dp";
        public static final String COLUMN_NAME_SET_FEED_BACK = "set_feed_back_dp";
        public static final String COLUMN_NAME_DEVICE_TYPE = "device_type";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_CHANNEL = "channel";
    }
    /**
     * Columns for the commands table: every column of Command plus cmd and keyword.
     */
    public static class Command_rep implements BaseColumns {
        public static final String TABLE_NAME = "commands";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_CMD = "cmd";
        public static final String COLUMN_NAME_ICON = "icon_name";
        public static final String COLUMN_NAME_ROOM_ID = "room_id";
        public static final String COLUMN_NAME_BINDING_ID = "binding_id";
        public static final String COLUMN_NAME_RELAY = "relay";
        public static final String COLUMN_NAME_FEED_BACK = "feed_back_dp";
        public static final String COLUMN_NAME_SET_FEED_BACK = "set_feed_back_dp";
        public static final String COLUMN_NAME_DEVICE_TYPE = "device_type";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_CHANNEL = "channel";
        public static final String COLUMN_NAME_KEYWORD =  "keyword";
    }
    /**
     * Columns for the scene table: name, icon, a favorite column, timer with hour and minute, and
     * one column per weekday from Monday to Sunday.
     */
    public static class Scene implements BaseColumns {
        public static final String TABLE_NAME = "scene";
        public static final String COLUMN_NAME_ID = "_id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ICON_NAME = "icon_name";
        public static final String COLUMN_NAME_FAV = "favorite";
        public static final String COLUMN_NAME_TIMER = "timer";
        public static final String COLUMN_NAME_HOUR = "hour";
        public static final String COLUMN_NAME_MINUTE = "minute";
        public static final String COLUMN_NAME_MONDAY = "monday";
        public static final String COLUMN_NAME_TUESDAY = "tuesday";
        public static final String COLUMN_NAME_WEDNESDAY = "wednesday";
        public static final String COLUMN_NAME_THURSDAY = "thursday";
        public static final String COLUMN_NAME_FRIDAY = "friday";
        public static final String COLUMN_NAME_SATURDAY = "saturday";
        public static final String COLUMN_NAME_SUNDAY = "sunday";
    }



    /**
     * Every column, including _id, is declared TEXT with no PRIMARY KEY, UNIQUE or NOT NULL
     * constraint, so duplicate ids and nulls are stored as given, and SQLite's TEXT affinity turns
     * any number written here into text.
     */
    public static final String SQL_CREATE_TABLE_COMMAND =
            "CREATE TABLE " + Command.TABLE_NAME + " (" +

                    Command.COLUMN_NAME_ID  + " TEXT," +
                    Command.COLUMN_NAME_NAME + " TEXT," +
                    Command.COLUMN_NAME_ICON + " TEXT," +
                    Command.COLUMN_NAME_ROOM_ID + " TEXT," +
                    Command.COLUMN_NAME_BINDING_ID + " TEXT," +
                    Command.COLUMN_NAME_RELAY + " TEXT," +
                    Command.COLUMN_NAME_FEED_BACK + " TEXT," +
                    Command.COLUMN_NAME_SET_FEED_BACK + " TEXT," +
                    Command.COLUMN_NAME_DEVICE_TYPE + " TEXT," +
                    Command.COLUMN_NAME_TYPE + " TEXT," +
                    Command.COLUMN_NAME_ADDRESS + " TEXT," +
                    Command.COLUMN_NAME_CHANNEL + " TEXT)";

    /**
     * Column order follows Command_rep's constants: the device layout with cmd after name and
     * keyword at the end, every column TEXT.
     */
    public static final String SQL_CREATE_TABLE_COMMAND_REP =
            "CREATE TABLE " + Command_rep.TABLE_NAME + " (" +
                    Command_rep.COLUMN_NAME_ID  + " TEXT," +
                    Command_rep.COLUMN_NAME_NAME + " TEXT," +
                    Command_rep.COLUMN_NAME_CMD + " TEXT," +
                    Command_rep.COLUMN_NAME_ICON + " TEXT," +
                    Command_rep.COLUMN_NAME_ROOM_ID + " TEXT," +
                    Command_rep.COLUMN_NAME_BINDING_ID + " TEXT," +
                    Command_rep.COLUMN_NAME_RELAY + " TEXT," +
                    Command_rep.COLUMN_NAME_FEED_BACK + " TEXT," +
                    Command_rep.COLUMN_NAME_SET_FEED_BACK + " TEXT," +
                    Command_rep.COLUMN_NAME_DEVICE_TYPE + " TEXT," +
                    Command_rep.COLUMN_NAME_TYPE + " TEXT," +
                    Command_rep.COLUMN_NAME_ADDRESS + " TEXT," +
                    Command_rep.COLUMN_NAME_CHANNEL + " TEXT," +
                    Command_rep.COLUMN_NAME_KEYWORD + " TEXT)" ;

    /**
     * With TEXT affinity, an hour written as the integer 7 is read back as the string "7", so
     * readers of hour, minute and the weekday columns get strings and must parse them.
     */
    public static final String SQL_CREATE_TABLE_SCENE =
            "CREATE TABLE " + Scene.TABLE_NAME + " (" +

                    Scene.COLUMN_NAME_ID + " TEXT," +
                    Scene.COLUMN_NAME_NAME + " TEXT," +
                    Scene.COLUMN_NAME_ICON_NAME + " TEXT," +
                    Scene.COLUMN_NAME_FAV + " TEXT," +
                    Scene.COLUMN_NAME_TIMER + " TEXT," +
                    Scene.COLUMN_NAME_HOUR + " TEXT," +
                    Scene.COLUMN_NAME_MINUTE + " TEXT," +
                    Scene.COLUMN_NAME_MONDAY + " TEXT," +
                    Scene.COLUMN_NAME_TUESDAY + " TEXT," +
                    Scene.COLUMN_NAME_WEDNESDAY + " TEXT," +
                    Scene.COLUMN_NAME_THURSDAY + " TEXT," +
                    Scene.COLUMN_NAME_FRIDAY + " TEXT," +
                    Scene.COLUMN_NAME_SATURDAY + " TEXT," +
                    Scene.COLUMN_NAME_SUNDAY + " TEXT)";


    /**
     * IF EXISTS makes each drop a no-op when the table is absent, so these can run against a
     * database that never had one of the tables.
     */
    public static final String SQL_DELETE_TABLE_COMMAND =
            "DROP TABLE IF EXISTS " + Command.TABLE_NAME;
    public static final String SQL_DELETE_TABLE_COMMAND_REP =
            "DROP TABLE IF EXISTS " + Command_rep.TABLE_NAME;
    public static final String SQL_DELETE_TABLE_SCENE =
            "DROP TABLE IF EXISTS " + Scene.TABLE_NAME;

}
