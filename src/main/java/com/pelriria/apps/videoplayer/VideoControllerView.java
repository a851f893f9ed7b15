/*
 * Connects an inflated set of buttons, a seek bar and two time labels to a MediaPlayerControl
 * given through setMediaPlayer(), and attaches itself to the anchor given through setAnchorView().
 * show() does nothing without an anchor, and without a player every click and refresh does
 * nothing. Positions are mapped between milliseconds and a 0-1000 seek bar, and the dragging flag
 * keeps the timed refresh from moving the thumb under the user's finger. The refresh is a Runnable
 * that posts itself again on a Handler, and it is stopped by hide() or by detaching.
 */
package com.pelriria.apps.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelriria.os.R;

import java.util.Locale;

/**
 * Playback controls laid over the bottom of the video: play/pause, rewind, fast forward, a seek
 * bar with the elapsed and total time, and a full screen toggle. It is added to its anchor on
 * show() and removed on hide(); while shown, the progress is refreshed every second.
 */
public class VideoControllerView extends FrameLayout {

    /** What the controls drive. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    /**
     * Seek bar resolution: for a 600000 ms video, one step is 600 ms.
     */
    private static final int SEEK_BAR_MAX = 1000;
    /**
     * Each press moves by this amount and is clamped at 0 or at the duration.
     */
    private static final int REWIND_MS = 5000;
    private static final int FAST_FORWARD_MS = 15000;
    private static final int PROGRESS_INTERVAL_MS = 1000;

    private MediaPlayerControl player;
    private ViewGroup anchor;
    private boolean dragging;

    private final ImageButton pauseButton;
    private final ImageButton rewindButton;
    private final ImageButton fastForwardButton;
    private final ImageButton fullScreenButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView endTime;

    /**
     * Bound to the looper of the thread that constructs the view, so the view must be built on a
     * looper thread such as the main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Once the view has no parent, the loop stops by not posting itself again, so a post
            // still pending after removal ends the chain.
            if (getParent() != null) {
                setProgress();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this, true);
        pauseButton = (ImageButton) findViewById(R.id.video_controller_pause);
        rewindButton = (ImageButton) findViewById(R.id.video_controller_rewind);
        fastForwardButton = (ImageButton) findViewById(R.id.video_controller_fast_forward);
        fullScreenButton = (ImageButton) findViewById(R.id.video_controller_full_screen);
        progress = (SeekBar) findViewById(R.id.video_controller_progress);
        currentTime = (TextView) findViewById(R.id.video_controller_time_current);
        endTime = (TextView) findViewById(R.id.video_controller_time_end);
        progress.setMax(SEEK_BAR_MAX);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles based on the player's own state rather than the icon, so the two cannot
                // drift apart.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updateButtons();
            }
        });
        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Clamped at 0: at 3000 ms the view seeks to 0, not to -2000.
                    player.seekTo(Math.max(0, player.getCurrentPosition() - REWIND_MS));
                    setProgress();
                }
            }
        });
        fastForwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Clamped to the duration: at 50000 ms of a 60000 ms video it seeks to 60000,
                    // not 65000.
                    player.seekTo(Math.min(player.getDuration(), player.getCurrentPosition() + FAST_FORWARD_MS));
                    setProgress();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.toggleFullScreen();
                    updateButtons();
                }
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser && player != null) {
                    // The long multiply avoids int overflow: a 3-hour video is 10800000 ms, and
                    // times 1000 is past the int range. A value of 500 gives 5400000.
                    int position = (int) ((long) player.getDuration() * value / SEEK_BAR_MAX);
                    player.seekTo(position);
                    // Only the elapsed label is updated, because setProgress() is suppressed while
                    // dragging.
                    currentTime.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // Reads the player again once the thumb is released, so the bar shows the position
                // that was actually reached.
                setProgress();
                updateButtons();
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButtons();
    }

    /** The view the controls are laid over, at its bottom. */
    public void setAnchorView(ViewGroup anchor) {
        // Leaves the old anchor only if still attached to it. The view is not added to the new
        // anchor until show() is called.
        if (this.anchor != null && getParent() == this.anchor) {
            this.anchor.removeView(this);
        }
        this.anchor = anchor;
    }

    public void show() {
        if (anchor == null) {
            return;
        }
        // Adds the view only once, because addView on a view that already has a parent throws.
        if (getParent() == null) {
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        updateButtons();
        // Removing the pending run first means repeated show() calls keep a single loop rather
        // than one extra loop per call. Running at once fills in the labels without waiting a
        // second.
        handler.removeCallbacks(progressUpdater);
        progressUpdater.run();
    }

    public void hide() {
        handler.removeCallbacks(progressUpdater);
        if (anchor != null && getParent() == anchor) {
            anchor.removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Also stops the loop when the anchor leaves the window without hide().
        handler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    private void updateButtons() {
        if (player == null) {
            return;
        }
        pauseButton.setImageResource(player.isPlaying() ? R.drawable.av_pause : R.drawable.av_play);
        // The enabled states are read from the player on every call, so they follow changes in
        // what the player can do.
        pauseButton.setEnabled(player.canPause());
        rewindButton.setEnabled(player.canSeekBackward());
        fastForwardButton.setEnabled(player.canSeekForward());
        fullScreenButton.setSelected(player.isFullScreen());
    }

    private void setProgress() {
        if (player == null || dragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A zero or unknown duration would divide by zero, so the bar is left as it was. For
        // example, 30000 of 120000 ms gives 250.
        if (duration > 0) {
            progress.setProgress((int) ((long) SEEK_BAR_MAX * position / duration));
        }
        // A buffer of 40 percent gives 400 on the secondary bar.
        progress.setSecondaryProgress(player.getBufferPercentage() * SEEK_BAR_MAX / 100);
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
    }

    /** For example 75000 ms gives "01:15" and 3725000 ms gives "1:02:05". */
    private static String formatTime(int millis) {
        // Negative times show as 00:00.
        int totalSeconds = Math.max(0, millis) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
