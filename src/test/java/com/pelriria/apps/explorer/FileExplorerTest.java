/*
 * Tests the file explorer against real files in Robolectric's external storage, driven through the
 * Explorer helper, which clicks rows by name and answers the explorer's popups. setUp lays out the
 * same tree before every test: a folder Docs holding inner.txt, the files b.txt and A.txt, and a
 * dot file .hidden, and then opens the explorer at the storage root. Each test acts through the
 * helper and then checks the listed names, the location bar, the files on disk and toasts. The
 * listing puts folders first and leaves dot files out. read and write move file contents as
 * strings.
 */
package com.pelriria.apps.explorer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.pelriria.apps.BuiltInApps;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

/**
 * The file explorer, opened from its desktop shortcut, on files put on the external storage:
 * browsing, opening by double click, copy and paste, delete, new folders and files, the Back-key
 * menu and the folder shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FileExplorerTest {

    private final Launcher launcher = new Launcher();
    private final File storage = Environment.getExternalStorageDirectory();
    private Explorer explorer;

    @Before
    public void setUp() throws IOException {
        // The test asserts that Docs was actually made.
        assertTrue(new File(storage, "Docs").mkdirs());
        write(new File(storage, "Docs/inner.txt"), "inside");
        write(new File(storage, "b.txt"), "bee");
        write(new File(storage, "A.txt"), "hello explorer");
        write(new File(storage, ".hidden"), "");
        explorer = Explorer.open(launcher);
    }

    @Test
    public void listsStorageFoldersFirstWithoutHiddenFilesAndADoubleClickEntersAFolder() throws IOException {
        // The location bar shows the canonical path, so the expected value is made canonical too.
        assertEquals(storage.getCanonicalPath(), explorer.location());
        // Folders come before files, and .hidden is not listed.
        assertEquals(asList("Docs", "A.txt", "b.txt"), explorer.names());

        // One click only selects.
        explorer.click("Docs");
        assertEquals(storage.getCanonicalPath(), explorer.location());
        // The second click on the same row makes a double click, which enters the folder.
        explorer.click("Docs");
        assertEquals(new File(storage, "Docs").getCanonicalPath(), explorer.location());
        assertEquals(asList("inner.txt"), explorer.names());

        explorer.press(R.id.explore_button_up);
        assertEquals(storage.getCanonicalPath(), explorer.location());
        assertEquals(asList("Docs", "A.txt", "b.txt"), explorer.names());
    }

    @Test
    public void aFileWithoutABuiltInViewerGoesToAnAndroidAppForItsType() throws IOException {
        File report = new File(storage, "report.pdf");
        write(report, "%PDF");
        // Pressing home lists the folder again, so report.pdf, written after the explorer opened,
        // has a row to double-click.
        explorer.press(R.id.file_explore_shortcut_home).doubleClick("report.pdf");

        // With no built-in viewer, the explorer starts an outside activity: an ACTION_VIEW intent
        // carrying the file's URI and the PDF MIME type.
        Intent view = launcher.otherActivities().get(launcher.otherActivities().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(report), view.getData());
    }

    @Test
    public void pastesTheCopiedFileOrFolderIntoTheFolderShownWithASuffixWhenTheNameIsTaken() throws IOException {
        // Copy A.txt, enter Docs and paste twice: the first paste takes the name A.txt, and the
        // second finds it taken and gets A_copy.txt.
        explorer.click("A.txt").press(R.id.explore_button_copy).doubleClick("Docs");
        explorer.press(R.id.explore_button_paste).press(R.id.explore_button_paste);
        assertEquals(asList("A.txt", "A_copy.txt", "inner.txt"), explorer.names());
        assertEquals("hello explorer", read(new File(storage, "Docs/A_copy.txt")));

        // A folder is copied with all it holds.
        explorer.press(R.id.explore_button_up).click("Docs").press(R.id.explore_button_copy).press(R.id.explore_button_paste);
        assertEquals(asList("Docs", "Docs_copy", "A.txt", "b.txt"), explorer.names());
        assertEquals(asList("A.txt", "A_copy.txt", "inner.txt"),
                asList(new File(storage, "Docs_copy").list()).stream().sorted().collect(Collectors.toList()));
        assertEquals("inside", read(new File(storage, "Docs_copy/inner.txt")));
    }

    @Test
    public void aPasteKeepsEveryEarlierCopyAndPutsNoFolderIntoItself() throws IOException {
        write(new File(storage, "A_copy.txt"), "an earlier copy");
        // With A_copy.txt already present, the suffix is added again to give A_copy_copy.txt, and
        // the earlier file keeps its content.
        explorer.click("A.txt").press(R.id.explore_button_copy).press(R.id.explore_button_paste);
        assertEquals(asList("Docs", "A.txt", "A_copy.txt", "A_copy_copy.txt", "b.txt"), explorer.names());
        assertEquals("an earlier copy", read(new File(storage, "A_copy.txt")));
        assertEquals("hello explorer", read(new File(storage, "A_copy_copy.txt")));

        // The copied folder, opened, is no place to paste it.
        explorer.click("Docs").press(R.id.explore_button_copy).click("b.txt").doubleClick("Docs");
        explorer.press(R.id.explore_button_paste);
        // The paste is refused with a toast, and Docs still holds only inner.txt.
        assertEquals("Cannot paste a folder into itself", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("inner.txt"), explorer.names());
    }

    @Test
    public void deletesTheSelectionOnlyOnceConfirmed() {
        // The warning names the selected file, and answering no leaves it on disk.
        explorer.click("b.txt").press(R.id.explore_button_delete);
        assertEquals("Are you sure you want to delete b.txt", BuiltInApps.text(explorer.popup(), R.id.popup_warning_message));
        explorer.answer(false);
        assertTrue(new File(storage, "b.txt").exists());

        // (Another click on the row now would make a double click, which opens the file.)
        explorer.press(R.id.explore_button_delete).answer(true);
        assertEquals(asList("Docs", "A.txt"), explorer.names());
        assertFalse(new File(storage, "b.txt").exists());

        // A folder goes with all it holds.
        explorer.click("Docs").press(R.id.explore_button_delete).answer(true);
        assertEquals(asList("A.txt"), explorer.names());
        assertFalse(new File(storage, "Docs").exists());
    }

    @Test
    public void makesANewFolderAndANewFileUnderTheTypedNames() {
        explorer.press(R.id.explore_button_new_folder);
        // The prompt asks for the folder's name; enter then types it and confirms.
        assertEquals("Enter the new folder name:", BuiltInApps.text(explorer.popup(), R.id.popup_textentry_message));
        explorer.enter("New");
        explorer.press(R.id.explore_button_new_file).enter("notes.txt");

        // New is listed among the folders, and notes.txt after the other files.
        assertEquals(asList("Docs", "New", "A.txt", "b.txt", "notes.txt"), explorer.names());
        assertTrue(new File(storage, "New").isDirectory());
        assertTrue(new File(storage, "notes.txt").isFile());

        // A folder may not take a file's name.
        explorer.press(R.id.explore_button_new_folder).enter("A.txt");
        assertEquals("Folder cannot have the same name as an existing file", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "A.txt").isFile());
    }

    @Test
    public void theBackKeyOpensTheMenuOfTheSelectionWhoseRenameRenamesIt() {
        // With nothing selected, Back opens no menu.
        explorer.back();
        assertNull(explorer.popup());

        // Rename opens the text entry filled with the current name.
        explorer.click("b.txt").back().choose("Rename");
        assertEquals("b.txt", ((EditText) explorer.popup().findViewById(R.id.popup_textentry_edit_text)).getText().toString());
        explorer.enter("c.txt");

        assertEquals(asList("Docs", "A.txt", "c.txt"), explorer.names());
        assertFalse(new File(storage, "b.txt").exists());
    }

    @Test
    public void shortcutsOpenTheirFoldersAndMarkTheOneInUse() throws IOException {
        // Parallel arrays: pressing shortcut i must open public folder i.
        int[] shortcuts = {R.id.file_explore_shortcut_music, R.id.file_explore_shortcut_movies, R.id.file_explore_shortcut_download};
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        for (int i = 0; i < shortcuts.length; i++) {
            explorer.press(shortcuts[i]);
            assertEquals(Environment.getExternalStoragePublicDirectory(folders[i]).getCanonicalPath(), explorer.location());
            // Exactly one shortcut is highlighted, the one just pressed.
            for (int shortcut : shortcuts) {
                assertEquals(shortcut == shortcuts[i], marked(shortcut));
            }
        }

        // Whether Android's system folder exists depends on the host running the test, so both
        // outcomes are checked.
        File root = Environment.getRootDirectory();
        explorer.press(R.id.file_explore_shortcut_root);
        if (root.exists()) {
            assertEquals(root.getCanonicalPath(), explorer.location());
        } else {
            // A host without Android's system folder: the explorer stays where it was.
            assertEquals("Root folder not accessible!", ShadowToast.getTextOfLatestToast());
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath(),
                    explorer.location());
            // The Downloads shortcut loses its highlight even though the location stays the same.
            assertFalse(marked(R.id.file_explore_shortcut_download));
        }

        explorer.press(R.id.file_explore_shortcut_home);
        assertEquals(storage.getCanonicalPath(), explorer.location());
        assertTrue(marked(R.id.file_explore_shortcut_home));
    }

    private boolean marked(int shortcut) {
        // A shortcut counts as marked when its background was made from fe_directory_highlight.
        return shadowOf(explorer.window.findViewById(shortcut).getBackground()).getCreatedFromResId()
                == R.drawable.fe_directory_highlight;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String content) throws IOException {
        // The try-with-resources closes the writer, so the content is on disk before the explorer
        // lists the file.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
}
