/*
 * Runs the start menu as a full-screen framework window whose list shows fixed top-level shortcuts
 * and whose side grid shows the apps of whichever folder row was tapped last. Tapping a list row
 * launches a Pelriria app, runs an OS command, or fills the grid. Tapping a grid cell launches
 * that app and closes the menu. Long-pressing a cell starts a drag whose local state is the app's
 * AppDetail, and a drop anywhere on the main layout adds that app to the active desktop. The
 * subfolder grid and its layout are shared between the row handler, populateStartMenuSubFolder and
 * the grid handlers, so initializeAndPopulateBody must run before any of them.
 */
package com.pelriria.apps.startmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.DragEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelriria.commands.suspend.SuspendPelririaOSCommand;
import com.pelriria.controls.PelririaTaskBar;
import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.support.ComponentNameWithIcon;
import com.pelriria.framework.support.RunningAppTracker;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.support.AppManagementUtil;
import com.pelriria.support.AppManagementUtil.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and manages the PelririaOS start menu.
 */
public class StartMenu extends PelririaAppFrameworkStub implements PelririaApi {

    /**
     * Upper bound on subfolder columns at a UI scaling of 1.0; it is divided by the desktop
     * scaling, so larger scaling allows fewer columns.
     */
    private static final int MAX_NUM_COLUMN_START_MENU_SUBFOLDER = 4;
    /**
     * Apps that fit in one subfolder column at a UI scaling of 1.0; it is also divided by the
     * scaling before use.
     */
    private static final int NUM_APP_PER_START_MENU_FOLDER_NORMAL = 18;

    /**
     * Both screen fields are rewritten on each getParams call with the display size and the usable
     * height.
     */
    private static int screenWidth;
    private static int screenHeight = -1;
    public static final String APPLICATION_DRAG_DROP_FLAG = "APP_FOR_DESKTOP";
    private View mainStartMenuLayout;
    private ListView startMenuListView;
    private GridView subfolder;
    private LinearLayout subFolderLayout;
    /**
     * Holds -1 until initializeAndPopulateBody reads the subfolder layout's width.
     */
    private int subMenuColumnWidth = -1;

    @Override
    public String getAppName() {
        return "Start Menu";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.drawer_icon;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.start_menu;
    }

