/*
 * Mutable description of one stream to play: a fixed channel plus a start indent, pin, video
 * location, package name, live flag, StreamType code and track id. The channel is copied at
 * construction and cannot be replaced afterwards. Apart from that, every field has a plain getter
 * and setter. A copy constructor duplicates all fields, and Parcel writing and reading share one
 * field order.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.github.talvezo.tv2.mobile.unknown.Converter;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

@SuppressWarnings("unused")
public class StreamInfo implements Parcelable {

    /**
     * Final and always set from a copy in the public constructors, so the caller's Channel object
     * is not shared.
     */
    private final Channel mChannel;
    private int mStartIndent;
    private String mPin;
    private String mVideoLocation;
    private String mPackageName;
    private boolean mIsRealLive;
    /**
     * Meant to hold a StreamType value, but it starts at 0, which is neither LIVE (1) nor RECORD
     * (2), until setStreamType is called.
     */
    private int mStreamType;
    private int trackId;

    /**
     * Copies every field including trackId. The pin is read through getPin, so the copy holds the
     * result of StringUtils.nonNull rather than the raw field.
     */
    public StreamInfo(StreamInfo info) {
        mChannel = new Channel(info.getChannel());
        mStartIndent = info.getStartIndent();
        mPin = info.getPin();
        mVideoLocation = info.getVideoLocation();
        mPackageName = info.getPackageName();
        mIsRealLive = info.isRealLive();
        mStreamType = info.getStreamType();
        trackId = info.trackId;
    }

    /**
     * Only the channel is set here; the int fields start at 0, the boolean at false and the
     * strings at null.
     */
    public StreamInfo(Channel channel) {
        mChannel = new Channel(channel);
    }

    public boolean isRealLive() {
        return mIsRealLive;
    }

    public void setRealLive(boolean realLive) {
        mIsRealLive = realLive;
    }

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * The stored field keeps whatever setPin received, while readers get it through
     * StringUtils.nonNull.
     */
    public String getPin() {
        return StringUtils.nonNull(mPin);
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public String getVideoLocation() {
        return mVideoLocation;
    }

    public void setVideoLocation(String videoLocation) {
        mVideoLocation = videoLocation;
    }

    public int getStartIndent() {
        return mStartIndent;
    }

    public void setStartIndent(int startIndent) {
        mStartIndent = startIndent;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StreamInfo other = (StreamInfo) obj;
        // Compares the raw fields, including mPin rather than getPin. The result is true only when
        // no field differs.
        return false
                || !ObjectUtils.equal(mChannel, other.mChannel)
                || mStartIndent != other.mStartIndent
                || !ObjectUtils.equal(mPin, other.mPin)
                || !ObjectUtils.equal(mVideoLocation, other.mVideoLocation)
                || !ObjectUtils.equal(mPackageName, other.mPackageName)
                || mIsRealLive != other.mIsRealLive
                || mStreamType != other.mStreamType
                || trackId != other.trackId
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mChannel, mStartIndent, mPin, mVideoLocation, mPackageName, mIsRealLive, mStreamType, trackId);
    }

    @Override
    public String toString() {
        return ObjectUtils.toStringHelper(this)
                .add("mChannel", mChannel)
                .add("mStartIndent", mStartIndent)
                .add("mPin", mPin)
                .add("mVideoLocation", mVideoLocation)
                .add("mPackageName", mPackageName)
                .add("mIsRealLive", mIsRealLive)
                .addEnumeration("mStreamType", () -> {
                    // A fresh instance still at 0 prints UNKNOWN, as does any code other than LIVE
                    // or RECORD.
                    switch (mStreamType) {
                        case StreamType.LIVE: return "LIVE";
                        case StreamType.RECORD: return "RECORD";
                        default: return "UNKNOWN";
                    }
                })
                .add("trackId", trackId)
                .toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. The live flag is stored as
        // one byte via Converter.
        dest.writeParcelable(mChannel, 0);
        dest.writeInt(mStartIndent);
        dest.writeString(mPin);
        dest.writeString(mVideoLocation);
        dest.writeString(mPackageName);
        dest.writeByte(Converter.toByte(mIsRealLive));
        dest.writeInt(mStreamType);
        dest.writeInt(trackId);
    }

    /**
     * Restores the final channel from its nested parcelable, then reads the remaining fields in
     * the order they were written.
     */
    protected StreamInfo(Parcel in) {
        mChannel = in.readParcelable(Channel.class.getClassLoader());
        mStartIndent = in.readInt();
        mPin = in.readString();
        mVideoLocation = in.readString();
        mPackageName = in.readString();
        mIsRealLive = Converter.toBoolean(in.readByte());
        mStreamType = in.readInt();
        trackId = in.readInt();
    }

    private static final class ClassCreator implements Creator<StreamInfo> {
        @Override
        public StreamInfo createFromParcel(Parcel in) {
            return new StreamInfo(in);
        }

        @Override
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    }

    public static final Creator<StreamInfo> CREATOR = new ClassCreator();

}
