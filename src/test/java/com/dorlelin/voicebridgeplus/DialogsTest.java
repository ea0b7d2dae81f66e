/*
 * Exercises the dialog factories on a bare ErrorPageActivity, with a TextView that sits in no
 * layout as the target. Four dialogs are covered: text, number, command type and dynamic radio.
 * Each test opens one dialog, answers it through Robolectric's latest AlertDialog, and checks what
 * was written into the target and passed to the callback.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    Activity activity;
    TextView target;
    /**
     * Stays null until a dialog callback stores its text, so a null here shows the callback never
     * ran.
     */
    String[] updated = {null};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ErrorPageActivity.class).setup().get();
        target = new TextView(activity);
    }

    /** Types into the latest input dialog and presses OK. */
    static void answer(String text) {
        // Acts on whichever AlertDialog was shown last, so call it right after opening the dialog
        // to be answered.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the OK handler's effects are visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTextDialogShowsTheTextAndHintAndOkSetsIt() {
        StaticValuesHelper.getInstance().dialogTextServiceFactory.getDialogMethod(activity, activity.getLayoutInflater(),
                R.layout.input_dialog_layout, target, R.drawable.light, R.string.keyword, "hall light open",
                text -> updated[0] = text);

        EditText input = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText);
        assertEquals("hall light open", input.getText().toString());
        // The hint comes from the string resource passed to the factory.
        assertEquals(activity.getString(R.string.keyword), input.getHint().toString());
        answer("lamp");
        assertEquals("lamp", target.getText().toString());
        assertEquals("lamp", updated[0]);
    }

    @Test
    public void theNumberDialogRefusesTextAndTakesDigits() {
        DialogServiceFactory numbers = StaticValuesHelper.getInstance().dialogNumberServiceFactory;
        numbers.getDialogMethod(activity, activity.getLayoutInflater(), 0, target, R.drawable.light, R.string.enter_number,
                "", text -> updated[0] = text);
        // "12a" contains a letter, so the dialog shows the enter_number toast and leaves both the
        // target and the callback untouched.
        answer("12a");
        assertEquals(activity.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
        assertEquals("", target.getText().toString());
        assertNull(updated[0]);

        // A second dialog is opened for the valid answer, because answer always acts on the latest
        // one.
        numbers.getDialogMethod(activity, activity.getLayoutInflater(), 0, target, R.drawable.light, R.string.enter_number,
                "", text -> updated[0] = text);
        // "42" is digits only, so it reaches both the target and the callback.
        answer("42");
        assertEquals("42", target.getText().toString());
        assertEquals("42", updated[0]);
    }

    @Test
    public void theCommandTypeDialogSetsTheChosenTypeAndEnablesTheSwitch() {
        Switch status = new Switch(activity);
        // Starts disabled so the test can see the dialog enable it.
        status.setEnabled(false);
        new RadioDialogServiceFactory(new CommandTypeRadioDialogService())
                .getRadioDialogMethod(activity, activity.getLayoutInflater(), R.string.device, target, status);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.device)).setChecked(true);
        // Pressing OK with the device option checked must write the device label into the target
        // and enable the switch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.device), target.getText().toString());
        assertTrue(status.isEnabled());
    }

    @Test
    public void theDynamicRadioDialogShowsItsRadioList() {
        new RadioDialogServiceFactory(new DynamicRadioDialogService())
                .getRadioDialogMethod(activity, activity.getLayoutInflater(), R.string.scenes, target, new Switch(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only shows the dialog and checks that it holds a radioGroup; no option is chosen.
        assertNotNull(dialog.findViewById(R.id.radioGroup));
    }
}
