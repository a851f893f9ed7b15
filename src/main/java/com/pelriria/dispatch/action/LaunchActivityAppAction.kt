/*
 * Action that carries an Intent meant to be started as an activity.
 */
package com.pelriria.dispatch.action

import android.content.Intent

class LaunchActivityAppAction(
        val targetIntent: Intent
) : Action
