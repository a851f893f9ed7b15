/*
 * Wraps a broadcast intent with the given action and optional extras, together with the context
 * that will send it.
 */
package com.zalnovel.framework.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DesktopActionMessage extends Message {
    public DesktopActionMessage(Context context, String intentAction, Bundle extras) {
        this.context = context;
        intent = new Intent();
        intent.setAction(intentAction);
        // With null extras the intent carries only its action.
        if (extras != null) {
            intent.putExtras(extras);
        }
    }
}
