/*
 * Shows an ad video behind a cover image and plays it only on demand: the first play() downloads
 * videoUrl through VideoDownloader and DownloadListener plays the file, while later calls resume
 * the paused player. The listener classes of this package change its package-private fields
 * directly, so these fields are the state shared by the whole group. displayCase tracks what is
 * shown (0 no cover loaded, 1 loaded cover, 2 video), and show, click and completion events reach
 * VideoGridReporter only when adData is set. play() downloads whatever videoUrl holds, so
 * setVideoUrl has to come first.
 */
package com.dl.shell.video.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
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
import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;
import com.dl.shell.video.download.VideoDownloader;
import com.dl.shell.video.report.VideoGridReporter;

public class VideoViewWithController extends FrameLayout {

    VideoView videoView;
    ImageView coverImage;
    SeekBar seekBar;
    View muteButton;
    ImageView playPauseButton;
    AdData adData;
    int adPosition;
    BroadcastReceiver muteReceiver;
    boolean played = false;
    String referrer;
    boolean hasDetail;
    int displayCase = 0;

    boolean coverLoaded = false;
    /**
     * Set on the first successful play and never cleared, which makes getDisplayCase return 2 from
     * then on.
     */
    boolean videoStarted = false;
    /**
     * Set once by reportShow and never cleared, so the cover show is reported at most once per
     * instance.
     */
    private boolean reported = false;

    /**
     * Set by DownloadListener when playing the downloaded file fails; SurfaceCreateListener then
     * retries play().
     */
    boolean wantsPlay = false;

    private String videoUrl;
    private VolumeReceiver volumeReceiver;
    private boolean volumeRegistered = false;

    /**
     * True while a mute has been applied to a played video; it stops a repeated setMute(true) from
     * posting the delayed runnable again and is cleared by setMute(false).
     */
    private boolean muteApplied = false;
    boolean muteBroadcastSent = false;

    boolean muteRegistered = false;

    public VideoViewWithController(Context context) {
        super(context);
        init();
    }

