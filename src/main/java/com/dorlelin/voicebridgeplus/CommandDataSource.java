/*
 * Builds a per-server SQLite table of voice commands and maps a spoken keyword to a device control
 * call. On first use getAllCommands finds no "<ServerIDnumber>_commands.db" in the app's databases
 * folder. It then creates that file, reads the "device" table of the server database under
 * DB_PATH, turns each device row into commands in the static commandArr, and inserts them with
 * myDB; later calls just reopen the file. play_command reads every stored command, matches its
 * keyword and, by type and icon name, calls Connect's Alink, Gpio or ABus controller, setting flag
 * when one fires. All state is static and shared between calls, so create must run before
 * open_tb_new, and selected_command needs commandDb already open.
 */
package com.dorlelin.voicebridgeplus;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.dorlelin.voicebridgeplus.Protocols.RfProtocols;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Tools to create and open the device and command databases and to run voice commands
 */

public class CommandDataSource {
    //declaring variables
    static Boolean flag = false;
    /**
     * Built by create; open_tb_new reads its writable database, so create must run first or this
     * is still null.
     */
    private static DatabaseCreater databaseCreater;
    /**
     * Command database handle used by most methods here; updateCommand and play_command close it
     * when done, so later callers reopen it with open_tb.
     */
    private static SQLiteDatabase commandDb;
    private static DbHelper dbHelper;
    /**
     * Server device database opened by open; selected_command closes it once the device rows are
     * read.
     */
    private static SQLiteDatabase db;
    /**
     * Read position for myDB, reset to 1 at the start of each run.
     */
    private static int count = 1;
    /**
     * Filled from index 1 upward with slot 0 left empty, and the first null slot ends myDB's loop;
     * the last usable slot is index 1023.
     */
    private static Command[] commandArr;
    Context mContext;
    /**
     * Folder in shared storage that open reads "<dbName>.db" from.
     */
    static String DB_PATH = "/storage/emulated/0/Download/";
    static String TAG = "CommandDataSource";
    /**
     * Last name passed to open; it is only written here.
     */
    private static String DB_NAME;

    //opens the newly created command database for writing
    public static void open_tb_new() throws SQLException {
        // Fails with a NullPointerException unless create has set databaseCreater.
        commandDb = databaseCreater.getWritableDatabase();
    }

    //creates this command database file (f.ex 103_home_commands)
    public static void create(Context c) throws SQLException {
        // For ServerIDnumber "103" the name is "103_commands.db", the same file isFileExists and
        // open_tb look for.
        databaseCreater = new DatabaseCreater(c, StaticValuesHelper.getInstance().ServerIDnumber + "_commands.db");
    }

    //contructor
    public CommandDataSource(Context context) {
        // Sets the static dbHelper that close uses, so each new instance replaces it for all
        // callers.
        dbHelper = new DbHelper(context);

    }

    //open db by dbName
    public static void open(String dbName) throws SQLException {
        // For dbName "103" this gives "/storage/emulated/0/Download/103.db"; openOrCreateDatabase
        // makes an empty file if none is there.
        String myPath = DB_PATH + dbName + ".db";
        DB_NAME = dbName;
        Log.d(TAG, "57 myPath :  " + myPath);
        try {
            db = SQLiteDatabase.openOrCreateDatabase(new File(myPath), null);
        } catch (SQLException e) {
            // The read-only fallback path uses ServerIDnumber at the filesystem root and ignores
            // dbName.
            myPath = "/" + StaticValuesHelper.getInstance().ServerIDnumber + ".db";
            Log.e(TAG, "dbPath: " + myPath);
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }
        Log.d(TAG, myPath);
    }

    //opens current command database file  (f.ex 103_home_commands)
    public static void open_tb() throws SQLException {
        // OPEN_READWRITE without a create flag throws if the file is absent, so the file must
        // already have been built through getAllCommands.
        String dbPath = "/data/data/com.dorlelin.voicebridgeplus/databases/" + StaticValuesHelper.getInstance().ServerIDnumber + "_commands.db";
        commandDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Log.d(TAG, dbPath);
    }

