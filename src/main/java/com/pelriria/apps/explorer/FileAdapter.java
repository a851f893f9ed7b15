/*
 * Supplies the rows of a file browser list. Each File in the backing list becomes a reused row
 * that shows its name and an icon. getImageForExtension picks the icon from whether the entry is a
 * directory, is named Back, or has a suffix after its last dot. One highlighted row is stored
 * through setSelectedPosition, and getView compares each row's position with it, so the highlight
 * only moves when rows are drawn again.
 */
package com.pelriria.apps.explorer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.os.R;

import java.io.File;
import java.util.List;

public class FileAdapter extends ArrayAdapter<File> {

	// -100 means no row is highlighted
	private int selectedPosition = -100;

	public FileAdapter(Context context, int textViewResourceId, List<File> objects) {
		super(context, textViewResourceId, objects);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is kept as it is, and a layout is inflated only when none is passed in.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.app_file_explorer_file_row, null);
		}
		Resources res = v.getResources();
		File file = getItem(position);
		// When the item is null, a reused row keeps the name and icon it showed before.
		if (file != null) {
			TextView fileNameView = (TextView) v.findViewById(R.id.explorer_file_name);
			fileNameView.setText(file.getName());
			fileNameView.setTextColor(Color.DKGRAY);
			ImageView fileImage = (ImageView) v.findViewById(R.id.explorer_file_type_image);
			fileImage.setImageDrawable(getImageForExtension(file,res));
		}

		// Both branches set the background because a reused row may still carry the highlight from
		// the position it showed earlier.
		if(selectedPosition == position) {
			v.setBackgroundResource(R.color.list_item_highlight_color);
		} else {
			v.setBackgroundResource(R.color.transparent_color);
		}

		return v;
	}

	private void setupContextMenu(View v) {
	}

	public Drawable getImageForExtension(File file, Resources res) {
		Drawable iconDrawable;

		String extension = null;
		// The directory test runs first, so a folder named Back still gets the folder icon.
		if (file.isDirectory()) {
			iconDrawable = res.getDrawable(R.drawable.folder_icon);
		} else if (file.getName().matches("Back")) {
			// entry that navigates to the parent directory
			iconDrawable = res.getDrawable(R.drawable.fe_up_directory);
		} else {
			String filename = file.getName();
			// The extension keeps its dot and starts at the last one: "Song.MP3" gives dotPos 4
			// and ".MP3", which the case-insensitive checks map to the music icon, and
			// "archive.tar.gz" gives ".gz".
			int dotPos = filename.lastIndexOf(".");
			if (dotPos != -1) {
				extension = filename.substring(dotPos);
			}

			// A name with no dot lands here, while a name ending in a dot yields "." and reaches
			// the unknown icon through the final else.
			if (extension == null || extension.equals("")) {
				iconDrawable = res.getDrawable(R.drawable.unknown_icon);
			} else  {

				if (extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".amr")) {
					iconDrawable = res.getDrawable(R.drawable.music_icon);
				} else if (extension.equalsIgnoreCase(".txt") || extension.equalsIgnoreCase(".doc")) {
					iconDrawable = res.getDrawable(R.drawable.text_icon);
				} else if (extension.equalsIgnoreCase(".rar") || extension.equalsIgnoreCase(".zip") || extension.equalsIgnoreCase(".gz") || extension.equalsIgnoreCase(".gzip")) {
					iconDrawable = res.getDrawable(R.drawable.zip_icon);
				} else if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".avi") || extension.equalsIgnoreCase(".mpg")|| extension.equalsIgnoreCase(".3gp")) {
					iconDrawable = res.getDrawable(R.drawable.video_icon);
				} else if (extension.equalsIgnoreCase(".pdf")) {
					iconDrawable = res.getDrawable(R.drawable.pdf_icon);
				} else if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".gif")) {
					iconDrawable = res.getDrawable(R.drawable.image_icon);
				} else if (extension.equalsIgnoreCase(".xml")) {
					iconDrawable = res.getDrawable(R.drawable.xml_file);
				} else if (extension.equalsIgnoreCase(".apk")) {
					iconDrawable = res.getDrawable(R.drawable.apk_icon);
				} else {
					iconDrawable = res.getDrawable(R.drawable.unknown_icon);
				}
			}
		}
		return iconDrawable;
	}
	/**
	 * The value is not range-checked, and any value that matches no position, such as the default,
	 * leaves every row unhighlighted.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
