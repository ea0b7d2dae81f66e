/*
 * Shows scenes in command_list_view_row rows and writes each scene's icon_name into the row's text
 * view as its keyword.
 */
package com.dorlelin.voicebridgeplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/*
 * scene_list adapter shows each scene with its keyword
 */

public class SceneListAdapter extends ArrayAdapter<Scene> {

    public SceneListAdapter(Activity activity, List<Scene> sceneList) {
        super(activity, R.layout.command_list_view_row, R.id.row_textview, sceneList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class first fills row_textview with the scene's toString; the next line
        // overwrites that with icon_name.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.row_textview)).setText(getItem(position).getIcon_name());
        return row;
    }
}
