/*
 * Shows an ad video with a cover image, seek bar, mute button and play/pause button, and plays the
 * video URL of the ad source chosen through setData as soon as reset() is called. The constructors
 * inflate the layout, place a new VideoView in the video container and bind the listener classes.
 * reset() either starts muted playback from the URL or falls back to an idle state with the cover
 * shown. A com.dl.shell.mute2 local receiver is held from construction until detach and a system
 * volume receiver only while muted; hiding the window or detaching releases the player.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.DrawableRes;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

public class VideoViewController extends FrameLayout {

    VideoView videoView;
    ImageView coverImage;
    SeekBar seekBar;
    View muteButton;
    ImageView playPauseButton;
    BroadcastReceiver muteReceiver;
    /**
     * Set true by reset() whenever it switches the controls to the playing state.
     */
    boolean played = false;

    /**
     * Set true by reset() when videoView.play fails and false when it succeeds.
     */
    boolean wantsPlay = false;
    /**
     * Keeps registration and unregistration of the volume receiver alternating;
     * Context.unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean volumeReceiverRegistered = false;
    private ControllerVolumeReceiver volumeReceiver;

    private AdData adData;
    /**
     * Values 1, 2 and 3 pick the first, second or third source URLs of adData; the default -1
     * picks none, so both URL getters return an empty string.
     */
    private int adSource = -1;
    private int adType;

    /**
     * Cleared by reset() after a successful play.
     */
    boolean muteBroadcastSent = false;
    boolean muteReceiverRegistered = false;
    volatile boolean muteReceived = false;

    public VideoViewController(Context context) {
        super(context);
        init();
    }

    public VideoViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initViews must run first because bindListeners dereferences the views it creates.
     */
    private void init() {
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        videoView.setOnPlayProgress(new ControllerProgressListener(this));
        videoView.setOnMediaPreparedListener(new ControllerPreparedListener(this));
        videoView.setOnCompletionListener(new ControllerCompletionListener(this));
        videoView.setOnVideoReleasedListener(new ControllerReleaseListener(this));
        videoView.setOnSurfaceCreateListener(new ControllerSurfaceListener(this));

        muteButton.setOnClickListener(new ControllerMuteClickListener(this));
        seekBar.setOnSeekBarChangeListener(new ControllerSeekBarListener(this));
        playPauseButton.setOnClickListener(new ControllerPlayClickListener(this));


        // The receiver is registered at most once per instance, and the same receiver object is
        // reused. It is unregistered when the view leaves the window.
        if (!muteReceiverRegistered) {
            muteReceiverRegistered = true;
            if (muteReceiver == null) {
                muteReceiver = new ControllerMuteReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.dl.shell.mute2");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(muteReceiver, filter);
        }

    }


    /**
     * Registered on the application context, so it outlives this view and must be removed
     * explicitly, which setMute(false) and onDetachedFromWindow do; the flag stops a repeated mute
     * from registering twice.
     */
    private void registerVolumeReceiver() {
        Context applicationContext = getContext().getApplicationContext();
        if (applicationContext != null && !volumeReceiverRegistered) {
            if (volumeReceiver == null) {
                volumeReceiver = new ControllerVolumeReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            applicationContext.registerReceiver(volumeReceiver, filter);
            volumeReceiverRegistered = true;
        }
    }

    /**
     * The flag is cleared even when no receiver object exists, so a later register starts over.
     */
    private void unregisterVolumeReceiver() {
        Context applicationContext = getContext().getApplicationContext();
        if (applicationContext != null && volumeReceiverRegistered) {
            if (volumeReceiver != null) {
                applicationContext.unregisterReceiver(volumeReceiver);
            }
            volumeReceiverRegistered = false;
        }
    }

    /**
     * Does nothing until both videoView and muteButton exist. Muting starts listening for system
     * volume changes, so raising the volume unmutes the view through ControllerVolumeReceiver.
     * Unmuting stops listening.
     */
    final void setMute(boolean isMute) {
        if (videoView != null && muteButton != null) {
            if (isMute) {
                muteButton.setSelected(isMute);
                videoView.setMute(getContext(), isMute);
                registerVolumeReceiver();
            } else {
                videoView.setMute(getContext(), isMute);
                unregisterVolumeReceiver();
                muteButton.setSelected(isMute);
            }
        }
    }


    /**
     * The VideoView is built in code and fills video_container; the seek bar stays disabled until
     * reset() starts playback.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_video_controller, this);

        ViewGroup videoContainer = (ViewGroup) findViewById(IdRes.video_container);
        videoView = new VideoView(getContext());
        ViewGroup.LayoutParams videoLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.addView(videoView, videoLayout);
        coverImage = (ImageView) findViewById(IdRes.video_cover);
        muteButton = findViewById(IdRes.video_mute);
        seekBar = (SeekBar) findViewById(IdRes.video_seekBar);
        seekBar.setEnabled(false);
        playPauseButton = (ImageView) findViewById(IdRes.play_or_pause);
    }

    /**
     * An unselected play button stands for the paused state.
     */
    public void pause() {
        playPauseButton.setVisibility(VISIBLE);
        playPauseButton.setSelected(false);
        videoView.pause();
    }

    /**
     * Applies the current ad data: with a video URL it plays that URL muted and switches the
     * controls to playing; with no URL, or no ad data at all, it releases the player and shows the
     * cover with idle controls. The cover image is loaded whenever ad data exists, even while the
     * video hides it.
     */
    public void reset() {
        if (adData != null) {
            String videoUrl = getVideoPath();
            // TextUtils.isEmpty is also true for a null URL field, which takes the idle branch.
            if (!TextUtils.isEmpty(videoUrl)) {
                coverImage.setVisibility(INVISIBLE);
                playPauseButton.setVisibility(VISIBLE);
                // Muted before videoView.play so playback starts silent; this also starts the volume
                // listener.
                setMute(true);
                // Whatever videoView.play returns, the controls below are switched to the playing state.
                if (videoView.play(videoUrl)) {
                    wantsPlay = false;
                    muteBroadcastSent = false;
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("VideoViewController", "played....");
                    }
                } else {
                    wantsPlay = true;
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("VideoViewController", "play fail....");
                    }
                }
                playPauseButton.setSelected(true);
                seekBar.setEnabled(true);
                played = true;
            } else {
                coverImage.setVisibility(VISIBLE);
                playPauseButton.setVisibility(VISIBLE);
                playPauseButton.setSelected(false);
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                videoView.release();
                setMute(false);
            }

            String imageUrl = getImageUrl();
            // Without an image URL, a bundled cover drawable is centred on black instead of a
            // network load.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderHelper.getImageLoader(getContext().getApplicationContext())
                        .loadImage(imageUrl, ImageLoaderHelper.getDisplayOptions(), new ControllerCoverImageListener(this));
            } else {
                coverImage.setBackgroundColor(Color.BLACK);
                coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                coverImage.setImageResource(DrawableRes.video_cover);
            }
        } else {
            coverImage.setVisibility(VISIBLE);
            playPauseButton.setVisibility(VISIBLE);
            playPauseButton.setSelected(false);
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
            videoView.release();
            setMute(false);
        }

    }


    /**
     * Example: setData(ad, 2) yields ad.secondSourceImageUrl; an adSource outside 1 to 3, or null
     * adData, yields an empty string.
     */
    public String getImageUrl() {
        String imageUrl = "";
        if (adData != null) {
            if (adSource == 1) {
                imageUrl = adData.firstSourceImageUrl;
            } else if (adSource == 2) {
                imageUrl = adData.secondSourceImageUrl;
            } else if (adSource == 3) {
                imageUrl = adData.thirdSourceImageUrl;
            }
        }
        return imageUrl;
    }

    /**
     * Chosen by the same adSource rule as getImageUrl, so video and cover come from the same
     * source.
     */
    public String getVideoPath() {
        String path = "";
        if (adData != null) {
            if (adSource == 1) {
                path = adData.firstSourceVideoUrl;
            } else if (adSource == 2) {
                path = adData.secondSourceVideoUrl;
            } else if (adSource == 3) {
                path = adData.thirdSourceVideoUrl;
            }

        }
        return path;
    }

    /**
     * Releases the player and drops both receivers before calling super; the
     * muteReceiverRegistered check keeps a second detach from unregistering again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (videoView != null) {
            videoView.release();
        }
        // also without a player, whose release would have unmuted
        unregisterVolumeReceiver();
        if (muteReceiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(muteReceiver);
            muteReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Releases the player on INVISIBLE or GONE; nothing here restarts it when the window becomes
     * visible again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if ((visibility == View.INVISIBLE || visibility == GONE) && videoView != null) {
            videoView.release();
        }
    }

    /**
     * Uses adType 1.
     */
    public void setData(AdData adData, int adSource) {
        setData(adData, adSource, 1);
    }

    public void setData(AdData adData, int adSource, int adType) {
        this.adData = adData;
        this.adType = adType;
        this.adSource = adSource;
    }

    private int scaleType = 1;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
