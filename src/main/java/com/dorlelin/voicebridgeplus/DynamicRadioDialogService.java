/*
 * Shows an alert dialog with the given title, OK and cancel buttons, and a radio-button list
 * inflated from a layout, then keeps a reference to that list's RadioGroup.
 */
package com.dorlelin.voicebridgeplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

public class DynamicRadioDialogService implements IRadioDialogService {
    private RadioGroup rg;

    @Override
    public void getRadioDialog(Context context, LayoutInflater inflater, int titleId, TextView textView, Switch aSwitch) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(titleId);
        // Both listeners are empty; AlertDialog buttons dismiss the dialog by default, so either
        // button just closes it.
        dialogBuilder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) { }
        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });

        final AlertDialog dialog = dialogBuilder.create();
        View dialogLayout = inflater.inflate(R.layout.radio_button_list_layout,null);
        dialog.setView(dialogLayout);
        dialog.show();
        // Looked up only after show(), since the dialog installs its content then and the lookup
        // would return null earlier; each call replaces the stored group.
        rg = dialog.findViewById(R.id.radioGroup);
    }

}