    //delegates to Connect.dbContact
    public static void delete(Context context) throws InterruptedException {
        // getAllCommands calls this after setting Connect.db_request when reading the commands
        // table fails.
        Connect.dbContact(context);
    }

    //close connect to command db
    public void close() {
        // Closes only dbHelper; commandDb and db are left as they are.
        dbHelper.close();
    }

    //initialize command db and return it
    public static List<Command> getAllCommands(Context context) throws InterruptedException {

        //create and write to db
        if (!isFileExists()) {
            // The order matters: create sets databaseCreater, open_tb_new sets commandDb, and
            // selected_command ends in myDB, which inserts through commandDb.
            create(context);
            open_tb_new();    //opens the newly created command database for writing
            selected_command(context); // creates all types of command words for connected devices and inserts them into db
        } else {
            open_tb(); // opens current command database file
        }

        Log.d(TAG, "tb path: " + commandDb.getPath());
        Cursor cursor;
        List<Command> commandList = new ArrayList<>();

        try {
            // Reads all rows in table order with no filter; the getInt/getString indexes below
            // follow this array, and indexes 6 and 7 are fetched but not copied into the Command.
            cursor = commandDb.query("commands", new String[]{"_id", "name", "cmd", "icon_name", "room_id", "binding_id", "feed_back_dp", "set_feed_back_dp", "device_type", "type", "address", "channel", "keyword", "relay"}, null, null, null, null, null, null);


            while (cursor.moveToNext()) {
                Command command = new Command();
                command.setId(cursor.getInt(0));
                command.setName(cursor.getString(1));
                // cmd is stored as an integer, so 1 reads back as true and 0 as false.
                command.setCmd(cursor.getInt(2) != 0);
                command.setIcon_name((cursor.getString(3)));
                command.setRoom_id((cursor.getString(4)));
                command.setBinding_id(cursor.getString(5));
                command.setRelay(cursor.getString(13));
                command.setDevice_type(cursor.getString(8));
                command.setType(cursor.getString(9));
                command.setAddress(cursor.getString(10));
                command.setChannel(cursor.getString(11));
                command.setKeywords(cursor.getString(12));
                commandList.add(command);
            }
            cursor.close();
        } catch (SQLException e) {
            // On failure the list holds only the rows read before the exception, which is empty if
            // the query itself failed.
            Connect.db_request = true;

            delete(context);
        }
        return commandList;
    }


    /**
     * Deletes the first count entries of the list by id, so count must not exceed the list size.
     * commandDb must already be open here, since this method does not open it.
     */
    public void deleteCommandList(List<Command> commandList, int count) {
        for (int i = 0; i < count; i++) {
            // The id is bound as text, so id 5 matches the row whose _id is 5.
            String where = "_id LIKE ?";
            String[] args = {
                    Integer.toString(commandList.get(i).getId())
            };
            commandDb.delete("commands", where, args);
        }


    }

    /**
     * Reopens the file and writes the command's id, name and keyword into the row whose _id equals
     * the argument, so that row's _id can change to command.getId().
     */
    public void updateCommand(Command command, int _id) {
        open_tb();
        ContentValues values = new ContentValues();
        values.put("_id", command.getId());
        Log.d(TAG, "updateCommand: " + command.getId());
        values.put("name", command.getName());
        values.put("keyword", command.getKeywords());

        String where = "_id LIKE ?";
        String[] args = {
                Integer.toString(_id)
        };
        Log.d(TAG, "_id LIKE ? " + args[0]);
        commandDb.update("commands", values, where, args);
        // The handle is closed here, so other methods must reopen it before using commandDb.
        commandDb.close();
    }

