/*
 * Sends the desktop's broadcast intents through one shared, stateless instance. Most notify
 * methods build a Bundle through put, which leaves out null or empty strings, and then broadcast
 * it with an action from ZalnovelActionTypes. The camera and status methods instead build their
 * intents directly. Every call sends through the caller's context, so the instance holds no
 * context of its own.
 */
package com.zalnovel.framework.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnovel.framework.annotation.DesktopCall;
import com.zalnovel.framework.constants.ZalnovelActionTypes;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.message.Message;
import com.zalnovel.framework.shortcuts.ShortcutEvent;
import com.zalnovel.framework.util.ZalnovelLogger;

import java.util.ArrayList;

public class DesktopMediator {
    private static DesktopMediator instance;

    private DesktopMediator() { }

    /**
     * Created lazily on first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized DesktopMediator getInstance() {
        if (instance == null) {
            instance = new DesktopMediator();
        }

        return instance;
    }

    /**
     * Broadcasts the intent prepared by the message through the message's own context.
     */
    public void send(Message message) {
        message.context.sendBroadcast(message.intent);
    }

    private void notifyDesktopOsAction(Context context, String actionName, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(actionName);

        if (extras != null) {
            intent.putExtras(extras);
        }

        context.sendBroadcast(intent);
    }

    public void notifyDesktopOfKeyboardShortcuts(Context context, String packageName, ArrayList<ShortcutEvent> shortcutEvents) {
        Bundle extras = new Bundle();
        put(extras, "com.zalnovel.app.name", packageName);
        // ShortcutEvent is Parcelable, so the list is written element by element into the extras.
        extras.putParcelableArrayList("com.zalnovel.app.keyboard_shortcuts", shortcutEvents);
        notifyDesktopOsAction(context, ZalnovelActionTypes.UPDATE_SHORTCUTS_TO_CURRENT_APP.toString(), extras);
    }

    public void notifyDesktopBrowser(Context context, Uri url) {
        Bundle extras = new Bundle();
        put(extras, "zalnovel_url", url.toString());
        notifyDesktopOsAction(context, ZalnovelActionTypes.START_BROWSER.toString(), extras);
    }

    public void notifyDesktopFileExplorer(Context context, String packageName, int requestCode, String resultWho) {
        Bundle extras = new Bundle();
        put(extras, "com.zalnovel.app.name", packageName);
        extras.putInt("zalnovel_request_code", requestCode);
        put(extras, "zalnovel_result_who", resultWho);
        notifyDesktopOsAction(context, ZalnovelActionTypes.START_FILE_PICKER.toString(), extras);
    }

    /**
     * Extras are set directly with putExtra, so a null or empty packageName or resultWho is still
     * attached, unlike the put-based methods; the original intent travels whole as a Parcelable
     * extra.
     */
    public void notifyDesktopOpenCamera(Context context, Intent intent, String packageName,
                                        int requestCode, String resultWho) {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(ZalnovelActionTypes.START_CAMERA.toString());
        cameraIntent.putExtra("com.zalnovel.app.name", packageName);
        cameraIntent.putExtra("zalnovel_request_code", requestCode);
        cameraIntent.putExtra("zalnovel_result_who", resultWho);
        cameraIntent.putExtra("zalnovel_camera_intent", intent);

        context.sendBroadcast(cameraIntent);
    }

    public void notifyDesktopAppStatus(Context context, ZalnovelAppStatusTypes statusType, String packageName) {
        Intent statusIntent = new Intent();
        statusIntent.setAction("com.zalnovel.app.status.update");
        statusIntent.putExtra("com.zalnovel.app.name", packageName);
        // The enum is stored as a Serializable extra, because Java enums implement Serializable.
        statusIntent.putExtra("com.zalnovel.app.status", statusType);

        context.sendBroadcast(statusIntent);
    }

    @DesktopCall
    public void notifyZalnovelAppFile(Context context, Uri uri, String packageName, int requestCode, String resultWho) {
        Bundle extras = new Bundle();
        put(extras, "zalnovel_uri", uri.toString());
        put(extras, "com.zalnovel.app.name", packageName);
        extras.putInt("zalnovel_request_code", requestCode);
        put(extras, "zalnovel_result_who", resultWho);
        notifyDesktopOsAction(context, ZalnovelActionTypes.RESULT_FILE_PICKED.toString(), extras);
    }

    /**
     * Logs every key and value, including skipped ones, but stores a value only when it is
     * non-null and non-empty, so receivers must handle a missing key.
     */
    private void put(Bundle extras, String key, String value) {
        ZalnovelLogger.d("Key: %s has value: %s", key, value);
        if (!TextUtils.isEmpty(value)) {
            extras.putString(key, value);
        }
    }
}
