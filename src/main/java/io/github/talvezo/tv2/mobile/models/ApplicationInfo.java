/*
 * Describes an application by package name, title and optional component name, plus a mutable
 * selection flag, and can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the fields in the same order, converting the flag to and from a
 * byte through Converter. CREATOR routes unparcelling through ClassCreator.
 */
package io.github.talvezo.tv2.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.unknown.Converter;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;

public class ApplicationInfo implements Parcelable {

    public static final Creator<ApplicationInfo> CREATOR = new ClassCreator();

    private final String mPackageName;
    private final String mTitle;
    private final String mComponentName;

    /**
     * The only mutable field; it takes part in equals and hashCode, so toggling it changes the
     * instance's place in hash-based collections.
     */
    private boolean mIsSelected;

    public ApplicationInfo(
            @NonNull String packageName,
            @Nullable String componentName,
            @NonNull String title
    ) {
        mPackageName = packageName;
        mComponentName = componentName;
        mTitle = title;
    }

    /**
     * Leaves the component name null, the same as passing null to the three-argument constructor.
     */
    public ApplicationInfo(@NonNull String packageName, @NonNull String title) {
        mPackageName = packageName;
        mComponentName = null;
        mTitle = title;
    }

    /**
     * Reads the package name, title, component name and then the flag byte; this order must match
     * writeToParcel or the fields end up swapped.
     */
    protected ApplicationInfo(Parcel in) {
        mPackageName = in.readString();
        mTitle = in.readString();
        mComponentName = in.readString();
        mIsSelected = Converter.toBoolean(in.readByte());
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApplicationInfo info = (ApplicationInfo) o;
        return (
                ObjectUtils.equal(mPackageName, info.mPackageName) &&
                ObjectUtils.equal(mTitle, info.mTitle) &&
                ObjectUtils.equal(mComponentName, info.mComponentName) &&
                ObjectUtils.equal(mIsSelected, info.mIsSelected)
        );
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mPackageName, mTitle, mComponentName, mIsSelected);
    }

    @Override
    public String toString() {
        return "ApplicationInfo{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mComponentName='" + mComponentName + '\'' +
                ", mIsSelected=" + mIsSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeString(mTitle);
        dest.writeString(mComponentName);
        // The boolean is stored as one byte because the Parcel constructor reads it back with
        // readByte.
        dest.writeByte(Converter.toByte(mIsSelected));
    }

    private static final class ClassCreator implements android.os.Parcelable.Creator<ApplicationInfo> {
        @Override
        public ApplicationInfo createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in the order
            // they were written.
            return new ApplicationInfo(source);
        }

        @Override
        public ApplicationInfo[] newArray(int size) {
            return new ApplicationInfo[size];
        }
    }
}
