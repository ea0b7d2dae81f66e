package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

/**
 * Does no work itself; every call is forwarded unchanged to the IDialogService given at
 * construction.
 */
public class DialogServiceFactory {

    private IDialogService dialogService;

    public DialogServiceFactory(IDialogService dialogService) {
        this.dialogService = dialogService;
    }

    public void getDialogMethod(Context context,
                                LayoutInflater inflater,
                                int dialog_title, TextView title,
                                int text_color,int row,String Deviceid, KeywordUpdate keywordUpdate) {
        dialogService.getDialog(context, inflater, dialog_title, title, text_color, row, Deviceid, keywordUpdate);
    }

}