    /**
     * Reads the device table of the database named after ServerIDnumber and turns each row into
     * commands with consecutive ids from 1, in cursor order, then calls myDB.
     */
    public static void selected_command(Context context) {
        Log.d(TAG, "Tuna--");
        open(StaticValuesHelper.getInstance().ServerIDnumber);
        // The indexes used below are 0 _id, 1 name, 2 icon_name, 3 room_id, 4 binding_id, 5 relay,
        // 6 device_type, 7 type, 8 address, 9 channel.
        Cursor cursor = db.query("device", new String[]{"_id", "name", "icon_name", "room_id", "binding_id", "relay", "device_type", "type", "address", "channel"}, null, null, null, null, null);
        // A fresh array each run discards the commands built by any earlier run.
        commandArr = new Command[1024];

        int i = 1;
        while (cursor.moveToNext()) {

            Command command = new Command();
            // Non-pulse devices get an open and a close command. For a light named "Kitchen" at
            // i=1, id 1 is "Kitchen " plus Home.open with cmd true and id 2 is "Kitchen " plus
            // Home.close with cmd false, so i becomes 3. The keyword equals the full name so
            // play_command can match it.
            if (!cursor.getString(2).equalsIgnoreCase("pulse")) {
                command = new Command();
                command.setId(i);
                command.setName(cursor.getString(1) + " " + Home.open);
                command.setCmd(true);
                command.setIcon_name(cursor.getString(2));
                command.setRoom_id(cursor.getString(3));
                command.setBinding_id(cursor.getString(4));
                command.setRelay(cursor.getString(5));
                command.setDevice_type(cursor.getString(6));
                command.setType(cursor.getString(7));
                command.setAddress(cursor.getString(8));
                command.setChannel(cursor.getString(9));
                command.setKeywords(command.getName());
                Log.d(TAG, command.getName());
                commandArr[i] = command;
                i++;

                command = new Command();
                command.setId(i);
                command.setName(cursor.getString(1) + " " + Home.close);
                command.setCmd(false);
                command.setIcon_name(cursor.getString(2));
                command.setRoom_id(cursor.getString(3));
                command.setBinding_id(cursor.getString(4));
                command.setRelay(cursor.getString(5));
                command.setDevice_type(cursor.getString(6));
                command.setType(cursor.getString(7));
                command.setAddress(cursor.getString(8));
                command.setChannel(cursor.getString(9));
                command.setKeywords(command.getName());
                Log.d(TAG, "--" + command.getName());
                commandArr[i] = command;
                i++;
                // Curtains and shutters take a third id for a stop command, so each uses three
                // ids.
                if (cursor.getString(2).equalsIgnoreCase("curtain") || cursor.getString(2).equalsIgnoreCase("shutter")) {
                    command = new Command();
                    command.setId(i);
                    command.setName(cursor.getString(1) + " " + Home.stop);
                    command.setCmd(false);
                    command.setIcon_name(cursor.getString(2));
                    command.setRoom_id(cursor.getString(3));
                    command.setBinding_id(cursor.getString(4));
                    command.setRelay(cursor.getString(5));
                    command.setDevice_type(cursor.getString(6));
                    command.setType(cursor.getString(7));
                    command.setAddress(cursor.getString(8));
                    command.setChannel(cursor.getString(9));
                    command.setKeywords(command.getName());
                    commandArr[i] = command;
                    i++;
                }
            } else {
                // A pulse device gets a single command whose keyword is the bare device name, with
                // no Home.open suffix, so play_command matches the device name alone.
                command = new Command();
                command.setId(i);
                command.setName(cursor.getString(1) + " " + Home.open);
                command.setCmd(true);
                command.setIcon_name(cursor.getString(2));
                command.setRoom_id(cursor.getString(3));
                command.setBinding_id(cursor.getString(4));
                Log.d(TAG, command.getBinding_id() + "--" + cursor.getString(4));
                command.setRelay(cursor.getString(5));
                command.setDevice_type(cursor.getString(6));
                command.setType(cursor.getString(7));
                command.setAddress(cursor.getString(8));
                command.setChannel(cursor.getString(9));
                command.setKeywords(cursor.getString(1));
                Log.d(TAG, command.getName());
                commandArr[i] = command;
                i++;
            }
        }
        cursor.close();
        // db is closed before myDB because myDB writes only through commandDb.
        db.close();
        myDB(context);
    }

