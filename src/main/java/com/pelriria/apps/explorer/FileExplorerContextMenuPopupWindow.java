package com.pelriria.apps.explorer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelriria.os.R;

/**
 * Controls the {@link android.widget.PopupWindow} which displays a context menu when
 * selecting a file or folder in the file explorer.
 *
 */
public class FileExplorerContextMenuPopupWindow {

    /**
     * Observes events for the context menu.
     */
    public interface MenuSelectionListener {

        /** Executes when user selects the copy menu option. */
        void onCopy(View view);

        /** Executes when user selects the paste menu option. */
        void onPaste(View view);

        /** Executes when user selects the delete menu option. */
        void onDelete(View view);

        /** Executes when user selects the rename menu option. */
        void onRename(View view);

    }

    /**
     * The context menu.
     */
    private ListView contextMenu;

    /**
     * The window.
     */
    private PopupWindow pw;

    /**
     * The main layout.
     */
    private View mainLayout;

    /** Listens for events in the menu. */
    private final MenuSelectionListener menuListener;

    /** The root view. */
    private final View rootView;


    /**
     * Instantiate a new file explorer context menu.
     *
     * @param context A {@link Context}.
     */
    public FileExplorerContextMenuPopupWindow(final Context context,
            final View rootView, final MenuSelectionListener listener) {

        // The listener is called after the popup is dismissed, so a handler may open another
        // window or dialog without this menu still on screen.
        menuListener = listener;
        this.rootView = rootView;

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null parent the layout's root size attributes are not applied; the popup sets
        // WRAP_CONTENT itself below.
        mainLayout = inflater.inflate(R.layout.app_file_explorer_context_menu, null);

        // Focusable, so the popup takes key and touch focus while it is shown.
        pw = new PopupWindow(mainLayout, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        // Older PopupWindow versions only dismiss on an outside touch when a background is set, so
        // a transparent one is set even though it draws nothing.
        pw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent)));
        pw.setOutsideTouchable(true);


        contextMenu = (ListView) mainLayout.findViewById(R.id.file_explore_selected_item_context_menu);
        contextMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Hide the menu regardless of selection.
                pw.dismiss();

                // Positions follow the order of items in the menu list: copy, paste, delete,
                // rename. Reordering the list means changing these cases too. Other positions only
                // close the menu.
                switch (position) {
                    case 0:
                        menuListener.onCopy(view);
                        break;

                    case 1:
                        menuListener.onPaste(view);
                        break;

                    case 2:
                        menuListener.onDelete(view);
                        break;

                    case 3:
                        menuListener.onRename(view);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Show the context menu.
     */
    public void show() {
        // rootView only decides which window the popup attaches to; the popup is always centred in
        // that window, whatever the rootView.
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

}
