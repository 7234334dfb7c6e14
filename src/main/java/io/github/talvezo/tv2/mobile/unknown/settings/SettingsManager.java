/*
 * Loads app settings from a JSON file in a given directory on a background thread, makes callers
 * wait until that load finishes, and writes the settings back asynchronously. newInstance builds
 * the manager and runs readAppSettings on an io thread, which fills mSettings, publishes it to the
 * subject and then releases the latch that getAppSettings waits on. saveAppSettings publishes the
 * current object and serializes it to the same file on an io thread. getAppSettings and
 * saveAppSettings share the one mSettings reference, so changes made to the returned object are
 * what the next save writes.
 */
package io.github.talvezo.tv2.mobile.unknown.settings;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.github.talvezo.tv2.mobile.models.AppSettingsElement;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.utils.ReportUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class SettingsManager {

    private static final String FILENAME_SETTINGS = "settings.json";

    /**
     * Directory of the settings file, joined with FILENAME_SETTINGS for both reading and writing.
     */
    private final String mPath;
    /**
     * Player package name given to default settings when nothing could be read.
     */
    private final String mApplicationPackageName;
    /**
     * Receives each loaded or saved settings object; as a BehaviorSubject it hands the latest one
     * to a new subscriber at once.
     */
    private final BehaviorSubject<AppSettingsElement> mSettingsSubject;
    /**
     * Count of one, released once at the end of readAppSettings; getAppSettings blocks until then.
     */
    private final CountDownLatch mCountDownLatch;
    /**
     * Written on an io thread by readAppSettings; the latch's countDown and await make that write
     * visible to threads that pass await.
     */
    private AppSettingsElement mSettings;

    private SettingsManager(@NonNull String path, @NonNull String applicationPackageName) {
        mSettingsSubject = BehaviorSubject.create();
        mPath = Preconditions.checkNotNull(path);
        mApplicationPackageName = Preconditions.checkNotNull(applicationPackageName);
        mCountDownLatch = new CountDownLatch(1);
    }

    public static SettingsManager newInstance(@NonNull String path,@NonNull String applicationPackageName) {
        SettingsManager manager = new SettingsManager(path, applicationPackageName);
        // The read is only scheduled here, so the manager is returned before any settings exist.
        Observable.just(manager)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(SettingsManager::readAppSettings,
                        err -> ReportUtils.makeReport("SettingsManager.newInstance", err, path, applicationPackageName));
        return manager;
    }

    /**
     * Blocks until the settings have been read from disk.
     */
    @NonNull
    public AppSettingsElement getAppSettings() {
        try {
            // Returns at once once the read has finished; an interrupt while waiting is rethrown
            // unchecked.
            mCountDownLatch.await();
            return mSettings;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void saveAppSettings() {
        // Subscribers get the new values before, and regardless of whether, the disk write
        // succeeds.
        mSettingsSubject.onNext(mSettings);
        // With no subscribeOn the value is emitted on the caller's thread; observeOn moves
        // serialization and file writing onto an io thread.
        Observable.just(mSettings)
            .observeOn(Schedulers.io())
            .subscribe(appSettingsElement -> {
                String file = mPath + File.separator + FILENAME_SETTINGS;
                // FileWriter replaces any earlier contents of the file. Writes are serialized so
                // that only one writer touches the file at a time.
                synchronized (this) {
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                        writer.write(new Gson().toJson(appSettingsElement));
                    } catch (IOException e) {
                        ReportUtils.makeReport("SettingsManager.saveAppSettings", e);
                    }
                }
            }, err -> ReportUtils.makeReport("SettingsManager.saveAppSettings", err));
    }

    @Deprecated
    @NonNull
    public Observable<AppSettingsElement> settings() {
        // Gives the latest settings on subscription plus every later read or save.
        return mSettingsSubject;
    }

    /**
     * Runs once, on the io thread scheduled by newInstance.
     */
    private void readAppSettings() {
        String file = mPath + File.separator + FILENAME_SETTINGS;

        // A missing or broken file falls back to default settings below.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            mSettings = new Gson().fromJson(reader, AppSettingsElement.class);
        } catch (Throwable ignore) {
        }
        // Example: a missing file makes FileReader throw and an empty file makes Gson return null,
        // so either way mSettings stays null and becomes defaults whose player package is this
        // application's package.
        if (mSettings == null) {
            mSettings = new AppSettingsElement();
            mSettings.setPlayerPackageName(mApplicationPackageName);
        }

        // Publishing happens before the latch is released, so the subject holds a value by the
        // time getAppSettings can return.
        mSettingsSubject.onNext(mSettings);
        mCountDownLatch.countDown();
        Timber.tag("sys_preferences").d("readAppSettings(%s)", mSettings);
    }
}