    /**
     * Inserts array entries from index 1 up to the first null slot, which relies on
     * selected_command filling the slots with no gaps. feed_back_dp and set_feed_back_dp are not
     * written.
     */
    public static void myDB(Context context) {
        count = 1;
        while (commandArr[count] != null) {
            ContentValues values = new ContentValues();
            values.put("_id", commandArr[count].getId());
            values.put("name", commandArr[count].getName());
            Log.d(TAG, commandArr[count].getName());
            // The Boolean is stored as 1 or 0, which getAllCommands reads back with getInt != 0.
            values.put("cmd", commandArr[count].getCmd());
            values.put("icon_name", commandArr[count].getIcon_name());
            values.put("room_id", commandArr[count].getRoom_id());
            values.put("binding_id", commandArr[count].getBinding_id());
            values.put("relay", commandArr[count].getRelay());
            Log.d(TAG, "myDB: " + commandArr[count].getRelay());
            values.put("device_type", commandArr[count].getDevice_type());
            values.put("type", commandArr[count].getType());
            values.put("address", commandArr[count].getAddress());
            values.put("channel", commandArr[count].getChannel());
            values.put("keyword", commandArr[count].getKeywords());
            Log.d(TAG, commandArr[count].getName() + "/");

            // insert row
            commandDb.insert("commands", null, values);

            count++;
        }

    }

    /**
     * Checks only that the file exists at the same path open_tb uses, not that it holds a commands
     * table.
     */
    static boolean isFileExists() {

        boolean exists = false;

        String file_path = "/data/data/com.dorlelin.voicebridgeplus/databases/" + StaticValuesHelper.getInstance().ServerIDnumber + "_commands.db";
        File fileExist = new File(file_path);
        if (fileExist.exists()) {
            exists = true;
            Log.d(TAG, "dosya var " + file_path);
        } else {
            Log.d(TAG, "dosya yok" + file_path);

        }
        return exists;
    }

