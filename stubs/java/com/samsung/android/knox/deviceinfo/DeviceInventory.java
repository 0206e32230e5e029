// Stand-in for com.samsung.android.knox.deviceinfo.DeviceInventory (Samsung Knox SDK): KnoxManager only
// holds it.
package com.samsung.android.knox.deviceinfo;

public class DeviceInventory {
}
