/*
 * Performs a logout with no screen of its own: on creation it injects its controller, runs the
 * shutdown, shows a long toast and finishes at once.
 */
package com.pelriria.ui.logout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.pelriria.ZalnovelApplication;
import com.pelriria.os.R;

import javax.inject.Inject;

public class LogoutActivity extends Activity {

  @Inject LogoutController controller;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ZalnovelApplication.getComponent(this).inject(this);
    controller.shutdown();
    Toast.makeText(this, R.string.shutting_down_zalnovel_desktop, Toast.LENGTH_LONG).show();
    finish();
  }

}
