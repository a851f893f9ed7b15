/*
 * Shows one picture in a framework window: body setup opens the URI stored under "galleryurl"
 * through the content resolver and puts the decoded drawable in the ImageView. Sizing happens in
 * onResize, which rescales the bitmap so its longer side is 250 dp and then sets the view's layout
 * size to fill the body at the picture's aspect ratio. onResize is called 1.5 s after setup and
 * 750 ms after maximizing.
 */
package com.pelriria.apps.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelriria.framework.PelririaApi;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PictureViewer extends PelririaAppFrameworkStub implements PelririaApi {
	private ImageView imageViewer;

	@Override
	public String getAppName() { return "Photo"; }

	@Override
	public int getAppIcon() { return R.drawable.image_icon; }

	@Override
	public int getAppBodyLayoutXml() { return R.layout.app_picture_viewer; }

	@Override
	public void initializeAndPopulateBody(final int pelririaAppId, final View appHostView) {
		imageViewer = (ImageView) appHostView.findViewById(R.id.photo_image_viewer);
		if(!share.getString("galleryurl", "").isEmpty()) { 
			Uri pictureUri = Uri.parse(share.getString("galleryurl", ""));
			InputStream inputStream = null;
			try {
				inputStream = this.getContentResolver().openInputStream(pictureUri);
				// The stream is closed in finally whatever the outcome; if decoding yields null,
				// onResize later finds no drawable and does nothing.
				Drawable picture = Drawable.createFromStream(inputStream, pictureUri.toString());	
				imageViewer.setImageDrawable(picture);
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "Unable to open picture: " + pictureUri.getPath(), Toast.LENGTH_LONG).show();
			} finally {
				if(inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// Nothing more to do if closing fails.
					}
				}
			}	
		}
		
		// The call is delayed so the body has been laid out, since onResize reads view width and
		// height, which are 0 before layout.
		new Handler(new Handler.Callback() {
	        @Override
	        public boolean handleMessage(Message msg) {
	        	PictureViewer.this.onResize(pelririaAppId, PictureViewer.this.getWindow(pelririaAppId), appHostView, null);
	            return true;
	        }
	    }).sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	public WindowConfig getWindowConfiguration() {
		return new WindowConfig(600, 500, true);
	}
	
	@Override
	public void onResize(int pelririaAppId, Window window, View appHostView, MotionEvent ev) {
		Drawable drawing = imageViewer.getDrawable();

		if(drawing != null) {
			// Requires a BitmapDrawable; the drawable set at the end of this method is one, so
			// later calls rescale that drawable.
			Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();
		
			float imageWidth = bitmap.getWidth();
			float imageHeight = bitmap.getHeight();
			
			int xyDim = this.dpToPx(250);
			
			float xScale = ((float) xyDim) / imageWidth;
			float yScale = ((float) xyDim) / imageHeight;
			// The smaller factor fits both sides into the square: at density 2 the side is 500 px,
			// and a 1000x400 image gets scale 0.5 and becomes 500x200.
			float scale = (xScale <= yScale) ? xScale : yScale;
			
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			
			Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)imageWidth, (int)imageHeight, matrix, true);
			
			imageWidth  = scaledBitmap.getWidth();
	        imageHeight = scaledBitmap.getHeight();
	        
	        BitmapDrawable result = new BitmapDrawable(imageViewer.getResources(), scaledBitmap);
			imageViewer.setImageDrawable(result);
			
			// Ratio of the scaled bitmap, so 500x200 gives 2.5.
			double aspectRatio = 0 + (double)imageWidth / (double)imageHeight;
			// When true, height sets the size and width follows from the ratio. Body 580x460, ratio
			// 0.5 gives height 457 and width 229.
			boolean scaleX = appHostView.getWidth() > appHostView.getHeight() * aspectRatio;
			
			// Stretch image using calculated aspect ratio.
			int windowTopBarOffset = this.getWindowTopBarHeight(appHostView.getContext());
			LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)imageViewer.getLayoutParams();
			
			if(scaleX) {
				// The top bar height and 3 px are subtracted from the window height so the image
				// fits in the body below the bar.
				params.height = window.getHeight() - 3 - windowTopBarOffset;
				params.width = (int) Math.ceil(params.height * aspectRatio);
			}
			else {
				// Int flooring will make our picture not quite fit, so subtract a pixel or two
				params.width = appHostView.getWidth() - 3;
				// Width-bound case: a 580x460 body with ratio 2.5 gives width 577 and height
				// ceil(230.8) = 231.
				params.height = (int) Math.ceil(params.width / aspectRatio);
			}
			
			imageViewer.setLayoutParams(params);
			imageViewer.requestLayout();
		}		
	}
	
	/**
	 * Converts dp to pixels at the display density and rounds: 250 dp at density 1.5 gives 375 px.
	 */
	private int dpToPx(int dp) {
		float density = this.getApplicationContext().getResources().getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}
	
	@Override
	public void onMax(final int pelririaAppId, final Window window, final View appHostView) {
		super.onMax(pelririaAppId, window, appHostView);
		// Resizes after a delay so the maximized window has its new size, and skips the resize if
		// either reference is null.
		new Handler(new Handler.Callback() {
	        @Override
	        public boolean handleMessage(Message msg) {
	        	if(window != null && appHostView != null)
	        		PictureViewer.this.onResize(pelririaAppId, window, appHostView, null);
	            return true;
	        }
	    }).sendEmptyMessageDelayed(0, 750);
	}
}
