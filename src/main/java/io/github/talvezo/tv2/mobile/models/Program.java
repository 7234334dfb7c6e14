/*
 * Immutable program entry with a name, description, start and end values and a ProgramType code,
 * with value equality and Parcel support. The main constructor clamps negative start and end to
 * zero and passes both strings through StringUtils.nonNull. Both copy constructors delegate to it,
 * and one of them swaps in a new type. Parcel writing and the Parcel constructor must keep the
 * same field order: name, description, start, end, type.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

@SuppressWarnings("unused")
public class Program implements Parcelable {

    private final String mName;
    private final String mDescription;
    private final int mStart;
    private final int mEnd;
    private final int mType;


    public Program(String name, String description, int start, int end, @ProgramType int type) {
        mName = StringUtils.nonNull(name);
        mDescription = StringUtils.nonNull(description);
        // Negative inputs are stored as zero, so a start of -5 becomes 0 and getLength then
        // measures from 0.
        mStart = Math.max(0, start);
        mEnd = Math.max(0, end);
        mType = type;
    }

    public Program(Program program) {
        this(program.mName, program.mDescription, program.mStart, program.mEnd, program.mType);
    }

    /**
     * Builds a copy that keeps every field except the type. The new type also goes through the
     * clamping constructor, but the copied values are already clamped.
     */
    public Program(Program program, @ProgramType int newType) {
        this(program.mName, program.mDescription, program.mStart, program.mEnd, newType);
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    /**
     * The difference is clamped at zero, so an end before the start gives 0. For example, start
     * 100 and end 40 yield 0, while start 10 and end 70 yield 60.
     */
    public int getLength() {
        return Math.max(0, getEnd() - getStart());
    }
    

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Program p = (Program) obj;
        // The || chain turns true as soon as any field differs, and the ternary maps that to
        // false. The result is therefore true only when all five fields match, which keeps equals
        // consistent with the fields hashed in hashCode.
        return false
                || !ObjectUtils.equal(mName, p.mName)
                || !ObjectUtils.equal(mDescription, p.mDescription)
                || !ObjectUtils.equal(mStart, p.mStart)
                || !ObjectUtils.equal(mEnd, p.mEnd)
                || !ObjectUtils.equal(mType, p.mType)
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mName, mDescription, mStart, mEnd, mType);
    }

    @Override
    public String toString() {
        return ObjectUtils.toStringHelper(this)
                .add("mName", mName)
                .add("mDescription", mDescription)
                .add("mStart", mStart)
                .add("mEnd", mEnd)
                .addEnumeration("mType", () -> {
                    // Type codes outside the three ProgramType constants print as UNKNOWN rather
                    // than failing.
                    switch (mType) {
                        case ProgramType.FEATURE: return "FEATURE";
                        case ProgramType.ON_AIR: return "ON_AIR";
                        case ProgramType.RECORD: return "RECORD";
                        default: return "UNKNOWN";
                    }})
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeInt(mStart);
        dest.writeInt(mEnd);
        dest.writeInt(mType);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The values are used as read,
     * without the clamping and nonNull handling of the main constructor.
     */
    protected Program(Parcel in) {
        mName = in.readString();
        mDescription = in.readString();
        mStart = in.readInt();
        mEnd = in.readInt();
        mType = in.readInt();
    }

    private static final class ClassCreator implements Parcelable.Creator<Program> {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    }

    public static final Parcelable.Creator<Program> CREATOR = new ClassCreator();

}
