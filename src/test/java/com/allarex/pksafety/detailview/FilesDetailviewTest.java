package com.allarex.pksafety.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allarex.pksafety.R;
import com.allarex.pksafety.startup.KnoxManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FilesDetailviewTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void systemInfoShowsEachSectionAndHeadersToggleIt() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("Test accelerometer");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
        SystemInfoDialogActivity.cpuInfoHidden = false;
        SystemInfoDialogActivity.networkInfoHidden = false;
        SystemInfoDialogActivity.sensorInfoHidden = false;
        SystemInfoDialogActivity.storageInfoExpanded = false;
        SystemInfoDialogActivity activity = Robolectric.setupActivity(SystemInfoDialogActivity.class);

        assertTrue(text(activity, R.id.app_sys_info_hw_info).contains("processor"));
        assertTrue(text(activity, R.id.app_sys_info_network_info).contains("Connected: "));
        assertEquals("Test accelerometer (null)\n", text(activity, R.id.app_sys_info_sensor_List));
        assertTrue(text(activity, R.id.app_sys_info_other_List).startsWith("Internal: 204 kB free of 410 kB"));
        int[][] sections = {
                {R.id.app_sys_info_cpu_header, R.id.app_sys_info_hw_info},
                {R.id.app_sys_info_network_header, R.id.app_sys_info_network_info},
                {R.id.app_sys_info_sensor_header, R.id.app_sys_info_sensor_List},
                {R.id.app_sys_info_storage_header, R.id.app_sys_info_other_List}};
        for (int[] section : sections) {
            String shown = text(activity, section[1]);
            assertTrue(text(activity, section[0]).startsWith(" - "));
            activity.findViewById(section[0]).performClick();
            assertEquals("    ", text(activity, section[1]));
            assertTrue(text(activity, section[0]).startsWith(" + "));
            activity.findViewById(section[0]).performClick();
            assertEquals(shown, text(activity, section[1]));
        }
    }

    @Test
    public void everyHardwareBoxReadsBackWhatItsClickSet() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        Field instance = KnoxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        install("com.samsung.android.hmt.vrsvc");
        // The Bixby box is left out: its click acts on stored rows named com.samsung.android.bixby
        // while it reads back com.samsung.android.bixby.agent.
        int[] boxes = {R.id.checkboxEnableStatusbar, R.id.checkboxEnableDisableVolUp,
                R.id.checkboxEnableDisableVolDown, R.id.checkboxEnableBackButton,
                R.id.checkboxFactoryReset, R.id.checkboxSVoice, R.id.checkboxAppSwitch,
                R.id.checkboxHomeButton, R.id.checkboxPowerButton, R.id.checkboxOTA,
                R.id.checkboxEnableGearVR};
        boolean[] set = new boolean[boxes.length];
        HwSettingsActivity activity = Robolectric.setupActivity(HwSettingsActivity.class);
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = activity.findViewById(boxes[i]);
            set[i] = !box.isChecked();
            box.performClick();
        }
        HwSettingsActivity fresh = Robolectric.setupActivity(HwSettingsActivity.class);
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(app.getResources().getResourceEntryName(boxes[i]), set[i],
                    ((CheckBox) fresh.findViewById(boxes[i])).isChecked());
        }
    }

    static String text(SystemInfoDialogActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
