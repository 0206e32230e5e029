/*
 * Reads six on/off display options from the app's default shared preferences. Each option is
 * stored under a key taken from string resources and is false when it was never set.
 */
package com.allarex.pksafety.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allarex.pksafety.R;

public class DisplaySettings {

    /**
     * Each call fetches the default preferences again, so a value changed elsewhere is seen on the
     * next call; nothing is cached here.
     */
    public static boolean isShowActivitiesEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key comes from resources, so changing the key_show_activities string changes which
        // stored preference is read; a missing entry yields false.
        return preferences.getBoolean(context.getString(R.string.key_show_activities), false);
    }

    public static boolean isShowContentProvidersEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_show_content_providers), false);
    }

    public static boolean isShowPermissionListEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_show_permissionlist), false);
    }

    public static boolean isShowReceiversEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_show_receivers), false);
    }

    public static boolean isShowServicesEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_show_service), false);
    }

    public static boolean isShowSharedLibrariesEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_show_shared_library), false);
    }
}
