/*
 * Wraps the application Context to read strings, colors, drawables, dimensions and the system
 * auto-rotate setting, and to load drawables from other installed packages. It also decodes
 * resource bitmaps downsampled by a power of two: decodeSampledBitmapFromResource reads only the
 * image bounds, asks calculateInSampleSize for a factor, then decodes using that factor. Dagger
 * builds it through the @Inject constructor and keeps one per application component.
 */
package com.pelriria.di.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.pelriria.os.R;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class ResourceUtil {
    private final Context context;

    public boolean isAutoRotateOn() {
        // The setting defaults to 0 when absent, so only a stored value of exactly 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Inject
    public ResourceUtil(@ForApplication Context context) {
        this.context = context;
    }

  public int getAppIconSize() {
    return context.getResources().getDimensionPixelOffset(R.dimen.zalnovel_launcher_app_icon_size);
  }

  public int getTaskBarHeight() {
    // The cast truncates the float pixel size, so a dimension of 47.8px gives 47.
    return (int) context.getResources().getDimension(R.dimen.task_bar_full_height);
  }

  public int getDimen(int dimenId) {
    return (int) context.getResources().getDimension(dimenId);
  }

  public String getGooglePlayStoreNotInstalled() {
    return context.getString(R.string.google_play_store_not_installed);
  }

  public Drawable getDrawable(int resId) {
    return ContextCompat.getDrawable(context, resId);
  }

  public String getString(int resId) {
    return context.getString(resId);
  }

  /**
   * Returns null when the package is not installed or the drawable id is not found in that
   * package's resources; both cases are only logged.
   */
  public Drawable getDrawableForPackage(String packageName, int drawableId) {
    Context packageContext = null;
    try {
      packageContext = context.createPackageContext(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      Timber.e(e);
    }

    Drawable drawable = null;
    if (packageContext != null) {
      Resources res = packageContext.getResources();
      try {
        drawable = ResourcesCompat.getDrawable(res, drawableId, null);
      } catch (Resources.NotFoundException e) {
        Timber.e("%s of %s", e.getMessage(), packageName);
      }
    }
    return drawable;
  }

  public Drawable toDrawable(Bitmap bitmap) {
    return new BitmapDrawable(context.getResources(), bitmap);
  }

  public int getColor(@ColorRes int resId) {
    return ContextCompat.getColor(context, resId);
  }

    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass allocates no pixels and only fills outWidth and outHeight for the size
        // calculation.
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The factor doubles only while both halved sides still exceed the request, so both
            // decoded sides stay at least the requested size. For example, a 1536 wide by 2048
            // high image for 100x100 has halves 768 and 1024; the factor goes 1, 2, 4, 8 and stops
            // at 8 because 768/8=96 is not above 100, giving a 192x256 bitmap.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
