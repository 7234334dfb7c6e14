/*
 * Extends Program with the channel a search hit belongs to, whether that channel is protected and
 * whether the hit is a record, and ranks hits by program type. All added fields are final and are
 * set once, either from the constructor or from a parcel. Parcelling writes the Program fields
 * first through super.writeToParcel and then the four channel fields, and the Parcel constructor
 * reads them back in that same order.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.unknown.Converter;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

/**
 * <p>Simple POJO for search result</p>
 */
public class FoundProgram extends Program {

    public static final Parcelable.Creator<FoundProgram> CREATOR = new ClassCreator();

    /**
     * Live outranks archive: getPriority yields 2 for the live type and 1 for the archive type.
     */
    private static final int PRIORITY_ARCHIVE = 1;
    private static final int PRIORITY_LIVE = 2;

    private final int mChannelId;
    private final String mChannelName;
    private final boolean mProtectedChannel;
    private final boolean mIsRecord;

    public FoundProgram(
            @NonNull String name,
            @NonNull String description,
            int dateTime,
            int length,
            int type,
            int channelId,
            @Nullable String channelName,
            boolean protectedChannel,
            boolean isRecord
    ) {
        super(name, description, dateTime, length, type);
        mChannelId = channelId;
        // A null channel name is normalised here so getChannelName can return the field directly
        // under its @NonNull declaration.
        mChannelName = StringUtils.nonNull(channelName);
        mProtectedChannel = protectedChannel;
        mIsRecord = isRecord;
    }

    protected FoundProgram(Parcel in) {
        super(in);
        mChannelId = in.readInt();
        mChannelName = in.readString();
        mProtectedChannel = Converter.toBoolean(in.readByte());
        mIsRecord = Converter.toBoolean(in.readByte());
    }

    public int getChannelId() {
        return mChannelId;
    }

    @NonNull
    public String getChannelName() {
        return mChannelName;
    }

    public boolean isProtectedChannel() {
        return mProtectedChannel;
    }

    public boolean isRecord() {
        return mIsRecord;
    }

    /**
     * Adds the two conditional constants by type: type 1 gives 0 + 2 = 2, type 2 gives 1 + 0 = 1,
     * and any other type gives 0, so a higher value means live.
     */
    public int getPriority() {
        return
                ((2 == getType() ? PRIORITY_ARCHIVE : 0) +
                 (1 == getType() ? PRIORITY_LIVE : 0));
    }

    @Override
    public boolean equals(Object o) {
        // Program's fields are compared first; only when they match are the four channel fields
        // compared below.
        if (!super.equals(o)) return false;
        FoundProgram that = (FoundProgram) o;
        return ObjectUtils.equal(mChannelId, that.mChannelId) &&
                ObjectUtils.equal(mChannelName, that.mChannelName) &&
                ObjectUtils.equal(mProtectedChannel, that.mProtectedChannel) &&
                ObjectUtils.equal(mIsRecord, that.mIsRecord);
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the four added fields, matching the fields compared in
        // equals.
        return ObjectUtils.hashCode(
                super.hashCode(),
                mChannelId,
                mChannelName,
                mProtectedChannel,
                mIsRecord
        );
    }

    @Override
    public String toString() {
        return "FoundProgram{" +
                "mChannelId=" + mChannelId +
                ", mChannelName='" + mChannelName + '\'' +
                ", mProtectedChannel=" + mProtectedChannel +
                ", mIsRecord=" + mIsRecord +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before reading the
        // four added fields.
        super.writeToParcel(dest, flags);

        dest.writeInt(mChannelId);
        dest.writeString(mChannelName);
        dest.writeByte(Converter.toByte(mProtectedChannel));
        dest.writeByte(Converter.toByte(mIsRecord));
    }

    private static final class ClassCreator implements Parcelable.Creator<FoundProgram> {
        @Override
        public FoundProgram createFromParcel(Parcel source) {
            return new FoundProgram(source);
        }

        @Override
        public FoundProgram[] newArray(int size) {
            return new FoundProgram[size];
        }
    }
}
