/*
 * Lists the saved scenes in a window sized to part of the screen and lets the user open one for
 * editing or pick several to delete. The scene list is reloaded from SceneDataSource into the
 * shared StringValuesHelper field in onCreate, onStart and onResume. Each time, it is wrapped in a
 * new SceneListAdapter. Click handling and the multi-choice delete mode both index that shared
 * list by row position, so it must stay the same list the current adapter shows. The delete mode
 * keeps a running count and a list of chosen scenes that are reset when the mode ends.
 */
package com.dorlelin.voicebridgeplus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class SceneActivity extends AppCompatActivity {
    /**
     * Holds the scenes the user ticked while the delete action mode is open; cleared when the mode
     * is destroyed and passed whole to SceneDataSource.deleteSceneList.
     */
    ListView customListView;
    SceneListAdapter myListAdapter;
    SceneDataSource sceneDataSource;
    /**
     * Number of rows currently ticked, shown in the action mode title; set back to zero when the
     * mode ends or an action is handled.
     */
    int count = 0;
    List<Scene> deleteSelectedItemsList;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        ActionBar actionBar = getSupportActionBar();
        StringHelper.getInstance().setupActionBar(actionBar);

        //Get dimensions of devices
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display size in pixels so the activity window can be sized as a fraction
        // of it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        //Size the window relative to the screen
        getWindow().setLayout((int)(width * 0.9), (int)(height * 0.79));
        // A transparent window background lets the area around the 90% by 79% layout show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        deleteSelectedItemsList = new ArrayList<Scene>();
        //Initialize custom list layout adapter
        customListView = findViewById(R.id.listView);
        sceneDataSource = new SceneDataSource(getApplicationContext());
        // The adapter and the click handlers both read this shared list, so it is assigned before
        // the adapter is built.
        StringValuesHelper.getInstance().scenes = SceneDataSource.getAllScenes();
        myListAdapter = new SceneListAdapter(SceneActivity.this,
                StringValuesHelper.getInstance().scenes);
        customListView.setAdapter(myListAdapter);

        // Handle short click on list view's item.
        customListView.setOnItemClickListener(new ListClickHandler());

        // Handle long click on list view's item.
        customListView.setOnItemLongClickListener(new ListLongClickHandler());

            // Modal multiple choice puts the list into an action mode where ticking rows drives
            // the listener below.
            customListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
            customListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // The clicked position indexes the shared scene list, so the ticked Scene
                    // object is what is kept or dropped, and the title shows the new count.
                    if (checked) {
                        count++;
                        mode.setTitle(count + " " + getResources().getString(R.string.items_selected));
                        deleteSelectedItemsList.add(StringValuesHelper.getInstance().scenes.get(position));
                    } else {
                        count--;
                        mode.setTitle(count + " " + getResources().getString(R.string.items_selected));
                        deleteSelectedItemsList.remove(StringValuesHelper.getInstance().scenes.get(position));
                    }
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.delete:
                            // Deletes every chosen scene by id, using the database SceneDataSource
                            // last opened.
                            SceneDataSource.deleteSceneList(deleteSelectedItemsList, deleteSelectedItemsList.size());

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.deleted), Toast.LENGTH_SHORT)
                                    .show();
                            // Reloads the list after the delete and installs a fresh adapter so
                            // the removed rows disappear and positions match the new list.
                            StringValuesHelper.getInstance().scenes = SceneDataSource.getAllScenes();
                            SceneListAdapter adapter = new SceneListAdapter(SceneActivity.this,
                                    StringValuesHelper.getInstance().scenes);
                            customListView.setAdapter(adapter);
                            count = 0;
                            // Ending the mode calls onDestroyActionMode, which also empties the
                            // selection list.
                            mode.finish();
                            return true;
                        default:
                            count = 0;
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Inflate a menu resource providing context menu items
                    MenuInflater inflater = mode.getMenuInflater();
                    // The context_menu resource supplies the delete item handled in
                    // onActionItemClicked.
                    inflater.inflate(R.menu.context_menu, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    count = 0;
                    // The list view clears its checks here, so the selection must be forgotten too
                    deleteSelectedItemsList.clear();
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed here.
                    return false;
                }
            });


    }

    /**
     * Opens AddSceneActivity for the tapped scene, taking its row from the shared list at the same
     * position.
     */
    public class ListClickHandler implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            //Get item from data list according to position.
            Scene scene = StringValuesHelper.getInstance().scenes.get(position);

            //Construct to edit scene activity.
            Intent intent = new Intent(SceneActivity.this, AddSceneActivity.class);

            //Put data to activity in bundle.
            intent.putExtra("ID", Integer.toString(scene.getId()));
            // The id travels as a string under "ID", and the scene's icon_name is sent under the
            // "KEYWORD" key.
            intent.putExtra("NAME", scene.getName());
            intent.putExtra("KEYWORD", scene.getIcon_name());

            //Start above activity
            startActivity(intent);
            // Replaces the default activity transition with the fade animations.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Answers a long click with a fixed toast; returning true marks the click as handled.
     */
    public class ListLongClickHandler implements AdapterView.OnItemLongClickListener
    {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.", Toast.LENGTH_SHORT).show();
            return true;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading here picks up scenes added or edited while another activity was in front.
        StringValuesHelper.getInstance().scenes = SceneDataSource.getAllScenes();
        myListAdapter = new SceneListAdapter(SceneActivity.this,
                StringValuesHelper.getInstance().scenes);
        customListView.setAdapter(myListAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade transition is applied after the back press and before finish so this activity
        // closes with the same animation used to open others.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringValuesHelper.getInstance().scenes = SceneDataSource.getAllScenes();
        myListAdapter = new SceneListAdapter(this, StringValuesHelper.getInstance().scenes);
        customListView.setAdapter(myListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's home arrow behaves like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the given text as a short toast using the application context.
     */
    public void alertMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

    }
}
