/*
 * Shows one scene's keyword for editing and, on save, writes it back through SceneDataSource and
 * closes with a fade. The scene's id, name and current keyword arrive as intent extras, and the
 * keyword is stored in the scene's icon_name field.
 */
package com.dorlelin.voicebridgeplus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/*
 * Edits the keyword of the scene that SceneActivity hands on (extras ID, NAME and KEYWORD)
 */

public class AddSceneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        StringHelper.getInstance().setupActionBar(getSupportActionBar());
        setTitle(getIntent().getStringExtra("NAME"));

        final EditText keywordEditText = findViewById(R.id.editText);
        keywordEditText.setText(getIntent().getStringExtra("KEYWORD"));

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scene scene = new Scene();
                // The ID extra arrives as a string and must parse as a decimal int, or parseInt
                // throws before anything is stored.
                scene.setId(Integer.parseInt(getIntent().getStringExtra("ID")));
                scene.setName(getIntent().getStringExtra("NAME"));
                // Surrounding spaces are trimmed, so "  movie " is saved as "movie".
                scene.setIcon_name(keywordEditText.getText().toString().trim());
                new SceneDataSource(getApplicationContext()).updateScene(scene, scene.getId());
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
