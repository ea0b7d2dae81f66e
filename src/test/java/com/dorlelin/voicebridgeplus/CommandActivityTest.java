/*
 * Robolectric tests of the command list, each starting from a fresh login to Home and the menu's
 * first button, which opens CommandActivity. They check the rows against the commands in the hub
 * database, check that a keyword changed in the tap dialog is saved and then matched when spoken,
 * and check that a multi-choice delete removes only the checked rows.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {
    Home home;
    ListView list;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        home = Device.home();
        // button1 is the menu entry for the command list; next asserts that CommandActivity is the
        // activity that was started.
        Device.pressMenuButton(Device.menu(home), R.id.button1);
        list = Device.next(CommandActivity.class).findViewById(R.id.listView);
    }

    /**
     * Reads each row's text by asking the adapter for a fresh view, so the result follows the
     * adapter's current list rather than the rows on screen.
     */
    static List<String> keywords(ListView list) {
        List<String> keywords = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            keywords.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.row_textview)).getText().toString());
        }
        return keywords;
    }

    @Test
    public void listsEveryCommandWithItsKeywordAndIcon() throws Exception {
        // The database downloaded for HUB_ID holds 17 commands, in this order.
        assertEquals(17, list.getAdapter().getCount());
        assertEquals("hall light open", keywords(list).get(0));
        assertEquals("garden door", keywords(list).get(5));
        List<Command> commands = CommandDataSource.getAllCommands(home);
        assertTrue(commands.get(0).getCmd());
        assertFalse(commands.get(1).getCmd());
        assertEquals("2", commands.get(2).getRoom_id());
        for (int i = 0; i < 17; i++) {
            Command command = (Command) list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            // Robolectric records the resource id each drawable was created from; its entry name
            // must equal the command's icon_name, which confirms the "@drawable/" lookup resolved.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.icon_name)).getDrawable()).getCreatedFromResId();
            assertEquals(command.getIcon_name(), home.getResources().getResourceEntryName(icon));
        }
    }

    @Test
    public void aChangedKeywordIsStoredAndThenAnswersWhenSpoken() throws Exception {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText keyword = dialog.findViewById(R.id.editText);
        assertEquals("hall light open", keyword.getText().toString());
        keyword.setText("lights on");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's callback stores the keyword and rebuilds the list
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("lights on", keywords(list).get(0));
        assertEquals("lights on", CommandDataSource.getAllCommands(home).get(0).getKeywords());
        // Speaking the new phrase must make the app send this line to the hub.
        HomeTest.speakAndExpect(home, "lights on", "RF cmd=1 id=5");
    }

    @Test
    public void deletesJustTheSelectedCommands() throws Exception {
        // Checks rows 1 and 3, the close commands, and leaves the "bedroom curtain open" command
        // in place.
        Device.deleteRows(list, 1, 3);

        List<String> keywords = keywords(list);
        assertEquals(15, keywords.size());
        assertFalse(keywords.contains("hall light close"));
        assertFalse(keywords.contains("bedroom curtain close"));
        assertTrue(keywords.contains("bedroom curtain open"));
        // 17 minus the 2 deleted leaves 15, both in the list and in the database.
        assertEquals(15, CommandDataSource.getAllCommands(home).size());
    }
}
