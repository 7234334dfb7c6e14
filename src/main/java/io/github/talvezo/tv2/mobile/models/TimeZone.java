/*
 * Time zone record with an id, a GMT text and a country code, filled by Gson from the JSON keys
 * id, gmt and country_code, or from a Parcel. The getters pass each field through
 * StringUtils.nonNull, while equality and hashing use the raw fields.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

@SuppressWarnings("unused")
public class TimeZone implements Parcelable {

    @SerializedName("id")
    private final String mId;

    @SerializedName("gmt")
    private final String mGmt;

    /**
     * The JSON key is country_code, whose snake case differs from the Java field name.
     */
    @SerializedName("country_code")
    private final String mCountryCode;


    protected TimeZone(Parcel in) {
        mId = in.readString();
        mGmt = in.readString();
        mCountryCode = in.readString();
    }

    /**
     * The id doubles as the stored preference value in ServicePreferences, so it should identify a
     * zone uniquely within the list.
     */
    public String getId() {
        return StringUtils.nonNull(mId);
    }

    public String getGmt() {
        return StringUtils.nonNull(mGmt);
    }

    public String getCountryCode() {
        return StringUtils.nonNull(mCountryCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        TimeZone other = (TimeZone) obj;
        return false
                || !ObjectUtils.equal(mId, other.mId)
                || !ObjectUtils.equal(mGmt, other.mGmt)
                || !ObjectUtils.equal(mCountryCode, other.mCountryCode)
                ? false : true;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mId, mGmt, mCountryCode);
    }

    @Override
    public String toString() {
        return "TimeZone{" +
                "mId='" + mId + '\'' +
                ", mGmt='" + mGmt + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings are written in the order id, gmt, country code; the Parcel constructor
        // reads them back in the same order.
        dest.writeString(mId);
        dest.writeString(mGmt);
        dest.writeString(mCountryCode);
    }

    private static final class ClassCreator implements Creator<TimeZone> {
        @Override
        public TimeZone createFromParcel(Parcel in) {
            return new TimeZone(in);
        }

        @Override
        public TimeZone[] newArray(int size) {
            return new TimeZone[size];
        }
    }

    public static final Creator<TimeZone> CREATOR = new ClassCreator();
}
