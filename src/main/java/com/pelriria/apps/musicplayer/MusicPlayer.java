/*
 * Plays one audio file in a framework window: body setup reads a path stored under "musicurl",
 * removes that entry and starts a MediaPlayer on it, and the play, previous and seek bar controls
 * then drive the same player. Pause saves the position in curPosition, and the next play seeks to
 * it. While playing, a Handler tick posted every second runs ProgressUpdateTask, whose
 * onPostExecute refreshes the seek bar and elapsed time. onClose stops the ticks before it
 * releases the player.
 */
package com.pelriria.apps.musicplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelriria.framework.PelririaApi;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;

import java.util.Timer;

public class MusicPlayer extends PelririaAppFrameworkStub implements PelririaApi {
	private TextView mPlayTime;
	private ImageView mPlay;
	private ImageView mPrev;
	private SeekBar mSeekBar;
	private TextView mTotalTime;
	private MediaPlayer mPlayer;
	private Timer mPlayTimer;
	private String filePath;
	/**
	 * Playback position in milliseconds, saved by pause; play seeks to it, and it is set back to 0
	 * whenever playback should start from the beginning.
	 */
	private int curPosition=0;
	/**
	 * Set to 1 only while the user drags the seek bar, so only touch changes seek and the
	 * setProgress calls made by each tick do not.
	 */
	private int track;
	private Handler mHandler;
	private Runnable mTick;

	@Override
	public String getAppName() { return "Music Player"; }

	@Override
	public int getAppIcon() { return R.drawable.music_icon; }
	
	@Override
	public void onClose(int pelririaAppId, Window window) {
		// The timer and tick chain are stopped first, so no pending tick reads the player after it
		// is released below.
		if(mPlayTimer != null) { mPlayTimer.cancel(); mPlayTimer = null; }
		if(mHandler != null) { mHandler.removeCallbacks(mTick); }
		if(mPlayer != null) {
		    mPlayer.stop();
		    mPlayer.release();
		    mPlayer = null;
		    curPosition=0;
		}
	}
	
	@Override
	public int getAppBodyLayoutXml() { 
		return R.layout.app_music_player; 
	}

	@Override
	public void initializeAndPopulateBody(final int pelririaAppId, final View appHostView) {
		mPlayTime = (TextView) appHostView.findViewById(R.id.musicplayer_cur_time);
		mTotalTime = (TextView) appHostView.findViewById(R.id.musicplayer_total_time);
		mSeekBar = (SeekBar) appHostView.findViewById(R.id.musicplayer_seekBar);
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlay = (ImageView) appHostView.findViewById(R.id.musicplayer_play_button);
		mPrev = (ImageView)appHostView.findViewById(R.id.musicplayer_prev_button);

		if(!share.getString("musicurl", "").isEmpty()){
			filePath = Uri.parse(share.getString("musicurl", "")).getPath();
			edit.remove("musicurl").commit();
			play(filePath);
		}

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mPlayer.isPlaying()) {
                    // 暂停
                    pause();

                } else { // 播放

                	// Resumes from the position that pause saved, then clears it so a later play
                	// starts from the beginning unless pause runs again.
                	play(filePath);

					mPlayer.seekTo(curPosition);
					curPosition=0;
                }
            }
        });
        mPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the saved position first makes play restart the file from 0.
                curPosition=0;
                play(filePath);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                track=0;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                track=1;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                if(track==1){
                	// Progress is a percentage of the duration: with 200000 ms and progress 25 it
                	// seeks to 50000 ms.
                	mPlayer.seekTo(mPlayer.getDuration()*progress/100);
                }

            }
        });

	}

	// 播放暂停
	public void pause(){
		if (mPlayer.isPlaying()) {
			// mPlayTimer was created by the play call that started this playback, and the position
			// is read before pausing so that play can resume from it.
			mPlayTimer.cancel();
			mPlayTimer=null;
			curPosition=mPlayer.getCurrentPosition();
		    mPlayer.pause();
		    mPlay.setImageResource(R.drawable.av_play);
		}
	}
	public void play(String music){
		try {
			mPlay.setImageResource(R.drawable.av_pause);
		    // Reset returns the player to its idle state, so a new data source can be set even
		    // after an earlier file has played.
		    mPlayer.reset();

            mPlayer.setDataSource(music);

		    mPlayer.prepare();
		    mPlayer.seekTo(curPosition);
		    mPlayer.start();
		    
		    // 显示总时长
			int sec = mPlayer.getDuration()/1000;
			int hour=0,minute,second;
			// Splits whole seconds into parts: 4000 s gives 1 h, 6 min, 40 s, and under an hour
			// the hour stays 0 so timeText leaves it out.
			if(sec<3600){ minute = sec/60;second=sec%60;}
			else{ hour = sec/3600;minute =(sec%3600)/60; second=(sec%3600)%60;}
			mTotalTime.setText(timeText(hour, minute, second));
			
		    if(mPlayTimer != null) { mPlayTimer.cancel(); }
		    mPlayTimer = new Timer();
		
		    // Drops the previous tick chain so that repeated play calls leave only one chain
		    // posting every second.
		    if(mHandler != null) { mHandler.removeCallbacks(mTick); }
		    final Handler handler = new Handler();
		    final Runnable r = new Runnable() {

		      @Override
		      public void run() {
		        // 每1秒执行一次
		        ProgressUpdateTask runner = new ProgressUpdateTask();
	            runner.execute("Process started!");
		        // Reposts itself, so the update repeats every 1000 ms until its callbacks are
		        // removed in play or onClose.
		        handler.postDelayed(this, 1000);
		      }
		    };

		    mHandler = handler;
		    mTick = r;
		    handler.postDelayed(r,1000);
		} catch (Exception e) {
		    e.printStackTrace();
		    // On any failure during setup, the button goes back to the play icon.
		    mPlay.setImageResource(R.drawable.av_play);
		}
	}

	/**
	 * Hours are printed only for an hour or more. For example, 185 s gives "03:05" and 3725 s
	 * gives "1:02:05".
	 */
	private static String timeText(int hour, int minute, int second) {
		return hour > 0 ? String.format("%d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
	}

	/**
	 * The background step only returns a fixed string; the work is in onPostExecute, which
	 * AsyncTask runs on the main thread, so it can touch views.
	 */
	private class ProgressUpdateTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return "Finish !";
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {
            // getCurrentPosition and getDuration throw IllegalStateException in some player
            // states, and the tick then skips this update.
            try{
            if(mPlayer != null){
                // Position as a percentage, on the same scale that onProgressChanged uses: 30000
                // ms of 120000 ms gives 25.
                mSeekBar.setProgress(mPlayer.getCurrentPosition() * 100 / mPlayer.getDuration());
                int sec = mPlayer.getCurrentPosition()/1000;
                int hour=0,minute,second;
                if(sec<3600){ minute = sec/60;second=sec%60;}
                else{ hour = sec/3600;minute =(sec%3600)/60; second=(sec%3600)%60;}
                if(!mPlayTime.getText().toString().equals("00:00")){
                    if(mPlayTime.getText().toString().equals(mTotalTime.getText().toString())){
                    }
                    else{

                    }
                }
                // Applies the same hour, minute and second split as play, here to the current
                // position.
                mPlayTime.setText(timeText(hour, minute, second));
            }}catch(IllegalStateException e){
                return ;
            }
        }
	    }
	@Override
	public WindowConfig getWindowConfiguration() {
		return new WindowConfig(600, 260, false);
	}
}
