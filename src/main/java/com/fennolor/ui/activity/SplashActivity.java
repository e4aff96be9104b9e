/*
 * Splash screen that shows a native ad before opening MainActivity. onCreate sets up a transparent
 * edge-to-edge window, finds the views, asks AdManager for an ad and queues a delayed message 0. A
 * pre-draw listener measures the bottom bar and slides it up. A ready ad is bound by
 * NativeAdShowTask, which cancels that message. goToMain is the way into MainActivity, and the
 * finished flag makes it start MainActivity only once, whether it is reached from the close
 * button, the end of the ad or another caller.
 */
package com.fennolor.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.fennolor.ui.ad.AdCallback;
import com.fennolor.ui.ad.AdManager;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.AdIdHelper;
import com.fennolor.vpn.widget.CloseAnimationCallback;
import com.fennolor.vpn.widget.CloseAnimationView;
import com.fennolor.vpn.widget.FlashAnimationCallback;
import com.fennolor.vpn.widget.FlashDownloadButton;
import com.fennolor.vpn.widget.FlashImageView;
import com.duapps.ad.DuNativeAd;

import vpn.netwalker.free.R;

public class SplashActivity extends BaseActivity implements View.OnClickListener, AdCallback, FlashAnimationCallback, CloseAnimationCallback {
    ImageView logo;
    FlashImageView vpnFaster;
    CloseAnimationView closeView;

    View bottomBar;
    View rootView;
    View logoContainer;
    ViewGroup adContainer;
    FlashDownloadButton downloadButton;
    /**
     * startY and endY are the bottom bar's y positions in pixels. SplashLayoutListener fills them
     * before the slide animation reads them.
     */
    int startY;
    int endY;
    /**
     * Guards goToMain so MainActivity starts only once, even if close and ad-finish both arrive.
     */
    private boolean finished = false;
    /**
     * Once set, onAdFinished no longer opens MainActivity.
     */
    boolean adClicked = false;

    /**
     * Built while the activity is constructed on the main thread. onDestroy removes its pending
     * message 0.
     */
    Handler timeoutHandler = new SplashTimeoutHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.splash_activity);

        initViews();
    }

    private void showNativeAd(DuNativeAd ad) {
        // Skips the ad if the screen is already closing, for example after the close button was
        // used.
        if (!isFinishing()) {
            // Inflated with no parent, so the root's layout params are not applied until the view
            // is added to a container.
            final View view = getLayoutInflater().inflate(R.layout.splash_ad_layout, null);
            // Clears any earlier ad, so the container holds at most one.
            adContainer.removeAllViews();
            Log.e("fan", "showNaitveAd=" + ad);
            // runOnUiThread lets onAdReady arrive on any thread; on the UI thread the task runs at
            // once.
            runOnUiThread(new NativeAdShowTask(this, view, ad));
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.root);
        logo = (ImageView) findViewById(R.id.logo);
        vpnFaster = (FlashImageView) findViewById(R.id.vpn_faster);
        vpnFaster.setCallback(this);
        closeView = (CloseAnimationView) findViewById(R.id.close);
        bottomBar = findViewById(R.id.bottom_bar);
        logoContainer = findViewById(R.id.logo_container);

        closeView.setOnClickListener(this);
        closeView.setCallback(this);

        boolean hasNavigationBar = AdIdHelper.hasNavigationBar(this);
        // navHeight is zero without a navigation bar, so SplashLayoutListener's subtraction
        // matters only when a bar exists.
        int navHeight = hasNavigationBar ? AdIdHelper.navigationBarHeight(this) : 0;

        // Measuring waits for the first pre-draw, when bottomBar and rootView have real heights.
        bottomBar.getViewTreeObserver().addOnPreDrawListener(new SplashLayoutListener(this, hasNavigationBar, navHeight));
        adContainer = (ViewGroup) findViewById(R.id.native_ad_container);
        loadAds();

        // Message 0 fires after 3 seconds unless NativeAdShowTask, onAdClicked or onDestroy
        // removes it.
        timeoutHandler.sendEmptyMessageDelayed(0, 3_000);
    }

    private void setupWindow() {
        // requestFeature must come before setContentView, which is why onCreate calls setupWindow
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Below Lollipop the window keeps its default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out behind the status and navigation bars, which is why
            // SplashLayoutListener subtracts the navigation bar height.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    final void slideInBottomBar() {
        // Moves the bar from startY, below its final spot, up to endY over one second;
        // SplashAnimatorListener gets the animation's events.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "y", startY, endY);
        animator.setDuration(1_000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new SplashAnimatorListener(this));
        animator.start();
    }

    final void showContent() {
        // SplashContentTask does the work on the UI thread, so showContent can be called from any
        // thread.
        runOnUiThread(new SplashContentTask(this));
    }

    private void loadAds() {
        AdManager.getInstance().addListener(this);
        AdManager.getInstance().loadAd(0, this);
    }

    @Override
    public void onAdReady(DuNativeAd ad) {
        // A null ad is ignored; nothing is shown for it.
        if (ad != null) {
            showNativeAd(ad);
        }
    }

    @Override
    public void onAdFinished() {
        // After an ad click, or once the screen is closing, the end of the ad does not open
        // MainActivity.
        if (!adClicked && !isFinishing()) {
            goToMain();
        }
    }

    @Override
    public void onAdFailed() {
        // This only logs; no navigation happens here.
        AnalyticsTracker.logEvent("ad", "splash_fail");
    }

    @Override
    public void onAdClicked() {
        Log.e("ad", "Ad.Click");
        adClicked = true;
        // A click also cancels the pending timeout message.
        timeoutHandler.removeMessages(0);
    }

    @Override
    public void onAdShown() {
        runOnUiThread(new SplashAdShownTask(this));
    }

    @Override
    public void onBackPressed() {
        if (closeView != null) {
            closeView.playCloseAnimation();
        }
        // super.onBackPressed finishes this screen without opening MainActivity, unlike the close
        // button.
        super.onBackPressed();
    }

    private void onCloseClicked() {
        if (closeView != null) {
            closeView.playCloseAnimation();
        }
        // Runs right after the close animation starts, without waiting for it to end.
        goToMain();
    }

    final void goToMain() {
        if (!finished) {
            // The flag is set before startActivity, so a second call cannot start another
            // MainActivity.
            finished = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view has this listener, set in initViews.
        switch (v.getId()) {
            case R.id.close:
                onCloseClicked();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 0 and the ad listener keeps their callbacks from reaching a destroyed
        // activity.
        timeoutHandler.removeMessages(0);
        AdManager.getInstance().removeListener(this);
    }
}
