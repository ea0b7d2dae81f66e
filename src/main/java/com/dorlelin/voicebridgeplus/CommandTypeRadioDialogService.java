/*
 * Shows an OK/Cancel dialog with a radio group whose layout is set before show(). On OK it writes
 * the label of the checked device button into the given TextView and enables the given Switch. The
 * views are looked up after show() and kept in fields, which the OK listener reads at click time.
 */
package com.dorlelin.voicebridgeplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

/*
 * Shows a dialog that lets the user choose the command type
 */

public class CommandTypeRadioDialogService implements IRadioDialogService {
    /**
     * Kept across dialogs, so when nothing handled is checked the TextView gets the previous
     * value, or null on first use.
     */
    private String radioButtonResult;
    private RadioGroup radioGroup;
    private RadioButton device;
    private RadioButton scene;


    //  show dialog
    @Override
    public void getRadioDialog(final Context context, LayoutInflater inflater, int titleId, final TextView textView, final Switch aSwitch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        // -1 means no radio button is checked.
                        if (selectedId != -1) {
                            switch (selectedId) {

                                // Only R.id.device is handled; any other checked id leaves
                                // radioButtonResult unchanged.
                                case R.id.device:
                                    radioButtonResult = device.getText().toString();
                                    aSwitch.setEnabled(true);
                                    break;



                            }
                        }
                        textView.setText(radioButtonResult);
                    }
                }
        ).setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        AlertDialog ad = builder.create();
        ad.setView(inflater.inflate(
                R.layout.radio_button_command_type_list_layout, null));
        ad.show();
        // findViewById finds these views only after show() has built the dialog's content.
        radioGroup = ad.findViewById(R.id.radioGroup);
        device = ad.findViewById(R.id.device);
    }
}
