/*
 * Mutable holder for the current selection of group, channel and program, with value equality and
 * Parcel support. Groups are copied on the way in and on the way out, and channels and programs
 * are copied on the way in. Setting a channel clears the program, so the program must be set after
 * the channel or it is lost.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;

@SuppressWarnings("unused")
public class StreamFlow implements Parcelable {

    private Group mGroup;
    private Channel mChannel;
    private Program mProgram;


    public StreamFlow() {
    }

    /**
     * Returns a new Group rebuilt from id, name and size on every call, so the stored instance is
     * never handed out. It requires setGroup to have been called first.
     */
    public Group getGroup() {
        return new Group(mGroup.getId(), mGroup.getName(), mGroup.getSize());
    }

    public void setGroup(Group group) {
        // Copies the fields into a fresh Group; a null argument is not accepted.
        mGroup = new Group(group.getId(), group.getName(), group.getSize());
    }

    public Channel getChannel() {
        return mChannel;
    }

    public void setChannel(Channel channel) {
        mChannel = channel != null ? new Channel(channel) : null;
        // A new channel invalidates any earlier program selection, so call setProgram after this.
        mProgram = null;
    }

    public Program getProgram() {
        return mProgram;
    }

    public void setProgram(Program program) {
        // Stores a copy, so later changes to the caller's Program reference have no effect here;
        // null clears the selection.
        mProgram = program != null ? new Program(program) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StreamFlow other = (StreamFlow) obj;
        // The result is true only when group, channel and program all match.
        return false
                || !ObjectUtils.equal(mGroup, other.mGroup)
                || !ObjectUtils.equal(mChannel, other.mChannel)
                || !ObjectUtils.equal(mProgram, other.mProgram)
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mGroup, mChannel, mProgram);
    }

    @Override
    public String toString() {
        return "Account{"
                + "mGroup=" + mGroup
                + "mChannel=" + mChannel
                + "mProgram=" + mProgram
                + "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as nested parcelables in the order group, channel, program, which the Parcel
        // constructor reads back identically.
        dest.writeParcelable(mGroup, 0);
        dest.writeParcelable(mChannel, 0);
        dest.writeParcelable(mProgram, 0);
    }


    protected StreamFlow(Parcel in) {
        mGroup = in.readParcelable(Group.class.getClassLoader());
        mChannel = in.readParcelable(Channel.class.getClassLoader());
        mProgram = in.readParcelable(Program.class.getClassLoader());
    }


    private static final class ClassCreator implements Creator<StreamFlow> {
        @Override
        public StreamFlow createFromParcel(Parcel in) {
            return new StreamFlow(in);
        }

        @Override
        public StreamFlow[] newArray(int size) {
            return new StreamFlow[size];
        }
    }

    public static final Creator<StreamFlow> CREATOR = new ClassCreator();

}
