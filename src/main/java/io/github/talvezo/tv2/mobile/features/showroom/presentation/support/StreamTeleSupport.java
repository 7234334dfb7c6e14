/*
 * Static helpers for a player screen: obtainSupportOptions turns a channel, an optional program,
 * player settings and the useTS and login flags into a set of option keys, and prepare writes the
 * PIN and the chosen player package into a StreamInfo. The class keeps no state and cannot be
 * instantiated.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.support;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;

import java.util.HashSet;
import java.util.Set;

public final class StreamTeleSupport {

    /**
     * Throwing here means that even a reflective call cannot create an instance.
     */
    private StreamTeleSupport() {
        throw new IllegalStateException();
    }

    /**
     * Build support options for player interactions
     *
     * @param channel the channel
     * @param programItem the program item
     * @param settings the settings
     * @return set of support options
     */
    public static Set<String> obtainSupportOptions(Channel channel,
                                                   Program programItem,
                                                   SettingsReader settings,
                                                   boolean useTS,
                                                   boolean isLoggedIn) {
        Preconditions.checkNotNull(channel);
        Set<String> options = new HashSet<>();
        // Details and favourite controls share one condition: no program given, useTS false and
        // the user logged in.
        if (!useTS && programItem == null && isLoggedIn) {
            options.add("OPTION_DETAILS");
        }
        // With useTS false, a guest gets this option only when no player package name is set; a
        // logged-in user always gets it.
        if (!useTS &&
                (settings.getPlayerPackageName().isEmpty()
                        || isLoggedIn)) {
            options.add("OPTION_APPLICATIONS");
        }
        // Offered only for protected channels, and then when a PIN is required or no PIN has been
        // stored yet.
        if (channel.isProtected() &&
                (settings.isRequirePin()
                        || settings.getPin().isEmpty())) {
            options.add("OPTION_PIN");
        }
        if (programItem == null && !useTS && isLoggedIn) {
            options.add("OPTION_FAVORITE_CONTROLS");
        }
        return options;
    }

    public static void prepare(StreamInfo streamInfo,
                               String pin,
                               boolean isPackageNameNotEmpty,
                               String packageName,
                               String defaultPackageName) {
        // The PIN is written only for protected channels; for others the StreamInfo keeps its
        // current pin.
        if (streamInfo.getChannel().isProtected()) {
            streamInfo.setPin(pin);
        }
        streamInfo.setPackageName(
                isPackageNameNotEmpty ? packageName : defaultPackageName);
    }
}
