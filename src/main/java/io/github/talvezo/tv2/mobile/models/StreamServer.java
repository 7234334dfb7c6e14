/*
 * Stream server description with an id, name, load and power, filled either by Gson from the JSON
 * keys id, name, load and power or from a Parcel. It has no public constructor, so instances come
 * only from those two paths. Equality compares all four raw fields.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

@SuppressWarnings("unused")
public class StreamServer implements Parcelable {

    /**
     * Final fields can still be set by Gson, because it assigns them by reflection.
     */
    @SerializedName("id")
    private final int mId;

    @SerializedName("name")
    private final String mName;

    @SerializedName("load")
    private final int mLoad;

    @SerializedName("power")
    private final int mPower;


    protected StreamServer(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mLoad = in.readInt();
        mPower = in.readInt();
    }

    public int getId() {
        return mId;
    }

    /**
     * Passes the name through StringUtils.nonNull, while equals, hashCode and toString use the raw
     * field.
     */
    public String getName() {
        return StringUtils.nonNull(mName);
    }

    public int getLoad() {
        return mLoad;
    }

    public int getPower() {
        return mPower;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StreamServer other = (StreamServer) obj;
        // The result is true only when id, name, load and power all match.
        return false
                || !ObjectUtils.equal(mId, other.mId)
                || !ObjectUtils.equal(mName, other.mName)
                || !ObjectUtils.equal(mLoad, other.mLoad)
                || !ObjectUtils.equal(mPower, other.mPower)
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mId, mName, mLoad, mPower);
    }

    @Override
    public String toString() {
        return "StreamServer{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mLoad=" + mLoad +
                ", mPower=" + mPower +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, name, load, power, which is the order the Parcel constructor
        // reads.
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mLoad);
        dest.writeInt(mPower);
    }

    private static final class ClassCreator implements Creator<StreamServer> {
        @Override
        public StreamServer createFromParcel(Parcel in) {
            return new StreamServer(in);
        }

        @Override
        public StreamServer[] newArray(int size) {
            return new StreamServer[size];
        }
    }

    public static final Creator<StreamServer> CREATOR = new ClassCreator();

}
