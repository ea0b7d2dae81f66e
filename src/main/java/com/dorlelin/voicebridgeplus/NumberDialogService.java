/*
 * Shows an input dialog for a number. It inflates input_dialog_layout, fills the text field with
 * beforeText and a hint, and sets the image button's background. When OK is pressed, the text is
 * checked with StringHelper.numberRegex, and accepted text is copied into the given TextView and
 * passed to the KeywordUpdate callback. When the dialog shows, the image button is resized to keep
 * the image's aspect ratio.
 */
package com.dorlelin.voicebridgeplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberDialogService implements IDialogService {
    /**
     * Set on each getDialog call, so a later dialog from the same service replaces the views that
     * the listeners read.
     */
    private EditText editText;
    private ImageButton imageButton;

    @Override
    public void getDialog(Context context, LayoutInflater inflater, int layout, TextView textView, int image , int hint, String beforeText, KeywordUpdate keywordUpdate) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (editText != null) {
                    // A rejected value shows the enter-number alert; empty text is still accepted
                    // below even if numberRegex rejects it, which clears the TextView.
                    if (!StringHelper.getInstance().numberRegex(editText.getText().toString())) {
                        StringHelper.getInstance().alertMessage(context.getResources().getString(R.string.enter_number), context);
                    }
                    if (StringHelper.getInstance().numberRegex(editText.getText().toString()) || editText.getText().toString().isEmpty()) {
                        textView.setText(editText.getText().toString());
                        keywordUpdate.KeywordUpdate(editText.getText().toString());
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog adbd = adb.create();
        View view = inflater.inflate(R.layout.input_dialog_layout, null);
        adbd.setView(view);
        adbd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    Bitmap _bmp = BitmapFactory.decodeResource(context.getResources(), image);
                    float imageWidth = imageButton.getWidth();
                    // The height follows the bitmap's ratio at the button's current width: a
                    // 200x100 bitmap in a button 300 pixels wide gives 300 * 100 / 200 = 150.
                    float imageHeight = imageWidth * _bmp.getHeight() / _bmp.getWidth();

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Math.round(imageWidth), Math.round(imageHeight));
                    imageButton.setLayoutParams(layoutParams);
                }catch (Exception e){}
            }

        });
        adbd.show();

        // Looked up after show(), once the dialog's content view exists; the OK listener reads
        // these fields when it runs.
        editText = adbd.findViewById(R.id.editText);
        editText.setText(beforeText);
        editText.setHint(hint);
        imageButton = adbd.findViewById(R.id.goProDialogImage);

        try {
            imageButton.setBackgroundResource(image);
        }catch (Exception e){}

    }
}
