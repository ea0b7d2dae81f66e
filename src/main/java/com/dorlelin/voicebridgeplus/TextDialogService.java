/*
 * Shows a text-input dialog whose OK button copies the entered text into a given TextView and
 * passes it to a KeywordUpdate callback. getDialog builds and shows the dialog, then looks up the
 * edit field and picture button from the shown layout and stores them in fields. The show listener
 * then resizes the button so it keeps the picture's aspect ratio.
 */
package com.dorlelin.voicebridgeplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextDialogService implements IDialogService{
    /**
     * Set on each getDialog call; the OK listener and show listener read these fields, not local
     * copies, so they see the views from the latest call.
     */
    private EditText editText;
    private ImageButton imageButton;

    public void getDialog(final Context context, LayoutInflater inflater, int layout,
                          final TextView textView, final int image, int hint, String beforeText,
                          final KeywordUpdate keywordUpdate) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Add the buttons
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                if (editText != null){
                    // Text goes to the TextView first, then the same string is passed to the
                    // callback.
                    textView.setText(editText.getText().toString());
                    keywordUpdate.KeywordUpdate(editText.getText().toString());
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog dialog = builder.create();
        // The layout comes from input_dialog_layout; the layout argument is not used here.
        dialog.setView(inflater.inflate(R.layout.input_dialog_layout, null));

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    // Button height is scaled from its width: a 400x200 picture with a 300 pixel
                    // wide button gives 300*200/400 = 150, so the button becomes 300x150.
                    Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(), image);

                    float bitmapWidth = bitmapOrg.getWidth();
                    float imageButtonWidth = imageButton.getWidth();

                    float bitmapHeight = bitmapOrg.getHeight();
                    float imageButtonHeight = imageButtonWidth * bitmapHeight / bitmapWidth;

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(imageButtonWidth), Math.round(imageButtonHeight));
                    imageButton.setLayoutParams(params);
                }catch (Exception e) {

                }
            }
        });

        // AlertDialog installs its content during show(), so findViewById below finds the inflated
        // views only after this call.
        dialog.show();

        editText = dialog.findViewById(R.id.editText);
        editText.setText(beforeText);
        editText.setHint(hint);

        // The show listener reads this field; Dialog posts that callback, so it runs after this
        // method has stored the button.
        imageButton = dialog.findViewById(R.id.goProDialogImage);
        try{
            imageButton.setBackgroundResource(image);
        }catch (Exception e){

        }

    }
}
