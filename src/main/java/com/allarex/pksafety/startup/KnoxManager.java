package com.allarex.pksafety.startup;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class which provides helper functions for Knox operations.
 * 
 */
public class KnoxManager {
    /**
     * Created on the first getInstance call. Only the Context passed then is used; later ones are
     * ignored.
     */
    private static KnoxManager instance;
    private EnterpriseDeviceManager enterpriseManager = null;
    private ApplicationPolicy applicationPolicy = null;
    private RestrictionPolicy restrictionPolicy = null;
    private DeviceInventory deviceInventory = null;

    /**
     * The no-argument constructor binds to the looper of the thread that first calls getInstance,
     * so that thread must have one or construction throws.
     */
    final Handler handler = new Handler();

    /*!
     * Obtains the enterprise device manager and its policies; on failure they stay null.
     * 
     */
    private KnoxManager(Context context) {
        // Throwable is caught, not only Exception, so an Error such as NoClassDefFoundError on a
        // device without Knox leaves the fields null instead of crashing.
        try {
            enterpriseManager = EnterpriseDeviceManager.getInstance(context);

            applicationPolicy = enterpriseManager.getApplicationPolicy();
            restrictionPolicy = enterpriseManager.getRestrictionPolicy();
            deviceInventory = enterpriseManager.getDeviceInventory();
        } catch (Throwable t) {
        }
    }
    
    /*!
     * gives the single instance of the KnoxManager.
     * 
     */
    public static KnoxManager getInstance(Context context) {
        if (instance == null) {
            instance = new KnoxManager(context);
        }
        return instance;
    }

    /*!
     * check if the enterprise manager and the application and restriction policies are available.
     * 
     */
    public boolean isReady() {
        // deviceInventory is not required here. isApplicationEnabled, isFactoryResetAllowed,
        // isOtaUpgradeAllowed, isStatusBarHidden and setHardwareKeyAllowed have no guard of their
        // own and throw when this is false, so check it first.
        return (enterpriseManager != null && applicationPolicy != null && restrictionPolicy != null);
    }

    /*!
     * enables the application of the given package.
     * 
     * @param packageName
     */
    public boolean enableApplication(String packageName) {
        boolean result = false;
        // A null policy throws NullPointerException, which is caught here too, so false also means
        // not ready.
        try {
            result = applicationPolicy.setEnableApplication(packageName);
        } catch (Exception e) {
        }
        return result;
    }

    /*!
     * disables the application of the given package.
     * 
     * @param packageName
     */
    public boolean disableApplication(String packageName) {
        boolean result = false;
        try {
            result = applicationPolicy.setDisableApplication(packageName);
        } catch (Exception e) {
        }
        return result;
    }

    /*!
     * gives the application code size, or 0 on failure.
     * 
     * @param packageName
     */
    public long getAppCodeSize(String packageName) {
        try {
            // 0 is returned for any exception, including a null policy, so it cannot be told apart
            // from a real size of 0.
            return applicationPolicy.getApplicationCodeSize(packageName);
        } catch (Exception e) {
            return 0;
        }
    }

    /*!
     * gives the application data size.
     * 
     * @param packageName
     */
    public long getAppDataSize(String packageName) {
        try {
            // Same fallback of 0 as getAppCodeSize.
            return applicationPolicy.getApplicationDataSize(packageName);
        } catch (Exception e) {
            return 0;
        }
    }

    /*!
     * check for the application state enability.
     * 
     * @param packageName
     */
    public boolean isApplicationEnabled(String packageName) {
        return applicationPolicy.getApplicationStateEnabled(packageName);
    }
    
    /*!
     * It uninstalls the application of given package name
     * 
     * @param packageName
     *            is the application whose has to be uninstalled.
     * 
     * @param keepdata
     *            should be true if user needs a backup of data otherwise false
     */
    public String uninstallApp(String packageName, boolean keepdata) {
        // Callers get the string "OK" or "Failed"; any exception counts as failure.
        Integer result = 0;
        try {
            result = applicationPolicy.uninstallApplication(packageName, keepdata) ? 1 : 0;
        } catch (Exception e) {
        }
        return (result == 1) ? "OK" : "Failed";
    }

