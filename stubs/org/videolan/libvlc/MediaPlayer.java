// Stand-in for org.videolan.libvlc.MediaPlayer, because the served libvlc AAR loads Android-only native libraries:
// it decodes and draws nothing. It keeps the media it is given and opens it as the real player does, reading the
// stream's HLS playlist for its audio tracks (an unreadable stream is an error); its time runs with the clock while
// it plays, and its events follow the calls made on it, delivered on the main looper as the real player's are.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    private static final Pattern AUDIO = Pattern.compile("#EXT-X-MEDIA:.*TYPE=AUDIO.*?NAME=\"([^\"]*)\"");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private volatile EventListener mListener;
    private Media mMedia;
    private boolean mOpened;
    private int mOpening;
    private int mOpenings;
    private boolean mPlaying;
    private boolean mReleased;
    private long mTime;
    private long mPlayStartedAt;
    private int mAudioTrack = -1;
    private TrackDescription[] mAudioTracks;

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
        close();
    }

    public synchronized Media getMedia() {
        return mMedia;
    }

    /** The first play after setMedia opens the media on a worker thread; it plays once it is open. */
    public synchronized void play() {
        if (mMedia == null || mPlaying) return;
        mPlaying = true;
        if (mOpened) {
            start();
        } else if (mOpening == 0) {
            final int opening = ++mOpenings;
            mOpening = opening;
            dispatch(Event.Opening);
            final Media media = mMedia;
            new Thread(() -> open(media, opening)).start();
        }
    }

    public synchronized void pause() {
        if (!mPlaying) return;
        halt();
        dispatch(Event.Paused);
    }

    public synchronized void stop() {
        halt();
        close();
        dispatch(Event.Stopped);
    }

    public synchronized void release() {
        halt();
        close();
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
        return mPlaying && mOpened ? mTime + SystemClock.uptimeMillis() - mPlayStartedAt : mTime;
    }

    public synchronized int getAudioTrack() {
        return mAudioTrack;
    }

    /** Null while the media is not open or has no audio tracks; else "Disable" (-1) and the stream's tracks. */
    public synchronized TrackDescription[] getAudioTracks() {
        return mAudioTracks;
    }

    public synchronized boolean setAudioTrack(int index) {
        mAudioTrack = index;
        return true;
    }

    /** Reads the audio renditions of the media's HLS playlist, then reports them and plays if still asked to. */
    private void open(Media media, int opening) {
        List<String> names = new ArrayList<>();
        IOException failure = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(media.getUri().toString()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    Matcher audio = AUDIO.matcher(line);
                    if (audio.find()) names.add(audio.group(1));
                }
            }
        } catch (IOException e) {
            failure = e;
        }
        synchronized (this) {
            if (mOpening != opening) return;
            mOpening = 0;
            if (failure != null) {
                mPlaying = false;
                dispatch(Event.EncounteredError);
                return;
            }
            mOpened = true;
            if (!names.isEmpty()) {
                // The elementary streams are numbered in the playlist's order, the video's being 0; the first audio plays.
                mAudioTracks = new TrackDescription[names.size() + 1];
                mAudioTracks[0] = new TrackDescription(-1, "Disable");
                for (int i = 1; i <= names.size(); i++) {
                    mAudioTracks[i] = new TrackDescription(i, names.get(i - 1));
                    dispatch(Event.ESAdded);
                }
                mAudioTrack = 1;
            }
            if (mPlaying) start();
        }
    }

    private void start() {
        mPlayStartedAt = SystemClock.uptimeMillis();
        dispatch(Event.Playing);
        mHandler.postDelayed(mTimeTick, TIME_CHANGED_PERIOD_MS);
    }

    private void close() {
        mOpened = false;
        mOpening = 0;
        mTime = 0;
        mAudioTracks = null;
        mAudioTrack = -1;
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
