/*
 * Renders each subfolder grid cell with an app's label and icon, and tags the cell with its
 * AppDetail. That tag and the icon's drawing cache are what the start menu's long-press handler
 * and drag shadow rely on.
 */
package com.pelriria.apps.startmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.support.AppManagementUtil.AppDetail;

import java.util.List;

public class StartMenuSubFolderAdapter extends ArrayAdapter<AppDetail> {
    public StartMenuSubFolderAdapter(Context context, int resource, List<AppDetail> objects) {
       super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       if (convertView == null) {
          LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          convertView = vi.inflate(R.layout.start_menu_subfolder, null);
       }
       AppDetail appDetail = getItem(position);

       if (appDetail!= null) {
          TextView tt1 = (TextView) convertView.findViewById(R.id.start_menu_subfolder_row_app_name);
          tt1.setText(appDetail.getLabel());
          ImageView image = (ImageView) convertView.findViewById(R.id.start_menu_subfolder_row_image);
          image.setImageDrawable(appDetail.getIcon());
          //Allow drawing cache to be called for the dragging feature
          image.setDrawingCacheEnabled(true);
       }
       // The tag is set on every bind, recycled cells included, so a long press always reads the
       // AppDetail of the app now shown.
       convertView.setTag(appDetail);
       return convertView;
    }
}
