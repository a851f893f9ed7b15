package com.pelriria.apps.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.testing.ServiceHost;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/**
 * The file explorer on the shadow external storage: listing, double click into folders and onto a
 * text file (opens the text viewer), copy and paste, new folder, delete with confirmation, the
 * Back-key menu's rename and the folder shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private Window window;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Class<? extends Service> explorer = FileExplorer.class;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(new File(storage, "Docs").mkdirs());
        write(new File(storage, "b.txt"), "bee");
        write(new File(storage, "A.txt"), "hello explorer");
        write(new File(storage, ".hidden"), "");

        PelririaFramework service = (PelririaFramework) Robolectric.buildService(explorer,
                new Intent(app, explorer).setAction("SHOW").putExtra("id", 5)).create().startCommand(0, 1).get();
        window = service.getWindow(5);
        list = (ListView) window.findViewById(R.id.explore_listview_file_list_area);
    }

    @Test
    public void listsFoldersFirstAndOpensByDoubleClick() {
        assertEquals(storage.getAbsolutePath(), text(R.id.explore_location_bar));
        assertEquals("[Docs, A.txt, b.txt]", names());

        doubleClick(0);
        assertEquals(new File(storage, "Docs").getAbsolutePath(), text(R.id.explore_location_bar));
        window.findViewById(R.id.explore_button_up).performClick();
        assertEquals("[Docs, A.txt, b.txt]", names());

        // A text file opens in the text viewer, which shows its content.
        doubleClick(1);
        ServiceHost host = new ServiceHost().runFor(Duration.ofSeconds(2));
        PelririaFramework viewer = host.get(com.pelriria.apps.textviewer.TextViewer.class);
        int id = viewer.getExistingIds().iterator().next();
        assertEquals("hello explorer",
                ((TextView) viewer.getWindow(id).findViewById(R.id.editText_text_area)).getText().toString());
    }

    @Test
    public void copiesPastesCreatesAndDeletes() {
        click(1);
        window.findViewById(R.id.explore_button_copy).performClick();
        doubleClick(0);
        window.findViewById(R.id.explore_button_paste).performClick();
        window.findViewById(R.id.explore_button_paste).performClick();
        assertEquals("[A.txt, A_copy.txt]", names());

        window.findViewById(R.id.explore_button_new_folder).performClick();
        View entry = popup().getContentView();
        ((EditText) entry.findViewById(R.id.popup_textentry_edit_text)).setText("New");
        entry.findViewById(R.id.popup_textentry_button_yes).performClick();
        assertEquals("[New, A.txt, A_copy.txt]", names());

        click(2);
        window.findViewById(R.id.explore_button_delete).performClick();
        popup().getContentView().findViewById(R.id.popup_warning_button_yes).performClick();
        assertEquals("[New, A.txt]", names());
        assertFalse(new File(storage, "Docs/A_copy.txt").exists());
    }

    @Test
    public void backKeyMenuRenamesAndShortcutsJump() {
        click(2);
        // The key goes to the focused view; the list asks for focus before it is shown.
        list.requestFocus();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ListView menu = (ListView) popup().getContentView().findViewById(R.id.file_explore_selected_item_context_menu);
        menu.performItemClick(null, 3, 3);
        View entry = popup().getContentView();
        ((EditText) entry.findViewById(R.id.popup_textentry_edit_text)).setText("c.txt");
        entry.findViewById(R.id.popup_textentry_button_yes).performClick();
        assertEquals("[Docs, A.txt, c.txt]", names());

        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        window.findViewById(R.id.file_explore_shortcut_music).performClick();
        assertEquals(music.getAbsolutePath(), text(R.id.explore_location_bar));
        window.findViewById(R.id.file_explore_shortcut_home).performClick();
        assertEquals(storage.getAbsolutePath(), text(R.id.explore_location_bar));
    }

    private void click(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void doubleClick(int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        list.performItemClick(row, position, position);
    }

    private String names() {
        StringBuilder names = new StringBuilder("[");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((File) list.getAdapter().getItem(i)).getName());
        }
        return names.append("]").toString();
    }

    private String text(int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void write(File file, String content) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
}
