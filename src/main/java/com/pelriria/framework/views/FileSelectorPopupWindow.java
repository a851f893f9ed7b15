/*
 * Shows a popup file browser that starts at external storage and reports the user's choice to a
 * FileSelectionListener. updateLocation lists a readable folder into files_list, which FileAdapter
 * renders sorted with folders first. A single click highlights an entry and makes it the current
 * selection; a double click opens a folder or confirms a file. Confirm passes currentFileDirectory
 * to the listener, while cancel and outside dismissal pass null, and
 * handleUserClickAndDismissAction keeps the listener to one call per close. The window shown is
 * the static pw built in the constructor, not this PopupWindow instance.
 */
package com.pelriria.framework.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.framework.R;
import com.pelriria.framework.support.DoubleClickUtil;
import com.zalnovel.framework.support.ScreenDensityHelper;
import com.pelriria.framework.support.WindowManagementUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FileSelectorPopupWindow extends PopupWindow {

    private List<File> files_list = new ArrayList<File>();
    private FileAdapter fileAdapter;
    private ListView folderListArea;
    private ImageButton folderUpButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView locationBar;
    /**
     * Current selection: the last listed folder or the last clicked entry, which may be a file;
     * confirm reports this value.
     */
    private File currentFileDirectory;
    /**
     * Last folder whose contents were listed; unlike currentFileDirectory it is never set to a
     * file.
     */
    private File shownDirectory;
    private View rootView;

    private View mainLayout;
    private FileSelectorPopupWindow.FileSelectionListener fileSelectionListener;

    private static String LOG_TAG = "FILE_SELECTOR";
    /**
     * Static, so each new instance replaces the window that show and the handlers of every
     * instance act on.
     */
    private static PopupWindow pw;

    /**
     * Folders sort before files, and each group compares names ignoring case, so [b.txt, Docs,
     * a.txt] becomes [Docs, a.txt, b.txt].
     */
    private static final Comparator<File> fileSorter = new Comparator<File>() {
        public int compare(File lhs, File rhs) {
            if (lhs.isDirectory() && !rhs.isDirectory()) {
                return -1;
            } else if (!lhs.isDirectory() && rhs.isDirectory()) {
                return 1;
            } else {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        }
    };

    public FileSelectorPopupWindow(Context context, View root, FileSelectionListener listener) {
        fileSelectionListener = listener;
        rootView = root;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLayout = inflater.inflate(R.layout.file_selector, null);

        // Height is 500 scaled by the display density adjustment; width wraps the content.
        int windowHeight = (int) (500.0 * ScreenDensityHelper.getDisplayHeightDensityAdjustment(context));
        // Creating the PopupWindow
        pw = new PopupWindow(mainLayout, ViewGroup.LayoutParams.WRAP_CONTENT, windowHeight, true);
        pw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        pw.setOutsideTouchable(true);

        folderUpButton = (ImageButton) mainLayout.findViewById(R.id.file_selector_button_up);
        locationBar = (TextView) mainLayout.findViewById(R.id.file_selector_location_bar);

        folderListArea = (ListView) mainLayout.findViewById(R.id.file_selector_listview_file_list_area);

        cancelButton = (TextView) mainLayout.findViewById(R.id.file_selector_button_no);

        confirmButton = (TextView) mainLayout.findViewById(R.id.file_selector_button_yes);

        currentFileDirectory = Environment.getExternalStorageDirectory();

        // The adapter wraps files_list itself, so updateLocation refreshes the rows by editing
        // files_list in place; false hides date and size.
        fileAdapter = new FileAdapter(context, R.layout.app_file_explorer_file_row, files_list, false);
        folderListArea.setAdapter(fileAdapter);
        updateLocation(currentFileDirectory);

        folderListArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

                File filename = (File) adapter.getItemAtPosition(position);

                // DoubleClickUtil compares the row view and the time between clicks, so the second
                // click must hit the same row view within its delay.
                if (DoubleClickUtil.isDoubleClick(view)) {
                    if (filename.isDirectory()) {
                        updateLocation(filename);
                    } else {
                        // For a file, updateLocation only makes it the current selection and lists
                        // nothing, then the confirm handler reports it.
                        updateLocation(filename);
                        confirmButton.callOnClick();
                    }
                } else {
                    fileAdapter.setSelectedPosition(position);
                    fileAdapter.notifyDataSetChanged();
                    // A single click on a folder selects it without opening it, so confirming
                    // right after returns that folder.
                    if (filename.exists()) {
                        currentFileDirectory = filename;
                    }
                }
            }
        });

        folderUpButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Goes up from the listed folder, not from a clicked file, so a selected file does
                // not change where Up leads.
                File parent = (shownDirectory != null ? shownDirectory : currentFileDirectory).getParentFile();
                if (parent == null) {
                    Toast.makeText(view.getContext(), "At root level already", Toast.LENGTH_LONG).show();
                } else {
                    currentFileDirectory = parent;
                    updateLocation(currentFileDirectory);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                handleUserClickAndDismissAction(true, currentFileDirectory);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                handleUserClickAndDismissAction(true, null);
            }
        });

        pw.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
                handleUserClickAndDismissAction(false, null);
            }
        });

        WindowManagementUtils.hideSystemUI(rootView);
    }

    private boolean handleUserClickAndDismissAction(boolean callDismiss, File file) {
        // Cleared first so the dismiss below does not also fire onDismiss and report a second,
        // null result.
        pw.setOnDismissListener(null);
        if (callDismiss) {
            pw.dismiss();
        }
        if (fileSelectionListener != null) {
            fileSelectionListener.onDismiss(file);
        }
        if (rootView != null) {
            WindowManagementUtils.hideSystemUI(rootView);
        }
        return true;
    }

    public void updateLocation(File filename) {

        // A missing path changes nothing; an existing path becomes the selection even when it is a
        // file or unreadable, and then the list stays as it was.
        if (filename.exists()) {
            currentFileDirectory = filename;

            if (filename.isDirectory()) {
                if (filename.canRead()) {
                    fileAdapter.setSelectedPosition(-100);
                    try {
                        File[] fileArray = filename.listFiles();
                        if (fileArray == null) {
                            // listFiles gives null when the folder cannot be listed; raising an
                            // IOException sends that case to the same toast as a failed canonical
                            // path.
                            throw new IOException("Directory listing unavailable");
                        }
                        // Cleared only after a listing succeeds, so a failed listing keeps the
                        // previous rows.
                        files_list.clear();
                        for (File file : fileArray) {
                            // Hidden entries are left out.
                            if (!file.isHidden()) {
                                files_list.add(file);
                            }
                        }
                        fileAdapter.sort(fileSorter);
                        fileAdapter.notifyDataSetChanged();
                        // Set before getCanonicalPath, so if that throws, the rows and
                        // shownDirectory already reflect the new folder while the location bar
                        // keeps the old path.
                        shownDirectory = filename;
                        locationBar.setText(filename.getCanonicalPath());
                    } catch (IOException e) {
                        Log.w(LOG_TAG, "Directory is invalid");
                        Toast.makeText(locationBar.getContext(), "Can't open this folder", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(locationBar.getContext(), "You don't have permission to access this folder",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public interface FileSelectionListener {
        public void onDismiss(File file);
    }

    public void show() {
        // Anchored to rootView at the top with no offset.
        pw.showAtLocation(rootView, Gravity.TOP, 0, 0);
        if (rootView != null) {
            WindowManagementUtils.hideSystemUI(rootView);
        }

    }
}
