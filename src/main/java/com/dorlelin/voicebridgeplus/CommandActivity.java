/*
 * Lists every command from the database and keeps the list in StringValuesHelper's shared commands
 * field, which the adapter, the tap handler and the selection callbacks all index by position. A
 * tap opens a text dialog on the command's keyword and, on OK, updates that row in the database. A
 * long press enters multi-choice mode, where checked commands are gathered and Delete removes them
 * in one call. Both changes end with showCommands, so the shared list and the adapter match the
 * database again.
 */
package com.dorlelin.voicebridgeplus;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * Lists the spoken commands; a tap changes a command's keyword, a long press selects commands to delete
 */

public class CommandActivity extends AppCompatActivity {
    ListView customListView;
    CommandDataSource commandDataSource;
    /**
     * Number of checked rows shown in the action mode title; it goes up and down with each check
     * and returns to 0 when the mode ends.
     */
    int count = 0;
    /**
     * Holds the Command objects themselves; remove matches by equals, which Command does not
     * override, so it only finds the same instance taken from the shared list.
     */
    List<Command> deleteSelectedItemsList = new ArrayList<Command>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        StringHelper.getInstance().setupActionBar(getSupportActionBar());

        customListView = findViewById(R.id.listView);
        commandDataSource = new CommandDataSource(getApplicationContext());
        showCommands();

        customListView.setOnItemClickListener(new ListClickHandler());
        customListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        customListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Positions line up with the shared list because the adapter was built on that
                // same list.
                Command command = StringValuesHelper.getInstance().commands.get(position);
                if (checked) {
                    count++;
                    deleteSelectedItemsList.add(command);
                } else {
                    count--;
                    deleteSelectedItemsList.remove(command);
                }
                mode.setTitle(count + " " + getResources().getString(R.string.items_selected));
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() != R.id.delete) {
                    return false;
                }
                // Removes every selected command in one call, passing the list's size along with
                // it.
                commandDataSource.deleteCommandList(deleteSelectedItemsList, deleteSelectedItemsList.size());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                // Reloads before ending the mode; mode.finish then runs onDestroyActionMode, which
                // resets count and clears the selection.
                showCommands();
                mode.finish();
                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.context_menu, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                count = 0;
                deleteSelectedItemsList.clear();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was left unchanged.
                return false;
            }
        });
    }

    // reads the commands database again and lists it
    void showCommands() {
        try {
            // If the read is interrupted, the stack trace is printed and the field keeps its
            // previous list, so the adapter shows those rows again.
            StringValuesHelper.getInstance().commands = CommandDataSource.getAllCommands(getApplicationContext());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A new adapter is built on the shared list itself, so list positions and the shared
        // indices agree.
        customListView.setAdapter(new CommandListAdapter(this, StringValuesHelper.getInstance().commands));
    }

    public class ListClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Command command = StringValuesHelper.getInstance().commands.get(position);
            // Resolves the icon's drawable id from its name; getIdentifier gives 0 when no
            // drawable has that name.
            int icon = getResources().getIdentifier("@drawable/" + command.getIcon_name(), null, getPackageName());

            // The dialog edits the row's text view and passes the typed text back; the callback
            // stores it in the database and then rebuilds the list.
            StaticValuesHelper.getInstance().dialogTextServiceFactory.getDialogMethod(CommandActivity.this,
                    getLayoutInflater(), R.layout.input_dialog_layout,
                    view.findViewById(R.id.row_textview), icon, R.string.keyword,
                    command.getKeywords(), new KeywordUpdate() {
                        @Override
                        public void KeywordUpdate(String text) {
                            command.setKeywords(text);
                            commandDataSource.updateCommand(command, command.getId());
                            showCommands();
                        }
                    });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
