/*
 * Declares read access to the user's settings: token, PIN, player package, text size, search and
 * navigation flags, update flow, API server address and start group, with only the player package
 * name annotated non-null.
 */
package io.github.talvezo.tv2.mobile.unknown.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.models.Group;

/**
 * Declaration contract of reading the settings for extend in class implementation.
 */
public interface SettingsReader {

    @Nullable String getToken();

    @Nullable String getPin();

    @NonNull String getPlayerPackageName();

    int getTextSize();

    boolean isAutoTimezone();

    boolean isSearchFeature();

    boolean isSearchArchive();

    boolean isSearchOnAir();

    boolean isRequirePin();

    boolean isDpadNavigation();

    int getUpdateFlow();

    @Nullable String getApiServerAddress();

    @Nullable Group getStartGroup();

}
