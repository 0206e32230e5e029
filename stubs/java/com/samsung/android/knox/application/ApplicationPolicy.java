// Stand-in for com.samsung.android.knox.application.ApplicationPolicy (Samsung Knox SDK): acts on the
// platform's package manager and package data.
package com.samsung.android.knox.application;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class ApplicationPolicy {
    private final Context context;

    public ApplicationPolicy(Context context) {
        this.context = context;
    }

    public boolean setEnableApplication(String packageName) {
        return setState(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public boolean setDisableApplication(String packageName) {
        return setState(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public boolean getApplicationStateEnabled(String packageName) {
        try {
            return info(packageName).enabled;
        } catch (Exception e) {
            // a package that cannot be read is not a disabled one
            return true;
        }
    }

    public long getApplicationCodeSize(String packageName) throws PackageManager.NameNotFoundException {
        return new File(info(packageName).sourceDir).length();
    }

    public long getApplicationDataSize(String packageName) throws PackageManager.NameNotFoundException {
        return size(new File(info(packageName).dataDir));
    }

    public boolean uninstallApplication(String packageName, boolean keepData) {
        try {
            if (!keepData) {
                wipeApplicationData(packageName);
            }
            // The stub returns true once the request reaches the package installer, whatever its
            // outcome, unlike Knox, whose uninstallApplication reports whether the package was
            // removed.
            PendingIntent result = PendingIntent.getBroadcast(context, 0, new Intent(packageName), PendingIntent.FLAG_IMMUTABLE);
            context.getPackageManager().getPackageInstaller().uninstall(packageName, result.getIntentSender());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean wipeApplicationData(String packageName) {
        try {
            // A data folder this app cannot list is treated as empty here, so the wipe reports
            // true with nothing deleted; Knox clears the data itself.
            File[] files = new File(info(packageName).dataDir).listFiles();
            for (File file : files == null ? new File[0] : files) {
                delete(file);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private ApplicationInfo info(String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, 0);
    }

    private boolean setState(String packageName, int state) {
        try {
            context.getPackageManager().setApplicationEnabledSetting(packageName, state, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        long total = file.isFile() ? file.length() : 0;
        for (File child : files == null ? new File[0] : files) {
            total += size(child);
        }
        return total;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (File child : files == null ? new File[0] : files) {
            delete(child);
        }
        file.delete();
    }
}
