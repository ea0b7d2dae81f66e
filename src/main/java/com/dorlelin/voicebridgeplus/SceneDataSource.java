/*
 * Reads, updates and deletes rows of a "scene" table in a SQLite file named after the current
 * server id in a fixed folder, and can trigger a scene by keyword. The static methods share a
 * single static database handle: open closes any earlier handle and opens the file for the current
 * server id. getAllScenes, updateScene and play_scene call open themselves. deleteSceneList uses
 * whatever handle an earlier call left open.
 */
package com.dorlelin.voicebridgeplus;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SceneDataSource {

	// Database fields
	private static String DB_PATH = "/storage/emulated/0/Download/";
	private static SQLiteDatabase db;
	private DbHelper dbHelper;
	/**
	 * The file name is the server id plus ".db"; open rebuilds it on each call so a changed server
	 * id selects a different file.
	 */
	private static String DB_NAME = StaticValuesHelper.getInstance().ServerIDnumber + ".db";

	static Scenario[] scenarios = new Scenario[100];


	public SceneDataSource(Context context) {
		dbHelper = new DbHelper(context);
	}

	/**
	 * Flag 0 opens the existing file for reading and writing without creating it; closing the old
	 * handle first keeps only one static connection open.
	 */
	public static void open() throws SQLException {
		DB_NAME = StaticValuesHelper.getInstance().ServerIDnumber + ".db";
		String path = DB_PATH + DB_NAME;
		if (db != null) {
			db.close();
		}
			db = SQLiteDatabase.openDatabase(path, null, 0);
		Log.d("TAG", "yyy_" + path);

	}

	/**
	 * Replaces the shared static handle with one from the DbHelper created in the constructor.
	 */
	public void read() throws SQLException {
		db = dbHelper.getReadableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Builds one Scene per row with the fourteen listed columns, reading them back by position 0
	 * to 13 in the same order as the columns array.
	 */
	public static List<Scene> getAllScenes() {

		open();

		final List<Scene> sceneList = new ArrayList<Scene>();

        final String[] columns = new String[] {"_id",
		              "name",
	              "icon_name",
                "favorite",
		"timer",
		"hour",
		"minute",
		"monday",
		"tuesday",
                "wednesday" ,
                "thursday" ,
                "friday" ,
                "saturday" ,
                "sunday" };

		final Cursor sceneCursor = db.query("scene", columns, null, null, null, null, null, null);

		while (sceneCursor.moveToNext()) {

			Scene scene = new Scene();
			scene.setId(sceneCursor.getInt(0));
			scene.setName(sceneCursor.getString(1));
			scene.setIcon_name(sceneCursor.getString(2));
			// Boolean.valueOf on the stored text gives true only for "true" in any letter case;
			// any other text or null gives false.
			scene.setFavorite(Boolean.valueOf(sceneCursor.getString(3)));
			scene.setTimer(sceneCursor.getString(4));
			scene.setHour(sceneCursor.getString(5));
			scene.setMinute(sceneCursor.getString(6));
			scene.setMonday(Boolean.valueOf(sceneCursor.getString(7)));
			scene.setTuesday(Boolean.valueOf(sceneCursor.getString(8)));
			scene.setWednesday(Boolean.valueOf(sceneCursor.getString(9)));
			scene.setThursday(Boolean.valueOf(sceneCursor.getString(10)));
			scene.setFriday(Boolean.valueOf(sceneCursor.getString(11)));
			scene.setSaturday(Boolean.valueOf(sceneCursor.getString(12)));
			scene.setSunday(Boolean.valueOf(sceneCursor.getString(13)));

			sceneList.add(scene);
		}
		sceneCursor.close();

		return sceneList;
	}

	/**
	 * Deletes the first sizeList scenes of the list, one statement per id; sizeList must not
	 * exceed the list's size.
	 */
	public static void deleteSceneList(List<Scene> sceneList, int sizeList) {
		for(int i=0; i<sizeList;i++) {
			String[] selectionArg = new String[]{Integer.toString(sceneList.get(i).getId())};
			String con = "_id LIKE ?";
			db.delete("scene", con, selectionArg);
		}
	}

	/**
	 * Rewrites _id, name and icon_name of the row whose current _id is sceneID, so the scene's own
	 * id may differ from sceneID and replace it.
	 */
	public void updateScene(Scene scene, int sceneID) {
		open();
		Log.d("ContentValues", String.valueOf(sceneID));
		ContentValues editData = new ContentValues();

		editData.put("_id", scene.getId());
		Log.d("ContentValues", String.valueOf(scene.getId()));
		editData.put("name", scene.getName());
		Log.d("ContentValues", scene.getName());
		editData.put("icon_name", scene.getIcon_name());

		String where = "_id LIKE ?";
		String[] whereArgs = {Integer.toString(sceneID)};
		Log.d("ContentValues", where + " " +whereArgs[0]);
		db.update("scene", editData, where, whereArgs);
	}

	/**
	 * Scans every scene and, for each whose icon_name equals the keyword ignoring case, plays it
	 * through Connect and calls Home.flower; several matching rows each trigger once.
	 */
	public static void play_scene(String scene_keyword, Context context, Intent intent) {
		open();

		final String[] columns = new String[] {"_id", "name", "icon_name" };

		final Cursor sceneCursor = db.query("scene", columns, null, null, null, null, null);

		while (sceneCursor.moveToNext()) {

			Scene scene = new Scene();
			scene.setId(sceneCursor.getInt(0));
			scene.setName(sceneCursor.getString(1));
			scene.setIcon_name(sceneCursor.getString(2));

			if (scene.getIcon_name().equalsIgnoreCase(scene_keyword)) {
				Log.d("ContentValues", String.valueOf(scene.getId()));
				Connect.scene_play(context, intent, scene.getId());
				Home.flower();
		}
		}
		sceneCursor.close();
	}
}
