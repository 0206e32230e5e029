// Stand-in for com.samsung.android.knox.EnterpriseDeviceManager (Samsung Knox SDK): the device itself.
// Off a Samsung device getInstance fails, as the real SDK does there.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Build;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    private final ApplicationPolicy applicationPolicy;
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final DeviceInventory deviceInventory = new DeviceInventory();
    private final KioskMode kioskMode = new KioskMode();

    private EnterpriseDeviceManager(Context context) {
        applicationPolicy = new ApplicationPolicy(context);
    }

    public static EnterpriseDeviceManager getInstance(Context context) {
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new UnsupportedOperationException("Knox is not available on this device");
        }
        // Each call builds fresh restriction and kiosk state, so settings made through one
        // instance are lost to the next, unlike Knox, where the device keeps them.
        return new EnterpriseDeviceManager(context);
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }

    public DeviceInventory getDeviceInventory() {
        return deviceInventory;
    }

    public KioskMode getKioskMode() {
        return kioskMode;
    }
}
