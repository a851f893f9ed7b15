/*
 * Shows a text file whose path comes from the stored preferences under "textviewurl", and offers
 * to hand that file to an outside app. initializeAndPopulateBody parses the stored string as a
 * URI, keeps its path as a File and, when that path is a regular file, calls openFile to load the
 * whole file into a scrolling text view. The edit button later reuses the same File, so openFile
 * and the button both depend on the fields set during initialization.
 */
package com.pelriria.apps.textviewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.framework.PelririaApi;
import com.pelriria.framework.support.RunningAppTracker;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Displays the content of a TXT file by reading its content
 * into a text view.
 *
 */
public class TextViewer extends PelririaAppFrameworkStub implements
        PelririaApi {

    /**
     * Stays null when no path is stored, which is what the edit button checks before doing
     * anything.
     */
    private File filename;

    private TextView editText;

    private String filePath;

    @Override
    public String getAppName() {
        return "Text Viewer";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.text_icon;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.app_text_viewer;
    }

    @Override
    public void initializeAndPopulateBody(final int pelririaAppId,
                                          View appHostView) {
        // An empty default leaves filename and editText unset, so nothing is loaded and the edit
        // button does nothing.
        filePath = share.getString("textviewurl", "");
        if (!filePath.isEmpty()) {
            editText = (TextView) appHostView
                    .findViewById(R.id.editText_text_area);
            // Lets the text view scroll content longer than its layout area without an enclosing
            // ScrollView.
            editText.setMovementMethod(new ScrollingMovementMethod());
            //   Reads the path of the file from the stored preferences
            filename = new File(Uri.parse(filePath).getPath());

            // Missing paths and directories are not read, but filename is still set, so the edit
            // button can still send the path to another app.
            if (filename.isFile()) {
                openFile();
            }
        }

        //   Closes this window and lets an external application open the text file.
        View editButton = appHostView.findViewById(R.id.editText_button_edit);
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (filename == null) return;

                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_VIEW);

                textIntent.setDataAndType(Uri.fromFile(filename), "text/plain");
                textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The window is closed before the activity starts, so if no app handles the
                    // intent, the toast appears after this window is already gone.
                    close(TextViewer.this, TextViewer.class, pelririaAppId);
                    startActivity(textIntent);
                    RunningAppTracker.getInstance().fullScreenAppBeingLaunched(
                            null, TextViewer.this);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(TextViewer.this,
                            "No application available to open TXT files",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the file by reading its bytes from a stream and shows them
     * as a string in the text view
     */
    public void openFile() {
        try {
            // The buffer is sized to the file's byte length, and new String then decodes those
            // bytes with the platform default charset.
            byte[] buffer = new byte[(int) filename.length()];
            FileInputStream reader = new FileInputStream(filename);
            try {
                reader.read(buffer);
                editText.setText(new String(buffer));
            } finally {
                // Closing in finally releases the stream whether or not reading or setting the
                // text throws.
                reader.close();
            }
        } catch (Exception e) {
            // Any failure, including a stream that cannot be opened, is reported with the
            // canonical path; if resolving that path itself throws IOException, only the bare file
            // name is shown.
            try {
                Toast.makeText(this,
                        "Unable to open file: " + filename.getCanonicalPath(),
                        Toast.LENGTH_LONG).show();
            } catch (IOException e1) {
                Toast.makeText(this, "Bad File: " + filename.getName(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(600, 500, true);
    }
}
