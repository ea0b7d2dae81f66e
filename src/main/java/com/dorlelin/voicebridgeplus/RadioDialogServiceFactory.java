/*
 * Holds an IRadioDialogService given at construction and forwards each getRadioDialogMethod call
 * unchanged to its getRadioDialog. The implementation passed in therefore decides how the radio
 * dialog is built.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Switch;
import android.widget.TextView;

public class RadioDialogServiceFactory {
    private IRadioDialogService radioDialogService;
    public RadioDialogServiceFactory(IRadioDialogService radioDialogService){
        this.radioDialogService = radioDialogService;

    }
    public void getRadioDialogMethod(Context context, LayoutInflater inflater, int titleId, TextView textView, Switch aSwitch) {
        radioDialogService.getRadioDialog(context, inflater, titleId, textView, aSwitch);

    }
}