    /**
     * Compares each stored keyword with the spoken one, ignoring case, and sends a control call
     * for every match that fits a branch, so duplicate keywords each fire. flag is reset first and
     * set to true once any call is sent, and the caller can read it afterwards.
     */
    static void play_command(String keyword, Context c, Intent intent) {
        open_tb();
        flag = false;
        // The column order here differs from getAllCommands: 4 keyword, 5 device_type, 6 address,
        // 7 binding_id, 8 relay, 9 channel, 10 type.
        Cursor cursor = commandDb.query("commands", new String[]{"_id", "name", "cmd", "icon_name", "keyword", "device_type", "address", "binding_id", "relay", "channel", "type"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Command command = new Command();
            command.setId(cursor.getInt(0));
            command.setName(cursor.getString(1));
            command.setCmd(cursor.getInt(2) != 0);
            command.setIcon_name((cursor.getString(3)));
            command.setKeywords(cursor.getString(4));
            command.setBinding_id(cursor.getString(7));
            Log.d(TAG, "play_command: " + cursor.getString(5));
            Log.d(TAG, "play_command: " + command.getBinding_id());
            command.setAddress((cursor.getString(6)));
            command.setDevice_type(cursor.getString(5));
            command.setRelay(cursor.getString(8));
            command.setChannel(cursor.getString(9));
            command.setType(cursor.getString(10));
            Log.d(TAG, "0-" + cursor.getString(0));
            Log.d(TAG, "1-" + cursor.getString(1));
            Log.d(TAG, "2-" + cursor.getString(2));
            Log.d(TAG, "3-" + cursor.getString(3));
            Log.d(TAG, "4-" + cursor.getString(4));
            Log.d(TAG, "5-" + cursor.getString(5));
            Log.d(TAG, "6-" + cursor.getString(6));
            Log.d(TAG, "7-" + cursor.getString(7));
            Log.d(TAG, "8-" + cursor.getString(8));
            Log.d(TAG, "9-" + cursor.getString(9));
            Log.d(TAG, "10-" + cursor.getString(10));

            // Type "0" icons other than relay and pulse go over Alink by binding_id; the name's
            // suffix picks the action, with stop tested first.
            if (command.getKeywords().equalsIgnoreCase(keyword) && command.getType().equalsIgnoreCase("0") && !command.getIcon_name().contains("relay") && !command.getIcon_name().contains("pulse")) {
                if (command.getName().contains(Home.stop)) {
                    Home.flower();
                    Connect.control_device_Alink(Integer.parseInt(command.getBinding_id()), RfProtocols.CURATIN_STOP);
                    flag = true;
                } else if (command.getName().contains(Home.open)) {
                    Home.flower();
                    Connect.control_device_Alink(Integer.parseInt(command.getBinding_id()), RfProtocols.ON);
                    flag = true;
                } else if (command.getName().contains(Home.close)) {
                    Home.flower();
                    Connect.control_device_Alink(Integer.parseInt(command.getBinding_id()), RfProtocols.OFF);
                    flag = true;
                }
            } else if (command.getKeywords().equalsIgnoreCase(keyword) && command.getType().equalsIgnoreCase("0") && command.getIcon_name().contains("relay")) {

                // An icon name such as "relay_3" splits on "_" into "3", which becomes the GPIO
                // number; the name needs a numeric part after the underscore.
                String[] relayArray = command.getIcon_name().split("_");
                String relayNumber = relayArray[1];
                // relay "true" inverts the level, so open sends 0 and close sends 1; otherwise
                // open sends 1 and close sends 0.
                if (command.getRelay().equalsIgnoreCase("true")) {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_Gpio(Integer.parseInt(relayNumber), 0);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_Gpio(Integer.parseInt(relayNumber), 1);
                        flag = true;
                    }
                } else {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_Gpio(Integer.parseInt(relayNumber), 1);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_Gpio(Integer.parseInt(relayNumber), 0);
                        flag = true;
                    }
                }
            } else if (command.getKeywords().equalsIgnoreCase(keyword) && command.getType().equalsIgnoreCase("2") && command.getIcon_name().equalsIgnoreCase("light")) {
                if (command.getRelay().equalsIgnoreCase("true")) {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x50);
                        flag = true;
                    }
                } else {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x50);
                        flag = true;
                    }
                }
            } else if (command.getKeywords().equalsIgnoreCase(keyword) && command.getType().equalsIgnoreCase("2") && command.getIcon_name().equalsIgnoreCase("thermostat")) {
                if (command.getRelay().equalsIgnoreCase("true")) {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x30);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x30);
                        flag = true;
                    }
                } else {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x30);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x30);
                        flag = true;
                    }
                }
            } else if (command.getKeywords().equalsIgnoreCase(keyword) && command.getType().equalsIgnoreCase("2") && (command.getIcon_name().equalsIgnoreCase("shutter") || command.getIcon_name().equalsIgnoreCase("curtain"))) {
                if (command.getRelay().equalsIgnoreCase("true")) {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.stop)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 3, (byte) 0x50);
                        flag = true;
                    }
                } else {
                    if (command.getName().contains(Home.open)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 1, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.close)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 2, (byte) 0x50);
                        flag = true;
                    } else if (command.getName().contains(Home.stop)) {
                        Home.flower();
                        Connect.control_device_ABus(Integer.parseInt(command.getAddress()), Integer.parseInt(command.getChannel()), 7, (byte) 0x50);
                        flag = true;

                    }
                }
            } else if (command.getIcon_name().equalsIgnoreCase("pulse") && command.getKeywords().equalsIgnoreCase(keyword)) {
                Log.d(TAG, command.getName() + "*");
                Log.d(TAG, command.getBinding_id() + "*");
                Home.flower();
                Connect.control_device_Alink(Integer.parseInt(command.getBinding_id()), RfProtocols.TOGGLEE);
                flag = true;
            }
        }
        cursor.close();
        // commandDb is closed, so the next play_command reopens it through open_tb.
        commandDb.close();
    }

    /**
     * Toast must be shown from a thread with a Looper, normally the UI thread.
     */
    public static void alertMessage(String message, Context context) {   // print alter to screen
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
