package com.dl.shell.grid.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pulled ad, as the grid, the video/gif views and the outer grid cards read it. Field order in
 * writeToParcel must match the Parcel constructor.
 */
public class AdData implements Parcelable {
    public int adId;
    public int sid;
    public int subType;
    public int sortIndex;
    public int specialSidSortIndex;
    public int specialTypeSortIndex;
    /**
     * 1 or 2; 2 is the big style.
     */
    public int uiStyleType;
    /**
     * 0 image, 1 gif, 2 video.
     */
    public int adType;
    public int adSource;
    public int imageResId;
    public int adFlagResId;
    public boolean isPreset;
    public String packageName;
    public String adLogId;
    public String title;
    public String description;
    public String tip;
    public String provider;
    public String buttonText;
    public String iconUrl;
    public String bigImageUrl;
    public String videoUrl;
    public String gifUrl;
    /**
     * A URL, or "usedefault" for the Play Store page.
     */
    public String downloadUrl;
    public String firstSourceImageUrl;
    public String secondSourceImageUrl;
    public String thirdSourceImageUrl;
    public String firstSourceVideoUrl;
    public String secondSourceVideoUrl;
    public String thirdSourceVideoUrl;
    public String primaryImageUrl;
    public String secondaryImageUrl;
    public String tertiaryImageUrl;
    public String primaryGifPath;
    public String secondaryGifPath;
    public String tertiaryGifPath;

    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    public AdData() {
    }

    AdData(Parcel in) {
        adId = in.readInt();
        sid = in.readInt();
        subType = in.readInt();
        sortIndex = in.readInt();
        specialSidSortIndex = in.readInt();
        specialTypeSortIndex = in.readInt();
        uiStyleType = in.readInt();
        adType = in.readInt();
        adSource = in.readInt();
        imageResId = in.readInt();
        adFlagResId = in.readInt();
        isPreset = in.readInt() != 0;
        String[] texts = in.createStringArray();
        packageName = texts[0];
        adLogId = texts[1];
        title = texts[2];
        description = texts[3];
        tip = texts[4];
        provider = texts[5];
        buttonText = texts[6];
        iconUrl = texts[7];
        bigImageUrl = texts[8];
        videoUrl = texts[9];
        gifUrl = texts[10];
        downloadUrl = texts[11];
        firstSourceImageUrl = texts[12];
        secondSourceImageUrl = texts[13];
        thirdSourceImageUrl = texts[14];
        firstSourceVideoUrl = texts[15];
        secondSourceVideoUrl = texts[16];
        thirdSourceVideoUrl = texts[17];
        primaryImageUrl = texts[18];
        secondaryImageUrl = texts[19];
        tertiaryImageUrl = texts[20];
        primaryGifPath = texts[21];
        secondaryGifPath = texts[22];
        tertiaryGifPath = texts[23];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adId);
        dest.writeInt(sid);
        dest.writeInt(subType);
        dest.writeInt(sortIndex);
        dest.writeInt(specialSidSortIndex);
        dest.writeInt(specialTypeSortIndex);
        dest.writeInt(uiStyleType);
        dest.writeInt(adType);
        dest.writeInt(adSource);
        dest.writeInt(imageResId);
        dest.writeInt(adFlagResId);
        dest.writeInt(isPreset ? 1 : 0);
        dest.writeStringArray(new String[]{packageName, adLogId, title, description, tip, provider,
                buttonText, iconUrl, bigImageUrl, videoUrl, gifUrl, downloadUrl,
                firstSourceImageUrl, secondSourceImageUrl, thirdSourceImageUrl,
                firstSourceVideoUrl, secondSourceVideoUrl, thirdSourceVideoUrl,
                primaryImageUrl, secondaryImageUrl, tertiaryImageUrl,
                primaryGifPath, secondaryGifPath, tertiaryGifPath});
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
