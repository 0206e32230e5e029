/*
 * Settings screen of checkboxes that lock down device features through HardwareKeySettings:
 * hardware keys, status bar, factory reset, S Voice, OTA updates, the Gear VR service and Bixby
 * packages. onCreate inflates the full-screen layout, and refreshCheckBoxes then copies each
 * current state into its box. After that, each onClick handler reads its box's new checked state
 * and writes it back. For most boxes checked means blocked, so those handlers pass the negated
 * state. The two package-based boxes read their state through PackageUtils and are greyed out when
 * their package is absent.
 */
package com.allarex.pksafety.detailview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.allarex.pksafety.R;
import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.model.AppPackage;
import core.packages.app.manager.HardwareKeySettings;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class HwSettingsActivity extends Activity {
    /**
     * Shared by the Gear VR read and toggle, so both address the same package.
     */
    final String vrServicePackage = "com.samsung.android.hmt.vrsvc";

    /**
     * Most boxes are checked when the stored state is anything but 1, matching the negated value
     * their handlers write; the status bar box is checked only when its state equals 1. An
     * exception ends the refresh early and is ignored, leaving the remaining boxes at their layout
     * defaults.
     */
    private void refreshCheckBoxes() {
        try {
            ((CheckBox) findViewById(R.id.checkboxEnableStatusbar)).setChecked(HardwareKeySettings.getInstance().getStatusBarState(this) == 1);
            ((CheckBox) findViewById(R.id.checkboxEnableDisableVolUp)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_VOLUME_UP, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxEnableDisableVolDown)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_VOLUME_DOWN, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxEnableBackButton)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_BACK, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxFactoryReset)).setChecked(HardwareKeySettings.getInstance().getFactoryResetState(this) != 1);
            ((CheckBox) findViewById(R.id.checkboxSVoice)).setChecked(HardwareKeySettings.getInstance().getSVoiceState(this) != 1);
            ((CheckBox) findViewById(R.id.checkboxAppSwitch)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_APP_SWITCH, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxHomeButton)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_HOME, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxPowerButton)).setChecked(HardwareKeySettings.getInstance().getHardwareKeyState(KeyEvent.KEYCODE_POWER, this) != 1);
            ((CheckBox) findViewById(R.id.checkboxOTA)).setChecked(!HardwareKeySettings.getInstance().isOtaUpdateAllowed(this));
            ((CheckBox) findViewById(R.id.checkboxEnableGearVR)).setChecked(isGearVrDisabled());
            ((CheckBox) findViewById(R.id.checkbixbypackages)).setChecked(!isBixbyAgentActive());
        } catch (Exception e) {
        }
    }

    /**
     * Affects only the packages recorded in the Realm AppPackage table whose name starts with the
     * Bixby prefix; an empty result changes nothing. The Realm instance is closed once the loop
     * ends.
     */
    void disableBixbyApps() {
        Realm.init(this);
        Realm realmInstance = Realm.getDefaultInstance();
        RealmQuery<AppPackage> query = realmInstance.where(
                AppPackage.class);
        query.beginsWith("packageName", "com.samsung.android.bixby");
        RealmResults<AppPackage> results = query.findAll();
        for(AppPackage result: results) {
            HardwareKeySettings.getInstance().disablePackage(result.getPackageName(), this);
        }
        realmInstance.close();
    }

    /**
     * Same query as disableBixbyApps, re-enabling each matching package instead.
     */
    void enableBixbyApps() {
        Realm.init(this);
        Realm realmInstance = Realm.getDefaultInstance();
        RealmQuery<AppPackage> query = realmInstance.where(
                AppPackage.class);
        query.beginsWith("packageName", "com.samsung.android.bixby");
        RealmResults<AppPackage> results = query.findAll();
        for(AppPackage result: results) {
            HardwareKeySettings.getInstance().enablePackage(result.getPackageName(), this);
        }
        realmInstance.close();
    }

    /**
     * The agent package alone sets the box, even though the toggle acts on every matching Bixby
     * package. If the agent is not installed, the box is disabled as a side effect and false is
     * returned; refreshCheckBoxes negates that, so the box shows checked.
     */
    boolean isBixbyAgentActive() {
        if(PackageUtils.isPackageInstalled("com.samsung.android.bixby.agent", this)) {
            return PackageUtils.isPackageEnabled("com.samsung.android.bixby.agent", getPackageManager());
        } else {
            findViewById(R.id.checkbixbypackages).setEnabled(false);
            return false;
        }
    }

    /**
     * True only when the package is installed and disabled; when it is missing, the box is greyed
     * out and false leaves it unchecked.
     */
    boolean isGearVrDisabled() {
        if(PackageUtils.isPackageInstalled(vrServicePackage, this)) {
            return !PackageUtils.isPackageEnabled(vrServicePackage, getPackageManager());
        } else {
            findViewById(R.id.checkboxEnableGearVR).setEnabled(false);
            return false;
        }
    }

    public void onClickCloseButton(View view) {
        finish();
    }

    public void onClickDisableAppSwitch(View v) {
        boolean status = ((CheckBox) v).isChecked();
        // The menu key follows the app switch key.
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_APP_SWITCH, this);
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_MENU, this);
    }

    public void onClickDisableBixby(View view) {
        boolean status = ((CheckBox) view).isChecked();
        if(status) {
            disableBixbyApps();
        } else {
            enableBixbyApps();
        }
    }

    /**
     * As with the key handlers, checked means blocked, so the negated state is passed as the
     * allowed flag.
     */
    public void onClickDisableFactoryReset(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setFactoryResetAllowed(!status, this);
    }

    public void onClickDisableHome(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_HOME, this);
    }

    public void onClickDisableSVoice(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setSVoiceAllowed(!status, this);
    }

    public void onClickEnableBackButton(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_BACK, this);
    }

    /**
     * Checked disables the VR service package, consistent with isGearVrDisabled returning true in
     * that state.
     */
    public void onClickEnableDisableGearVR(View view) {
        boolean status = ((CheckBox) view).isChecked();
        if(status) {
            HardwareKeySettings.getInstance().disablePackage(vrServicePackage, this);
        } else {
            HardwareKeySettings.getInstance().enablePackage(vrServicePackage, this);
        }
    }

    /**
     * Passed without negation, because for this box checked means the status bar is enabled.
     */
    public void onClickEnableDisableStatusBar(View view) {
        boolean status = ((CheckBox) view).isChecked();
        HardwareKeySettings.getInstance().setStatusBarEnabled(status, this);
    }

    public void onClickEnableDisableVolDown(View view) {
        boolean status = ((CheckBox) view).isChecked();
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_VOLUME_DOWN, this);
    }

    public void onClickEnableDisableVolUp(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_VOLUME_UP, this);
    }

    /**
     * Checked blocks OTA updates, matching refreshCheckBoxes, which checks the box when
     * isOtaUpdateAllowed returns false.
     */
    public void onClickOTA(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setOtaUpdateAllowed(!status, this);
    }

    public void onClickPowerButton(View v) {
        boolean status = ((CheckBox) v).isChecked();
        HardwareKeySettings.getInstance().setHardwareKeyAllowed(!status, KeyEvent.KEYCODE_POWER, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws, and
        // refreshCheckBoxes must come after it because findViewById needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_esdk_settings2);
        refreshCheckBoxes();
    }
}
