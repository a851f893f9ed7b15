/*
 * Collects an action and an optional Bundle. build() then creates a new Message with a fresh
 * Intent each time, so one builder can make several messages.
 */
package com.zalnovel.framework.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds a {@link Message} whose intent has the given action and extras.
 */
public class MessageBuilder {
    private final Context context;
    private String action;
    private Bundle bundle;

    public MessageBuilder(Context context) {
        this.context = context;
    }

    public MessageBuilder withAction(String action) {
        this.action = action;
        return this;
    }

    public MessageBuilder withBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Message build() {
        Message message = new Message();
        message.context = context;
        message.intent = new Intent(action);
        // Without a bundle the intent carries no extras. putExtras copies the bundle's entries
        // into the intent.
        if (bundle != null) {
            message.intent.putExtras(bundle);
        }
        return message;
    }
}
