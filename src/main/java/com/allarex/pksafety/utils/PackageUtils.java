package com.allarex.pksafety.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Date;

/**
 * Utility class to handle various package related tasks
 */

public class PackageUtils {

    /**
     * Return where this application is installed from or it's a system app etc.
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            name of package
     * @return 1 for a system app, 2 for a Play Store install, otherwise 3
     */
    public static int getInstallerType(PackageManager pm, String pkgName) {
        // The system check comes first, so a system app still returns 1 whatever its installer. A
        // null pkgName throws IllegalArgumentException from isSystemApp.
        if (isSystemApp(pm, pkgName))
            return 1;
        if (isInstalledFromPlayStore(pm, pkgName))
            return 2;
        return 3;
    }
    
    public static String getSignatureHashes(String packageName, Context context) {
        StringBuilder signatures = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1. Base64.DEFAULT output already ends with a newline, so each
                // hash is followed by an empty line.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String signatureBase64 = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                signatures.append(signatureBase64).append("\n");
            }
        } catch (Exception e) {
            // return what has been collected so far
        }
        return signatures.toString();
    }

    /**
     * Returns application first install date
     * 
     * @param context
     *            Context
     * @param packageName
     *            package name i.e. <b>com.allarex.pksafety</b>
     */
    public static Date getFirstInstallDate(Context context, String packageName) {
        try {
            PackageInfo result = context.getPackageManager().getPackageInfo(packageName, 0);
            return new Date(result.firstInstallTime);
        } catch (Exception e) {
            // The current time is the fallback, so a failed lookup looks like a fresh install.
            return new Date();
        }
    }

    /**
     * Returns whether package is enabled/disabled
     * 
     * @param packageName
     *            Package name
     * @return true if package is enabled otherwise false
     */
    public static boolean isPackageEnabled(String packageName, PackageManager pm) {
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null)
                return ai.enabled;
        } catch (Exception e) {
            // some exception
        }
        // A package that cannot be read reports enabled.
        return true;
    }

    /**
     * Gets versionCode of package
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            package name for which version will be send
     * @return versionCode of package with pkgName name
     */
    public static int getVersionCode(PackageManager pm, String pkgName) {
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            return pInfo.versionCode;
        } catch (Exception e) {

        }
        // -1 marks a package that could not be read.
        return -1;
    }

    /**
     * Check if package is installed and return boolean
     * 
     * @param pkgName
     *            package name which is checked
     * @param context
     *            Context application context
     * @return true if package installed otherwise false
     */
    public static boolean isPackageInstalled(String pkgName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            // Any failure, not only a missing package, reports not installed.
            return false;
        }
        return true;
    }

    /**
     * Starts the launch intent of the package; a package without one is not started.
     */
    public static void launchPackage(String pkgName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Get package version name
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            package name
     * @return version name of package with pkgName name
     * 
     */
    public static String getVersionName(PackageManager pm, String pkgName) {
        String version = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            version = pInfo.versionName;
        } catch (Exception e) {

        }

        return version;
    }

    /**
     * Checks whether the given application is a system or updated system application
     * and its signatures match.
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            Name of package
     * @return Returns whether the given application is a system or updated system
     *         application.
     */
    private static boolean isSystemApp(PackageManager pm, String pkgName) {
        boolean flag = false;
        if (null == pkgName)
            throw new IllegalArgumentException("Package name can not be null");
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (info != null) {
                // Either flag qualifies, but the result also needs signaturesMatch to return true.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    flag = signaturesMatch(pm, pkgName);
                }
            }
        } catch (Exception e) {
            // Failures are only logged and report not a system app.
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Reads the package signatures twice and compares the first signatures.
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            package name
     * @return true if signatures match otherwise false
     */
    private static boolean signaturesMatch(PackageManager pm, String pkgName) {
        // Only the first signature of each read is compared; an empty signature list or any
        // exception gives false.
        boolean flag = false;
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (pInfo != null && pInfo.signatures != null)
                flag = info.signatures[0].equals(pInfo.signatures[0]);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Checks whether the given application is installed from play store
     * 
     * @param pm
     *            PackageManager
     * @param pkgName
     *            Name of package
     * @return Returns whether the given application is installed from play store
     */
    private static boolean isInstalledFromPlayStore(PackageManager pm, String pkgName) {
        String installer = pm.getInstallerPackageName(pkgName);
        // A null installer gives false. startsWith also accepts installer names that extend the
        // Play Store package name.
        return installer != null && installer.startsWith("com.android.vending");
    }
}
