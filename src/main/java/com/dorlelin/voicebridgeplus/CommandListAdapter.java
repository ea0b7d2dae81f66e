/*
 * Feeds a ListView from the command list, one row per Command showing its keyword and an icon
 * found by its icon_name. A row layout is inflated only when the ListView passes no recycled view.
 */
package com.dorlelin.voicebridgeplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/*
 * command_list adapter shows each command with its keyword and icon
 */

public class CommandListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Command> commandList;

    public CommandListAdapter(Activity activity, List<Command> commandList) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.commandList = commandList;
    }

    @Override
    public int getCount() {
        return commandList.size();
    }

    @Override
    public Object getItem(int position) {
        return commandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the list position, not the command's database _id.
        return position;
    }

    //  process  view canculation by items on list
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.command_list_view_row, null);
        }

        TextView rowTextView = convertView.findViewById(R.id.row_textview);
        ImageView icon_name = convertView.findViewById(R.id.icon_name);
        Command command = commandList.get(position);
        rowTextView.setText(command.getKeywords());

        // For icon_name "curtain" this looks up "@drawable/curtain"; getIdentifier returns 0 when
        // no such drawable exists, and getDrawable(0) then throws Resources.NotFoundException.
        String getIconNamePath = "@drawable/" + command.getIcon_name();
        int imageResource = convertView.getResources().getIdentifier(getIconNamePath, null, convertView.getContext().getPackageName());
        Drawable res = convertView.getResources().getDrawable(imageResource);
        icon_name.setImageDrawable(res);

        return convertView;
    }
}
