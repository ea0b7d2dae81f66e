/*
 * Opens SceneActivity from Home's menu and checks the scene list and the editor flow. In that
 * flow, a tap passes the ID, name and keyword extras, and a saved keyword shows up in a fresh list
 * and starts the scene when spoken. It also checks the contract's column names, deleting the
 * selected rows, and the long-press toast.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneActivityTest {
    Home home;
    ListView list;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Home must be fully set up, including its database download, before the menu can open the
        // scene list.
        home = Device.home();
        Device.pressMenuButton(Device.menu(home), R.id.button2);
        list = Device.next(SceneActivity.class).findViewById(R.id.listView);
    }

    @Test
    public void aSceneTappedOpensItsEditorWhoseKeywordIsListedAndSpoken() throws Exception {
        assertEquals(Arrays.asList("night", "movie"), CommandActivityTest.keywords(list));

        // Tapping row 0 must start AddSceneActivity with the first scene's extras, which the test
        // reads back from the started intent.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = Device.started();
        assertEquals("1", intent.getStringExtra("ID"));
        assertEquals("good night", intent.getStringExtra("NAME"));
        assertEquals("night", intent.getStringExtra("KEYWORD"));
        AddSceneActivity editor = Robolectric.buildActivity(AddSceneActivity.class, intent).setup().get();
        EditText keyword = editor.findViewById(R.id.editText);
        assertEquals("night", keyword.getText().toString());
        keyword.setText("sleep well");
        editor.findViewById(R.id.save).performClick();

        // A new SceneActivity is built so the list is read again from the database instead of from
        // the old adapter.
        ListView relisted = Robolectric.buildActivity(SceneActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals(Arrays.asList("sleep well", "movie"), CommandActivityTest.keywords(relisted));
        // Only the keyword is edited, so the scene's name stays "good night".
        assertEquals("good night", SceneDataSource.getAllScenes().get(0).getName());
        HomeTest.speakAndExpect(home, "sleep well", "A6_START_SCENE scene=1");
    }

    @Test
    public void theContractsSceneTableHasTheIdColumnThatItNames() {
        // The query passes only if the scene table has both columns that the contract names;
        // otherwise it throws.
        SQLiteDatabase db = new DbHelper(home).getReadableDatabase();

        db.query(DbContract.Scene.TABLE_NAME, new String[] {DbContract.Scene._ID, DbContract.Scene.COLUMN_NAME_ID},
                null, null, null, null, null).close();
    }

    @Test
    public void deletesJustTheSelectedScenes() throws Exception {
        // After deleting row 0, only "movie" may remain.
        Device.deleteRows(list, 0);

        assertEquals(Arrays.asList("movie"), CommandActivityTest.keywords(list));
    }

    @Test
    public void theLongPressListenerShowsItsToast() {
        // The listener is called directly with a null view, which shows it does not need the row's
        // view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);

        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }
}
