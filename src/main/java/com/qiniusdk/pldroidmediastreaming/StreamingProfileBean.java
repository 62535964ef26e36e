/*
 * Holds the RTMP publish URL and carries it between Android components as a Parcelable. The URL is
 * the only field written and read, so writeToParcel and the Parcel constructor must keep the same
 * single-string order.
 */
package com.qiniusdk.pldroidmediastreaming;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推流配置，取自服务器返回的推流信息
 */
public class StreamingProfileBean implements Parcelable {

    private String rtmpPublishUrl;

    public String getRtmpPublishUrl() {
        return rtmpPublishUrl;
    }

    /**
     * Only CREATOR calls this. It reads fields in the order writeToParcel writes them, so adding a
     * field means changing both together.
     */
    protected StreamingProfileBean(Parcel in) {
        rtmpPublishUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtmpPublishUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<StreamingProfileBean> CREATOR = new Creator<StreamingProfileBean>() {
        @Override
        public StreamingProfileBean createFromParcel(Parcel in) {
            return new StreamingProfileBean(in);
        }

        @Override
        public StreamingProfileBean[] newArray(int size) {
            return new StreamingProfileBean[size];
        }
    };
}
