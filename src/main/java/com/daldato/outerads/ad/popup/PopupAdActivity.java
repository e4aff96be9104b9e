/*
 * Shows the popup ad that PopupAdManager has already loaded, and finishes at once if there is
 * none. When an ad is present it records the showing and reports it. Channel types 16, 14 and 17
 * are handed to the ad's own display, and the activity then finishes. Any other type is drawn as a
 * popup card whose listeners finish the activity. The card is released in onDestroy.
 */
package com.daldato.outerads.ad.popup;

import android.app.Activity;
import android.os.Bundle;

import com.daldato.outerads.AdPrefs;
import com.daldato.outerads.AdStats;
import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.daldato.outerads.ad.base.CardFactory;
import com.daldato.outerads.ad.view.ADPopupCardView;
import com.dl.shell.common.utils.Logger;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Activity showing popup ad
 */
public class PopupAdActivity extends Activity {
    /**
     * Stays null when there is no ad or when the ad displays itself, so onDestroy releases only a
     * card built here.
     */
    private ADPopupCardView cardView;

    private void showAd() {
        // 获得广告
        DuNativeAd nativeAd = PopupAdManager.getInstance(this).getNativeAd();
        // The manager returns null before any load and after release, so both levels are checked.
        NativeAd ad = nativeAd == null ? null : nativeAd.getDuAdData();
        // 广告不存在
        if (ad == null) {
            if (Logger.isDebug()) Logger.d("PopupAdActivity", "No ad");
            finish();
            return;
        }
        // Recording and reporting happen only after an ad is confirmed, so the no-ad path leaves
        // the stats untouched.
        AdPrefs.recordPopupShown(this);
        AdStats.reportPopupShow(this, ad.getSourceType(), PopupAdManager.getInstance(this).getSourceTag());

        if (ad.getAdChannelType() == 16 || ad.getAdChannelType() == 14 || ad.getAdChannelType() == 17) {
            // FB 广告使用自己的广告管理器展示
            ad.setMobulaAdListener(new PopupAdDataCallback(this, ad));
            try {
                // A NullPointerException is caught and logged so the activity still reaches
                // finish().
                ad.registerViewForInteraction(null);
            } catch (NullPointerException exception){
                Logger.debug("PopupAdActivity","show FB interstitial Ad Exception: ", exception);
            }
            finish();
        } else {
            // 其他广告，自行展示
            cardView = (ADPopupCardView) CardFactory.createCard(getApplicationContext(), ADCardType.POPUP, ad);
            setContentView(cardView);
            cardView.show();
            // A DX click reports a card click and then finishes, through PopupCardCloseListener.
            cardView.setDXClickListener(new PopupCardCloseListener(this, ad));
            // 设置关闭按钮点击事件
            cardView.setCloseViewOnClickListener(new PopupCloseClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Logger.isDebug()) Logger.d("PopupAdActivity", "PopupAdActivity onCreate");
        showAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardView != null) {
            cardView.release();
            cardView = null;
        }
    }

    /**
     * Finishes on any user-initiated leave, so the popup is not left behind in the task.
     */
    @Override
    protected void onUserLeaveHint() {
        // 按下 home 键时，返回
        finish();
    }
}
