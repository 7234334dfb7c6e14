// Stand-in for androidx.leanback.preference.LeanbackPreferenceFragmentCompat, because leanback-preference is not
// served here: the served PreferenceFragmentCompat does the work, without the leanback look.
package androidx.leanback.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {
}
