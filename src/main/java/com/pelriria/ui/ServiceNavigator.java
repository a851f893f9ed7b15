/*
 * Launches system screens (app settings, a full-screen app, the permission screen, package install
 * and package uninstall) from the application context. Each method gets its intent from
 * IntentFactory and starts it. The first three turn a missing handler into a checked
 * NavigationException. The install and uninstall paths let ActivityNotFoundException propagate
 * unchecked.
 */
package com.pelriria.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.pelriria.di.application.ForApplication;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.exception.NavigationException;

import java.io.File;

import javax.inject.Inject;

@ServiceScope
public class ServiceNavigator {

  private static final String  PROVIDER_EXT = ".provider";

  private final Context context;
  private final IntentFactory intentFactory;


  @Inject
  public ServiceNavigator(@ForApplication Context context, IntentFactory intentFactory) {
    this.context = context;
    this.intentFactory = intentFactory;
  }

  /**
   * Callers must handle NavigationException, which wraps the ActivityNotFoundException thrown when
   * no activity resolves the intent.
   */
  public void toAppSetting(String application) throws NavigationException{
    try{
      context.startActivity(intentFactory.createIntentToAppSetting(application));
    }catch (ActivityNotFoundException e){
      throw new NavigationException(e);
    }
  }

  public void toFullScreenApp(String application) throws NavigationException{
    try{
      context.startActivity(intentFactory.createFullScreenAppIntent(application));
    }catch (ActivityNotFoundException e){
      throw new NavigationException(e);
    }
  }

  public void toPermissionScreen() throws NavigationException{
    try{
      context.startActivity(intentFactory.createPermissionIntent());
    }catch (ActivityNotFoundException e){
      throw new NavigationException(e);
    }
  }

  /**
   * There is no try/catch here, so a device with no matching installer activity surfaces as an
   * unchecked ActivityNotFoundException.
   */
  public void toInstallApp(File file) {
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context, "com.pelriria.os.provider", file);
    } else {
      uri = Uri.fromFile(file);
    }

    context.startActivity(intentFactory.createInstallAppIntent(uri));
  }

  public void toUninstallApp(String packageName) {
    context.startActivity(intentFactory.createUninstallIntent(packageName));
  }

}
