// Stand-in for com.samsung.android.knox.kiosk.KioskMode (Samsung Knox SDK): blocked hardware keys and
// the hidden status bar are kept as state of the device.
package com.samsung.android.knox.kiosk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KioskMode {
    private final Set<Integer> blockedKeys = new HashSet<>();
    private boolean statusBarHidden;

    public Map<Integer, Boolean> allowHardwareKeys(List<Integer> hwKeyId, boolean allow) {
        if (allow) {
            blockedKeys.removeAll(hwKeyId);
        } else {
            blockedKeys.addAll(hwKeyId);
        }
        Map<Integer, Boolean> result = new HashMap<>();
        for (Integer key : hwKeyId) {
            result.put(key, true);
        }
        return result;
    }

    public boolean isHardwareKeyAllowed(int hwKeyId) {
        return !blockedKeys.contains(hwKeyId);
    }

    public boolean hideStatusBar(boolean hide) {
        statusBarHidden = hide;
        return true;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }
}
