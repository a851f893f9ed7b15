/*
 * Turns a permission's granted flag into the drawables, text and colors a permission screen shows,
 * reading each one from the injected ResourceUtil. Every method takes the same boolean and picks
 * one of two resources, so a caller builds a full view state by calling several of them with one
 * flag. The next and setting actions are styled as opposites. When the permission is granted, next
 * gets the white solid background with black text and setting gets the gray border with white
 * text. Both choices swap when the permission is denied.
 */
package com.pelriria.ui.onboarding;

import android.graphics.drawable.Drawable;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.os.R;

import javax.inject.Inject;

@ActivityScope
public class PermissionViewModelMapper {

  /**
   * Sole source of resources; every getter queries it on each call, and no results are cached
   * here.
   */
  private ResourceUtil resourceProvider;

  @Inject
  PermissionViewModelMapper(ResourceUtil resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public Drawable getPermissionDrawable(boolean isGranted) {
    Drawable drawable;

    if (isGranted) {
      drawable = resourceProvider.getDrawable(R.drawable.ic_check_blue);
    } else {
      drawable = resourceProvider.getDrawable(R.drawable.ic_cross_red);
    }

    return drawable;
  }

  public String getPermissionText(boolean isGranted) {
    String state;

    if (isGranted) {
      state = resourceProvider.getString(R.string.permission_granted);
    } else {
      state = resourceProvider.getString(R.string.permission_denied);
    }

    return state;
  }

  public Drawable getNextActionDrawable(boolean isGranted) {
    Drawable drawable;

    if (isGranted) {
      drawable = resourceProvider.getDrawable(R.drawable.white_rounded_solid_background);
    } else {
      drawable = resourceProvider.getDrawable(R.drawable.gray_rounded_border_background);
    }

    return drawable;
  }

  public Drawable getSettingActionDrawable(boolean isGranted) {
    Drawable drawable;

    if (isGranted) {
      drawable = resourceProvider.getDrawable(R.drawable.gray_rounded_border_background);
    } else {
      drawable = resourceProvider.getDrawable(R.drawable.white_rounded_solid_background);
    }

    return drawable;
  }

  public int getNextActionColor(boolean isGranted) {
    int color;

    if (isGranted) {
      color = resourceProvider.getColor(android.R.color.black);
    } else {
      color = resourceProvider.getColor(android.R.color.white);
    }

    return color;
  }

  public int getSettingActionColor(boolean isGranted) {
    int color;

    if (isGranted) {
      color = resourceProvider.getColor(android.R.color.white);
    } else {
      color = resourceProvider.getColor(android.R.color.black);
    }

    return color;
  }
}
