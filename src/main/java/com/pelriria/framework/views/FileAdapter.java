/*
 * Fills each row of a file list with the file's name, a type icon picked from its extension, its
 * last-modified date and a readable size, and highlights one chosen row. getView reuses or
 * inflates the row layout and calls getImageForExtension for the icon. setSelectedPosition picks
 * the highlighted row, and callers must redraw the list to apply it. The showFileInfos flag hides
 * the date and size fields.
 */
package com.pelriria.framework.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.framework.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileAdapter extends ArrayAdapter<File> {

    /**
     * -100 matches no list position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -100;
    /**
     * Size thresholds and divisors: the 500,000,000 and 500,000 cut-offs are decimal, while the
     * divisors are powers of 1024.
     */
    private long OneGb = 1073741824, FiveHundredMb = 500000000, OneMb = 1048576, FiveHundredKb = 500000;
    private int OneKb = 1024;
    private boolean showFileInfos;

    private SimpleDateFormat dateFormat;

    public FileAdapter(Context context, int resource, List<File> objects, boolean showFileInfos) {
        super(context, resource, objects);
        if (dateFormat == null) {
            // Day/month/year pattern in the default locale, kept per adapter and used only from
            // getView.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        }
        this.showFileInfos = showFileInfos;
    }

    public FileAdapter(Context context, int resource, List<File> objects) {
        // Defaults to showing date and size.
        this(context, resource, objects, true);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A fresh row is inflated only when the list offers no view to recycle; recycled rows keep
        // their old state, so background and visibility are set again below.
        if (view == null) {
            LayoutInflater li;
            li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.app_file_explorer_file_row, null);
        }

        Resources res = view.getResources();

        TextView textView, textDateModified = null, fileSizeTextView = null;

        ImageView imageView;

        File file = getItem(position);
        if (file != null) {
            textView = (TextView) view.findViewById(R.id.explorer_file_name);
            textView.setText(file.getName());
            textView.setTextColor(android.graphics.Color.DKGRAY);

            imageView = (ImageView) view.findViewById(R.id.explorer_file_type_image);
            imageView.setImageDrawable(getImageForExtension(file, res));

            // File Modified date
            textDateModified = (TextView) view.findViewById(R.id.explorer_file_modified_date);
            Date lastModDate = new Date(file.lastModified());
            // File.lastModified gives 0 for a missing file, which formats as the epoch date.
            textDateModified.setText(dateFormat.format(lastModDate));

            // File size
            fileSizeTextView = (TextView) view.findViewById(R.id.explorer_file_size);
            if (!file.isDirectory()) {
                // Held as a double so the divisions keep fractions: 600,000,000 bytes is above
                // 500,000,000 and shows 0.56 GB, 600,000 bytes shows 0.57 MB, 2,048 shows 2.00 KB,
                // and exactly 1,024 is not above OneKb so it shows 1024 Bytes; %.2f uses the
                // default locale's decimal mark.
                double fileSize = file.length();
                if (fileSize > FiveHundredMb) {
                    fileSizeTextView.setText(String.format("%.2f", fileSize / OneGb) + " GB");
                } else if (fileSize > FiveHundredKb) {
                    fileSizeTextView.setText(String.format("%.2f", fileSize / OneMb) + " MB");
                } else if (fileSize > OneKb) {
                    fileSizeTextView.setText(String.format("%.2f", fileSize / OneKb) + " KB");
                } else {
                    fileSizeTextView.setText((int) fileSize + " Bytes");
                }
            } else {
                // Folders show no size.
                fileSizeTextView.setText(null);
            }

        }

        // Set on every call so a recycled row does not keep another row's highlight.
        if (selectedPosition == position) {
            view.setBackgroundResource(R.color.list_item_highlight_color);
        } else {
            view.setBackgroundResource(R.color.transparent_color);
        }

        // Hidden on each call while showFileInfos is false, so recycled rows stay hidden as well.
        if (!showFileInfos) {
            fileSizeTextView.setVisibility(View.GONE);
            textDateModified.setVisibility(View.GONE);
        }

        return view;
    }

    private void setupContextMenu(View view) {

    }

    public Drawable getImageForExtension(File file, Resources res) {
        String extension = null;
        Drawable fileIcon;

        // Folders are checked first, so a folder whose name has a dot still gets the folder icon.
        if (file.isDirectory()) {
            fileIcon = res.getDrawable(R.drawable.folder_icon);
        } else if (file.getName().matches("Back")) {
            fileIcon = res.getDrawable(R.drawable.up_directory_button);
        } else {

            String filename = file.getName();
            // If there is no extension .txt etc. just put the generic
            // unknown
            // image

            int dotPos = filename.lastIndexOf(".");
            if (dotPos != -1) {
                // The extension keeps its dot and starts at the last dot: archive.tar.gz gives
                // .gz, and a name ending in a dot gives "." which reaches the unknown icon in the
                // final branch.
                extension = filename.substring(dotPos);
            }

            if ((extension == null) || (extension.equals(""))) {
                fileIcon = res.getDrawable(R.drawable.unknown_icon);
            } else {

                // Comparisons ignore case, so PHOTO.JPG still gets the image icon.
                if (extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".amr")) {
                    fileIcon = res.getDrawable(R.drawable.music_icon);
                } else if (extension.equalsIgnoreCase(".txt") || extension.equalsIgnoreCase(".doc")) {
                    fileIcon = res.getDrawable(R.drawable.text_icon);
                } else if (extension.equalsIgnoreCase(".rar") || extension.equalsIgnoreCase(".zip")
                        || extension.equalsIgnoreCase(".gz") || extension.equalsIgnoreCase(".gzip")) {
                    fileIcon = res.getDrawable(R.drawable.zip_icon);
                } else if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".avi")
                        || extension.equalsIgnoreCase(".mpg") || extension.equalsIgnoreCase(".3gp")) {
                    fileIcon = res.getDrawable(R.drawable.video_icon);
                } else if (extension.equalsIgnoreCase(".pdf")) {
                    fileIcon = res.getDrawable(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")
                        || extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".gif")) {
                    fileIcon = res.getDrawable(R.drawable.image_icon);
                } else if (extension.equalsIgnoreCase(".xml")) {
                    fileIcon = res.getDrawable(R.drawable.xml_file);
                } else if (extension.equalsIgnoreCase(".apk")) {
                    fileIcon = res.getDrawable(R.drawable.apk_icon);
                } else {
                    fileIcon = res.getDrawable(R.drawable.unknown_icon);
                }
            }
        }
        return fileIcon;
    }

    /**
     * @param selectedPosition
     *            the selectedPosition to set
     */
    public void setSelectedPosition(int selectedPosition) {
        // Takes effect only when the list is redrawn, for example after notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    /**
     * @return the selectedPosition
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

}
