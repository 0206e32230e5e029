// Stand-in for com.nabinbhandari.android:permissions (PermissionHandler), which cannot be had here.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
