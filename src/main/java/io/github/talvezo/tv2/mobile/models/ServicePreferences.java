/*
 * Mutable settings holder for the active stream server and time zone, plus the full lists they are
 * chosen from. The four array builders turn those lists into pairs of parallel CharSequence
 * arrays: the entry and the value at the same index describe the same item. Each builder iterates
 * its list directly, so the matching setter must have been called first. Equality covers all five
 * fields. Parcel writing and the Parcel constructor share one field order.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.Converter;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ServicePreferences implements Parcelable {

    private boolean mCodeUpdated;
    private StreamServer mActiveStreamServer;
    private TimeZone mActiveTimeZone;
    /**
     * Stored by reference, so changes the caller later makes to the list passed in are visible
     * here.
     */
    private List<StreamServer> mStreamServerList;
    private List<TimeZone> mTimeZoneList;


    public ServicePreferences() {
    }

    public boolean isCodeUpdated() {
        return mCodeUpdated;
    }

    public void setCodeUpdated(boolean codeUpdated) {
        mCodeUpdated = codeUpdated;
    }

    public StreamServer getActiveStreamServer() {
        return mActiveStreamServer;
    }

    public void setActiveStreamServer(StreamServer streamServer) {
        mActiveStreamServer = streamServer;
    }

    public TimeZone getActiveTimeZone() {
        return mActiveTimeZone;
    }

    public void setActiveTimeZone(TimeZone timeZone) {
        mActiveTimeZone = timeZone;
    }

    public List<StreamServer> getStreamServerList() {
        return mStreamServerList;
    }

    public void setStreamServerList(List<StreamServer> streamServerList) {
        mStreamServerList = streamServerList;
    }

    public List<TimeZone> getTimeZoneList() {
        return mTimeZoneList;
    }

    public void setTimeZoneList(List<TimeZone> timeZoneList) {
        mTimeZoneList = timeZoneList;
    }

    /**
     * Each label is the GMT text, a newline, then the id. For example, gmt "+03:00" and id
     * "Europe/Moscow" give "+03:00\nEurope/Moscow", which sits at the same index as
     * "Europe/Moscow" in getTimeZonesEntryValues.
     */
    public CharSequence[] getTimeZonesEntries() {
        List<CharSequence> entries = new ArrayList<>();
        // A null time zone list throws NullPointerException here, so setTimeZoneList must run
        // before this. An empty list yields an empty array.
        for(TimeZone timeZone : mTimeZoneList) {
            entries.add(timeZone.getGmt() + "\n" + timeZone.getId());
        }
        return entries.toArray(new CharSequence[entries.size()]);
    }

    /**
     * Values are the bare ids, in the same order as getTimeZonesEntries, so a chosen value maps
     * back to the matching label by index.
     */
    public CharSequence[] getTimeZonesEntryValues() {
        List<CharSequence> entries = new ArrayList<>();
        for(TimeZone timeZone : mTimeZoneList) {
            entries.add(timeZone.getId());
        }
        return entries.toArray(new CharSequence[entries.size()]);
    }

    public CharSequence[] getStreamServerEntries() {
        List<CharSequence> entries = new ArrayList<>();
        for(StreamServer streamServer : mStreamServerList) {
            entries.add(streamServer.getName());
        }
        return entries.toArray(new CharSequence[entries.size()]);
    }

    /**
     * Server ids become strings, e.g. id 7 gives "7". Code reading a chosen value back must parse
     * it as an int to compare it with getId.
     */
    public CharSequence[] getStreamServerEntryValues() {
        List<CharSequence> entries = new ArrayList<>();
        for(StreamServer streamServer : mStreamServerList) {
            entries.add(String.valueOf(streamServer.getId()));
        }
        return entries.toArray(new CharSequence[entries.size()]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ServicePreferences other = (ServicePreferences) obj;
        // True only when no field differs: the || chain flags any mismatch, and the ternary
        // inverts it.
        return false
                || !ObjectUtils.equal(mCodeUpdated, other.mCodeUpdated)
                || !ObjectUtils.equal(mActiveStreamServer, other.mActiveStreamServer)
                || !ObjectUtils.equal(mActiveTimeZone, other.mActiveTimeZone)
                || !ObjectUtils.equal(mStreamServerList, other.mStreamServerList)
                || !ObjectUtils.equal(mTimeZoneList, other.mTimeZoneList)
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mCodeUpdated, mActiveStreamServer, mActiveTimeZone, mStreamServerList, mTimeZoneList);
    }

    @Override
    public String toString() {
        return "ServicePreferences{" +
                "mCodeUpdated=" + mCodeUpdated +
                ", mActiveStreamServer=" + mActiveStreamServer +
                ", mActiveTimeZone=" + mActiveTimeZone +
                ", mStreamServerList=" + mStreamServerList +
                ", mTimeZoneList=" + mTimeZoneList +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes through Converter as a single byte, and the constructor reverses this
        // with Converter.toBoolean. Both sides must change together.
        dest.writeByte(Converter.toByte(mCodeUpdated));
        dest.writeParcelable(mActiveStreamServer, 0);
        dest.writeParcelable(mActiveTimeZone, 0);
        dest.writeList(mStreamServerList);
        dest.writeList(mTimeZoneList);
    }

    protected ServicePreferences(Parcel in) {
        mCodeUpdated = Converter.toBoolean(in.readByte());
        mActiveStreamServer = in.readParcelable(StreamServer.class.getClassLoader());
        mActiveTimeZone = in.readParcelable(TimeZone.class.getClassLoader());
        // The two lists are read back in the same order writeList wrote them, each with the class
        // loader of its element type.
        mStreamServerList = CollectionUtils.readArrayList(in, StreamServer.class.getClassLoader());
        mTimeZoneList = CollectionUtils.readArrayList(in, TimeZone.class.getClassLoader());
    }


    private static final class ClassCreator implements Creator<ServicePreferences> {
        @Override
        public ServicePreferences createFromParcel(Parcel in) {
            return new ServicePreferences(in);
        }

        @Override
        public ServicePreferences[] newArray(int size) {
            return new ServicePreferences[size];
        }
    }

    public static final Creator<ServicePreferences> CREATOR = new ClassCreator();

}
