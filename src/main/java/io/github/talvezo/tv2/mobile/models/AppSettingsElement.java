/*
 * Holds the app's user settings as a Gson-mapped object whose fields match the JSON keys, and
 * exposes them through the SettingsReader getters, with a plain setter for each. Getters return
 * the stored fields as they are, except the player package name, pin and API server address, which
 * pass through StringUtils.nonNull. equals and hashCode cover the same thirteen fields, so two
 * instances are equal only when every setting matches.
 */
package io.github.talvezo.tv2.mobile.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;

public class AppSettingsElement implements SettingsReader {

    @SerializedName("token")
    private String mToken;

    @SerializedName("pin")
    private String mPin;

    /**
     * Defaults to true: Gson calls the implicit no-argument constructor, so this initializer stays
     * in force when the JSON lacks the require_pin key.
     */
    @SerializedName("require_pin")
    private boolean mRequirePin = true;

    @SerializedName("start_group")
    private Group mGroup;

    @SerializedName("player_package_name")
    private String mPlayerPackageName;

    /**
     * Each search flag likewise defaults to true when its key is absent, while text_size,
     * dpad_navigation, auto_timezone and update_flow fall back to 0 or false.
     */
    @SerializedName("search_archive")
    private boolean mSearchArchive = true;

    @SerializedName("search_on_air")
    private boolean mSearchOnAir = true;

    @SerializedName("search_feature")
    private boolean mSearchFeature = true;

    @SerializedName("text_size")
    private int mTextSize;

    @SerializedName("dpad_navigation")
    private boolean mDpadNavigation;

    /**
     * Read from the auto_timezone key and exposed through isAutoTimezone and setAutoTimezone.
     */
    @SerializedName("auto_timezone")
    private boolean mIsRemoteTimezone;

    @SerializedName("api_server")
    private String mApiServerAddress;

    @SerializedName("update_flow")
    private int mUpdateFlow;

    @NonNull
    @Override
    public String getPlayerPackageName() {
        // Passed through StringUtils.nonNull because the getter is declared @NonNull while the
        // field may be null.
        return StringUtils.nonNull(mPlayerPackageName);
    }

    public void setPlayerPackageName(@Nullable String playerPackageName) {
        mPlayerPackageName = playerPackageName;
    }

    @Override
    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * Unlike the pin, the token is returned as stored and may be null when it was never set or was
     * absent from the JSON.
     */
    @Override
    public String getToken() {
        return mToken;
    }

    public void setToken(@Nullable String token) {
        mToken = token;
    }

    @NonNull
    @Override
    public String getPin() {
        return StringUtils.nonNull(mPin);
    }

    public void setPin(@Nullable String pin) {
        mPin = pin;
    }

    @Override
    public boolean isRequirePin() {
        return mRequirePin;
    }

    public void setRequirePin(boolean requirePin) {
        mRequirePin = requirePin;
    }

    /**
     * Returned as stored; null when start_group was absent or setStartGroup(null) was called.
     */
    @Override
    public Group getStartGroup() {
        return mGroup;
    }

    public void setStartGroup(@Nullable Group group) {
        mGroup = group;
    }

    @Override
    public boolean isSearchArchive() {
        return mSearchArchive;
    }

    public void setSearchArchive(boolean searchArchive) {
        mSearchArchive = searchArchive;
    }

    @Override
    public boolean isSearchOnAir() {
        return mSearchOnAir;
    }

    public void setSearchOnAir(boolean searchOnAir) {
        mSearchOnAir = searchOnAir;
    }

    @Override
    public boolean isSearchFeature() {
        return mSearchFeature;
    }

    public void setSearchFeature(boolean searchFeature) {
        mSearchFeature = searchFeature;
    }

    @Override
    public boolean isDpadNavigation() {
        return mDpadNavigation;
    }

    public void setDpadNavigation(boolean dpadNavigation) {
        mDpadNavigation = dpadNavigation;
    }

    @Override
    public boolean isAutoTimezone() {
        return mIsRemoteTimezone;
    }

    public void setAutoTimezone(boolean remoteTimezone) {
        mIsRemoteTimezone = remoteTimezone;
    }

    @Override
    public String getApiServerAddress() {
        return StringUtils.nonNull(mApiServerAddress);
    }

    public void setApiServerAddress(@Nullable String apiServerAddress) {
        mApiServerAddress = apiServerAddress;
    }

    @Override
    public int getUpdateFlow() {
        return mUpdateFlow;
    }

    public void setUpdateFlow(int updateFlow) {
        mUpdateFlow = updateFlow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals an AppSettingsElement,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        AppSettingsElement element = (AppSettingsElement) o;
        // Object fields go through ObjectUtils.equal and primitives through ==, in the order the
        // fields are declared.
        return (
                ObjectUtils.equal(mToken, element.mToken) &&
                ObjectUtils.equal(mPin, element.mPin) &&
                mRequirePin == element.mRequirePin &&
                ObjectUtils.equal(mGroup, element.mGroup) &&
                ObjectUtils.equal(mPlayerPackageName, element.mPlayerPackageName) &&
                mSearchArchive == element.mSearchArchive &&
                mSearchOnAir == element.mSearchOnAir &&
                mSearchFeature == element.mSearchFeature &&
                mTextSize == element.mTextSize &&
                mDpadNavigation == element.mDpadNavigation &&
                mIsRemoteTimezone == element.mIsRemoteTimezone &&
                ObjectUtils.equal(mApiServerAddress, element.mApiServerAddress) &&
                mUpdateFlow == element.mUpdateFlow
        );
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal settings hash alike. Changing any
        // setting changes the hash, so do not mutate an instance that is held as a set member or
        // map key.
        return ObjectUtils.hashCode(
                mToken, mPin, mRequirePin, mGroup, mPlayerPackageName,
                mSearchArchive, mSearchOnAir, mSearchFeature, mTextSize,
                mDpadNavigation, mIsRemoteTimezone, mApiServerAddress,
                mUpdateFlow
        );
    }

    @Override
    public String toString() {
        // Lists every field under its Java name, not its JSON key.
        return "AppSettingsElement{" +
               "mToken='" + mToken + '\'' +
               ", mPin='" + mPin + '\'' +
               ", mRequirePin=" + mRequirePin +
               ", mGroup=" + mGroup +
               ", mPlayerPackageName='" + mPlayerPackageName + '\'' +
               ", mSearchArchive=" + mSearchArchive +
               ", mSearchOnAir=" + mSearchOnAir +
               ", mSearchFeature=" + mSearchFeature +
               ", mTextSize=" + mTextSize +
               ", mDpadNavigation=" + mDpadNavigation +
               ", mIsRemoteTimezone=" + mIsRemoteTimezone +
               ", mApiServerAddress=" + mApiServerAddress +
               ", mUpdateFlow=" + mUpdateFlow +
               '}';
    }
}
