/*
 * Shows device details in four sections that fold open and shut. onCreate reads /proc/cpuinfo once
 * into cpuInfo, finds the four headers, gives each a toggle listener, and then replays each toggle
 * once so the sections match the static flags. The network, sensor and storage text comes from
 * builder methods that query the system services each time they are called. The flags are shared
 * by every instance and last as long as the process.
 */
package com.allarex.pksafety.detailview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import com.allarex.pksafety.R;

import java.io.File;
import java.util.Scanner;

/**
 * Shows the CPU, network, sensor and storage details of the device, each under a header that
 * hides and shows it. The flags are static, so a new dialog opens each section as the last one
 * left it; all start shown.
 */
public class SystemInfoDialogActivity extends Activity {

    /**
     * false means shown; being static, they keep their values after the activity closes and are
     * reset only when the process starts again.
     */
    static boolean cpuInfoHidden;
    static boolean networkInfoHidden;
    static boolean sensorInfoHidden;
    static boolean storageInfoHidden;

    String cpuInfo;
    TextView cpuInfoHeader;
    TextView networkInfoHeader;
    TextView sensorInfoHeader;
    TextView storageInfoHeader;

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole file as
     * one token. A missing or unreadable file, or an empty one where next() finds no token, gives
     * "".
     */
    String readCpuInfo() {
        try (Scanner scanner = new Scanner(new File("/proc/cpuinfo"))) {
            return scanner.useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }

    String getNetworkInfo() {
        NetworkInfo active = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // WifiManager is taken from the application context rather than the activity.
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        return "Connected: " + (active != null && active.isConnected())
                + "\nType: " + (active == null ? "none" : active.getTypeName())
                + "\nWi-Fi enabled: " + wifi.isWifiEnabled()
                + "\nSSID: " + wifiInfo.getSSID()
                + "\nIP: " + Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    String getSensorInfo() {
        StringBuilder info = new StringBuilder();
        // TYPE_ALL lists every sensor, one "name (vendor)" line each; a device with none gives "".
        for (Sensor sensor : ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL)) {
            info.append(sensor.getName()).append(" (").append(sensor.getVendor()).append(")\n");
        }
        return info.toString();
    }

    String buildStorageInfo() {
        // Internal is the data partition and External the primary shared storage; each shows
        // available then total size.
        return "Internal: " + storageOf(Environment.getDataDirectory())
                + "\nExternal: " + storageOf(Environment.getExternalStorageDirectory());
    }

    private String storageOf(File path) {
        // getAvailableBytes counts only the space usable by apps, so it can be less than total
        // minus used.
        StatFs stat = new StatFs(path.getPath());
        return Formatter.formatFileSize(this, stat.getAvailableBytes()) + " free of "
                + Formatter.formatFileSize(this, stat.getTotalBytes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        // Read once per creation, so each toggle of the CPU section reuses this text.
        cpuInfo = readCpuInfo();
        cpuInfoHeader = findViewById(R.id.app_sys_info_cpu_header);
        networkInfoHeader = findViewById(R.id.app_sys_info_network_header);
        sensorInfoHeader = findViewById(R.id.app_sys_info_sensor_header);
        storageInfoHeader = findViewById(R.id.app_sys_info_storage_header);
        cpuInfoHeader.setOnClickListener(new CpuInfoToggleListener(this));
        networkInfoHeader.setOnClickListener(new NetworkInfoToggleListener(this));
        sensorInfoHeader.setOnClickListener(new SensorInfoToggleListener(this));
        storageInfoHeader.setOnClickListener(new StorageInfoToggleListener(this));
        findViewById(R.id.app_sys_info_web_search).setOnClickListener(new WebSearchClickListener(this));
        findViewById(R.id.app_sys_info_root).setOnClickListener(new EmptyClickListener(this));
        // Each flag is flipped and its toggle clicked, which flips it back and fills the section
        // and its header sign as the flag says.
        cpuInfoHidden = !cpuInfoHidden;
        networkInfoHidden = !networkInfoHidden;
        sensorInfoHidden = !sensorInfoHidden;
        storageInfoHidden = !storageInfoHidden;
        cpuInfoHeader.performClick();
        networkInfoHeader.performClick();
        sensorInfoHeader.performClick();
        storageInfoHeader.performClick();
    }
}
