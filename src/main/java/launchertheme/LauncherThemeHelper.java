/*
 * Enables the one activity-alias named after the theme and disables every other alias. It first
 * checks that the alias exists among the package's activities, including disabled ones.
 */
package launchertheme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** Switches the launcher icon: each theme is one activity-alias of MainActivity in the manifest. */
public final class LauncherThemeHelper {
    public static void apply(Activity activity, String theme) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        ActivityInfo[] activities;
        try {
            // MATCH_DISABLED_COMPONENTS is needed because the aliases not in use are disabled and
            // would otherwise be left out of the list.
            activities = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        } catch (PackageManager.NameNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
        String chosen = packageName + "." + theme;
        boolean found = false;
        // targetActivity is non-null only for an activity-alias, so a real activity is rejected
        // even when its name matches; for example, theme LauncherAlt in package com.galnenex.net
        // looks for com.galnenex.net.LauncherAlt.
        for (ActivityInfo info : activities) {
            found |= info.targetActivity != null && info.name.equals(chosen);
        }
        // The check runs before any change, so a missing or null theme throws and leaves the
        // current icon as it was.
        if (theme == null || !found) {
            throw new IllegalArgumentException("no launcher alias named " + theme);
        }
        for (ActivityInfo info : activities) {
            if (info.targetActivity != null) {
                // DONT_KILL_APP keeps the running process alive while component states change.
                packageManager.setComponentEnabledSetting(new ComponentName(packageName, info.name),
                        info.name.equals(chosen) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }
}
