/*
 * Expands or collapses the sensor section of the system info screen, showing getSensorInfo output
 * when the static sensorInfoHidden flag is set and blanking the view otherwise.
 */
package com.allarex.pksafety.detailview;

import android.view.View;
import android.widget.TextView;

import com.allarex.pksafety.R;

class SensorInfoToggleListener implements View.OnClickListener {

    final SystemInfoDialogActivity activity;

    SensorInfoToggleListener(SystemInfoDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        final TextView sen = activity.findViewById(R.id.app_sys_info_sensor_List);
        if (SystemInfoDialogActivity.sensorInfoHidden){
            sen.setText(activity.getSensorInfo());
            SystemInfoDialogActivity.sensorInfoHidden = false;
            activity.sensorInfoHeader.setText(" - Sensor Info");
        }
        else{
            // Collapsing writes four spaces rather than clearing the view, and flips the header
            // marker to + so the next click expands again.
            SystemInfoDialogActivity.sensorInfoHidden = true;
            sen.setText("    ");
            activity.sensorInfoHeader.setText(" + Sensor Info");
        }
    }
}
