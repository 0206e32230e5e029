/*
 * Click listener that expands or collapses the storage section of SystemInfoDialogActivity. It
 * switches the header between "+" and "-" and rebuilds the storage text each time the section
 * opens.
 */
package com.allarex.pksafety.detailview;

import android.view.View;
import android.widget.TextView;

import com.allarex.pksafety.R;

class StorageInfoToggleListener implements View.OnClickListener {
    final SystemInfoDialogActivity activity;

    @Override
    public void onClick(View view) {
        TextView storageInfoLabel = activity.findViewById(R.id.app_sys_info_other_List);
        // The flag is a static field, so all instances of the activity share it and it keeps its
        // value after one instance closes.
        if (SystemInfoDialogActivity.storageInfoHidden) {
            storageInfoLabel.setText(activity.buildStorageInfo());
            SystemInfoDialogActivity.storageInfoHidden = false;
            activity.storageInfoHeader.setText(" - Storage Info");
        } else {
            SystemInfoDialogActivity.storageInfoHidden = true;
            storageInfoLabel.setText("    ");
            activity.storageInfoHeader.setText(" + Storage Info");
        }
    }

    StorageInfoToggleListener(SystemInfoDialogActivity activity) {
        this.activity = activity;
    }
}
