/*
 * Shows the detail page for one ad and turns taps into app launches or store visits. newInstance
 * stores the AdData and list position as arguments, and onCreate reads them back and builds the
 * referrer key. onCreateView looks up the views and hands the ad to the video and gif views, then
 * onViewCreated calls bindData, which picks video, gif or a still image, records the choice in
 * displayType and reports the show. onClick uses displayType to report the click and then launches
 * the installed app or opens a URL through openMarketUrl, which can fall back to openUrl.
 */
package com.dl.shell.grid.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.GridKeys;
import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.GridUtils;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.grid.download.AppInstallHelper;
import com.dl.shell.grid.stats.ClickReporter;
import com.dl.shell.grid.report.GridReporter;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;
import com.dl.shell.scenerydispatcher.storage.PackageUtils;
import com.dl.shell.video.VideoSettings;
import com.dl.shell.video.download.VideoDownloader;
import com.dl.shell.video.download.GifDownloader;
import com.dl.shell.video.gif.GifViewWithController;
import com.dl.shell.video.report.ImageGridReporter;
import com.dl.shell.video.report.VideoGridReporter;
import com.dl.shell.video.video.VideoViewWithController;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 下载绑定fragment
 */
public class RecommendFragment extends Fragment implements View.OnClickListener {
    /**
     * 类型，视频还是图片 0图片 1视频 2gif
     */
    private int displayType = 0;
    /**
     * The ad being shown, read from the arguments in onCreate; it stays null when no arguments
     * were given, and then bindData returns early.
     */
    private AdData adData;
    /**
     * Position of the ad in its list; it is appended to the referrers and passed to each report.
     */
    private int index;

    ImageView bigImage;
    private VideoViewWithController videoView;
    private GifViewWithController gifView;
    private View videoLayout;
    /**
     * Copy of adData.adId taken in onCreate, used as the key for the VideoSettings lookups in
     * bindData.
     */
    private int adId;
    private ImageView adFlag;
    /**
     * Key from GridKeys.buildKey, built in onCreate; it is sent with the video and gif reports and
     * encoded into the default store URL in launchDownload, but the image-mode click path does not
     * use it.
     */
    private String referrer;
    /**
     * Result of the detail switch for this package, set at the start of bindData; it decides
     * whether adFlag is visible and is passed with shows, clicks and saved clicks.
     */
    private boolean hasDetail;

    /**
     * Passes the ad and position as fragment arguments, which the framework keeps when it
     * re-creates the fragment, so onCreate can read them back in either case.
     */
    public static RecommendFragment newInstance(AdData adData, int index) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("addata", adData);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView descView;
    private CommonTextView downloadButton;
    private TextView providedView;
    private CommonTextView tipView;
    private View rootView;

    private ImageLoader imageLoader;

    /**
     * Click handler for the video and gif modes; bitmapType and mediaType record what was on
     * screen. An installed app is simply launched and no click is saved. Otherwise the click is
     * saved first and the store is opened, on a Play URL built from the package name when
     * downloadUrl is the usedefault marker, or on downloadUrl as given.
     */
    private void launchDownload(String bitmapType, String mediaType) {
        /**
         * 如果已经安装App，点击直接打开。
         */
        if (PackageUtils.isPackageInstalled(getActivity(), adData.packageName)) {

            if (Logger.isLogEnabled()) {
                Logger.debug("SDKGrid", "Goto installed App: " + adData.packageName);
            }
            AppInstallHelper.launchApp(getActivity(), adData.packageName);
        } else {
            GridPrefs.saveRecommendClick(getActivity(), adData, index, mediaType, bitmapType, true, adData.uiStyleType, adData.adType, hasDetail);
            if ("usedefault".equals(adData.downloadUrl)) {
                // This local shadows the field; this.referrer, the GridKeys key built in onCreate,
                // is encoded here before it is appended to the URL.
                String referrer = PackageUtils.encodeReferrer(getActivity(), this.referrer, "a");
                String url = "https://play.google.com/store/apps/details?id=" + adData.packageName + "&referrer=" + referrer;
                openMarketUrl(getActivity(), url);
            } else {
                openMarketUrl(getActivity(), adData.downloadUrl);
            }
        }
    }

