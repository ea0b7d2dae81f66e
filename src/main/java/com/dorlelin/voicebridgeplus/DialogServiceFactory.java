/*
 * Wraps one IDialogService chosen at construction and forwards every getDialogMethod call, with
 * its arguments unchanged, to that service's getDialog, so the dialog shown depends only on which
 * implementation the caller passed in.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

public class DialogServiceFactory {

    private IDialogService dialogService;

    public DialogServiceFactory(IDialogService dialogService) {
        this.dialogService = dialogService;
    }

    public void getDialogMethod(Context context,
                                LayoutInflater inflater,
                                int layout, TextView textView,
                                int image,int hint,String beforeText, KeywordUpdate keywordUpdate) {
        dialogService.getDialog(context, inflater, layout, textView, image, hint, beforeText, keywordUpdate);
    }

}
