/*
 * Plays a video from a URI that another component stores under "videourl"; the key is removed once
 * read, so each stored URI is used for one launch. initializeAndPopulateBody wires the surface,
 * the resizable video view and the controller, then starts asynchronous preparation. When
 * preparation finishes, the window is resized so its height follows the video's aspect ratio at
 * the current width, and playback resumes from any saved position. Playback loops on completion.
 * Hiding the window or bringing it to the front saves the position. The MediaPlayerControl methods
 * delegate to the video view, and they return fallback values after onClose has cleared it.
 * getParams sets titleBarHeight, which every later window resize adds on top of the scaled video
 * height.
 */
package com.pelriria.apps.videoplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;

public class VideoPlayer extends PelririaAppFrameworkStub implements
        PelririaApi, SurfaceHolder.Callback, VideoControllerView.MediaPlayerControl {

    ResizeableVideoView videoView;
    VideoControllerView controller;
    SurfaceView videoSurface;
    RelativeLayout loadingOverlay;
    RelativeLayout videoContainer;
    String url;
    /**
     * Only getParams writes this array, and it uses only the first two slots: window width and
     * window height including the title bar.
     */
    int params[] = new int[] { 0, 0, 0, 0 };
    /**
     * Playback position in milliseconds, saved when the window is hidden or brought to front and
     * consumed once by onPrepared, which then resets it to 0.
     */
    int currentVideoLocation = 0;
    int videoWidth;
    int videoHeight;
    /**
     * Replaced in getParams by 20dp converted to pixels; it also serves as the width used to scale
     * the minimum window height.
     */
    int titleBarOffSet = 140;
    int titleBarHeight;
    /**
     * Placeholder until the video's real size is known in onPrepared or onResize.
     */
    int scaledVideoHeight = 400;
    int scaledMinHeight = 140;

    @Override
    public String getAppName() {
        return "Video Player";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.video_icon;
    }

    @Override
    public int theme(int id) {
        return 1;
    }

    @Override
    public void onClose(int id, Window window) {

        // After this, every null-guarded control method below sees no view, so the controller gets
        // fallback values instead of touching a stopped player.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
            videoSurface = null;
            controller = null;
        }
    }

    @Override
    public String getTitle(int id) {
        return getAppName();
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.app_video_player;
    }

    @Override
    public void initializeAndPopulateBody(final int appId, final View appHostView) {
        url = share.getString("videourl", "");

        if (!share.getString("videourl", "").isEmpty()) {
            // Removing the key means a later launch with no new URI reads an empty string instead
            // of replaying this video.
            edit.remove("videourl").commit();

        }


        loadingOverlay = (RelativeLayout) appHostView.findViewById(R.id.reals);
        // Keeps the loading overlay drawn above the video surface until onPrepared hides it.
        loadingOverlay.bringToFront();
        videoSurface = (SurfaceView) appHostView.findViewById(R.id.videoSurface);
        videoContainer = (RelativeLayout) appHostView.findViewById(R.id.videoreal);
        SurfaceHolder videoHolder = videoSurface.getHolder();
        videoHolder.addCallback(this);
        videoView = (ResizeableVideoView) appHostView.findViewById(R.id.videos);
        controller = new VideoControllerView(this);
        try {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingOverlay.setVisibility(View.GONE);
                    final Window windows = getWindow(appId);


                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    // A width of 0 means the size is unknown, so the resize is skipped, which also
                    // avoids dividing by zero.
                    if (videoWidth > 0) {
                        // Example: a 1920x1080 video in an 800px-wide window gives 1080*800/1920 =
                        // 450, and with titleBarOffSet 60 (density 3) the minimum height is
                        // 1080*60/1920 = 33. Multiplying before dividing keeps integer precision.
                        scaledVideoHeight = ((mp.getVideoHeight() * windows.getWidth()) / mp.getVideoWidth());
                        scaledMinHeight = ((mp.getVideoHeight() * titleBarOffSet) / mp.getVideoWidth());

                        // The window height is the scaled video height plus titleBarHeight, which
                        // getParams sets equal to titleBarOffSet.
                        updateViewLayout(appId, new StandOutLayoutParams(appId, windows.getWidth(), scaledVideoHeight + titleBarHeight, windows.getLayoutParams().x,
                                windows.getLayoutParams().y, 140, scaledMinHeight + titleBarHeight), 2);
                    }

                    controller.setMediaPlayer(VideoPlayer.this);
                    controller.setAnchorView((FrameLayout) appHostView
                            .findViewById(R.id.videoSurfaceContainer));
                    // Resumes where playback was when the window was hidden or refocused, and
                    // clears the value so a later prepare starts from the beginning.
                    if (currentVideoLocation > 0) {
                        videoView.seekTo(currentVideoLocation);
                        currentVideoLocation = 0;
                    }

                    videoView.start();
                }
            });
            videoView
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Toast.makeText(VideoPlayer.this,
                                    "This video's codec format is not supported",
                                    Toast.LENGTH_LONG).show();
                            close(appId);
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call the completion listener.
                            return true;
                        }
                    });
            videoView
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Resetting and reloading the same URI makes the video loop; the new
                            // preparation fires onPrepared again, which also starts playback.
                            mediaPlayer.reset();
                            videoView.setVideoURI(Uri.parse(url));
                            start();
                        }
                    });
            // Preparation is asynchronous, so the prepared, error and completion listeners above
            // must be registered before this call.
            videoView.setVideoURI(Uri.parse(url));

        } catch (IllegalArgumentException e) {
            // Setup failures are only logged, and the click listener below is still attached.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        videoSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the surface toggles the playback controller.
                if (controller.isShown()) {
                    controller.hide();
                } else if (!controller.isShown()) {
                    controller.show();
                }
            }
        });
    }

    @Override
    public boolean onBringToFront(int id, Window window) {

        if (videoView != null) {
            // Saves the position before the framework refocuses the window, so a re-prepare can
            // seek back to it.
            currentVideoLocation = videoView.getCurrentPosition();
        }
        return super.onBringToFront(id, window);
    }

    @Override
    public void onHide(int id, Window window) {

        if (videoView != null) {
            currentVideoLocation = videoView.getCurrentPosition();
        }

    }

    @Override
    public boolean onHideAll() {

        if (videoView != null) {
            currentVideoLocation = videoView.getCurrentPosition();
        }
        return super.onHideAll();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        if (videoView != null) {
            videoView.invalidate();
        }
        if (videoContainer != null) {
            videoContainer.invalidate();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // Reports no buffering progress to the controller.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Once onClose has cleared the view, these getters return fixed fallbacks of -1 for
        // position and 1 for duration.
        return videoView != null ? videoView.getCurrentPosition() : -1;
    }

    @Override
    public int getDuration() {
        return videoView != null ? videoView.getDuration() : 1;
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void seekTo(int i) {
        if (videoView != null) {
            videoView.seekTo(i);
        }
    }

    @Override
    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {

    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        // 20dp in pixels, for example 40 at density 2.0; the title bar height is set to the same
        // value.
        titleBarOffSet = (int) (20 * getApplicationContext().getResources().getDisplayMetrics().density);
        titleBarHeight = titleBarOffSet;
        // The stored video size wins, then the stored default size, then 800; the height then gets
        // the title bar added on top.
        params[0] = share.getInt("video-width",
                share.getInt("default-width", 800));
        params[1] = share.getInt("video-height",
                share.getInt("default-height", 800)) + titleBarHeight;
        // The framework picks the window's position, and the minimum size is 160 wide by 160 plus
        // the title bar.
        return new PelririaFramework.StandOutLayoutParams(id, params[0], params[1],
                PelririaFramework.StandOutLayoutParams.AUTO_POSITION,
                PelririaFramework.StandOutLayoutParams.AUTO_POSITION,
                160, 160 + titleBarHeight);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, true);
    }

    @Override
    public String getHiddenNotificationTitle(int id) {
        return getAppName() + " Hidden";
    }

    @Override
    public String getHiddenNotificationMessage(int id) {
        return "Click to restore: " + getAppName();
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {

    }

    @Override
    public void onResize(final int id, final Window window, View view,
                         MotionEvent event) {
        // Recomputes only when the resize drag ends and the video size is known, keeping the
        // aspect ratio at the window's new width.
        if (event.getAction() == MotionEvent.ACTION_UP && videoWidth > 0) {

            Window windows = getWindow(id);

            scaledVideoHeight = ((videoHeight * windows.getWidth()) / videoWidth);
            scaledMinHeight = ((videoHeight * titleBarOffSet) / videoWidth);
            getResources();
            PelririaFramework.StandOutLayoutParams params = new PelririaFramework.StandOutLayoutParams(id,
                    windows.getWidth(), scaledVideoHeight + titleBarHeight,
                    windows.getLayoutParams().x, windows.getLayoutParams().y,
                    140, scaledMinHeight + titleBarHeight);

            updateViewLayout(id, params, 2);
            if (videoView != null) {

                // Resizes the video view to the same width and scaled height, so the picture fills
                // the window without distortion.
                videoView.resizeVideo(windows.getWidth(), scaledVideoHeight);
            }
        }
        // The framework's own resize handling runs for every event, including moves and ignored
        // releases.
        super.onResize(id, window, view, event);

    }

    @Override
    public void onMax(final int id, Window window, View view) {

        super.onMax(id, window, view);
        // Fits the video into the maximized window once the new size has been applied
        Handler mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                Window resizedWindow = getWindow(id);
                // The smaller ratio fits the video inside the window. Example: a 1200x600 window
                // and a 1920x1080 video give 0.625 and about 0.556, so the video is sized to about
                // 1066x600.
                double widthRatio = (resizedWindow.getWidth() + 0.0) / videoWidth;
                double heightRatio = (resizedWindow.getHeight() + 0.0) / videoHeight;
                if (widthRatio > heightRatio && videoView != null) {
                    videoView.resizeVideo((int) (videoWidth * heightRatio),
                            (int) (videoHeight * heightRatio));

                } else if (videoView != null) {

                    videoView
                            .resizeVideo((int) (videoWidth * widthRatio),
                                    (int) (videoHeight * widthRatio));
                }
                return true;
            }
        });
        // The handler runs on the creating thread's looper after 500 ms, so getWindow reports the
        // maximized size.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }
}