    /**
     * 判断网络状态是否允许下载视频/gif
     */
    private boolean isNetworkAllowed(String networkType) {
        // The allowed types arrive as a pipe-separated list and are compared with getNetworkType.
        // With wifi|mobile on mobile data, the split gives wifi and mobile, mobile matches, and
        // the result is true. With wifi alone on mobile data, nothing matches and the result is
        // false. An unknown network, including no connection, always gives false, while an empty
        // or null list allows any wifi or mobile connection.
        boolean allow = true;
        String network = getNetworkType();
        if (Logger.isLogEnabled()) {
            Logger.debug("SDKGrid", "下载网络:" + networkType + " 当前网络:" + network);
        }
        if (network.equals("unknown")) {
            allow = false;
        } else if (!TextUtils.isEmpty(networkType)) {
            // The pipe is escaped because split takes a regular expression, where a bare pipe
            // would split the string into single characters.
            String[] networks = networkType.split("\\|");
            for (String value : networks) {
                if (network.equals(value)) {
                    return allow;
                }
            }
            // Reached only when no listed type matched the current network.
            allow = false;
        }
        return allow;
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Without ad data every view keeps its layout defaults and the button gets no click
        // listener.
        if (adData == null) {
            if (Logger.isLogEnabled()) {
                Logger.debug("SDKGrid", "带量详情页获取到广告数据为空");
            }
            return;
        }
        // Computed before the media choice because showVideo, showGif and showImage all pass
        // hasDetail to their reports.
        hasDetail = GridUtils.isSwitchOn("detail", adData.packageName);
        /**
         * 判断是否显示视频/gif/图片
         * 已下载过或当前网络允许下载时显示视频/gif，否则显示图片
         */
        if (!TextUtils.isEmpty(adData.videoUrl) && VideoSettings.isVideoEnabled(getActivity(), adId)
                && (VideoDownloader.getInstance().isDownloaded(adData.videoUrl) || isNetworkAllowed(VideoSettings.getVideoNetwork(getActivity(), adId)))) {
            // Video wins over gif, and gif over the still image. Each needs a non-empty URL and
            // the setting enabled for adId, plus either an already downloaded file or a network
            // that isNetworkAllowed accepts. The network check runs only when nothing was
            // downloaded.
            showVideo();
        } else if (!TextUtils.isEmpty(adData.gifUrl) && VideoSettings.isGifEnabled(getActivity(), adId)
                && (GifDownloader.getInstance().isDownloaded(adData.gifUrl) || isNetworkAllowed(VideoSettings.getGifNetwork(getActivity(), adId)))) {
            showGif();
        } else {
            showImage();
        }

        // The description is rendered as HTML markup, as is the tip below, while the provider is
        // set as plain text.
        descView.setText(Html.fromHtml(adData.description));
        if (hasDetail) {
            adFlag.setVisibility(View.VISIBLE);
        } else {
            adFlag.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(adData.tip)) {
            tipView.setText(Html.fromHtml(adData.tip));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(adData.provider)) {
            providedView.setText(adData.provider);
            providedView.setVisibility(View.VISIBLE);
        } else {
            providedView.setVisibility(View.INVISIBLE);
        }
        // An empty buttonText keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(adData.buttonText)) {
            downloadButton.setText(adData.buttonText);
        }
        downloadButton.setFontTypeFromAssets("fonts/Roboto-Medium.ttf");
        // The button listener is set only after all data is bound; the media area's listener is
        // handled by the show methods instead.
        downloadButton.setOnClickListener(this);
    }

    /**
     * 打开google play
     */
    private void openMarketUrl(Context context, String url) {
        // There are three outcomes. An empty URL is only reported. With the Play Store package
        // installed, the URL opens there. Otherwise, or if starting it throws, openUrl tries any
        // handler for the URL.
        if (Logger.isLogEnabled()) {
            Logger.debug("SDKGrid", "Google Market Url: " + url);
        }

        if (TextUtils.isEmpty(url)) {
            ClickReporter.reportNoUrl(context, adData.packageName, adData.adId, adData.adSource, adData.adLogId, referrer, adData.isPreset);
        } else {
            // 尝试用google market来下载
            if (PackageUtils.isPackageInstalled(context, "com.android.vending")) {
                // The market click is reported before startActivity, so if the start throws and
                // openUrl runs, that path reports a browser click as well.
                try {
                    ClickReporter.reportMarketClick(context, adData.packageName, adData.adId, adData.adSource, adData.adLogId, referrer, adData.isPreset);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the start work from whatever Context is passed in, not only an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } catch (Exception e) {
                    openUrl(context, url);
                }
            } else {
                openUrl(context, url);
            }
        }
    }

    private void showVideo() {
        displayType = 1;
        bigImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // Load and show are reported as soon as video mode is chosen, and the show is always
        // labelled defaultBitmap.
        VideoGridReporter.reportLoad(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId,
                referrer);
        VideoGridReporter.reportShow(getActivity(), adData.packageName, adData.adId, 2, index,
                referrer, "defaultBitmap", hasDetail);
        gifView.setVisibility(View.GONE);
        // Makes the media area a second download trigger next to the button, in both video and gif
        // mode.
        videoLayout.setOnClickListener(this);
        videoView.setVideoUrl(adData.videoUrl, referrer, hasDetail);
        videoView.play();
        if (!TextUtils.isEmpty(adData.bigImageUrl)) {
            videoView.setVideoCover(adData.bigImageUrl);
        }
    }

    private void showGif() {
        displayType = 2;
        bigImage.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        ImageGridReporter.reportLoad(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId,
                referrer);
        ImageGridReporter.reportShow(getActivity(), adData.packageName, adData.adId, 2, index,
                referrer, "defaultBitmap", hasDetail);
        videoLayout.setOnClickListener(this);
        // The repeat count comes from VideoSettings for adData.adId, and the cover is set before
        // the gif URL.
        gifView.setCount(VideoSettings.getGifCount(getActivity(), adData.adId));
        if (!TextUtils.isEmpty(adData.bigImageUrl)) {
            gifView.setCoverUrl(adData.bigImageUrl);
        }
        gifView.setGifUrl(adData.gifUrl, referrer, hasDetail);
    }

    private void showImage() {
        displayType = 0;
        bigImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        // Clears any listener left by an earlier mode, so in image mode only the button reacts to
        // taps.
        videoLayout.setOnClickListener(null);
        // Preset ads use bundled resource ids. Cloud ads load bigImageUrl through the shared image
        // loader.
        if (adData.isPreset) {
            GridReporter.reportPresetShow(getActivity(), adData.packageName, adData.adId, index, adData.uiStyleType, 0,
                    hasDetail);
            if (Logger.isLogEnabled()) {
                Logger.debug("SDKGrid", "预置 recommend 页展示--");
            }
            bigImage.setImageResource(adData.imageResId);
            // A zero resource id leaves the flag image from the layout in place.
            if (adData.adFlagResId != 0) {
                Logger.debug("SDKGrid", "预置 设置AD样式，显示宿主");
                adFlag.setImageResource(adData.adFlagResId);
            } else {
                if (Logger.isLogEnabled()) {
                    Logger.debug("SDKGrid", "预置 没有设置AD样式，显示默认");
                }
            }
        } else {
            imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
            if (Logger.isLogEnabled()) {
                Logger.debug("SDKGrid", "云端 recommend 页展示--显示默认图片");
            }
            GridReporter.reportCloudShow(getActivity(), adData, 2, index, hasDetail);
            // The result goes to a RecommendImageLoadListener given this fragment. The show is
            // reported before loading starts, so it is counted even if the load fails.
            imageLoader.loadImage(adData.bigImageUrl, ImageLoaderHelper.getDisplayOptions(),
                    new RecommendImageLoadListener(this));
        }
    }

    /**
     * 获取当前的网络类型
     */
    public String getNetworkType() {
        // Returns wifi or mobile for a connected network of that type, and unknown for no network
        // or any other type; isNetworkAllowed matches against these strings. It needs the fragment
        // attached, since it calls getActivity().
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String type = "unknown";
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            int networkType = activeNetInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                type = "mobile";
            }
        }
        return type;
    }

    /**
     * 打开URL
     */
    protected void openUrl(Context context, String url) {

        // Returns without opening or reporting anything for a null context or an invalid URL.
        if (context == null) {
            return;
        }
        //如果URL不合法
        if (!PackageUtils.isValidUrl(url)) {
            return;
        } else {
            //上报点击归因
            String v2Referrer = "DEntry"
                    + GridKeys.styleSuffix(adData.uiStyleType)
                    + GridKeys.typeSuffix(adData.adType) + index;
            // The browser-click referrer is built from DEntry, the style and type suffixes and the
            // index, not taken from the referrer field.
            ClickReporter.reportBrowserClick(context, adData.packageName, adData.adId, adData.adSource, adData.adLogId,
                    v2Referrer, false);
            // 直接打开url
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = context.getPackageManager();
            // The click is reported before resolution, so when no activity resolves nothing is
            // started but the report has already been sent.
            ResolveInfo resolve = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolve != null) {
                // 解析到系统选择器时，指定第一个可处理的应用
                if ("android".equals(resolve.activityInfo.packageName)) {
                    // Setting the package of the first listed handler makes startActivity open it
                    // directly instead of the chooser.
                    List<ResolveInfo> ris = packageManager.queryIntentActivities(
                            intent, PackageManager.MATCH_DEFAULT_ONLY);
                    ResolveInfo ri = ris.get(0);
                    intent.setPackage(ri.activityInfo.packageName);
                }
                context.startActivity(intent);
            }

        }

    }

    /**
     * Handles taps on the button and the media area and ignores other views. In image mode the
     * preset and cloud paths run inline. In video and gif modes the click is reported with a label
     * taken from the view's display case, and launchDownload is called.
     */
    @Override
    public void onClick(final View v) {
        if (v == downloadButton || v == videoLayout) {
            if (displayType == 0) {
                // Preset clicks are reported but not saved; an installed app is launched,
                // otherwise the Play URL is opened.
                if (adData.isPreset) {
                    GridReporter.reportPresetClick(getActivity(), adData.packageName, adData.adId, index, adData.uiStyleType, 0, hasDetail);
                    if (PackageUtils.isPackageInstalled(getActivity(), adData.packageName)) {
                        if (Logger.isLogEnabled()) {
                            Logger.debug("SDKGrid", "local Goto installed App: " + adData.packageName);
                        }
                        AppInstallHelper.launchApp(getActivity(), adData.packageName);
                    } else {
                        // Preset ads use "DEntry" plus the index as the referrer, not the field
                        // built with GridKeys.buildKey.
                        String referrer = PackageUtils.encodeReferrer(getActivity(),
                                "DEntry" + index, "a");
                        String url = "https://play.google.com/store/apps/details?id=" + adData.packageName + "&referrer=" + referrer;
                        openMarketUrl(getActivity(), url);
                    }
                } else {
                    // Cloud image clicks are saved and reported before the install check, so they
                    // are recorded even when the app is only launched, unlike in launchDownload.
                    // The media and bitmap labels are empty, and the flag records whether a big
                    // image URL exists.
                    GridPrefs.saveRecommendClick(getActivity(), adData, index, "", "",
                            !TextUtils.isEmpty(adData.bigImageUrl), adData.uiStyleType, adData.adType, hasDetail);
                    GridReporter.reportCloudClick(getActivity(), adData, 2, index, adData.adType, hasDetail);

                    /**
                     * 如果已经安装App，点击直接打开。
                     */
                    if (PackageUtils.isPackageInstalled(getActivity(), adData.packageName)) {

                        if (Logger.isLogEnabled()) {
                            Logger.debug("SDKGrid", "clound Goto installed App: " + adData.packageName);
                        }
                        AppInstallHelper.launchApp(getActivity(), adData.packageName);
                    } else {
                        if ("usedefault".equals(adData.downloadUrl)) {
                            // Same usedefault handling as launchDownload, but the referrer is
                            // DEntry plus the index rather than the field.
                            String referrer = PackageUtils.encodeReferrer(getActivity(),
                                    "DEntry" + index, "a");
                            String url = "https://play.google.com/store/apps/details?id=" + adData.packageName
                                    + "&referrer=" + referrer;
                            openMarketUrl(getActivity(), url);
                        } else {
                            openMarketUrl(getActivity(), adData.downloadUrl);
                        }
                    }
                }
            } else if (displayType == 1) {
                // Display cases 0, 1 and 2 map to defaultBitmap, netBitmap and video, each used
                // both as the report label and as launchDownload's bitmapType; any other value
                // ignores the tap.
                switch (videoView.getDisplayCase()) {
                    case 0:
                        VideoGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "defaultBitmap", hasDetail);
                        launchDownload("defaultBitmap", "video");
                        break;
                    case 1:
                        VideoGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "netBitmap", hasDetail);
                        launchDownload("netBitmap", "video");
                        break;
                    case 2:
                        VideoGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "video", hasDetail);
                        launchDownload("video", "video");
                        break;
                }
            } else if (displayType == 2) {
                // Same mapping as in video mode, with gif as the third label and gif as the
                // mediaType throughout.
                switch (gifView.getDisplayCase()) {
                    case 0:
                        ImageGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "defaultBitmap", hasDetail);
                        launchDownload("defaultBitmap", "gif");
                        break;
                    case 1:
                        ImageGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "netBitmap", hasDetail);
                        launchDownload("netBitmap", "gif");
                        break;
                    case 2:
                        ImageGridReporter.reportClick(getActivity(), adData.packageName, adData.adId, adData.adSource, adData.adLogId, 2, index, referrer, "gif", hasDetail);
                        launchDownload("gif", "gif");
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, so index stays 0 rather than -1 and
        // bindData later returns early on the null adData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            adData = bundle.getParcelable("addata");
            index = bundle.getInt("index", -1);
            adId = adData.adId;
            // Built once here and reused for every video and gif show and click, and for the
            // default store URL in launchDownload.
            referrer = GridKeys.buildKey("DEntry", adData.uiStyleType, adData.adType,
                    index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutRes.fragment_recommend, container,
                false);
        descView = rootView.findViewById(IdRes.tv_decs);
        downloadButton = rootView
                .findViewById(IdRes.btn_download);
        providedView = rootView.findViewById(IdRes.tv_provided);
        tipView = rootView.findViewById(IdRes.tv_tip);
        bigImage = rootView.findViewById(IdRes.iv_big_image);
        videoView = rootView.findViewById(IdRes.video_view);
        // Relies on onCreate having already set adData and index, which the fragment lifecycle
        // guarantees by running it first.
        videoView.setAdData(adData, index);
        gifView = rootView.findViewById(IdRes.gif_view);
        gifView.setAdData(adData, index);
        videoLayout = rootView.findViewById(IdRes.video_layout);
        adFlag = rootView.findViewById(IdRes.iv_ad_flag);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindData runs here because it needs the view fields found in onCreateView.
        bindData();

    }

}