    /**
     * Wires every view of the menu after the framework inflates start_menu, and sets up the row
     * click, grid click, long-press drag and drop handlers that share the list and grid fields.
     */
    @Override
    public void initializeAndPopulateBody(final int pelririaAppId, final View appHostView) {
        mainStartMenuLayout = appHostView.findViewById(R.id.start_menu_main_layout);
        // A click that reaches the main layout itself, outside the list and grid items, closes
        // this menu window.
        mainStartMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(pelririaAppId);
            }
        });

        // The whole main layout is the drop target for apps dragged out of the subfolder grid.
        mainStartMenuLayout.setOnDragListener(new StartMenuAppDragAndDropListener(StartMenu.this));
        startMenuListView = (ListView) mainStartMenuLayout.findViewById(R.id.start_menu_mainListView);

        subFolderLayout = (LinearLayout) appHostView.findViewById(R.id.start_menu_submenu_layout);
        subfolder = (GridView) mainStartMenuLayout.findViewById(R.id.start_menu_subListView);
        // Saved before any widening, so it is the single-column width that
        // populateStartMenuSubFolder multiplies for wider grids and restores for one column.
        subMenuColumnWidth =  subFolderLayout.getLayoutParams().width;


        // The adapter and the click handler share this list, so a clicked position indexes the
        // same shortcut that the row shows.
        final List<StartMenuShortcut> startMenuShortcuts = getStartMenuAppList(StartMenu.this);
        final StartMenuAdapter startMenuAdapter = new StartMenuAdapter(StartMenu.this,
                R.layout.start_menu_rows, startMenuShortcuts);

        startMenuListView.setAdapter(startMenuAdapter);

        startMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                /*
                 * This takes care of the highlighting of background color for the rows when
                 * selected
                 */
                startMenuAdapter.setSelection(position);
                final StartMenuShortcut shortcut = startMenuShortcuts.get(position);
                // Checks isPelririaApp first, then isCommand, and treats anything else as a
                // folder, so a folder row must leave both flags false.
                if (shortcut.isPelririaApp()) {

                    RunningAppTracker.getInstance().launchPelririaApp(shortcut.getAppsToLaunch().getPelririaAppClass(), view.getContext(), false);
                    close(pelririaAppId);

                } else if(shortcut.isCommand()){
                    // Commands such as Suspend are started as framework apps that get no taskbar
                    // icon.
                    RunningAppTracker.getInstance().launchPelririaAppWithoutTaskBarIcon(view.getContext(), shortcut.getPelririaOsCommand());
                    close(pelririaAppId);

                } else {
                    // The menu stays open here, so the highlighted row and the filled grid stay on
                    // screen together.
                    populateStartMenuSubFolder(shortcut);

                    /*
                     * This causes the background color to refresh properly
                     */
                    startMenuAdapter.notifyDataSetChanged();
                }
            }
        });

        // Starts empty; populateStartMenuSubFolder clears it and refills it each time a folder row
        // is tapped.
        final StartMenuSubFolderAdapter subfolderAdapter = new StartMenuSubFolderAdapter(
                this,
                R.layout.start_menu_subfolder,
                new ArrayList<AppManagementUtil.AppDetail>());

        subfolder.setAdapter(subfolderAdapter);
        subfolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                final AppManagementUtil.AppDetail app = (AppManagementUtil.AppDetail) subfolder.getAdapter()
                        .getItem(position);
                // The grid is hidden before launching, so it stays hidden even if the launch below
                // returns early.
                subFolderLayout.setVisibility(View.INVISIBLE);
                // An Pelriria app with a known class is launched by class. One without a class is
                // started through its service component and icon, at the desktop's UI scaling.
                if (app.isPelririaApp() && app.getPelririaAppClass() != null) {
                    RunningAppTracker.getInstance().launchPelririaApp(app.getPelririaAppClass(), view.getContext(), false);
                    close(pelririaAppId);

                } else if (app.isPelririaApp()) {
                    ComponentName componentName = new ComponentName(
                            app.getServicePackageName() + "",
                            app.getServiceName() + "");
                    ComponentNameWithIcon componentNameWithIcon = new ComponentNameWithIcon(
                            componentName, app.getIcon());
                    RunningAppTracker.getInstance().launchPelririaApp(componentNameWithIcon,
                            view.getContext(), false, PelririaDesktop.getUiScaling());
                    close(pelririaAppId);
                } else {
                    // For a plain Android app, the name field is used as the package whose launch
                    // intent is requested.
                    String appPackageName = app.getName().toString();
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
                    // With no launchable activity for that package, nothing starts and the menu
                    // stays open with the grid hidden.
                    if (launchIntent == null) {
                        return;
                    }
                    launchIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(launchIntent);
                    // Tells the tracker that a full-screen app from this package is starting, and
                    // passes it the active taskbar.
                    RunningAppTracker.getInstance().fullScreenAppBeingLaunched(
                            appPackageName,
                            PelririaTaskBar.getActiveTaskBar());
                    close(pelririaAppId);

                }

            }
        });

        // A long press on a grid cell highlights it and, when the cell carries an AppDetail,
        // starts a drag toward the desktop.
        subfolder.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                boolean gestureConsumed = false;
                view.setBackgroundResource(R.color.start_menu_highlight_color);
                Object tagData = view.getTag();
                // Only cells tagged by StartMenuSubFolderAdapter carry an AppDetail, so any other
                // view leaves the gesture unconsumed.
                if (tagData != null && tagData instanceof AppManagementUtil.AppDetail) {
                    //The selected view was subfolder grid view cell
                    AppManagementUtil.AppDetail appDetail = (AppManagementUtil.AppDetail)tagData;

                    View.DragShadowBuilder myShadow = new StartMenuAppToDesktopDragShadowBuilder(
                            view);
                    // No ClipData is sent; the AppDetail travels as local state, which is what
                    // StartMenuAppDragAndDropListener reads on drop.
                    view.startDrag(null, myShadow, appDetail, 0);
                    gestureConsumed = true;
                }
                return gestureConsumed;
            }
        });
    }

    /**
     * Fills the shared grid with a folder's apps, widening its layout when the app count and UI
     * scaling call for more than one column.
     */
    private void populateStartMenuSubFolder(final StartMenuShortcut shortcut) {
        final StartMenuSubFolderAdapter folderAdapter =
                (StartMenuSubFolderAdapter) subfolder.getAdapter();
        // Clearing first removes the previous folder's apps, so a folder with a null list leaves
        // an empty grid and does not change the layout's visibility.
        folderAdapter.clear();
        if (shortcut.getFolderApps() != null) {
            subFolderLayout.setVisibility(View.VISIBLE);
            //Adjust subfolder to fit proper amount of columns
            //Number of app per start menu folder gets smaller as desktop scaling increases
            int numColumn = (shortcut.getFolderApps().size()
                    / (int) (NUM_APP_PER_START_MENU_FOLDER_NORMAL / PelririaDesktop.getUiScaling())
                    ) + 1;
            int maxAllowColumn = (int) (MAX_NUM_COLUMN_START_MENU_SUBFOLDER
                    / PelririaDesktop.getUiScaling()
                    );
            // For example, 40 apps at scaling 1.0 give 40 / 18 + 1 = 3 columns under a cap of 4,
            // so 3 is kept. At scaling 1.5 they give 40 / 12 + 1 = 4, but the cap is (int) (4 /
            // 1.5) = 2. A scaling above 4 makes the cap 0, and the max with 1 still keeps one
            // column.
            numColumn = Math.max(Math.min(numColumn, maxAllowColumn), 1 /*One column is the least*/);
            if (numColumn > 1) {
                //Have to make subfolder wider for multiple columns
                //The extra 0.025 is set for spacing between columns
                int targetWidth = (int) (subMenuColumnWidth * numColumn * 1.025);
                //Widen until targetWidth reaches at least half of the mainStartMenuLayout width
                int screenWidth = mainStartMenuLayout.getWidth();
                // For example, with a 200-pixel column, 2 columns and a 1200-pixel layout, 410 is
                // under 600, so the loop moves to 3 columns and 615. This loop can push the count
                // past maxAllowColumn, and numColumn only feeds this width.
                while (targetWidth < screenWidth * 0.5) {
                    numColumn++;
                    targetWidth = (int) (subMenuColumnWidth * numColumn * 1.025);
                }
                // Changing the params object in place takes effect on the next layout pass, which
                // requestLayout below asks for.
                subFolderLayout.getLayoutParams().width = targetWidth;
            } else {
                //Single column, Just resize back.
                subFolderLayout.getLayoutParams().width = subMenuColumnWidth;
            }

            // The apps are added after the width is set, and notifyDataSetChanged makes the grid
            // redraw its cells.
            folderAdapter.addAll(shortcut.getFolderApps());
            folderAdapter.notifyDataSetChanged();
            subfolder.requestLayout();
        }
    }

    /**
     * Acts only while a desktop instance exists: it closes the start menu windows and hides
     * Pelriria apps, then lets the desktop pick a widget.
     */
    private void addWidget() {
        if (PelririaDesktop.getActiveInstance() != null) {
            PelririaAppFrameworkStub.closeAll(this, StartMenu.class);
            PelririaDesktop.hideAllPelririaAppsHelper();
            PelririaDesktop.getActiveInstance().selectWidgetToAdd();
        }
    }

    /**
     * Acts only while a desktop instance exists, closing the start menu windows before the desktop
     * removes a widget.
     */
    private void removeWidget() {
        if (PelririaDesktop.getActiveInstance() != null) {
            PelririaAppFrameworkStub.closeAll(this, StartMenu.class);
            PelririaDesktop.getActiveInstance().removeWidget();
        }
    }

    /**
     * Builds the top-level rows in display order: browser, file explorer, three app folders, then
     * Suspend. Each entry sets exactly one of isPelririaApp, isFolder or isCommand, which the row
     * click handler checks in that order.
     */
    public static List<StartMenuShortcut> getStartMenuAppList(final Context context) {

        // A new list is built on each call, so the folder contents reflect the apps
        // AppManagementUtil reports at that moment.
        List<StartMenuShortcut> startMenuList = new ArrayList<StartMenuShortcut>();
        /** Create shortcut for browser */
        AppDetail browserApp = AppManagementUtil.getBrowserApp(context);
        StartMenuShortcut browserShortcut = new StartMenuShortcut();
        // The browser and file explorer rows are app rows, and each keeps its AppDetail in
        // appsToLaunch for the row click handler.
        browserShortcut.isPelririaApp = true;
        browserShortcut.icon = browserApp.getIcon();
        browserShortcut.appsToLaunch = browserApp;
        // Concatenating with an empty string turns the name into a String.
        browserShortcut.shortcutName = browserApp.getName() + "";
        startMenuList.add(browserShortcut);

        /** Create shortcut for native file explorer */
        AppDetail fileExplorer = AppManagementUtil.getFileExplorerApp(context);
        StartMenuShortcut fileExplorerShortcut = new StartMenuShortcut();
        fileExplorerShortcut.isPelririaApp = true;
        fileExplorerShortcut.icon = fileExplorer.getIcon();
        fileExplorerShortcut.appsToLaunch = fileExplorer;
        fileExplorerShortcut.shortcutName = fileExplorer.getName() + "";
        startMenuList.add(fileExplorerShortcut);

        // PelririaApps Folder
        StartMenuShortcut pelririaAppFolder = new StartMenuShortcut();
        // Folder rows set only isFolder and folderApps. folderApps may be null, which
        // populateStartMenuSubFolder treats as nothing to show.
        pelririaAppFolder.isFolder = true;
        pelririaAppFolder.folderApps = AppManagementUtil.getPelririaApps(context);
        pelririaAppFolder.shortcutName = "Pelriria Apps";
        pelririaAppFolder
                .icon = context.getResources().getDrawable(R.drawable.start_menu_pelriria_apps_folder);
        startMenuList.add(pelririaAppFolder);

        StartMenuShortcut whiteListApps = new StartMenuShortcut();
        whiteListApps.isFolder = true;
        whiteListApps.folderApps = AppManagementUtil.getWhiteListedAndroidApps(context);
        whiteListApps.shortcutName = "Supported Apps";
        whiteListApps
                .icon = context.getResources().getDrawable(R.drawable.white_list_apps);
        startMenuList.add(whiteListApps);

        StartMenuShortcut unTestedApps = new StartMenuShortcut();
        unTestedApps.isFolder = true;
        unTestedApps.folderApps = AppManagementUtil.getNoneTestedListedAndroidApps(context);
        unTestedApps.shortcutName = "Untested Apps";
        unTestedApps
                .icon = context.getResources().getDrawable(R.drawable.not_tested_apps);
        startMenuList.add(unTestedApps);

        /* Pelriria OS Shortcuts */
        final StartMenuShortcut shutdownMenu = new StartMenuShortcut();
        // The command row carries a framework class instead of an AppDetail, and the row click
        // handler launches it without a taskbar icon.
        shutdownMenu.isCommand = true;
        shutdownMenu.shortcutName = "Suspend";
        shutdownMenu.pelririaOsCommand = SuspendPelririaOSCommand.class;
        shutdownMenu.icon = context.getResources().getDrawable(R.drawable.power_button);
        startMenuList.add(shutdownMenu);

        return startMenuList;
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(final int id, final Window window) {
        // Sizes the window to the display's full real width, and to its real height minus the
        // taskbar's calculated height, anchored at 0,0.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        screenWidth = size.x;
        // The taskbar dimension is read from resources in pixels and truncated to an int before it
        // is subtracted.
        screenHeight = size.y - (int) window.getContext().getResources()
                .getDimension(R.dimen.task_bar_calculated_height);
        return new PelririaFramework.StandOutLayoutParams(id, screenWidth, screenHeight, 0, 0, screenWidth,
                screenHeight);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        // The window config is built with zeros and false.
        return new WindowConfig(0, 0, false);
    }

    @Override
    public int getFlags(final int id) {
        //Turn off the default focus indicator around the start menu
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE;
    }

    /**
     * Defines the data structure for the start menu shortcuts, subfolder shortcuts, and to launch
     * apps.
     */
    protected static class StartMenuShortcut {

        /**
         * Only the field for the row's kind is set: appsToLaunch for app rows, folderApps for
         * folders and pelririaOsCommand for commands.
         */
        private AppDetail appsToLaunch;
        private boolean isFolder;
        private boolean isPelririaApp;
        private List<AppDetail> folderApps;
        private String shortcutName;
        private Drawable icon;
        private boolean isCommand;
        private Class<? extends PelririaAppFrameworkStub> pelririaOsCommand;

        public boolean isPelririaApp() {
            return this.isPelririaApp;
        }

        public boolean isFolder() {
            return this.isFolder;
        }

        public boolean isCommand() {
            return this.isCommand;
        }

        public List<AppDetail> getFolderApps() {
            return this.folderApps;
        }

        public AppDetail getAppsToLaunch() {
            return this.appsToLaunch;
        }

        public String getShortcutName() {
            return this.shortcutName;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public Class<? extends PelririaAppFrameworkStub> getPelririaOsCommand() {
            return this.pelririaOsCommand;
        }
    }

    /**
     * Builds the drag image for a grid cell from its icon's drawing cache, at twice the icon's
     * size, with the touch point at its centre.
     */
    private static class StartMenuAppToDesktopDragShadowBuilder extends View.DragShadowBuilder {

        // The drag shadow image, defined as a drawable object.
        private static Drawable shadow;
        private ImageView imageView;

        public StartMenuAppToDesktopDragShadowBuilder(View v) {
            // Stores the View parameter passed to View.DragShadowBuilder.
            super(v);
            imageView = (ImageView) v.findViewById(R.id.start_menu_subfolder_row_image);
            // StartMenuSubFolderAdapter enables the drawing cache on the icon, so a rendered cell
            // normally has a bitmap to copy. Otherwise a light grey block is used.
            if (imageView != null && imageView.getDrawingCache() != null) {
                // Creates a draggable image that will fill the Canvas provided by the system.
                shadow = new BitmapDrawable(v.getResources(), imageView.getDrawingCache());
            } else {
                shadow = new ColorDrawable(Color.LTGRAY);
            }
        }

        // Defines a callback that sends the drag shadow dimensions and touch point to the
        // system.
        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // Defines local variables
            int width;
            int height;
            // The shadow is twice the icon's width and height. Without the icon view, the whole
            // cell's size is used instead.
            if (imageView != null) {
                height = (imageView.getHeight() * 2);
                width = (imageView.getWidth() * 2);
            } else {
                width = getView().getWidth();
                height = getView().getHeight();
            }

            // This sets the drag shadow's dimensions to be the same as the Canvas that the
            // system will provide. As a result, the drag shadow will fill the Canvas.
            shadow.setBounds(0, 0, width, height);

            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set(width, height);

            // Sets the touch point's position to be in the middle of the drag shadow
            touch.set(width / 2, height / 2);
        }

        // Defines a callback that draws the drag shadow in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        @Override
        public void onDrawShadow(Canvas canvas) {
            // Draws the shadow drawable in the Canvas passed in from the system.
            shadow.draw(canvas);
        }
    }

    /**
     * Drop listener to receive dropped Pelriria app and desktop shortcuts.
     */
    private static class StartMenuAppDragAndDropListener implements View.OnDragListener {

        /**
         * Keeps the menu so a successful drop can close its windows.
         */
        private StartMenu parentStartMenu;

        public StartMenuAppDragAndDropListener(final StartMenu parent) {
            parentStartMenu = parent;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP is acted on. Any other event, such as the drag start, just falls
            // through to return true.
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // Gets the item containing the dragged data
                    Object localState = event.getLocalState();
                    // Drags from the grid carry an AppDetail as local state. Other drags close
                    // nothing and add nothing.
                    if (localState != null && localState instanceof AppDetail) {
                        AppDetail appDetail = (AppDetail) localState;
                        if (appDetail != null && PelririaDesktop.getActiveInstance() != null) {
                            PelririaDesktop.getActiveInstance()
                                    .addAppToDesktop(appDetail, event.getX(), event.getY());
                        }
                        // The menu closes after an AppDetail drop even when no desktop instance
                        // exists to receive the app.
                        parentStartMenu.closeAll();
                    }
                    break;
            }
            // Returning true for every event, including the drag start, keeps this view receiving
            // the later events of the drag, so the drop arrives.
            return true;
        }
    }

}
