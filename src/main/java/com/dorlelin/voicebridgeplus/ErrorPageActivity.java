/*
 * Activity that does nothing but display the activity_error_page layout when created.
 */
package com.dorlelin.voicebridgeplus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ErrorPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_page);
    }

}
