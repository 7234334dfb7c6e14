/*
 * Carries one channel's id, name, protection, favourite and record-count values together with its
 * optional current Program, and moves between Android components as a Parcelable. The copy
 * constructor and the obtainProgram helpers both accept a null Program, and the helpers return
 * fixed fallbacks in that case. writeToParcel and the Parcel constructor handle the fields in the
 * same order, nesting the Program as its own Parcelable.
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
 * <p>Simple POJO for channels</p>
 */
public class Channel implements Parcelable {

    public static final Creator<Channel> CREATOR = new ClassCreator();

    /**
     * Null when the channel has no current program; each obtainProgram method checks for this.
     */
    private Program mProgram;

    private int mId;

    private String mName;

    private boolean mProtected;

    private boolean mFavorite;

    private int mRecords;

    public Channel() {}

    /**
     * Builds a new Program from the source channel's program instead of sharing the reference; a
     * null program stays null.
     */
    public Channel(Channel channel) {
        if (channel.getProgram() != null) {
            mProgram = new Program(channel.getProgram());
        }

        mId = channel.getId();
        mName = channel.getName();
        mProtected = channel.isProtected();
        mFavorite = channel.isFavorite();
        mRecords = channel.getRecords();
    }

    protected Channel(Parcel in) {
        // Program is read with its own class loader so the nested Parcelable can be rebuilt; a
        // null written by writeParcelable comes back as null.
        mProgram = in.readParcelable(Program.class.getClassLoader());
        mId = in.readInt();
        mName = in.readString();
        mProtected = Converter.toBoolean(in.readByte());
        mFavorite = Converter.toBoolean(in.readByte());
        mRecords = in.readInt();
    }

    public Program getProgram() {
        return mProgram;
    }

    public void setProgram(@Nullable Program program) {
        mProgram = program;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    @NonNull
    public String getName() {
        return StringUtils.nonNull(mName);
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    public boolean isProtected() {
        return mProtected;
    }

    public void setProtected(boolean aProtected) {
        mProtected = aProtected;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    public int getRecords() {
        return mRecords;
    }

    public void setRecords(int records) {
        mRecords = records;
    }

    @NonNull
    public String obtainProgramName() {
        // Trims the program name; without a program the result is an empty string.
        return mProgram != null ? mProgram.getName().trim() : "";
    }

    @NonNull
    public String obtainProgramDescription() {
        return mProgram != null ? mProgram.getDescription() : "";
    }

    public int obtainProgramLength() {
        return mProgram != null ? mProgram.getLength() : 0;
    }

    public int obtainProgramType() {
        // Without a program the type falls back to 1, the value that FoundProgram.getPriority
        // ranks as live.
        return mProgram != null ? mProgram.getType() : 1;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;
        // Every field, including the nested program, must match. Because all fields have setters,
        // changing any of them alters the results of equals and hashCode.
        return (
                ObjectUtils.equal(mProgram, channel.mProgram) &&
                ObjectUtils.equal(mId, channel.mId) &&
                ObjectUtils.equal(mName, channel.mName) &&
                ObjectUtils.equal(mProtected, channel.mProtected) &&
                ObjectUtils.equal(mFavorite, channel.mFavorite) &&
                ObjectUtils.equal(mRecords, channel.mRecords)
        );
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mProgram, mId, mName, mProtected, mFavorite, mRecords);
    }

    @Override
    public String toString() {
        return "Channel{" +
               "mProgram=" + mProgram +
               ", mId=" + mId +
               ", mName='" + mName + '\'' +
               ", mProtected=" + mProtected +
               ", mFavorite=" + mFavorite +
               ", mRecords=" + mRecords +
               '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags 0 are passed for the nested program; it is written first, so the Parcel
        // constructor must read it first.
        dest.writeParcelable(mProgram, 0);
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeByte(Converter.toByte(mProtected));
        dest.writeByte(Converter.toByte(mFavorite));
        dest.writeInt(mRecords);
    }

    private static final class ClassCreator implements Creator<Channel> {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    }
}
