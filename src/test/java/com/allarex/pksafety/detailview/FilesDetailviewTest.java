/*
 * Robolectric tests for two detail screens: the system-info dialog and the hardware settings
 * screen. The first test seeds one fake sensor and fixed storage numbers, then checks each
 * section's text and that its header collapses and restores it. The second starts from a fresh
 * KnoxManager on a "samsung" build with four installed packages mirrored in Realm. It flips every
 * hardware checkbox, reopens the screen to check each state was stored, and checks which packages
 * end up enabled. Both tests read view text through the shared text helper.
 */
package com.allarex.pksafety.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allarex.pksafety.R;
import com.allarex.pksafety.startup.KnoxManager;
import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.model.AppPackage;

import io.realm.Realm;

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
        // One named sensor, so the sensor section should hold exactly one line with this name
        // followed by "(null)", as the assertion below expects.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("Test accelerometer");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        // The stats are 100 total, 50 free and 50 available blocks. With Robolectric's default
        // 4096-byte block, 100 × 4096 = 409600 bytes shows as "410 kB" and 50 × 4096 = 204800
        // shows as "205 kB".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
        // These flags are static, so a collapsed state left by an earlier activity would carry
        // over; they are cleared before setup so every section starts expanded.
        SystemInfoDialogActivity.cpuInfoHidden = false;
        SystemInfoDialogActivity.networkInfoHidden = false;
        SystemInfoDialogActivity.sensorInfoHidden = false;
        SystemInfoDialogActivity.storageInfoHidden = false;
        Activity activity = Robolectric.setupActivity(SystemInfoDialogActivity.class);

        assertTrue(text(activity, R.id.app_sys_info_hw_info).contains("processor"));
        assertTrue(text(activity, R.id.app_sys_info_network_info).startsWith("Connected: "));
        assertEquals("Test accelerometer (null)\n", text(activity, R.id.app_sys_info_sensor_List));
        assertEquals("Internal: 205 kB free of 410 kB", text(activity, R.id.app_sys_info_other_List).split("\n")[0]);
        // Pairs of header id and body id: even indices are headers, and the odd index after each
        // is the body that header controls.
        int[] headers = {R.id.app_sys_info_cpu_header, R.id.app_sys_info_hw_info,
                R.id.app_sys_info_network_header, R.id.app_sys_info_network_info,
                R.id.app_sys_info_sensor_header, R.id.app_sys_info_sensor_List,
                R.id.app_sys_info_storage_header, R.id.app_sys_info_other_List};
        // For each pair, the first click collapses the body to four spaces and marks the header "
        // + ". The second click must restore the exact earlier text and mark the header " - ".
        for (int i = 0; i < headers.length; i += 2) {
            String shown = text(activity, headers[i + 1]);
            activity.findViewById(headers[i]).performClick();
            assertEquals("    ", text(activity, headers[i + 1]));
            assertTrue(text(activity, headers[i]).startsWith(" + "));
            activity.findViewById(headers[i]).performClick();
            assertEquals(shown, text(activity, headers[i + 1]));
            assertTrue(text(activity, headers[i]).startsWith(" - "));
        }
    }

    @Test
    public void everyHardwareBoxReadsBackWhatItsClickSet() throws Exception {
        // The manufacturer is set first, then the cached KnoxManager singleton is cleared by
        // reflection, so the next lookup builds an instance that sees the "samsung" build.
        ShadowBuild.setManufacturer("samsung");
        Field instance = KnoxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // No checkbox in this test targets the last name, so it serves as a control: it must stay
        // enabled while the Bixby box changes the others.
        String[] names = {"com.samsung.android.hmt.vrsvc", "com.samsung.android.bixby.agent",
                "com.samsung.android.bixby.wakeup", "com.other.app"};
        // Old AppPackage rows are deleted so only these four names back the screen; Realm writes
        // must stay inside the begin/commit pair.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppPackage.class);
        for (String name : names) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            AppPackage row = new AppPackage();
            row.setPackageName(name);
            realm.copyToRealm(row);
        }
        realm.commitTransaction();
        int[] boxes = {R.id.checkbixbypackages, R.id.checkboxEnableStatusbar, R.id.checkboxEnableDisableVolUp,
                R.id.checkboxEnableDisableVolDown, R.id.checkboxEnableBackButton,
                R.id.checkboxFactoryReset, R.id.checkboxSVoice, R.id.checkboxAppSwitch,
                R.id.checkboxHomeButton, R.id.checkboxPowerButton, R.id.checkboxOTA,
                R.id.checkboxEnableGearVR};
        Activity activity = Robolectric.setupActivity(HwSettingsActivity.class);
        // Each slot records the state its box should have after the click, the opposite of what it
        // showed before.
        boolean[] set = new boolean[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = activity.findViewById(boxes[i]);
            set[i] = !box.isChecked();
            box.performClick();
        }
        // A second activity instance reads state anew, so a match proves each click was stored,
        // not just drawn on the first screen's view.
        Activity fresh = Robolectric.setupActivity(HwSettingsActivity.class);
        for (int i = 0; i < boxes.length; i++) {
            // The box's resource entry name is the failure message, so a mismatch names the box.
            assertEquals(app.getResources().getResourceEntryName(boxes[i]), set[i],
                    ((CheckBox) fresh.findViewById(boxes[i])).isChecked());
        }
        // After the first pass the Bixby box has been clicked once, which leaves names[2] disabled
        // while names[3] stays enabled.
        assertFalse(PackageUtils.isPackageEnabled(names[2], app.getPackageManager()));
        assertTrue(PackageUtils.isPackageEnabled(names[3], app.getPackageManager()));
        // Clicking the Bixby box again on the reopened screen must re-enable both Bixby packages.
        fresh.findViewById(R.id.checkbixbypackages).performClick();
        assertTrue(PackageUtils.isPackageEnabled(names[1], app.getPackageManager()));
        assertTrue(PackageUtils.isPackageEnabled(names[2], app.getPackageManager()));
    }

    /**
     * The id must belong to a TextView or a subclass such as CheckBox, or the cast fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
