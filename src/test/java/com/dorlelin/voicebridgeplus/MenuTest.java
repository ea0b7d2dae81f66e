/*
 * Opens the menu from Home and checks the labels of its four buttons. It then checks that the
 * first two buttons start CommandActivity and SceneActivity, and that cancelling the sheet or
 * answering no to the update returns to Home.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void theMenuIconOpensTheMenuWhoseButtonsOpenCommandsAndScenesAndHomeComesBackAfterIt() throws Exception {
        Home home = Device.home();

        Popup popup = Device.menu(home);
        // The menu is a dialog fragment that the Popup activity adds under the tag "menu". Its
        // buttons are looked up in that fragment's view.
        Fragment sheet = popup.getSupportFragmentManager().findFragmentByTag("menu");
        String[] labels = new String[4];
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        for (int i = 0; i < 4; i++) {
            labels[i] = ((Button) sheet.getView().findViewById(buttons[i])).getText().toString();
        }
        // The labels are compared in button order, button1 to button4.
        assertEquals("[Commands, Scenes, Update database, Sign out]", java.util.Arrays.toString(labels));

        Device.pressMenuButton(popup, R.id.button1);
        Device.next(CommandActivity.class);

        Device.pressMenuButton(Device.menu(home), R.id.button2);
        Device.next(SceneActivity.class);

        Popup cancelled = Device.menu(home);
        ((DialogFragment) cancelled.getSupportFragmentManager().findFragmentByTag("menu")).getDialog().cancel();
        Device.backToHome(cancelled, home);

        Popup answeredNo = Device.menu(home);
        Device.pressMenuButton(answeredNo, R.id.button3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.backToHome(answeredNo, home);
    }
}
