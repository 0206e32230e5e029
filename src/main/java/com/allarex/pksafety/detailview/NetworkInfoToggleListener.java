/*
 * Expands or collapses the network section of the system info screen, filling the network text
 * view from getNetworkInfo on expand and blanking it on collapse.
 */
package com.allarex.pksafety.detailview;

import android.view.View;
import android.widget.TextView;

import com.allarex.pksafety.R;

class NetworkInfoToggleListener implements View.OnClickListener {

    final SystemInfoDialogActivity activity;

    NetworkInfoToggleListener(SystemInfoDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final TextView net = activity.findViewById(R.id.app_sys_info_network_info);
        if (SystemInfoDialogActivity.networkInfoHidden){
            // The text is fetched anew on every expand rather than cached, unlike the processor
            // section, which reuses a stored string.
            net.setText(activity.getNetworkInfo());
            SystemInfoDialogActivity.networkInfoHidden = false;
            activity.networkInfoHeader.setText(" - Network Info");
        }
        else{
            SystemInfoDialogActivity.networkInfoHidden = true;
            net.setText("    ");
            activity.networkInfoHeader.setText(" + Network Info");
        }
    }
}
