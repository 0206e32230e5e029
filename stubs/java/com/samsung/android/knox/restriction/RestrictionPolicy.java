// Stand-in for com.samsung.android.knox.restriction.RestrictionPolicy (Samsung Knox SDK): factory
// reset and OTA restrictions are kept as state of the device; the S Voice and status bar expansion
// switches only report success (nothing reads them back).
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    private boolean factoryResetAllowed = true;
    private boolean otaUpgradeAllowed = true;

    public boolean allowStatusBarExpansion(boolean allow) {
        return true;
    }

    public boolean isFactoryResetAllowed() {
        return factoryResetAllowed;
    }

    public boolean allowFactoryReset(boolean allow) {
        factoryResetAllowed = allow;
        return true;
    }

    public boolean isOTAUpgradeAllowed() {
        return otaUpgradeAllowed;
    }

    public boolean allowOTAUpgrade(boolean allow) {
        otaUpgradeAllowed = allow;
        return true;
    }

    public boolean allowSVoice(boolean allow) {
        return true;
    }
}
