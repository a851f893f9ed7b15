/*
 * Lists a folder's entries in a windowed app, lets the user browse, create, rename, delete, copy
 * and paste files and folders, and opens a file by passing it to another app.
 * initializeAndPopulateBody binds the views, starts at external storage and wires the listeners;
 * every navigation goes through updateLocation, which sets currentDirectory and refills
 * files_list, the list the FileAdapter shows. The toolbar buttons and the back-key context menu
 * call the same doCopy, doPaste, doDelete and doRename methods, which act on the adapter's
 * selected row and re-list the folder afterwards. Copy only records fileToCopy, and paste
 * recreates that item in currentDirectory, walking folders recursively. openFile picks the target
 * by extension: built-in apps go through the running-app tracker, other types through an
 * ACTION_VIEW intent.
 */
package com.pelriria.apps.explorer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.ZalnovelApplication;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.apps.musicplayer.MusicPlayer;
import com.pelriria.apps.photo.PictureViewer;
import com.pelriria.apps.textviewer.TextViewer;
import com.pelriria.apps.videoplayer.VideoPlayer;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.framework.PelririaApi;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.framework.support.DoubleClickUtil;
import com.pelriria.support.TextEntryPopupWindow;
import com.pelriria.support.WarningPopupWindow;
import com.pelriria.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FileExplorer extends PelririaAppFrameworkStub implements PelririaApi {
	private TextView locationBar;
	private ImageButton upButton, copyButton, pasteButton, deleteButton, newFolderButton, newFileButton, renameButton;
	private ListView fileListArea;
	private View mainAppLayout;
	private TextView homeShortcut, rootShortcut, downloadShortcut, moviesShortcut, musicsShortcut;
	private FileAdapter fileAdapter;
	/**
	 * updateLocation clears and refills this same object, which is the list handed to the
	 * FileAdapter constructor.
	 */
	private List<File> files_list = new ArrayList<File>();// Holds the list of files to output onto the window
	/**
	 * Set by doCopy and read by doPaste; it stays set after a paste, so the same item can be
	 * pasted into several folders. While it is null, doPaste does nothing.
	 */
	private File fileToCopy = null;
	/**
	 * The folder being shown; new files, pastes and refreshes all resolve against it.
	 * updateLocation sets it after its exists and readable checks, and gotoDirectoryShortcut also
	 * sets it directly.
	 */
	private File currentDirectory;
	/**
	 * Holds the latest popup built by the back-key listener; each qualifying back press creates a
	 * new one.
	 */
	private FileExplorerContextMenuPopupWindow contextMenu;
	
	private final static String LOG_TAG = "FileExplorer";
	/**
	 * Folders sort before files, and within each group names compare ignoring case. Example:
	 * folder Music against file a.txt gives -1, so Music comes first; files b.txt and A.txt
	 * compare positive, so A.txt comes first.
	 */
	private final static Comparator<File> fileSorter = new Comparator<File>(){
		public int compare(File lhs, File rhs) {
			if ((lhs.isDirectory()) && (!rhs.isDirectory())){
				return -1;
			}else if ((!lhs.isDirectory()) && (rhs.isDirectory())){
				return 1;
			}else{
				return lhs.getName().compareToIgnoreCase(rhs.getName());
			}
		}
	};
	
	@Override
	public String getAppName() {
		return "File Explorer";
	}

	@Override
	public int getAppIcon() {
		return R.drawable.explorer_icon;
	}

	@Override
	public int getAppBodyLayoutXml() {
		return R.layout.app_file_explorer;
	}

	@Override
	public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
		mainAppLayout = appHostView;
		fileListArea = (ListView) mainAppLayout.findViewById(R.id.explore_listview_file_list_area);
		upButton = (ImageButton) mainAppLayout.findViewById(R.id.explore_button_up);
		copyButton = (ImageButton) mainAppLayout.findViewById(R.id.explore_button_copy);
		pasteButton = (ImageButton) mainAppLayout.findViewById(R.id.explore_button_paste);
		deleteButton = (ImageButton) mainAppLayout.findViewById(R.id.explore_button_delete);
		renameButton = (ImageButton) mainAppLayout.findViewById(R.id.explore_button_rename);
		newFolderButton =  (ImageButton) mainAppLayout.findViewById(R.id.explore_button_new_folder);
		newFileButton =  (ImageButton) mainAppLayout.findViewById(R.id.explore_button_new_file);
		locationBar = (TextView) mainAppLayout.findViewById(R.id.explore_location_bar);
		
		homeShortcut = (TextView) mainAppLayout.findViewById(R.id.file_explore_shortcut_home);
		rootShortcut = (TextView) mainAppLayout.findViewById(R.id.file_explore_shortcut_root);
		downloadShortcut = (TextView) mainAppLayout.findViewById(R.id.file_explore_shortcut_download);
		moviesShortcut = (TextView) mainAppLayout.findViewById(R.id.file_explore_shortcut_movies);
		musicsShortcut = (TextView) mainAppLayout.findViewById(R.id.file_explore_shortcut_music);
		
		// Starts at the external storage root; updateLocation then fills the list and the location
		// bar before any listener is attached.
		currentDirectory = Environment.getExternalStorageDirectory();
		// The adapter is given files_list itself, so later changes to that list show once
		// notifyDataSetChanged is called.
		fileAdapter = new FileAdapter(this, R.layout.app_file_explorer_file_row, files_list);
		fileListArea.setAdapter(fileAdapter);
		updateLocation(currentDirectory);
		
		fileListArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// A single tap only marks the row as selected, which copy, rename, delete and the
				// back-key menu then act on. A tap that DoubleClickUtil reports as a double click
				// opens the row: folders are shown in place and files go to openFile.
				if (DoubleClickUtil.isDoubleClick(view)){
					File filename = (File) adapter.getItemAtPosition(position);
					if (filename.isDirectory()){
						// Entering a folder by hand moves away from any highlighted shortcut, so
						// the highlight is removed.
						clearDirectoryShortcutSelection();
						updateLocation(filename);
					}else{
						openFile(filename);
					}
				}else{
					fileAdapter.setSelectedPosition(position);
					fileAdapter.notifyDataSetChanged();
				}
			}
		});
		
		//When back key is pressed, show context menu
		fileListArea.setFocusableInTouchMode(true);
		// Key events reach this listener only while the list holds focus, hence the
		// focusable-in-touch-mode setting above and the requestFocus that follows.
		fileListArea.setOnKeyListener(backKeyListener);
		fileListArea.requestFocus();
		
		setupButtonControls();
		setupDirectoryControls();
	}
	
	
	private void setupButtonControls(){
		//Action when up button is clicked
		upButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getParentFile returns null only at the top of the path, for example for /, and
				// that is the only case that shows the toast.
				File parent = currentDirectory.getParentFile();
				if (parent == null) {			
					Toast.makeText(FileExplorer.this, "At root level already", Toast.LENGTH_LONG).show();
				} else {
					updateLocation(parent);
					clearDirectoryShortcutSelection();
				}
			}
		});
		
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCopy();
			}
		});
		
		pasteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPaste();
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doDelete();
			}
		});
		
		renameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doRename();
			}
		});
		
		//Action when add new folder is clicked
		newFolderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAddFile(true);
			}
		});
		
		//Action when add new file is clicked
		newFileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doAddFile(false);
			}
		});
	}
	
	private void setupDirectoryControls(){
		//Go home
		homeShortcut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoDirectoryShortcut(homeShortcut, Environment.getExternalStorageDirectory(), "Folder does not exist!");	
			}
		});
		
		//Go to root
		rootShortcut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Environment.getRootDirectory is the Android system directory, not the file
				// system root /.
				gotoDirectoryShortcut(rootShortcut, Environment.getRootDirectory(), "Root folder not accessible!");
			}
		});
		
		//Go to downloads folder
		downloadShortcut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These public directories may be absent on a device; gotoDirectoryShortcut checks
				// that they exist and shows the given message if not.
				gotoDirectoryShortcut(downloadShortcut, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Download does not exist!");
			}
		});
		
		//Go to Movies folder
		moviesShortcut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoDirectoryShortcut(moviesShortcut, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Movies folder does not exist!");
			}
		});
		
		//Go to music folder
		musicsShortcut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoDirectoryShortcut(musicsShortcut, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Music folder does not exist!");
			}
		});
	}
	
	/**
	 * Clears every highlight first, so a failed jump leaves no shortcut highlighted. Only a target
	 * that is non-null and exists becomes current and gets its shortcut highlighted.
	 */
	private void gotoDirectoryShortcut(TextView shortcut, File targetDirectory, String errorMsg){
		clearDirectoryShortcutSelection();
		if (targetDirectory == null || !targetDirectory.exists()){
			Toast.makeText(FileExplorer.this, errorMsg, Toast.LENGTH_LONG).show();
		}else{
			currentDirectory = targetDirectory;
			updateLocation(currentDirectory);
			highlightDirectoryShortcut(shortcut);
		}
	}
	
	/**
	 * Padding is read before setBackgroundResource and restored after it, because setting a
	 * drawable background can replace the view's padding with the drawable's own.
	 */
	private void highlightDirectoryShortcut(TextView shortcut){
		int bottom = shortcut.getPaddingBottom();
		int top = shortcut.getPaddingTop();
		int right = shortcut.getPaddingRight();
		int left = shortcut.getPaddingLeft();
		shortcut.setBackgroundResource(R.drawable.fe_directory_highlight);
		shortcut.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Resets all five shortcuts to the window background colour. Called before any highlight and
	 * whenever the user navigates without a shortcut.
	 */
	private void clearDirectoryShortcutSelection(){
		rootShortcut.setBackgroundColor(getResources().getColor(R.color.window_background_color));
		downloadShortcut.setBackgroundColor(getResources().getColor(R.color.window_background_color));
		homeShortcut.setBackgroundColor(getResources().getColor(R.color.window_background_color));
		moviesShortcut.setBackgroundColor(getResources().getColor(R.color.window_background_color));
		musicsShortcut.setBackgroundColor(getResources().getColor(R.color.window_background_color));
	}
	
	/**
	 * Asks for a name in a popup, then creates an empty folder or an empty file in
	 * currentDirectory once the popup is dismissed. A null or empty entry does nothing, and a name
	 * already taken by a file or folder of either kind shows a toast and returns without creating
	 * anything.
	 */
	private void doAddFile(final boolean isFolder){
		String titleText = "Enter the new file name:";
		if(isFolder){
			titleText = "Enter the new folder name:";
		}
		
		TextEntryPopupWindow textEntryWnd = new TextEntryPopupWindow(FileExplorer.this, (ViewGroup) fileListArea.getRootView(), titleText, "",
				new TextEntryPopupWindow.PopupTextEntryListener(){
					@Override
					public void onDismiss(String finalText) {
						try{
							if ((finalText != null) && (!"".equals(finalText))){
								// The name is resolved against currentDirectory: Photos entered in
								// /sdcard becomes /sdcard/Photos.
								File newFileName = new File(currentDirectory, finalText);
								if(isFolder){
									if(newFileName.exists() && newFileName.isDirectory()){
										Toast.makeText(FileExplorer.this, "Folder with the name: " + finalText + " already exist", Toast.LENGTH_LONG).show();
										return;
									}else if(newFileName.exists() && newFileName.isFile()){
										Toast.makeText(FileExplorer.this, "Folder cannot have the same name as an existing file", Toast.LENGTH_LONG).show();
										return;
									}
									newFileName.mkdir();	//create a new folder
								}else{
									if(newFileName.exists() && newFileName.isFile()){
										Toast.makeText(FileExplorer.this, "File with the name: " + finalText + " already exist", Toast.LENGTH_LONG).show();
										return;
									}else if(newFileName.exists() && newFileName.isDirectory()){
										Toast.makeText(FileExplorer.this, "File cannot have the same name as an existing directory", Toast.LENGTH_LONG).show();
										return;
									}
									// createNewFile throws IOException when the file can't be
									// created, and the catch below turns that into a toast.
									newFileName.createNewFile();	//create a new file
								}
								// Re-lists the folder so the new entry appears in its sorted
								// position.
								updateLocation(currentDirectory);
								fileAdapter.notifyDataSetChanged();
							}
						}catch (Exception e) {
							Toast.makeText(FileExplorer.this, "Unable to create file/folder: " + finalText, Toast.LENGTH_LONG).show();
						}
					}
		});	//End TextEntryPopupWindow
		textEntryWnd.show();
	}

	/**
	 * Renames the selected row, with the popup starting on its current name. renameTo reports
	 * failure by returning false, which shows the same toast as a thrown exception.
	 */
	void doRename(){
		if (fileAdapter.getSelectedPosition() < 0){
			Toast.makeText(FileExplorer.this, "No File/Folder selected", Toast.LENGTH_LONG).show();
		}else{
			final File fileToRename = fileAdapter.getItem(fileAdapter.getSelectedPosition());
			new TextEntryPopupWindow(FileExplorer.this, fileListArea, "Rename file to", fileToRename.getName(),
				new TextEntryPopupWindow.PopupTextEntryListener(){
					@Override
					public void onDismiss(String finalText) {
						try{
							if ((finalText != null) && (!"".equals(finalText))){
								// Built from the old file's parent, not from currentDirectory, so
								// the item stays in its folder: renaming /sdcard/a.txt to b.txt
								// gives /sdcard/b.txt.
								File newFileName = new File(fileToRename.getParent(), finalText);
								if (!fileToRename.renameTo(newFileName)){
									Toast.makeText(FileExplorer.this, "Unable to rename file: " + fileToRename.getName(), Toast.LENGTH_LONG).show();
								}

								updateLocation(currentDirectory);
								fileAdapter.notifyDataSetChanged();
							}
						}catch (Exception e) {
							Toast.makeText(FileExplorer.this, "Unable to rename file: " + fileToRename.getName(), Toast.LENGTH_LONG).show();
						}
					}
			}).show();
		}
	}
	
	/**
	 * Deletes the selected row only after the user confirms in a warning popup; choosing no does
	 * nothing.
	 */
	void doDelete(){
		if (fileAdapter.getSelectedPosition() < 0){
			Toast.makeText(FileExplorer.this, "No File/Folder selected", Toast.LENGTH_LONG).show();
		}else{
			final File fileToDelete = fileAdapter.getItem(fileAdapter.getSelectedPosition());
			new WarningPopupWindow(FileExplorer.this, fileListArea, "Are you sure you want to delete " + fileToDelete.getName(), 
					new WarningPopupWindow.PopupConfirmationListener(){
						@Override
						public void onYes(View view) {
							try{
								_doDelete(fileToDelete);
								updateLocation(currentDirectory);
								fileAdapter.notifyDataSetChanged();
							}catch (Exception e) {
								Toast.makeText(FileExplorer.this, "Unable to delete file: " + fileToDelete.getName(), Toast.LENGTH_LONG).show();
							}
						}
						@Override
						public void onNo(View view) {	}
	
					}).show();
		}
	}
	
	/**
	 * Deletes depth first, because File.delete removes only empty folders, so each folder's
	 * contents go before the folder itself. Hidden entries are deleted too, since listFiles here
	 * is not filtered the way updateLocation filters the display.
	 */
	private void _doDelete(File fileToDelete){
		if(fileToDelete.isDirectory()){
			File[] subFiles = fileToDelete.listFiles();
			// null when the folder can't be listed
			if (subFiles != null){
				for(File subFile : subFiles){
					_doDelete(subFile);
				}
			}
			fileToDelete.delete();
		}else{
			fileToDelete.delete();
		}
	}
	
	
	/**
	 * Only records the selected item; nothing is read or written until doPaste.
	 */
	void doCopy(){
		if (fileAdapter.getSelectedPosition() < 0){
			Toast.makeText(FileExplorer.this, "Error: no item selected",Toast.LENGTH_LONG).show();
		}else{
			fileToCopy = fileAdapter.getItem(fileAdapter.getSelectedPosition());
			Toast.makeText(FileExplorer.this, fileToCopy.getName() + " copied", Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * Copies fileToCopy into currentDirectory under its own name, and _doPaste picks a _copy name
	 * when that name is taken. Nothing happens if no item was copied.
	 */
	void doPaste(){
		if (currentDirectory != null && fileToCopy != null){

			Toast.makeText(FileExplorer.this, "Pasting File: " + fileToCopy.getName(), Toast.LENGTH_SHORT).show();
			try {
				// Canonical paths let the check below hold even when either path goes through ..
				// or a symbolic link.
				String srcPath = fileToCopy.getCanonicalPath();
				String targetPath = currentDirectory.getCanonicalPath();
				// Stops a folder from being pasted into itself or into a folder below it, which
				// would recurse into the copy being made. The separator is appended so that
				// pasting /sdcard/A into /sdcard/AB is allowed while pasting it into /sdcard/A/B
				// is refused.
				if (fileToCopy.isDirectory() && (targetPath.equals(srcPath) || targetPath.startsWith(srcPath + File.separator))){
					Toast.makeText(FileExplorer.this, "Cannot paste a folder into itself", Toast.LENGTH_LONG).show();
					return;
				}
				File destFile = new File(currentDirectory, fileToCopy.getName());
				_doPaste(fileToCopy, destFile);

				updateLocation(currentDirectory);
				fileAdapter.notifyDataSetChanged();
			} catch (IOException e) {
				Log.e(LOG_TAG, ""+e);
				Toast.makeText(FileExplorer.this, "Error cannot paste to this directory",Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * Copies one file, or a folder tree recursively; dest is the intended path and may be replaced
	 * by a _copy name. For a file whose name is taken, _copy goes before the extension and repeats
	 * until the name is free: song.mp3 becomes song_copy.mp3, then song_copy_copy.mp3.
	 */
	private void _doPaste(File src, File dest) throws IOException {
		if (!src.isDirectory()) {			
			if (dest.exists()){
				String fileName = dest.getName();
				String fileExt = "";
				// Requiring the dot after the first character treats a leading dot as part of the
				// name: .nomedia becomes .nomedia_copy, not _copy.nomedia.
				if((dest.getName().lastIndexOf(".") > 0)){
					fileName = dest.getName().substring(0, dest.getName().lastIndexOf("."));
					fileExt = dest.getName().substring(dest.getName().lastIndexOf("."));
				}
				String copyName = fileName + "_copy";
				dest = new File(dest.getParent(), copyName + fileExt);
				while (dest.exists()){
					copyName = copyName + "_copy";
					dest = new File(dest.getParent(), copyName + fileExt);
				}
				
				Toast.makeText(FileExplorer.this, "File already exist, creating a new file: " + dest.getName(),Toast.LENGTH_SHORT).show();
			}
			
			//create a new file and save to desired location
			InputStream in = new FileInputStream(src);
			// The nested finally blocks close the output and then the input even when opening the
			// output or writing throws; the exception still reaches doPaste.
			try {
				OutputStream out = new FileOutputStream(dest);
				try {
					// Transfer bytes from in to out
					byte[] buffer = new byte[1024];

					int length;
					// read returns -1 at the end of the stream, which ends the loop, and only the
					// bytes read in each pass are written.
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}

			return;
		}
		

		//if directory doesnt exists, create it
		if (!dest.exists()) {
			dest.mkdir();
		} else {
			// An existing folder gets a single _copy suffix, and the source contents are then
			// copied into that folder.
			dest = new File(dest.getParent() ,dest.getName() + "_copy");
			Toast.makeText(FileExplorer.this, "Folder already exist, creating a new folder: " + dest.getName(),Toast.LENGTH_SHORT).show();
			dest.mkdir();
		}

		// Children are listed by name and rebuilt against both src and dest, so each child lands
		// under whichever name dest ended up with.
		String[] files = src.list();
		if (files == null){
			throw new IOException("Can't list " + src);
		}
		for (String file : files) {

			File srcFile = new File(src, file);
			File destFile = new File(dest, file);

			_doPaste(srcFile, destFile);// recursive copy
		}
	}
	
	
	/**
	 * Makes filename the current folder, refills the list with its non-hidden entries sorted by
	 * fileSorter, and shows its canonical path. A missing, unreadable or non-folder path only
	 * shows a toast and leaves the current folder and the list as they were.
	 */
	public void updateLocation(File filename){
		if (filename.exists()){
			if (filename.isDirectory() && filename.canRead()){
				// Any negative value means no selection, since every selection check tests for a
				// value below zero; the old index would point at a different row in the new
				// listing.
				fileAdapter.setSelectedPosition(-100);//reset selection
				currentDirectory = filename;
				
				try{
					File[] fileArray = filename.listFiles();
					if (fileArray == null){
						throw new IOException("Directory listing unavailable");
					}
					// Cleared only after listFiles has succeeded, so a null listing keeps the
					// previous entries on screen.
					files_list.clear();
					for(File file : fileArray){
						if (file.isHidden()){ //ignore hidden files
							continue;
						}
						files_list.add(file);
					}
					
					// Sorting through the adapter orders the entries the list shows, using the
					// folders-first rule above.
					fileAdapter.sort(fileSorter);
					fileAdapter.notifyDataSetChanged();
					// The canonical path resolves ".." and symbolic links, so the bar shows the
					// real location. It throws the IOException caught below, as a failed listing does.
					locationBar.setText( filename.getCanonicalPath() );
					
				}catch(IOException iox){
					Log.w(LOG_TAG, "Directory is invalid");
				}
			}else{
				Toast.makeText(FileExplorer.this, "Folder does not exist", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(FileExplorer.this, "Folder does not exist", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public WindowConfig getWindowConfiguration() {
		return new WindowConfig(1000, 700, true);
	}
	
	/**
	 * Chooses how to open a file from its extension, matched ignoring case. Music, video, image
	 * and text files commit the file URI under a per-app key and launch the matching built-in app
	 * through the running-app tracker. Archives, PDFs and APKs go to an ACTION_VIEW intent with a
	 * fixed MIME type, and any other file goes to ACTION_VIEW with the URI alone.
	 */
	private void openFile(File filename){
		RunningAppTracker appTracker = ZalnovelApplication.getComponent(this).getRunningAppTracker();
		AppInfoRepo appInfoRepo = ZalnovelApplication.getComponent(this).getAppInfoRepo();
		String fileExtension = "";//extract the file extension
		try {
			// The extension keeps its dot and starts at the last dot: archive.tar.gz yields .gz,
			// Photo.JPG yields .JPG, which still matches .jpg, and a name with no dot yields the
			// empty string.
			int dotPos = filename.getName().lastIndexOf(".");
			if (dotPos != -1){
				fileExtension = filename.getName().substring(dotPos);
			}else{
				fileExtension = "";
			}
		}catch (IndexOutOfBoundsException e) {	}

		//Start the corresponding application depending on the file extension
		if (!filename.exists()){
			Toast.makeText(FileExplorer.this, "File is not available or is not accessible", Toast.LENGTH_LONG).show();
		} else if (fileExtension.equalsIgnoreCase(".mp3") || fileExtension.equalsIgnoreCase(".m4a") || fileExtension.equalsIgnoreCase(".amr")){
			//Start Music Player app
			edit.putString("musicurl", Uri.fromFile(filename).toString()).commit();
			appTracker.launchZalnovelApp(appInfoRepo.getApp(Constants.appIdFromServiceName(MusicPlayer.class)), true);
			
		} else if (fileExtension.equalsIgnoreCase(".m4v") || fileExtension.equalsIgnoreCase(".3gp") || fileExtension.equalsIgnoreCase(".wmv") || fileExtension.equalsIgnoreCase(".mp4")){
			//Start video player application
			edit.putString("videourl", Uri.fromFile(filename).toString()).commit();
			appTracker.launchZalnovelApp(appInfoRepo.getApp(Constants.appIdFromServiceName(VideoPlayer.class)), true);
			
		} else if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".jpg") || fileExtension.equalsIgnoreCase(".gif") || fileExtension.equalsIgnoreCase(".bmp") || fileExtension.equalsIgnoreCase(".webp")){ 
			//Start photo player application
			edit.putString("galleryurl", Uri.fromFile(filename).toString()).commit();
			appTracker.launchZalnovelApp(appInfoRepo.getApp(Constants.appIdFromServiceName(PictureViewer.class)), true);
			
		} else if (fileExtension.equalsIgnoreCase(".txt")){
			//open text reader app
			edit.putString("textviewurl", Uri.fromFile(filename).toString()).commit();
			appTracker.launchZalnovelApp(appInfoRepo.getApp(Constants.appIdFromServiceName(TextViewer.class)), true);
			
		}else if (fileExtension.equalsIgnoreCase(".zip") || fileExtension.equalsIgnoreCase(".gzip") || fileExtension.equalsIgnoreCase(".gz")){
			//open archive viewer app
			Intent zipIntent = new Intent();
			zipIntent.setAction(android.content.Intent.ACTION_VIEW);
			zipIntent.setDataAndType(Uri.fromFile(filename), "application/zip");
			zipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				startActivity(zipIntent);
				appTracker.fullScreenAppBeingLaunched(null);
			}catch(ActivityNotFoundException actEx){
				Toast.makeText(FileExplorer.this, "No application available to open ZIP files", Toast.LENGTH_LONG).show();
			}
			
		} else if (fileExtension.equalsIgnoreCase(".pdf")){
			//open pdf app
			Intent pdfIntent = new Intent();
			pdfIntent.setAction(android.content.Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(Uri.fromFile(filename), "application/pdf");
			pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				startActivity(pdfIntent);
				appTracker.fullScreenAppBeingLaunched(null);
			}catch(ActivityNotFoundException actEx){
				Toast.makeText(FileExplorer.this, "No application available to open PDF files", Toast.LENGTH_LONG).show();
			}
			
		} else if (fileExtension.equalsIgnoreCase(".apk")){
			//open apk installer
			Intent apkIntent = new Intent();
			apkIntent.setAction(android.content.Intent.ACTION_VIEW);
			apkIntent.setDataAndType(Uri.fromFile(filename), "application/vnd.android.package-archive");
			apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				startActivity(apkIntent);
				appTracker.fullScreenAppBeingLaunched(null);
			}catch(ActivityNotFoundException actEx){
				Toast.makeText(FileExplorer.this, "Cannot open APK files", Toast.LENGTH_LONG).show();
			}
			
		} else {
			Intent generic = new Intent();
			generic.setAction(android.content.Intent.ACTION_VIEW);
			// No MIME type is set, so the system resolves a viewer from the URI alone.
			generic.setData(Uri.fromFile(filename));
			generic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				// Pelriria app windows are hidden, and the tracker is told of the full-screen
				// launch, only when startActivity did not throw.
				startActivity(generic);
				ZalnovelApplication.getComponent(this).getRunningAppTracker().hideAllZalnovelApps();
				
				appTracker.fullScreenAppBeingLaunched(null);
			}catch(ActivityNotFoundException actEx){
				// With an extension, the message names it in upper case without the dot, so .docx
				// gives DOCX; a file with no extension gets the general message.
				if (fileExtension.length() > 1){
					Toast.makeText(FileExplorer.this, "No application available to open " + fileExtension.substring(1).toUpperCase() + "  files", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(FileExplorer.this, "No application available to open this file", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}
	
	//When back key is pressed, show options menu
	private View.OnKeyListener backKeyListener = new View.OnKeyListener() {
		// Consumes only the release of the back key while a row is selected, opening a new context
		// menu. Any other key, and back with nothing selected, returns false so the event is
		// handled as usual.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean returnCode = false;
			if(fileAdapter.getSelectedPosition() >= 0){//show file options menu only if a file is already selected
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)){
					contextMenu = new FileExplorerContextMenuPopupWindow(FileExplorer.this, fileListArea, contextMenuListener);
					contextMenu.show();
	
					returnCode = true;
				}
			}
			return returnCode;
		}
	};
	
	/**
	 * Sends each menu choice to the same method as its toolbar button, so both ways of acting on a
	 * selection behave alike.
	 */
	private FileExplorerContextMenuPopupWindow.MenuSelectionListener contextMenuListener = new FileExplorerContextMenuPopupWindow.MenuSelectionListener(){
		@Override
		public void onCopy(View v) {
			doCopy();
		}

		@Override
		public void onPaste(View v) {
			doPaste();
		}

		@Override
		public void onDelete(View v) {
			doDelete();
		}

		@Override
		public void onRename(View v) {
			doRename();
		}
		
	};
	
}
