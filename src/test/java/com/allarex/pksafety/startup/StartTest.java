/*
 * Robolectric tests for startup routing and the screens it leads to. begin builds BeginActivity on
 * a fresh KnoxManager, asserts that it finishes, and returns the intent it started. On a
 * non-"samsung" build that intent leads to RemoteManagerActivity's engine dialog until an engine
 * result is stored. On a "samsung" build it leads to LicenseManagerActivity until the licence flag
 * is set. A stored password routes to PasswordActivity, and otherwise startup goes to
 * MainActivity. A final test checks that sort choices saved in SettingsActivity order
 * DisabledListFragment's list.
 */
package com.allarex.pksafety.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.allarex.pksafety.R;
import com.allarex.pksafety.activity.MainActivity;
import com.allarex.pksafety.activity.fragments.DisabledListFragment;
import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.managers.RemoteManagerActivity;
import com.allarex.pksafety.receivers.CommandResultReceiver;
import com.allarex.pksafety.utils.ErrorDialogActivity;

import core.packages.app.model.AppPackage;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Clears the cached singleton by reflection, so the next KnoxManager lookup sees the current
     * manufacturer.
     */
    private static void resetKnox() throws Exception {
        Field instance = KnoxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts BeginActivity on a fresh KnoxManager and returns the screen it opened. */
    private Intent begin(boolean samsung) throws Exception {
        // Only the "samsung" case sets the manufacturer; otherwise the build's default is used.
        if (samsung)
            ShadowBuild.setManufacturer("samsung");
        resetKnox();
        BeginActivity activity = Robolectric.buildActivity(BeginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Class<? extends Activity> expected, Intent intent) {
        // Compares class names, because the intents hold only a component, not a class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Building RemoteManagerActivity shows its dialog, which is then taken as the latest
     * AlertDialog.
     */
    private AlertDialog engineDialog(Intent intent) {
        Robolectric.buildActivity(RemoteManagerActivity.class, intent).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void offSamsungEngineDialogCancelLeavesThroughBegin() throws Exception {
        Intent next = begin(false);
        assertStarts(RemoteManagerActivity.class, next);
        AlertDialog dialog = engineDialog(next);
        ((CheckBox) dialog.findViewById(R.id.skip_pdp_engine)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppController.getBooleanPreference(app, "dont_check_pdp_engine"));
        // Cancel restarts BeginActivity with the "Exit me" extra, and that instance finishes
        // without starting anything.
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertStarts(BeginActivity.class, exit);
        assertTrue(exit.getBooleanExtra("Exit me", false));
        BeginActivity last = Robolectric.buildActivity(BeginActivity.class, exit).setup().get();
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());
        // With the skip preference stored, a new startup goes straight to MainActivity.
        assertStarts(MainActivity.class, begin(false));
    }

    @Test
    public void offSamsungEngineAnswerLeadsOn() throws Exception {
        assertStarts(RemoteManagerActivity.class, begin(false));
        CommandResultReceiver receiver = new CommandResultReceiver();
        // An OK result for PACKAGE_DISABLE counts as a working engine, so the next startup goes to
        // MainActivity.
        receiver.onReceive(app, new Intent().putExtra("Command", "PACKAGE_DISABLE").putExtra("Result", "OK"));
        assertStarts(MainActivity.class, begin(false));
        AppController.putStringPreference(app, "password", "secret");
        assertStarts(PasswordActivity.class, begin(false));
        // After a FAIL result, startup returns to RemoteManagerActivity even though a password is
        // set, so the engine check comes before the password check.
        receiver.onReceive(app, new Intent().putExtra("Command", "PACKAGE_ENABLE").putExtra("Result", "FAIL"));
        assertStarts(RemoteManagerActivity.class, begin(false));
    }

    @Test
    public void engineDialogOkOpensDownloadAddress() throws Exception {
        AlertDialog dialog = engineDialog(begin(false));
        // OK stores a download address in PDP_SERVICE_PATH and opens it with ACTION_VIEW; the test
        // checks both use the same https URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = AppController.getStringPreference(app, "PDP_SERVICE_PATH");
        assertTrue(url.startsWith("https://"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void samsungLicenceRefusedShowsError() throws Exception {
        // A "samsung" build with no licence flag routes to LicenseManagerActivity.
        Intent next = begin(true);
        assertStarts(LicenseManagerActivity.class, next);
        LicenseManagerActivity license = Robolectric.buildActivity(LicenseManagerActivity.class, next).setup().get();
        // The first idle runs queued work; idleFor then runs anything delayed up to 100 ms, after
        // which the error screen must have been started.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent error = shadowOf(license).getNextStartedActivity();
        assertStarts(ErrorDialogActivity.class, error);
        assertTrue(error.getStringExtra("message").contains("not activated"));
        // A refused licence must leave the "License_activated" flag false.
        assertFalse(AppController.getBooleanPreference(app, "License_activated"));
    }

    @Test
    public void passwordLetsStoredOneThrough() throws Exception {
        // With the licence flag already set, a "samsung" build skips the licence screen and goes
        // to the password check.
        AppController.putBooleanPreference(app, "License_activated", true);
        AppController.putStringPreference(app, "password", "secret");
        Intent next = begin(true);
        assertStarts(PasswordActivity.class, next);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
        EditText field = activity.findViewById(R.id.info_permission);
        field.setText("wrong");
        activity.findViewById(R.id.password_ok).performClick();
        // A wrong password only shows a toast and starts nothing; the stored one leads to
        // MainActivity.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        field.setText("secret");
        activity.findViewById(R.id.password_ok).performClick();
        assertStarts(MainActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sortChosenInSettingsOrdersDisabledList() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference(app.getString(R.string.key_sort_items))).setValue("1");
        ((ListPreference) settings.findPreference(app.getString(R.string.key_sort_order))).setValue("1");
        // Clears any KnoxManager left by an earlier test before the fragment reads package states.
        resetKnox();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppPackage.class);
        // Rows are inserted as b, c, a. The expected c.three, b.two, a.one is the reverse of
        // alphabetical package-name order, so insertion order cannot pass by chance.
        for (String name : new String[] {"b.two", "c.three", "a.one"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Each package is marked disabled so all three belong in the disabled list.
            info.applicationInfo.enabled = false;
            shadowOf(app.getPackageManager()).installPackage(info);
            AppPackage row = new AppPackage();
            row.setPackageName(name);
            realm.copyToRealm(row);
        }
        realm.commitTransaction();
        // A plain AppCompatActivity hosts the fragment; commitNow runs its lifecycle at once, so
        // the list is filled before it is read.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DisabledListFragment fragment = new DisabledListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's sorted rows are in a private field, read here by reflection.
        Field packages = DisabledListFragment.class.getDeclaredField("packages");
        packages.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (AppPackage row : (List<AppPackage>) packages.get(fragment))
            names.add(row.getPackageName());
        assertEquals(Arrays.asList("c.three", "b.two", "a.one"), names);
    }
}
