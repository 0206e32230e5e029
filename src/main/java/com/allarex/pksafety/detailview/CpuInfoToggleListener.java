/*
 * Expands or collapses the processor section of the system info screen on each click, swapping the
 * hardware text view between the activity's cpuInfo string and blank text.
 */
package com.allarex.pksafety.detailview;

import android.view.View;
import android.widget.TextView;

import com.allarex.pksafety.R;

class CpuInfoToggleListener implements View.OnClickListener {

    final SystemInfoDialogActivity activity;

    CpuInfoToggleListener(SystemInfoDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final TextView hw = activity.findViewById(R.id.app_sys_info_hw_info);
        // The flag is static, so it is shared by all instances of the screen; the header's leading
        // - or + mirrors its state.
        if (SystemInfoDialogActivity.cpuInfoHidden){
            hw.setText(activity.cpuInfo);
            SystemInfoDialogActivity.cpuInfoHidden = false;
            activity.cpuInfoHeader.setText(" - Processor n CPU Info");
        }
        else{
            SystemInfoDialogActivity.cpuInfoHidden = true;
            hw.setText("    ");
            activity.cpuInfoHeader.setText(" + Processor n CPU Info");
        }
    }
}
