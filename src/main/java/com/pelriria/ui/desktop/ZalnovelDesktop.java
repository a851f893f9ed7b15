/*
 * Acts as the full-screen home screen: a grid of app icons that can be launched, dragged onto each
 * other, dragged to a remove bar to delete, or dragged to the task bar to pin. Lifecycle events
 * and grid actions are passed to an injected DesktopPresenter, which calls back into the
 * DesktopScreen methods here to set up the view, receivers and grid, and to refresh icons, show
 * dialogs or start apps. During a drag, the DesktopDragAndDropCallBack methods drive a separate
 * remove-bar service and swap the drag shadow's icon. For camera launches, the requester's details
 * are saved to the "option" preferences before the camera starts, then read back and sent as a
 * broadcast inside this app when the result comes in.
 */
package com.pelriria.ui.desktop;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelriria.ZalnovelApplication;
import com.pelriria.controls.ZalnovelDesktopRemoveBar;
import com.pelriria.di.activity.ActivityModule;
import com.pelriria.os.R;
import com.pelriria.util.RecyclerViewItemClickSupport;
import com.pelriria.util.RecyclerViewUtil;
import com.pelriria.util.VersionUpdateListener;
import com.pelriria.widgets.AutoFitRecyclerView;
import com.pelriria.widgets.DisabledScrollGridLayoutManager;
import com.zalnovel.framework.constants.ZalnovelActionTypes;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ZalnovelDesktop extends Activity
        implements  DesktopDragAndDropCallBack, DesktopScreen,
        VersionUpdateListener{

    /**
     * Preference key set true while a camera launched for another app is open, and reset to false
     * once its result has been relayed.
     */
    private static final String LAUNCHING_CAMERA_FOR_WRAPPED_APP = "zalnovel.launch_camera_for_wrapped_app";

    private static final String PROXY_RESULT_WHO = "zalnovel.proxy_result_who";

    /**
     * The unsigned shift clears the sign bit, so the code is never negative;
     * startActivityForResult only returns a result for request codes of zero or more.
     */
    private static final int PROXY_REQUEST_CODE = PROXY_RESULT_WHO.hashCode() >>> 1;

    private static final int ASK_PERMISSION = 2001;

    /**
     * Only held weakly, so the drag callbacks can change the shadow's icon while it is alive
     * without keeping it alive after the drag; each callback checks it for null before use.
     */
    private WeakReference<DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder> weakShadowBuilder;

    @Inject
    DesktopPresenter desktopPresenter;

    @Inject
    DesktopAppAdapter desktopIconAdapter;

    private BroadcastReceiver mDesktopObserver;

    @BindView(R.id.zalnovel_desktop_application_list_layout)
    AutoFitRecyclerView applicationArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because every later step in this method uses the presenter.
        ZalnovelApplication.getComponent(this).plus(new ActivityModule(this)).inject(this);

        ZalnovelApplication application = (ZalnovelApplication) getApplication();
        // The application records this task id and a running flag here; onDestroy resets them to
        // -1 and false.
        application.setDesktopTaskId(getTaskId());
        application.setDesktopRunning(true);
        desktopPresenter.preOnCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zalnovel_desktop);
        ButterKnife.bind(this);
        desktopPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ZalnovelApplication)getApplication()).desktopResumed();

        // Tells the presenter whether the activity is still usable, so it can skip work while the
        // activity is finishing or destroyed.
        desktopPresenter.onResume(!isFinishing() && !isDestroyed());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        desktopPresenter.onNewIntent();
    }

    @Override
    protected void onPause() {
        ((ZalnovelApplication)getApplication()).desktopPaused();

        desktopPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {

        // Pairs with the receiver built in setupReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDesktopObserver);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ZalnovelApplication application = (ZalnovelApplication) getApplication();
        application.setDesktopRunning(false);
        application.setDesktopTaskId(-1);
        desktopPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, sets the requested orientation back to
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        //do nothing we are the desktop!
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays the camera result as a RESULT_CAMERA broadcast to this app, carrying the app name,
        // request code and result who saved before launch.
        if(requestCode == PROXY_REQUEST_CODE){
            SharedPreferences pref = getSharedPreferences("option", Context.MODE_PRIVATE);
            String comZalnovelAppName = pref.getString("com.zalnovel.app.name", null);
            int saveRequestCode = pref.getInt("zalnovel_request_code", -1);
            String saveResultWho = pref.getString("zalnovel_result_who", null);

            //Clear preference
            SharedPreferences.Editor editor = pref.edit();
            // Each key is reset to its empty default (null, -1 or false), so the saved values
            // serve only one relay.
            editor.putString("com.zalnovel.app.name", null).apply();
            editor.putInt("zalnovel_request_code", -1).apply();
            editor.putString("zalnovel_result_who", null).apply();
            editor.putBoolean(LAUNCHING_CAMERA_FOR_WRAPPED_APP, false).apply();

            // The returned camera Intent travels nested as an extra, alongside the saved app name,
            // request code and result who, and the result code from this call.
            Intent resultCameraIntent = new Intent(ZalnovelActionTypes.RESULT_CAMERA.toString());
            resultCameraIntent.putExtra("zalnovel_camera_intent", data);
            resultCameraIntent.putExtra("com.zalnovel.app.name", comZalnovelAppName);
            resultCameraIntent.putExtra("zalnovel_request_code", saveRequestCode);
            resultCameraIntent.putExtra("zalnovel_result_code", resultCode);
            resultCameraIntent.putExtra("zalnovel_result_who", saveResultWho);
            // Only this app's own receiver, which hands the result to the app that asked, gets it.
            resultCameraIntent.setPackage(getPackageName());
            sendBroadcast(resultCameraIntent);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        // Stops the screen from timing out while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setupReceivers() {
        // Any broadcast it gets is treated as a new intent and goes to the presenter's
        // onNewIntent.
        mDesktopObserver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNewIntent(intent);
            }
        };
    }

    @Override
    public void setupAppGridView() {
        applicationArea.setHasFixedSize(true);
        // Uses a grid layout manager whose name suggests it does not scroll, so icons keep fixed
        // grid positions that drag targets can be mapped back to.
        applicationArea.setGridLayoutManager(new DisabledScrollGridLayoutManager(this, 1));
        applicationArea.setOnDragListener(new DesktopAppDragAndDropListener(applicationArea, this));
        // Returning true for ACTION_MOVE consumes finger moves, and the next line consumes
        // mouse-wheel ACTION_SCROLL, so the grid never scrolls by touch or wheel.
        applicationArea.setOnTouchListener((view, motionEvent) -> motionEvent.getAction() == MotionEvent.ACTION_MOVE);
        applicationArea.setOnGenericMotionListener((view, motionEvent) -> motionEvent.getAction() == MotionEvent.ACTION_SCROLL);
        applicationArea.setAdapter(desktopIconAdapter);
        // With no item animator, changes from notifyItemChanged and applyDiff show at once without
        // animation.
        applicationArea.setItemAnimator(null);
        RecyclerViewItemClickSupport.addTo(applicationArea).setOnItemClickListener(
                (recyclerView, position, v) -> desktopPresenter.onItemClick(position)
        );

        // The adapter's move gesture on an icon starts a drag through startDragItem.
        desktopIconAdapter.setOnItemMoveListener((v, position) -> startDragItem(v, position));
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        desktopPresenter.onUserLeaveHint();
    }

    /**
     * Starts a drag only when the presenter reports an app at the position, and returns false in
     * every case. The Pair of position and view is passed as the drag's local state, so drop
     * handlers can tell which item moved and where it came from.
     */
    final boolean startDragItem(android.view.View v, int position) {
        if (desktopPresenter.isAppAtPosition(position)) {
            desktopPresenter.startDragItemAt(position);
            // The source icon is hidden while its shadow follows the pointer.
            v.setVisibility(View.GONE);

            DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder shadow =
                    new DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder(v);

            // startDragAndDrop exists from API 24, one level above M; older devices use the
            // earlier startDrag with the same arguments.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                v.startDragAndDrop(null, shadow, new Pair<>(position, v), 0);
            } else {
                v.startDrag(null, shadow, new Pair<>(position, v), 0);
            }

            weakShadowBuilder = new WeakReference<>(shadow);
        }

        return false;

    }

    @Override
    public void clearAppGridView() {
        desktopPresenter.clearSelectedItem();
    }

    @Override
    public void updateAppAt(int position) {
        desktopIconAdapter.notifyItemChanged(position);
    }

    @Override
    public void applyDiff(DiffUtil.DiffResult diffResult) {
        desktopIconAdapter.applyDiff(diffResult);
        // After the diff is applied, the grid scrolls back to the first item.
        applicationArea.scrollToPosition(0);
    }

    @Override
    public void startFullScreenApp(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages with no launchable activity are skipped without error.
        if (launchIntent == null) {
            return;
        }
        // setFlags replaces any flags set on the launch intent with just NEW_TASK, so the app
        // opens in its own task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
    }

    @Override
    public void dragEndedCallback() {
        // Asks the remove-bar service to close, then lets the presenter finish the drag and drops
        // the shadow reference.
        Intent closeRemoveBar = new Intent(this, com.pelriria.controls.ZalnovelDesktopRemoveBar.class);
        closeRemoveBar.setAction("zalnovel.close_remove_bar");
        startService(closeRemoveBar);

        desktopPresenter.dragEndedCallback();
        weakShadowBuilder = null;
    }

    @Override
    public void sendSuspendBroadcast() {
        Intent suspend = new Intent();
        suspend.setAction("com.zalnovel.os.suspend");
        // No package is set on this broadcast, so any receiver registered for the action can get
        // it.
        sendBroadcast(suspend);
    }

    @Override
    public void showMessage(String message) {
        // A message dialog with no cancel button.
        new SimpleDialogBuilder(this)
                .body(message)
                .hasCancel(false)
                .buildDialog()
                .show();
    }

    @Override
    public int getTargetPosition(int x, int y) {
        // Turns drop coordinates into an adapter position in the grid so the drag listener can
        // find the target item.
        return RecyclerViewUtil.convertPointToPosition(applicationArea, x, y);
    }

    @Override
    public void startCamera(Intent intent) {
        launchCameraForIntent(intent);
    }

    @Override
    public void showDownloadZalnovelAppDialog() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setCancelable(true)
                .setPositiveButton(R.string.yes, (dialog, which) -> desktopPresenter.installZalnovelAppsClicked())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setTitle(R.string.download_zalnovel_apps_title)
                .setMessage(R.string.download_zalnovel_apps_desc)
                .show();
    }

    /**
     * The incoming intent carries the requester's name, request code and result who, with the
     * camera Intent nested under "zalnovel_camera_intent". A missing request code is read as -1.
     */
    private void launchCameraForIntent(Intent intent) {
        String comZalnovelAppName = intent.getStringExtra("com.zalnovel.app.name");
        int requestCode = intent.getIntExtra("zalnovel_request_code", -1);
        String resultWho = intent.getStringExtra("zalnovel_result_who");
        Intent cameraIntent = intent.getParcelableExtra("zalnovel_camera_intent");

        //Save preferences
        SharedPreferences pref = getSharedPreferences("option", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("com.zalnovel.app.name", comZalnovelAppName).apply();
        editor.putInt("zalnovel_request_code", requestCode).apply();
        editor.putString("zalnovel_result_who", resultWho).apply();
        editor.putBoolean(LAUNCHING_CAMERA_FOR_WRAPPED_APP, true).apply();

        // Helper views are hidden before the camera activity opens over the desktop.
        desktopPresenter.hideAllHelper();
        startActivityForResult(cameraIntent, PROXY_REQUEST_CODE);
    }

    @Override
    public void dragDeleteCallback(int deletePosition) {
        desktopPresenter.deleteDesktopShortCutAtPosition(deletePosition);
    }

    @Override
    public void dragDropAndMoveCallback(int fromPosition, int targetPosition) {
        // The source item is hidden first, then moved to the target position, and the shadow
        // reference is dropped because the drag is over.
        desktopPresenter.hideItemAt(fromPosition);
        desktopPresenter.moveDesktopShortCutAtPosition(fromPosition, targetPosition);
        weakShadowBuilder = null;
    }

    @Override
    public void dragStartedCallback() {
        desktopPresenter.dragStartCallback();
    }

    @Override
    public void dragWillMoveCallback(Integer dragPosition) {
        // Puts the remove bar in its move state and, if the shadow still exists, switches it to
        // the move icon; dragWillDeleteCallback does the same for delete.
        Intent removeBarIntent = new Intent(this, ZalnovelDesktopRemoveBar.class);
        removeBarIntent.setAction("zalnovel.remove_bar_no_delete");
        startService(removeBarIntent);

        if(weakShadowBuilder != null){
            DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder shadowBuilder =
                    weakShadowBuilder.get();
            if(shadowBuilder != null){
                shadowBuilder.updateToMoveIconIfNecessary();
            }
        }
    }

    @Override
    public void dragWillDeleteCallback(Integer dragPosition) {
        Intent removeBarIntent = new Intent(this, ZalnovelDesktopRemoveBar.class);
        removeBarIntent.setAction("zalnovel.remove_bar_will_delete");
        startService(removeBarIntent);

        if(weakShadowBuilder != null){
            DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder shadowBuilder =
                    weakShadowBuilder.get();

            if(shadowBuilder != null){
                shadowBuilder.updateToDeleteIconIfNecessary();
            }
        }
    }

    @Override
    public void dragToTaskBar(int itemPosition) {
        // Dropping an icon on the task bar pins the app at that position.
        desktopPresenter.pinApp(itemPosition);
    }

    @Override
    public void launchZalnovelLauncherUpdateDialog() {
        // An optional update prompt: confirming opens the store through the presenter, and the
        // dialog can be dismissed or cancelled.
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setCancelable(true)
                .setPositiveButton(
                        R.string.zalnovel_launcher_update_dialog_positive_button_text,
                        (dialog, which) -> desktopPresenter.launchZalnovelLauncherPlayStore()
                )
                .setNegativeButton(
                        R.string.zalnovel_launcher_update_dialog_negative_button_text,
                        (dialog, which) -> dialog.dismiss()
                )
                .setTitle(R.string.zalnovel_launcher_update_dialog_title)
                .setMessage(R.string.zalnovel_launcher_update_dialog_message)
                .show();
    }

    @Override
    public void launchZalnovelLauncherUpdateDialogForced() {
        // A forced update prompt: it has no negative button, cannot be cancelled, and ignores
        // touches outside, so the store button is its only action.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setPositiveButton(
                        R.string.zalnovel_launcher_force_update_dialog_positive_button_text,
                        (dialogInterface, i) -> desktopPresenter.launchZalnovelLauncherPlayStore()
                )
                .setTitle(R.string.zalnovel_launcher_force_update_dialog_title)
                .setMessage(R.string.zalnovel_launcher_force_update_dialog_message)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void launchZalnovelAppsUpdateDialog() {
        // Same optional prompt as launchZalnovelLauncherUpdateDialog, but for the apps package and
        // its store page.
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setCancelable(true)
                .setPositiveButton(
                        R.string.zalnovel_apps_update_dialog_positive_button_text,
                        (dialog, which) -> desktopPresenter.launchZalnovelAppsPlayStore()
                )
                .setNegativeButton(
                        R.string.zalnovel_apps_update_dialog_negative_button_text,
                        (dialog, which) -> dialog.dismiss()
                )
                .setTitle(R.string.zalnovel_apps_update_dialog_title)
                .setMessage(R.string.zalnovel_apps_update_dialog_message)
                .show();
    }

    @Override
    public void launchZalnovelAppsUpdateDialogForced() {
        // Forced version of the apps update prompt, blocked from cancelling in the same way as
        // launchZalnovelLauncherUpdateDialogForced.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setPositiveButton(
                        R.string.zalnovel_apps_force_update_dialog_positive_button_text,
                        (dialogInterface, i) -> desktopPresenter.launchZalnovelAppsPlayStore()
                )
                .setTitle(R.string.zalnovel_apps_force_update_dialog_title)
                .setMessage(R.string.zalnovel_apps_force_update_dialog_message)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void notifyDesktopApps() {
        // Redraws every icon; updateAppAt and applyDiff are used for narrower changes.
        desktopIconAdapter.notifyDataSetChanged();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void askPermission() {
        // Requests storage, coarse location and phone state together in one system prompt, with
        // ASK_PERMISSION as the request code.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                },
                ASK_PERMISSION);
    }
}
