/*
 * Plays a video from a URI on this SurfaceView through a single MediaPlayer that is created on
 * first play and reused for later sources. It is released on request, or when the surface goes
 * away if auto release is on. The SurfaceHolder callbacks gate playback: play() starts preparation
 * only after surfaceCreated, and with auto release surfaceDestroyed drops both the player and the
 * source. playerState follows the calls made here, and seekTo, resume and pause skip an idle
 * player. Progress messages are posted only while a progress listener is set. A static saved
 * volume lets setMute restore the music stream.
 */
package com.dl.shell.video.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dl.shell.common.utils.Logger;

import java.io.IOException;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so one value is shared by every VideoView; each construction overwrites it with the
     * current music volume.
     */
    public static int savedVolume = 0;
    public AudioManager audioManager;
    MediaPlayer mediaPlayer;
    CompletionCallback completionListener;
    SeekCompleteCallback seekCompleteListener;
    PlayProgressCallback playProgressListener;
    MediaPreparedCallback mediaPreparedListener;
    ErrorCallback errorListener;
    VideoSizeCallback videoSizeListener;
    float videoWidth;
    float videoHeight;
    private ProgressHandler progressHandler = new ProgressHandler(this);
    private String dataSource;
    private BufferingCallback bufferingListener;
    private SurfaceCreateCallback surfaceCreateListener;
    private SurfaceDestroyCallback surfaceDestroyListener;
    private VideoReleasedCallback videoReleasedListener;
    MediaPlayerState playerState = MediaPlayerState.idle;
    boolean looping = false;
    private boolean autoRelease = true;
    private boolean surfaceReady = false;
    private boolean started = false;

    public VideoView(Context context) {
        super(context);
        initAudio(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAudio(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAudio(context);
    }

    private void initAudio(Context context) {
        this.getHolder().addCallback(this);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void initMediaPlayer() {
        if (Logger.isEnabled()) {
            Logger.log("VideoView", "initMediaPlayer()");
        }
        // Does nothing if a player exists; a new player starts idle with its callbacks bound to
        // this view.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            playerState = MediaPlayerState.idle;
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        }
    }

    private void scheduleProgress() {
        // Posts one message after 200 ms, and only when a progress listener is set; pause()
        // removes pending ones.
        if (playProgressListener != null && progressHandler != null) {
            Message msg = progressHandler.obtainMessage(1);
            progressHandler.sendMessageDelayed(msg, 200L);
        }
    }

    private void cancelProgress() {
        if (progressHandler != null) {
            progressHandler.removeMessages(1);
        }
    }

    public void seekTo(int msec) {
        // Ignored while the state is idle, which is the state after creation, after a reset in
        // play() and after release.
        if (mediaPlayer != null && playerState != MediaPlayerState.idle) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean resume() {
        boolean canResume = false;
        // Only a non-idle player that is not already playing is started; the result tells whether
        // start was called.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && playerState != MediaPlayerState.idle) {
            canResume = true;
            mediaPlayer.start();
            playerState = MediaPlayerState.playing;
            scheduleProgress();
            if (Logger.isEnabled()) {
                Logger.log("VideoView", "resume() MediaPlayerState.playing");
            }
        }
        return canResume;
    }

    public boolean isMuted(Context context) {
        boolean result = false;
        if (context != null) {
            // Reads the volume through the given context; a null context reports not muted.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            result = volume == 0;
        }
        return result;
    }

    public boolean play(String source) {
        boolean result = false;
        if (Logger.isEnabled()) {
            Logger.log("VideoView", "play()");
        }
        // An empty source changes nothing. A non-empty one is stored even when the surface is not
        // ready, but then nothing starts and false is returned.
        if (!TextUtils.isEmpty(source)) {
            dataSource = source;
            if (surfaceReady) {
                Uri uri = Uri.parse(dataSource);
                if (mediaPlayer == null) {
                    initMediaPlayer();
                } else {
                    // A reused player is paused, stopped and reset so it is back in the idle
                    // state, where setDataSource is allowed.
                    this.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    playerState = MediaPlayerState.idle;
                }
                mediaPlayer.setDisplay(getHolder());
                try {
                    mediaPlayer.setDataSource(getContext(), uri);
                    mediaPlayer.prepareAsync();
                    // true means preparation was requested, not that playback has started;
                    // exceptions from the calls above are caught and leave false.
                    result = true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public boolean pause() {
        boolean result = false;
        // Returns true only when a playing player was paused; pending progress messages are then
        // removed.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && playerState != MediaPlayerState.idle) {
            mediaPlayer.pause();
            playerState = MediaPlayerState.pause;
            result = true;
            cancelProgress();
        }
        return result;
    }

    /**
     * After release the player is null, so the next play() builds a new one. The callback fires
     * only if a player existed.
     */
    public void release() {
        if (Logger.isEnabled()) {
            Logger.log("VideoView", "releaseMediaPlayer()");
        }
        if (mediaPlayer != null) {
            // pause() runs first so pending progress messages are removed before the player is
            // torn down.
            pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = MediaPlayerState.idle;
            if (videoReleasedListener != null) {
                videoReleasedListener.onVideoReleased();
            }
        }
    }

    public void setAutoReleaseMediaPlayer(boolean autoRelease) {
        // Defaults to true, which releases the player when the surface is destroyed; with false
        // the player outlives the surface.
        this.autoRelease = autoRelease;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMute(Context ctx, boolean mute) {
        if (ctx != null) {
            final AudioManager manager = (AudioManager) ctx.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                try {
                    if (mute) {
                        int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Volumes of 2 or less are not saved. Example: with 7 saved, muting at
                        // volume 1 keeps 7, and unmuting then sets 7.
                        if (volume > 2) {
                            savedVolume = volume;
                        }
                        // Flags 0 change the volume without showing the system volume UI.
                        manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    } else {
                        // Unmuting restores the shared savedVolume, even if another instance
                        // stored it.
                        manager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    }
                } catch (Exception e) {
                    // The system can refuse a volume change with an exception, which is only
                    // printed here.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnBufferingUpdateListener(BufferingCallback listener) {
        bufferingListener = listener;
    }

    public void setOnCompletionListener(CompletionCallback onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorOcurredListener(ErrorCallback listener) {
        errorListener = listener;
    }

    public void setOnMediaPreparedListener(MediaPreparedCallback listener) {
        mediaPreparedListener = listener;
    }

    public void setOnPlayProgress(PlayProgressCallback listener) {
        playProgressListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteCallback listener) {
        seekCompleteListener = listener;
    }

    public void setOnSurfaceCreateListener(SurfaceCreateCallback listener) {
        surfaceCreateListener = listener;
    }

    public void setOnSurfaceDestroyListener(SurfaceDestroyCallback listener) {
        surfaceDestroyListener = listener;
    }

    public void setOnVideoReleasedListener(VideoReleasedCallback listener) {
        videoReleasedListener = listener;
    }

    public void setOnVideoSizeChanged(VideoSizeCallback listener) {
        videoSizeListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (Logger.isEnabled()) {
            Logger.log("VideoView", "surfaceChanged() width=" + width + " height=" + height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback does not start here; play() must be called.
        surfaceReady = true;
        if (surfaceCreateListener != null) {
            surfaceCreateListener.onSurfaceCreate();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With auto release, the player and the source are dropped, so play() must be called again
        // once a new surface exists.
        if (autoRelease) {
            release();
            dataSource = null;
        }
        if (surfaceDestroyListener != null) {
            surfaceDestroyListener.onSurfaceDestroy();
        }
        // Cleared after the listener runs, so the listener still sees the surface as ready.
        surfaceReady = false;
    }
}
