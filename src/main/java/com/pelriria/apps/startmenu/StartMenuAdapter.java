/*
 * Renders the top-level start menu rows from StartMenuShortcut objects: a name, an icon and an
 * expand marker shown only for folders. The row chosen by setSelection is drawn with the highlight
 * color, and every other row is drawn transparent.
 */
package com.pelriria.apps.startmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.apps.startmenu.StartMenu.StartMenuShortcut;
import com.pelriria.os.R;

import java.util.List;

public class StartMenuAdapter extends ArrayAdapter<StartMenuShortcut> {
    /**
     * Starting at -100 means no row matches, since list positions are never negative, so nothing
     * is highlighted until a row is clicked.
     */
    private int selectedPosition = -100;
    public StartMenuAdapter(Context context, int resource, List<StartMenuShortcut> objects) {
       super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       if (convertView == null) {
          LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          convertView = vi.inflate(R.layout.start_menu_rows, null);
       }
       StartMenuShortcut shortcut = getItem(position);

       if (shortcut!= null) {
          TextView tt1 = (TextView) convertView.findViewById(R.id.start_menu_row_app_name);
          tt1.setText(shortcut.getShortcutName());
          ImageView image = (ImageView) convertView.findViewById(R.id.start_menu_row_image);
          image.setImageDrawable(shortcut.getIcon());
          ImageView expend = (ImageView) convertView.findViewById(R.id.start_menu_row_expend);
          if (shortcut.isFolder()) {
             expend.setVisibility(View.VISIBLE);
          } else {
             expend.setVisibility(View.INVISIBLE);
          }
       }
       // The background is set in both branches, so a recycled view never keeps another row's
       // highlight.
       if (selectedPosition == position){
          convertView.setBackgroundResource(R.color.start_menu_highlight_color);
       } else {
          convertView.setBackgroundResource(R.color.transparent_color);
       }
       return convertView;
    }

    /**
     * Only stores the position; the rows change color on the next redraw, such as after
     * notifyDataSetChanged.
     */
    public void setSelection(int postion){
       selectedPosition = postion;
    }

}
