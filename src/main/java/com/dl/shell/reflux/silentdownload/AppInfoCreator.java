package com.dl.shell.reflux.silentdownload;

import android.os.Parcel;
import android.os.Parcelable;

class AppInfoCreator implements Parcelable.Creator<SilentDownloadAppInfo> {

    @Override
    public SilentDownloadAppInfo createFromParcel(Parcel in) {
        return new SilentDownloadAppInfo(in);
    }

    @Override
    public SilentDownloadAppInfo[] newArray(int size) {
        return new SilentDownloadAppInfo[size];
    }
}
