package com.zalnovel.framework.message;

import android.content.Context;
import android.content.Intent;

/**
 * A message to the desktop: the intent broadcast from the context.
 */
public class Message {
    public Context context;
    public Intent intent;
}
