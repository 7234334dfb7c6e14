// Stand-in for org.videolan.libvlc.MediaPlayer, because the served libvlc AAR loads Android-only native libraries:
// it decodes and draws nothing. It keeps the media it is given, its time runs with the clock while it plays, and
// its events follow the calls made on it, delivered on the main looper as the real player's are.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int ESAdded = 0x114;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final long TIME_CHANGED_PERIOD_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private volatile EventListener mListener;
    private Media mMedia;
    private boolean mOpened;
    private boolean mPlaying;
    private boolean mReleased;
    private long mTime;
    private long mPlayStartedAt;
    private int mAudioTrack = -1;

    private final Runnable mTimeTick = new Runnable() {
        @Override
        public void run() {
            dispatch(Event.TimeChanged);
            mHandler.postDelayed(this, TIME_CHANGED_PERIOD_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public synchronized void setMedia(Media media) {
        halt();
        mMedia = media;
        mOpened = false;
        mTime = 0;
    }

    public synchronized void play() {
        if (mMedia == null || mPlaying) return;
        if (!mOpened) dispatch(Event.Opening);
        mOpened = true;
        mPlaying = true;
        mPlayStartedAt = SystemClock.uptimeMillis();
        dispatch(Event.Playing);
        mHandler.postDelayed(mTimeTick, TIME_CHANGED_PERIOD_MS);
    }

    public synchronized void pause() {
        if (!mPlaying) return;
        halt();
        dispatch(Event.Paused);
    }

    public synchronized void stop() {
        halt();
        mOpened = false;
        mTime = 0;
        dispatch(Event.Stopped);
    }

    public synchronized void release() {
        halt();
        mMedia = null;
        mReleased = true;
    }

    public synchronized boolean isReleased() {
        return mReleased;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    /** Milliseconds played of the current media. */
    public synchronized long getTime() {
        return mPlaying ? mTime + SystemClock.uptimeMillis() - mPlayStartedAt : mTime;
    }

    public synchronized int getAudioTrack() {
        return mAudioTrack;
    }

    /** Null, as the real player answers when the media has no audio tracks: nothing is decoded, so none is found. */
    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public synchronized boolean setAudioTrack(int index) {
        mAudioTrack = index;
        return true;
    }

    private void halt() {
        mTime = getTime();
        mPlaying = false;
        mHandler.removeCallbacks(mTimeTick);
    }

    private void dispatch(int type) {
        final Event event = new Event(type);
        // The listener is read on delivery, so events no longer reach a listener that was removed.
        mHandler.post(() -> {
            EventListener listener = mListener;
            if (listener != null) listener.onEvent(event);
        });
    }

    private static class Vout implements IVLCVout {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private boolean mAttached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            mAttached = true;
            for (Callback callback : new ArrayList<>(mCallbacks)) callback.onSurfacesCreated(this);
        }

        @Override
        public void detachViews() {
            mAttached = false;
            for (Callback callback : new ArrayList<>(mCallbacks)) callback.onSurfacesDestroyed(this);
        }

        @Override
        public boolean areViewsAttached() {
            return mAttached;
        }

        @Override
        public void addCallback(Callback callback) {
            mCallbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
        }
    }
}
