/*
 * Robolectric tests for package rows, the hardware settings screen and the disabled list, each
 * under one of two backends. On the Knox backend ("samsung" build) actions change package state
 * directly. On the engine backend they go out as broadcast commands. backend resets KnoxManager
 * and asserts which backend is active. install registers a package both with the package manager
 * and as a Realm row. row builds and binds one adapter view by hand. sent filters the
 * application's broadcasts by action. Each test binds fresh rows, so the shown text reflects state
 * at that moment.
 */
package core.packages.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allarex.pksafety.R;
import com.allarex.pksafety.activity.fragments.DisabledListFragment;
import com.allarex.pksafety.detailview.HwSettingsActivity;
import com.allarex.pksafety.receivers.CommandResultReceiver;
import com.allarex.pksafety.startup.KnoxManager;
import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.adapter.PackageAdapter;
import core.packages.app.model.AppPackage;
import core.packages.app.model.InstalledPackage;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    static final String PKG = "a.camera";
    /**
     * The default Realm is taken when the test object is built; setUp removes its AppPackage and
     * InstalledPackage rows before each test.
     */
    Realm realm = Realm.getDefaultInstance();
    Activity context;

    @Before
    public void setUp() {
        realm.delete(AppPackage.class);
        realm.delete(InstalledPackage.class);
        context = Robolectric.setupActivity(Activity.class);
    }

    void backend(boolean knox) throws Exception {
        if (knox) {
            ShadowBuild.setManufacturer("samsung");
        }
        Field instance = KnoxManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Asserts the backend matches the request: Knox is ready only on a "samsung" build.
        assertEquals(knox, KnoxManager.getInstance(context).isReady());
    }

    void install(String name, String label, int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
        // 1 and 2 are PackageManager's enabled and disabled states; flags 0.
        context.getPackageManager().setApplicationEnabledSetting(name, enabled ? 1 : 2, 0);
        AppPackage row = new AppPackage();
        row.setPackageName(name);
        row.setPackageLabel(label);
        row.setVersionCode(versionCode);
        realm.copyToRealm(row);
    }

    PackageAdapter adapter() {
        // The adapter gets a copy of every AppPackage row, in query order.
        return new PackageAdapter(new ArrayList<>(realm.where(AppPackage.class).findAll()), context);
    }

    String text(RecyclerView.Adapter adapter, int position, int id) {
        return ((TextView) row(adapter, position).findViewById(id)).getText().toString();
    }

    View row(RecyclerView.Adapter adapter, int position) {
        // Each call inflates and binds a new view holder of type 0, so a row's text always
        // reflects current state.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        // Every broadcast the application has sent so far is scanned, so earlier sends in the same
        // test are counted too.
        for (Intent intent : shadowOf(context.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void rowTapOnEngineSendsDisableCommand() throws Exception {
        backend(false);
        install(PKG, "Camera", 1, true);
        // The engine package named here must be the one the command intent is addressed to.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PDP_PREFERRED_PACKAGE", "e.engine").commit();
        row(adapter(), 0).performClick();
        Intent command = sent("com.allarex.pksafety.pdp.COMMAND").get(0);
        assertEquals("e.engine", command.getPackage());
        assertEquals("PACKAGE_DISABLE", command.getStringExtra("Command"));
        assertEquals(PKG, command.getStringExtra("Package"));
        // The tap also sends one notify broadcast.
        assertEquals(1, sent("com.ospolice.packagedisablerpro.notify").size());
    }

    @Test
    public void rowTapOnKnoxTogglesPackage() throws Exception {
        backend(true);
        install(PKG, "Camera", 1, true);
        PackageAdapter adapter = adapter();
        // On Knox the first tap disables the package and its row reads "Disabled"; a second tap
        // enables it again.
        row(adapter, 0).performClick();
        assertFalse(PackageUtils.isPackageEnabled(PKG, context.getPackageManager()));
        assertEquals("Disabled", text(adapter, 0, R.id.row_package_state));
        row(adapter, 0).performClick();
        assertTrue(PackageUtils.isPackageEnabled(PKG, context.getPackageManager()));
    }

    /**
     * Clicks each box, answers every command broadcast with an OK result as the engine would, then
     * reopens the screen. Each box on the new screen must match the first screen.
     */
    void clickAndReopen(int... boxes) {
        HwSettingsActivity first = Robolectric.setupActivity(HwSettingsActivity.class);
        for (int id : boxes) {
            first.findViewById(id).performClick();
        }
        for (Intent command : sent("com.allarex.pksafety.pdp.COMMAND")) {
            new CommandResultReceiver().onReceive(context, new Intent()
                    .putExtra("Command", command.getStringExtra("Command")).putExtra("Result", "OK"));
        }
        HwSettingsActivity second = Robolectric.setupActivity(HwSettingsActivity.class);
        for (int id : boxes) {
            assertEquals(context.getResources().getResourceEntryName(id),
                    ((CheckBox) first.findViewById(id)).isChecked(), ((CheckBox) second.findViewById(id)).isChecked());
        }
    }

    @Test
    public void hardwareBoxesReadBackTheirClickOnKnox() throws Exception {
        backend(true);
        clickAndReopen(R.id.checkboxEnableStatusbar, R.id.checkboxEnableDisableVolUp,
                R.id.checkboxEnableDisableVolDown, R.id.checkboxEnableBackButton, R.id.checkboxHomeButton,
                R.id.checkboxAppSwitch, R.id.checkboxPowerButton, R.id.checkboxFactoryReset, R.id.checkboxOTA,
                R.id.checkboxSVoice);
    }

    @Test
    public void hardwareBoxesReadBackTheirClickOnEngine() throws Exception {
        backend(false);
        // On the engine backend only these three boxes are checked.
        clickAndReopen(R.id.checkboxEnableStatusbar, R.id.checkboxFactoryReset, R.id.checkboxSVoice);
    }

    @Test
    public void longPressAddsThenRemovesFavourite() throws Exception {
        backend(false);
        install(PKG, "Camera", 1, true);
        PackageAdapter adapter = adapter();
        // The menu offers adding first, then removing; after both choices no InstalledPackage row
        // may remain.
        for (String choice : new String[] {"Add to favourites", "Remove from favourites"}) {
            row(adapter, 0).performLongClick();
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(choice, dialog.getItems()[0].toString());
            dialog.clickOnItem(0);
        }
        assertTrue(realm.where(InstalledPackage.class).findAll().isEmpty());
    }

    @Test
    public void disabledListSortsByPreferenceAndSearches() throws Exception {
        backend(false);
        // Three disabled packages with versions 1, 3 and 2; the enabled d.calc must not appear.
        install("b.browser", "Browser", 1, false);
        install(PKG, "Camera", 3, false);
        install("c.clock", "Clock", 2, false);
        install("d.calc", "Calculator", 4, true);
        // With sort item "3" and order "1" the expected list Camera, Clock, Browser is versions 3,
        // 2, 1. That is descending version code, which matches neither alphabetical order of the
        // labels.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.key_sort_items), "3")
                .putString(context.getString(R.string.key_sort_order), "1").commit();
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        DisabledListFragment fragment = new DisabledListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_recycler_view);
        assertEquals(Arrays.asList("Camera", "Clock", "Browser"), labels(list.getAdapter()));
        // The upper-case query "CL" still keeps Clock, so matching ignores case.
        fragment.onQueryTextChange("CL");
        assertEquals(Arrays.asList("Clock"), labels(list.getAdapter()));
    }

    /**
     * Reads each row's label by binding a fresh view at every position.
     */
    List<String> labels(RecyclerView.Adapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            labels.add(text(adapter, i, R.id.row_package_label));
        }
        return labels;
    }
}
