/*
 * Shows a full-screen trigger ad behind a loading animation that lasts at least one second.
 * onCreate binds the views, builds the animator set and calls requestAd. requestAd resets the
 * container to the loading area, replaces the ad, starts loading and posts DelayedLoadTask one
 * second ahead. showCard is called either by that task, when data has already arrived, or by
 * TriggerAdLoadListener, when it arrives later. showCard reports the source and triggerType and
 * scales the card in, after which the refresh button reappears. Listener classes read and write
 * the package-private fields, so triggerType, passedOneSecond, nativeAd, animatorSet, handler and
 * refreshView are state shared across this package.
 */
package com.daldato.outerads.ad.trigger;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.daldato.outerads.AdManager;
import com.daldato.outerads.AdPlacements;
import com.daldato.outerads.AdStats;
import com.daldato.outerads.R;
import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.daldato.outerads.ad.base.CardFactory;
import com.daldato.outerads.ad.view.BaseCardView;
import com.daldato.outerads.ad.view.CommonRippleTextView;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.LogHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trigger ad activity
 */
public class TriggerAdActivity extends Activity {
    private ViewGroup rootView;
    private ViewGroup container;
    /**
     * Bound once and re-added to the container after every removeAllViews, so the same view moves
     * in and out on each request.
     */
    private ViewGroup loadingArea;
    private CommonRippleTextView retryButton;
    private ImageView robotView;
    private ImageView cloudView;
    private ImageView cloudView2;
    /**
     * Package-private so CardAnimationListener can show it after the scale-in; requestAd hides it.
     */
    ImageView refreshView;
    private ImageView closeView;
    /**
     * Built once in setupAnimations and restarted by each requestAd; the load paths end it early
     * when a card is shown.
     */
    AnimatorSet animatorSet;
    /**
     * Replaced on every request; the listener classes always read the current object's data.
     */
    DuNativeAd nativeAd;
    // 广告是否显示，reload 时为 null
    private BaseCardView cardView;
    // 超时加载用 handler
    Handler handler = new Handler(Looper.myLooper());
    // 初始类型为 0，reload 类型为 2
    int triggerType;
    // 当前超过1秒
    boolean passedOneSecond;
    private TriggerStyle triggerStyle;

    /**
     * Must run after setContentView, because each lookup resolves against the inflated layout; the
     * refresh and close listeners are attached here once.
     */
    private void bindViews() {
        rootView = (ViewGroup) findViewById(R.id.root);
        container = (ViewGroup) findViewById(R.id.container);
        loadingArea = (ViewGroup) findViewById(R.id.trigger_loading_area);
        retryButton = (CommonRippleTextView) findViewById(R.id.trigger_retry_btn);
        robotView = (ImageView) findViewById(R.id.trigger_robot);
        cloudView = (ImageView) findViewById(R.id.trigger_cloud1);
        cloudView2 = (ImageView) findViewById(R.id.trigger_cloud2);
        refreshView = (ImageView) findViewById(R.id.ad_refresh);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        closeView = (ImageView) findViewById(R.id.trigger_close);
        closeView.setOnClickListener(new TriggerCloseClickListener(this));
    }

    private void setupAnimations() {
        // 加载图标动画
        triggerStyle = AdManager.getInstance().getTriggerStyle();
        int loadingAreaWidth = getResources().getDimensionPixelOffset(R.dimen.trigger_loading_area_width);
        // Both bitmaps are decoded only to read their pixel widths.
        int robotWidth = BitmapFactory.decodeResource(getResources(), R.drawable.trigger_robot).getWidth();
        int cloudWidth = BitmapFactory.decodeResource(getResources(), R.drawable.trigger_cloud).getWidth();

        // Integer division: with a 300 px area and a 60 px robot, the value runs from (300 - 60) /
        // 2 = 120 down to -60 in 1200 ms.
        ValueAnimator slideInAnimator = ValueAnimator.ofFloat((loadingAreaWidth - robotWidth) / 2, -robotWidth);
        slideInAnimator.setDuration(1200);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideInAnimator.addUpdateListener(new RobotSlideListener(this));

        // In the same example it runs from 300 + 60 = 360 to -60; setRepeatCount(1) plays it
        // twice, 4800 ms in all.
        ValueAnimator passAnimator = ValueAnimator.ofFloat(loadingAreaWidth + robotWidth, -robotWidth);
        passAnimator.setDuration(2400);
        passAnimator.setRepeatCount(1);
        passAnimator.setInterpolator(new LinearInterpolator());
        passAnimator.addUpdateListener(new RobotBounceListener(this));

        // Runs from 0 to cloudWidth + 10 over 6000 ms; CloudSlideListener is also given
        // cloudWidth.
        ValueAnimator slideCloudAnimator = ValueAnimator.ofFloat(0, cloudWidth + 10);
        slideCloudAnimator.setDuration(6000);
        slideCloudAnimator.setInterpolator(new LinearInterpolator());
        slideCloudAnimator.addUpdateListener(new CloudSlideListener(this, cloudWidth));

        // The cloud plays alongside the slide-in, and passAnimator follows it. Both tracks end at
        // 6000 ms: 1200 + 4800 for the robot, 6000 for the cloud.
        animatorSet = new AnimatorSet();
        // This listener reacts to nothing, so ending the set from showCard's callers has no
        // further effect here.
        animatorSet.addListener(new AnimatorSetListener(this));
        animatorSet.play(slideInAnimator)
                .before(passAnimator)
                .with(slideCloudAnimator);
    }

