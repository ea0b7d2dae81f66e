package com.dorlelin.voicebridgeplus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/*
 * The menu screen over the dimmed Home: it shows the bottom sheet with the menu's four actions
 */

public class Popup extends AppCompatActivity implements ExampleBottomSheetDialog.BottomSheetListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new ExampleBottomSheetDialog().show(getSupportFragmentManager(), "menu");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the screen that a menu action opened: Home comes back
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // the sheet and the dialog that it left, if any, are gone: Home comes back
        if (hasFocus) {
            finish();
        }
    }

    @Override
    public void onButtonClicked(String text) {
    }
}