    public VideoViewWithController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoViewWithController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        videoView.setOnPlayProgress(new ProgressListener(this));
        videoView.setOnMediaPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnVideoReleasedListener(new ReleaseListener(this));
        videoView.setOnSurfaceCreateListener(new SurfaceCreateListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playPauseButton.setOnClickListener(new PlayClickListener(this));
        // The receiver is created once and reused; the flag keeps it from being registered twice.
        if (!muteRegistered) {
            if (muteReceiver == null) {
                muteReceiver = new MuteReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.dl.shell.mute");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(muteReceiver, filter);
            muteRegistered = true;
        }
    }

    /**
     * Reports a cover show only while the cover is visible and its image has loaded;
     * CoverImageListener calls it after each successful load, and the event type is netBitmap
     * where DownloadListener reports video.
     */
    final void reportShow() {
        if (coverImage.getVisibility() == VISIBLE && !reported && coverLoaded) {
            reported = true;
            if (adData != null) {
                VideoGridReporter.reportVideoShow(getContext(), adData.adId, adData.adLogId, 2, adPosition, referrer, "netBitmap", hasDetail);
            }
        }
    }

    /**
     * Registered on the application context, so it has to be removed explicitly; setMute(false)
     * does that through unregisterVolumeReceiver.
     */
    final void registerVolumeReceiver() {
        Context applicationContext = getContext().getApplicationContext();
        if (applicationContext != null && !volumeRegistered) {
            if (volumeReceiver == null) {
                volumeReceiver = new VolumeReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            applicationContext.registerReceiver(volumeReceiver, filter);
            volumeRegistered = true;
        }
    }

    private void unregisterVolumeReceiver() {
        Context applicationContext = getContext().getApplicationContext();
        if (applicationContext != null && volumeRegistered) {
            if (volumeReceiver != null) {
                applicationContext.unregisterReceiver(volumeReceiver);
            }
            volumeRegistered = false;
        }
    }

    /**
     * Example: before anything has played, setMute(true) only selects the button and leaves
     * muteApplied false; after the download DownloadListener sets played and calls setMute(true)
     * again, which now mutes the player, posts the runnable after 80 ms and sets muteApplied.
     */
    final void setMute(boolean isMute) {
        if (videoView != null && muteButton != null) {
            if (isMute) {
                if (!muteApplied) {
                    muteButton.setSelected(isMute);
                    if (played) {
                        videoView.setMute(getContext(), isMute);
                        // mute again shortly afterwards and start listening for volume changes
                        postDelayed(new DelayedMuteRunnable(this), 80);
                        muteApplied = true;
                    }
                }
            } else {
                // Unmuting removes the volume receiver first and clears muteApplied so the next
                // mute is applied again.
                unregisterVolumeReceiver();
                muteButton.setSelected(isMute);
                videoView.setMute(getContext(), isMute);
                muteApplied = false;
            }
        }
    }

    /**
     * The VideoView is built in code and fills video_container; coverLoaded is still false during
     * construction, so displayCase starts at 0.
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
        if (coverLoaded) {
            displayCase = 1;
        } else {
            displayCase = 0;
        }
    }


    /**
     * Before anything has played, the play button is hidden, which marks a pending download for
     * SurfaceCreateListener, and a new download of videoUrl starts with a fresh DownloadListener;
     * afterwards the cover is hidden and the paused player resumes.
     */
    public void play() {
        if (!played) {
            playPauseButton.setVisibility(INVISIBLE);
            VideoDownloader.getInstance().download(getContext().getPackageName(), videoUrl, new DownloadListener(this));
        } else {
            videoStarted = true;
            displayCase = 2;
            coverImage.setVisibility(INVISIBLE);
            playPauseButton.setVisibility(VISIBLE);
            playPauseButton.setSelected(true);
            seekBar.setEnabled(true);
            videoView.resume();
        }
    }

    public void pause() {
        playPauseButton.setVisibility(VISIBLE);
        playPauseButton.setSelected(false);
        videoView.pause();
    }

    // once the video has started, 2 is reported even while the cover is shown again
    public int getDisplayCase() {
        // Example: after the video ends, CompletionListener sets displayCase to 1 while
        // videoStarted is true, so 2 is returned.
        if ((displayCase == 0 || displayCase == 1) && videoStarted) {
            return 2;
        }
        return displayCase;
    }

    /**
     * Any pending download of this URL is cancelled once the view leaves the window, and the
     * "com.dl.shell.mute" receiver is removed, as a player's release removes it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (videoView != null) {
            videoView.release();
        }
        if (muteRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(muteReceiver);
            muteRegistered = false;
        }
        super.onDetachedFromWindow();
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoDownloader.getInstance().cancel(videoUrl);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if ((visibility == INVISIBLE || visibility == GONE) && videoView != null) {
            videoView.release();
        }
    }

    /**
     * Without adData every VideoGridReporter call in this group is skipped.
     */
    public void setAdData(AdData adData, int adPosition) {
        this.adData = adData;
        this.adPosition = adPosition;
    }

    /**
     * The load is asynchronous; CoverImageListener applies the bitmap, sets coverLoaded and calls
     * reportShow.
     */
    public void setVideoCover(String imgPath) {
        ImageLoaderHelper.getImageLoader(getContext().getApplicationContext())
                .loadImage(imgPath, ImageLoaderHelper.getDisplayOptions(), new CoverImageListener(this));
    }

    /**
     * Clearing played makes the next play() download this URL instead of resuming the previous
     * player; videoStarted and displayCase keep their values.
     */
    public void setVideoUrl(@NonNull String videoUrl, String referrer, boolean hasDetail) {
        this.videoUrl = videoUrl;
        this.hasDetail = hasDetail;
        this.played = false;
        this.referrer = referrer;
    }

    public void setOnVideoViewCallback(VideoViewListener listener) {
    }
}
