package com.pelriria.apps.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that can be given its size, so the player can fit the video to its window.
 */
public class ResizeableVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public ResizeableVideoView(Context context) {
        super(context);
    }

    public ResizeableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sizes the view to width x height pixels. */
    public void resizeVideo(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a size is given the view measures itself as a VideoView does.
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
