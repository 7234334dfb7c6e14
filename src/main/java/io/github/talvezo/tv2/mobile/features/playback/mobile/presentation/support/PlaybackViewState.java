/*
 * Holds which single overlay the playback screen shows (blank, controls, audio track selection or
 * navigation) plus an independent controls-lock flag, and carries them through a Parcel so the
 * state can be stored under EXTRA_PLAYBACK_VIEW_STATE and restored later. Each show method
 * overwrites the one current-state code, so at most one of the is-queries is true at a time.
 * Toggling the lock leaves that code unchanged.
 */
package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support;

import android.os.Parcel;
import android.os.Parcelable;

import io.github.talvezo.tv2.mobile.unknown.Converter;
import io.github.talvezo.tv2.mobile.unknown.ObjectUtils;

public class PlaybackViewState implements Parcelable {
    /**
     * These codes are stored in mCurrentState and written to the Parcel as plain ints, so each
     * must keep a distinct value for the is-queries to tell states apart.
     */
    private static final int STATE_BLANK = 0;
    private static final int STATE_CONTROLS = 1;
    private static final int STATE_AUDIO_TRACK_SELECTION = 2;
    private static final int STATE_NAVIGATION = 3;

    public final static String EXTRA_PLAYBACK_VIEW_STATE = "EXTRA_PLAYBACK_VIEW_STATE";

    /**
     * A new instance starts blank and unlocked.
     */
    private int mCurrentState = STATE_BLANK;
    private String mPreviousState;
    private boolean mControlsIsLocked = false;

    /**
     * Compares against 0, the value of STATE_BLANK.
     */
    public boolean isBlank() {
        return 0 == mCurrentState;
    }

    public boolean isControls() {
        return STATE_CONTROLS == mCurrentState;
    }

    public boolean isAudioTrackSelection() {
        return STATE_AUDIO_TRACK_SELECTION == mCurrentState;
    }

    public boolean isNavigation() {
        return STATE_NAVIGATION == mCurrentState;
    }

    public void showBlank() {
        mCurrentState = STATE_BLANK;
    }

    public void showNavigation() {
        mCurrentState = STATE_NAVIGATION;
    }

    public void showControls() {
        mCurrentState = STATE_CONTROLS;
    }

    public void showAudioTrackSelection() {
        mCurrentState = STATE_AUDIO_TRACK_SELECTION;
    }

    public boolean isLockedControls() {
        return mControlsIsLocked;
    }

    /**
     * Flips the flag, so two calls in a row restore the original value.
     */
    public void toggleLockControls() {
        mControlsIsLocked = !mControlsIsLocked;
    }

    /**
     * All three fields take part, so two instances with the same current state but different lock
     * flags are unequal; hashCode uses the same fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaybackViewState that = (PlaybackViewState) o;
        return mCurrentState == that.mCurrentState &&
                ObjectUtils.equal(mPreviousState, that.mPreviousState) &&
                mControlsIsLocked == that.mControlsIsLocked;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(mCurrentState, mPreviousState, mControlsIsLocked);
    }

    @Override
    public String toString() {
        return "PlaybackViewState{" +
                "mCurrentState=" + mCurrentState +
                ", mPreviousState='" + mPreviousState + '\'' +
                ", mControlsIsLocked=" + mControlsIsLocked +
                '}';
    }

    public PlaybackViewState() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, byte);
     * reordering either side would assign values to the wrong fields.
     */
    protected PlaybackViewState(Parcel in) {
        mCurrentState = in.readInt();
        mPreviousState = in.readString();
        mControlsIsLocked = Converter.toBoolean(in.readByte());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCurrentState);
        dest.writeString(mPreviousState);
        // The boolean is stored as a single byte, converted by Converter in both directions.
        dest.writeByte(Converter.toByte(mControlsIsLocked));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework uses it to rebuild
     * instances through the protected Parcel constructor.
     */
    public static final Creator<PlaybackViewState> CREATOR = new ClassCreator();

    private static final class ClassCreator implements Creator<PlaybackViewState> {
        @Override
        public PlaybackViewState createFromParcel(Parcel in) {
            return new PlaybackViewState(in);
        }

        @Override
        public PlaybackViewState[] newArray(int size) {
            return new PlaybackViewState[size];
        }
    }
}