    /*!
     * It wipe the application data of a given package name
     * 
     * @param packageName
     * 
     *            is the application whose data has to be wiped.
     * 
     * @return returns Ok if the operation is success else returns failed.
     * 
     */
    public String wipeApplicationData(String packageName) {
        Integer result = 0;
        try {
            result = applicationPolicy.wipeApplicationData(packageName) ? 1 : 0;
        } catch (Exception e) {

        }
        return (result == 1) ? "OK" : "Failed";
    }

    /*!
     * It enables the expansion of status bar.
     * 
     */
    public boolean enableStatusBarExpansion() {
        // A call that throws reports false, as a refused one does.
        boolean result = true;
        try {
            result = restrictionPolicy.allowStatusBarExpansion(true);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /*!
     * It returns true if the factory reset is allowed, else false.
     * 
     */
    public boolean isFactoryResetAllowed() {
        return restrictionPolicy.isFactoryResetAllowed();
    }

    /*!
     * It allows or disallows the factory reset.
     * 
     */
    public String setFactoryResetAllowed(boolean value) {
        Integer result = 0;
        try {
            result = restrictionPolicy.allowFactoryReset(value) ? 1 : 0;
        } catch (Exception e) {
        }
        return (result == 1) ? "OK" : "Failed";
    }

    /*!
     * It returns true if the OtaUpgrade is allowed, else false.
     * 
     */
    public boolean isOtaUpgradeAllowed() {
        return restrictionPolicy.isOTAUpgradeAllowed();
    }

    /*!
     * It allows or disallows the OTA upgrade
     * @param allow
     */
    public String setOtaUpgradeAllowed(boolean allow) {
        Integer result = 0;
        try {
            result = restrictionPolicy.allowOTAUpgrade(allow) ? 1 : 0;
        } catch (Exception e) {
        }
        return (result == 1) ? "OK" : "Failed";
    }

    /*!
     * It disables the svoice when disable is true
     * @param disable
     */
    public String setSVoiceAllowed(boolean disable) {
        Integer result = 0;
        try {
            // The parameter is inverted: disable=true calls allowSVoice(false).
            result = restrictionPolicy.allowSVoice(!disable) ? 1 : 0;
        } catch (Exception e) {
        }
        return (result == 1) ? "OK" : "Failed";
    }

    /*!
     * It allows or blocks the hardware key.
     * 
     * @param allow
     * 
     * @param keycode
     * 
     * @return
     * 
     */
    public String setHardwareKeyAllowed(boolean allow, int keycode, Context context) {
        // Negative key codes are rejected before any Knox call.
        if (keycode < 0)
            return "Failed";

        boolean changed = false;
        // Outside the try block, so a null enterpriseManager throws here instead of returning
        // "Failed".
        KioskMode kioskModePolicy = enterpriseManager.getKioskMode();

        try {
            List<Integer> keycodes = new ArrayList<Integer>();
            keycodes.add(keycode);
            // The result maps each key to whether its change took. The context parameter is unused.
            changed = Boolean.TRUE.equals(kioskModePolicy.allowHardwareKeys(keycodes, allow).get(keycode));
        } catch (java.lang.Exception e) {
        }

        return changed ? "OK" : "Failed";
    }

    /*!
     * It checks whether the hardware key is allowed or not.
     * 
     */
    public boolean isHardwareKeyAllowed(int keycode, Context context) {
        try {
            // Any exception, including one from a null enterpriseManager, reads as not allowed.
            return enterpriseManager.getKioskMode().isHardwareKeyAllowed(keycode);
        } catch (java.lang.Exception e) {
            return false;
        }
    }

    /*!
     * It will hide or show status bar.
     * 
     * @return
     * 
     */
    public String setStatusBarHidden(boolean hide, Context context) {
        boolean changed = false;

        try {
            KioskMode kioskModePolicy = enterpriseManager.getKioskMode();
            // Both hiding and showing report "OK" only when hideStatusBar returns true.
            changed = kioskModePolicy.hideStatusBar(hide);
        } catch (java.lang.Exception e) {
        }
        return changed ? "OK" : "Failed";
    }

    /*!
     * It checks whether status bar is hidden or not.
     * 
     */
    public boolean isStatusBarHidden(Context context) {
        return enterpriseManager.getKioskMode().isStatusBarHidden();
    }
}
