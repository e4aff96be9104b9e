/*
 * Base for the prompt fragments that ShellDialogActivity hosts. It inflates one shared dialog
 * layout and fills it either from the ad data for the recommended package or from the subclass's
 * own icon, text and button, then lets the subclass wire its button and report the show.
 * onCreateView fixes the order: find the views, loadArgs, bindContent, bindClick, reportEntry.
 * Subclass hooks can therefore rely on the views, intent, recommendPkg and adData already being
 * set. reportClick is a shared helper for subclass click handlers that reports the click and
 * stores its time and entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.ad.AdDataManager;
import com.dl.shell.scenerydispatcher.report.SceneReportHelper;
import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected ImageView closeButton;
    protected LinearLayout jumpButton;
    protected TextView contentText;
    protected ImageView adImage;
    protected ImageView warningIcon;
    protected ImageView headerImage;
    protected TextView headerText;
    protected TextView installButtonText;

    protected AdData adData;
    protected ImageLoader imageLoader;
    protected String recommendPkg;
    /**
     * Set by the hosting activity through setIntent before the fragment is shown; when it is null,
     * loadArgs falls back to the activity's intent.
     */
    protected Intent intent;
    public static final boolean DEBUG = Logger.isDebug();

    public BaseFragment() {
    }

    /**
     * Needs an attached activity when no intent was handed over. A missing extra leaves
     * recommendPkg null, and adData is whatever AdDataManager returns for that key.
     */
    private void loadArgs() {
        if(this.intent == null) {
            this.intent = this.getActivity().getIntent();
        }

        this.recommendPkg = this.intent.getStringExtra("scenery_extra_recommend_package");
        this.adData = AdDataManager.getInstance().getAdData(this.recommendPkg);
        this.imageLoader = ImageLoaderHelper.getImageLoader(SceneryContext.getContext());
        if(DEBUG) {
            Logger.d("ShellScene", "mRecommendPkg = " + this.recommendPkg);
            Logger.d("ShellScene", "mAdData = " + this.adData);
        }

    }

    /**
     * When ad data exists, its text replaces the subclass defaults and the subclass icon serves
     * only as a placeholder for the ad icon. In that branch, an empty icon URL leaves the header
     * image unset.
     */
    private void bindContent() {
        if(this.adData != null) {
            this.contentText.setText(Html.fromHtml(this.adData.description));
            this.installButtonText.setText(Html.fromHtml(this.adData.buttonText));
            if(!TextUtils.isEmpty(this.adData.iconUrl)) {
                // The ad icon is cached on disk but not in memory and decoded as RGB_565, which
                // uses two bytes per pixel instead of the four of ARGB_8888. The subclass icon
                // shows while loading, on failure and for an empty URI.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                        .cacheOnDisk(true).showImageOnLoading(this.getIconRes())
                        .showImageOnFail(this.getIconRes()).showImageForEmptyUri(this.getIconRes())
                        .build();
                this.imageLoader.displayImage(this.adData.iconUrl, this.headerImage, options);
            }
        } else {
            // Without ad data the icon is set as the view's background rather than its image
            // source.
            this.headerImage.setBackgroundResource(this.getIconRes());
            this.contentText.setText(this.getContent());
            this.installButtonText.setText(this.getButtonText());
        }

        // The button background comes from the subclass in both branches.
        this.jumpButton.setBackgroundResource(this.getButtonBackground());
    }

    /**
     * Drawable resource id for the header icon, also used as the placeholder for the ad icon.
     */
    protected abstract int getIconRes();

    /**
     * Called only when adData is null, from bindContent.
     */
    protected abstract Spanned getContent();

    protected abstract Spanned getButtonText();

    protected abstract int getButtonBackground();

    /**
     * Runs after bindContent, so jumpButton is found and adData is loaded.
     */
    protected abstract void bindClick();

    /**
     * Runs last in onCreateView, after the view is fully bound.
     */
    protected abstract void reportEntry();

    /**
     * Reports the click, then stores the current wall-clock time and the entry name for pkg in
     * SceneryPreferences.
     */
    protected void reportClick(Context context, String pkg, String entry) {
        SceneReportHelper.reportClick(context, pkg, entry);
        SceneryPreferences.setClickTime(context, pkg, System.currentTimeMillis());
        SceneryPreferences.setClickEntry(context, pkg, entry);
    }

    /**
     * Takes effect only if called before onCreateView, because the intent is read only in
     * loadArgs.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        this.rootView = inflater.inflate(LayoutRes.shell_dl_dialog_fragment_layout, container, false);
        this.closeButton = (ImageView)this.rootView.findViewById(IdRes.dialog_close);
        // Close handling is shared by all subclasses, and only the jump button is wired per
        // subclass.
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.jumpButton = (LinearLayout)this.rootView.findViewById(IdRes.jump_to_google_play);
        this.contentText = (TextView)this.rootView.findViewById(IdRes.dialog_content);
        this.adImage = (ImageView)this.rootView.findViewById(IdRes.ad_dialogview);
        this.warningIcon = (ImageView)this.rootView.findViewById(IdRes.warning_icon_view);
        this.headerImage = (ImageView)this.rootView.findViewById(IdRes.image_header);
        this.headerText = (TextView)this.rootView.findViewById(IdRes.image_header_textview);
        this.installButtonText = (TextView)this.rootView.findViewById(IdRes.install_btn_textview);
        // loadArgs must run before bindContent, which reads adData, and before the subclass hooks,
        // which read recommendPkg and intent.
        this.loadArgs();
        this.bindContent();
        this.bindClick();
        this.reportEntry();
        return this.rootView;
    }
}