    /**
     * 请求广告并开始加载动画
     */
    final void requestAd() {
        // Resets the screen to the loading state, so a refresh starts from the same point as the
        // first request.
        rootView.setOnClickListener(null);
        container.removeAllViews();
        // Nulled so that onDestroy treats a close during loading as no card shown.
        cardView = null;
        container.addView(loadingArea);
        // Stays hidden until the next card's scale-in animation ends.
        refreshView.setVisibility(View.GONE);

        // 清空所有步骤处理
        handler.removeCallbacksAndMessages(null);
        // 开始1秒计时
        passedOneSecond = false;
        // A new ad object is made for every request, and a refresh destroys the previous one. Its
        // listener is set before load() so an early result is not missed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new DuNativeAd(getApplicationContext(), AdPlacements.TRIGGER_PID);
        nativeAd.setMobulaAdListener(new TriggerAdLoadListener(this));
        nativeAd.load();
        // The handler was cleared above, so only this task is pending; after 1000 ms it sets
        // passedOneSecond.
        handler.postDelayed(new DelayedLoadTask(this), 1000);
        // On a refresh the whole 6000 ms sequence replays from the start.
        animatorSet.start();
    }

    /**
     * 广告加载成功
     */
    final void showCard() {
        // Drops the loading area so that the card takes its place.
        container.removeAllViews();
        // 创建卡片，并开始显示
        cardView = CardFactory.createCard(getApplicationContext(), ADCardType.TRIGGER, nativeAd.getDuAdData());
        container.addView(cardView);
        cardView.show();

        JSONObject params = new JSONObject();
        // A JSONException loses only this report; the card is already shown and the listener below
        // is still attached.
        try {
            params.put("tass", cardView.getSourceType());//adsource
            params.put("tast", triggerType);
            //触发方式统计
            AdStats.reportEvent(getApplicationContext(), "tas", params);
        } catch (JSONException e) {
        }

        // 设置点击行为
        cardView.setDXClickListener(new TriggerCardCloseListener(this));
        // 缩放进入动画
        fadeInCard();
    }

    /**
     * Scales the container from 0 to 1 on both axes about its centre over 750 ms. Fill-after keeps
     * the full size, and the end callback reveals the refresh button.
     */
    private void fadeInCard() {
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(750);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new CardAnimationListener(this));
        container.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        LogHelper.d("TriggerAdActivity", "onBackPressed");
        // Removes the pending one-second task so it cannot call showCard while the activity
        // closes.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //触发类型初始化为0
        triggerType = 0;
        //设置布局
        setContentView(R.layout.ad_trigger_activity);
        //是否超秒设置为false
        passedOneSecond = false;

        // Order matters: requestAd uses the views bound here and the set built by setupAnimations.
        bindViews();
        setupAnimations();
        requestAd();
    }

    @Override
    protected void onDestroy() {
        LogHelper.d("TriggerAdActivity", "onDestroy");
        handler.removeCallbacksAndMessages(null);
        // A close while loading (cardView null) or with the card not visible is reported as a
        // "tasf1" action.
        if (cardView == null || cardView.getVisibility() != View.VISIBLE) {
            AdStats.reportAction(this, "taac", "tasf1");
        }
        // Non-null here, because the requestAd call in onCreate always creates one.
        nativeAd.destroy();
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        super.onDestroy();
    }
}
