/*
 * Builds the list of video players a user can choose from and tracks which one is selected. The
 * constructor adds the built-in player when VLCInstance.hasCompatibleCPU returns true. It then
 * adds every activity that resolves a VIEW intent for video content and marks a selection. Outside
 * preview the built-in player is marked; in preview, entries whose package matches the stored
 * setting are marked. addSelector can later prepend a no-player entry, and getSelectedApp returns
 * the first marked entry.
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;
import io.github.talvezo.tv2.mobile.vlc.VLCInstance;

import java.util.ArrayList;
import java.util.List;

public final class PlayersChooser {

    private final String mText;
    private final ApplicationInfo mDefaultApp;
    private List<ApplicationInfo> chooser;

    public PlayersChooser(Activity activity, SettingsReader settingsReader) {
        this(activity, settingsReader, false);
    }

    /**
     * mDefaultApp is one shared instance: the same object goes into the list and is the fallback
     * from getSelectedApp, so setSelected on it shows through both.
     */
    public PlayersChooser(Activity activity, SettingsReader settingsReader, boolean preview) {
        mText = activity.getResources().getString(R.string.pref_name_no_playback_app);
        String tv2MobilePkgName = activity.getApplicationInfo().packageName;
        String internalName = activity.getResources().getString(R.string.general_inner_player);
        mDefaultApp = new ApplicationInfo(tv2MobilePkgName, internalName);
        String playPkgName;
        String pref_int;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                "video/*");
        PackageManager pm = activity.getApplication().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(i, 0);

        chooser = new ArrayList<>(10);

        if(VLCInstance.hasCompatibleCPU(activity)) {
            ApplicationInfo innerApp = getDefaultApp();
            if(!preview) {
                innerApp.setSelected(true);
            }
            chooser.add(innerApp);
        }

        for (ResolveInfo ri : list) {
            playPkgName = ri.activityInfo.packageName;
            pref_int = ri.loadLabel(pm).toString();
            ApplicationInfo app = new ApplicationInfo(playPkgName, ri.activityInfo.name, pref_int);
            chooser.add(app);
        }

        if(preview) {
            //Выбираем физический плеере
            String selected = settingsReader.getPlayerPackageName();

            // An empty stored package means the built-in player, which is matched through this
            // app's own package name.
            if(selected.isEmpty()) {
                selected = tv2MobilePkgName;
            }

            // Matching ignores case and marks every hit, so several activities from one package
            // can all be selected; getSelectedApp returns the first.
            for(int i1 = 0; i1 < chooser.size(); i1++) {
                ApplicationInfo info = chooser.get(i1);
                if(selected.equalsIgnoreCase(info.getPackageName())) {
                    info.setSelected(true);
                }
            }
        }
    }

    /**
     * Inserted at index 0 with an empty package name and the no-playback label, so it heads the
     * list.
     */
    public void addSelector() {
        ApplicationInfo emptyPlayer = new ApplicationInfo("", mText);
        if(chooser == null) {
            chooser = new ArrayList<>(10);
        }
        chooser.add(0, emptyPlayer);
    }

    public List<ApplicationInfo> getChooser() {
        return chooser;
    }

    /**
     * If nothing is marked, for example in preview when no entry matches, the built-in player is
     * returned even if it was never added to the list.
     */
    public ApplicationInfo getSelectedApp() {
        for(ApplicationInfo app : chooser) {
            if(app.isSelected()) {
                return app;
            }
        }
        return getDefaultApp();
    }

    private ApplicationInfo getDefaultApp() {
        return mDefaultApp;
    }

}
