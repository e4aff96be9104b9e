package com.dl.shell.reflux.silentdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dl.shell.common.utils.DisplayUtils;

import java.io.File;

/**
 * Field order in writeToParcel must match the Parcel constructor, or fields shift on unparcel.
 */
public class SilentDownloadAppInfo implements Parcelable, Comparable {
    public String packageName;   // 包名
    public String appName; // 名称
    public String version; // 版本
    public String iconUrl;     // 图标url
    public int rank; // 排序字段

    public static final Parcelable.Creator<SilentDownloadAppInfo>
            CREATOR = new AppInfoCreator();

    /**
     * Reads in writeToParcel order: packageName, appName, version, iconUrl, rank.
     */
    SilentDownloadAppInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        version = in.readString();
        iconUrl = in.readString();
        rank = in.readInt();
    }

    public SilentDownloadAppInfo(String packageName, String appName,
                                 String version, String iconUrl, int rank) {
        this.packageName = packageName;
        this.appName = appName;
        this.version = version;
        this.iconUrl = iconUrl;
        this.rank = rank;
    }

    /**
     * 比较rank大小
     *
     * @return 两者 rank 之差，another 为空时返回自身 rank
     */
    public int compareRank(SilentDownloadAppInfo another) {
        if (another == null) {
            return rank;
        }
        return rank - another.rank;
    }

    /**
     * Requests a square bitmap whose sides are DisplayUtils.dipToPx(context, 32).
     */
    public Bitmap loadIcon(Context context) {
        int iconSize = DisplayUtils.dipToPx(context, 32);
        return IconLoader.loadBitmap(iconUrl, iconSize, iconSize);
    }

    /**
     * Downloaded means a file exists at the path resolved from packageName and version. A null or
     * empty path counts as not downloaded.
     */
    public boolean isDownloaded() {
        String filePath = ApkPathResolver.getApkPath(packageName, version);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    @Override
    public int compareTo(Object o1) {
        // Throws ClassCastException for arguments that are not SilentDownloadAppInfo.
        return compareRank((SilentDownloadAppInfo) o1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(version);
        dest.writeString(iconUrl);
        dest.writeInt(rank);
    }

    @Override
    public String toString() {
        // appName is not included.
        StringBuilder builder = new StringBuilder();
        builder.append(packageName).append("\n")
                .append(version).append("\n")
                .append(iconUrl).append("\n")
                .append(rank);
        return builder.toString();
    }
}
