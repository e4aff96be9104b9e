/*
 * Plays an animated GIF with android.graphics.Movie inside an ImageView, and falls back to
 * ordinary ImageView drawing when no movie is set. Each onDraw works out the frame time from
 * elapsed uptime, draws that frame scaled and centred, and requests another draw while the view is
 * visible, so the animation runs as a self-driven draw loop. onMeasure sets the scale and onLayout
 * sets the centring offsets. The visibility callbacks keep a flag that stops and restarts the
 * loop. After the set number of loops, markFinished freezes one frame and tells the
 * GifEndListener.
 */
package com.dl.shell.video.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {
    private Movie movie;

    private long startTime;

    private float scale;
    private int scaledWidth;
    private int scaledHeight;

    private int currentTime;

    private int loopCount = 0;

    private int currentLoop = 0;

    private volatile boolean finished;

    private GifEndListener listener;

    private float offsetX;
    private float offsetY;

    private int gifResource;

    private boolean holdLastFrame = false;

    private boolean visible = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        // The offsets are in view pixels while the canvas is scaled, so they are divided by scale.
        // For example, offset 50 at scale 2 draws at 25 movie units, which lands at pixel 50.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        // While hidden, no further draw is requested, so the loop stops until a visibility
        // callback invalidates again.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateTime() {
        long now = SystemClock.uptimeMillis();

        // The first drawn frame starts the clock, so animation time counts from the first draw,
        // not from when the movie was set.
        if (startTime == 0) {
            startTime = now;
        }

        int duration = movie.duration();
        // A zero duration is treated as one second so the division and modulo below cannot divide
        // by zero.
        if (duration == 0) {
            duration = 1000;
        }

        currentLoop = (int) ((now - startTime) / duration);
        // A count of -1 loops forever; with the default 0 the first draw already finishes.
        // Example: duration 2000 and count 2 at 3500 ms elapsed gives loop 1 and frame time 1500.
        // At 4500 ms the loop is 2, so it ends on time 2000 or 0, depending on holdLastFrame.
        if (loopCount == -1 || currentLoop < loopCount) {
            currentTime = (int) ((now - startTime) % duration);
        } else {
            if (holdLastFrame) {
                currentTime = duration;
            } else {
                currentTime = 0;
            }
            markFinished();
        }
    }

    public void markFinished() {
        // The guard makes the final redraw and the listener call happen once, whether reached from
        // updateTime or called from outside.
        if (!finished) {
            finished = true;
            invalidate();
            if (listener != null) {
                listener.onGifEnd();
            }
        }
    }

    public int getGifResource() {
        return gifResource;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!finished) {
                updateTime();
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie using the sizes from the last onMeasure; offsets are negative
        // when the view is smaller than the movie.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            scale = 1f;
            int maxWidth = 0;
            int maxHeight = 0;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Fits the movie inside the given bounds, keeping its aspect ratio, and may scale it
            // up. With both modes UNSPECIFIED the scale stays 1; an UNSPECIFIED side sets no bound,
            // so the other side alone gives the scale. Example: a 100x50 movie in 300x100 would
            // be 150 high at width scale 3, so scale 2 gives 200x100.
            if (widthMode != MeasureSpec.UNSPECIFIED
                    || heightMode != MeasureSpec.UNSPECIFIED) {
                maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                float wScale = maxWidth / (float) movieWidth;
                float heightAtWidthScale = movieHeight * wScale;
                if (widthMode == MeasureSpec.UNSPECIFIED
                        || (heightMode != MeasureSpec.UNSPECIFIED && maxHeight < heightAtWidthScale)) {
                    scale = maxHeight / (float) movieHeight;
                } else {
                    scale = maxWidth / (float) movieWidth;
                }
            }
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off counts as not visible, which stops the draw loop; screen on restarts it.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * Read on every frame: count -1 loops without end, otherwise the animation ends after count
     * loops, and holdLastFrame picks the end time over frame 0.
     */
    public void setCount(int count, boolean holdLastFrame) {
        loopCount = count;
        this.holdLastFrame = holdLastFrame;
    }

    public void setGifPath(String path) {
        // If the file cannot be decoded as a movie or has zero duration, it is shown as a still
        // image and movie stays null, so onDraw and onMeasure use ImageView behaviour.
        movie = Movie.decodeFile(path);
        if (movie == null || movie.duration() == 0) {
            setImageURI(Uri.fromFile(new File(path)));
            movie = null;
        }
        requestLayout();
    }

    public void setGifResource(int resource) {
        this.gifResource = resource;
        // The raw stream is needed only for decoding and is closed right after it.
        InputStream gifStream = getResources().openRawResource(gifResource);
        movie = Movie.decodeStream(gifStream);
        try {
            gifStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        requestLayout();
    }

    public void setListener(GifEndListener listener) {
        this.listener = listener;
    }
}
