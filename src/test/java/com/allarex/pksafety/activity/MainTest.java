/*
 * Runs MainActivity under Robolectric against three fake packages and an emptied favourites table.
 * It checks each tab, search, refresh, the bulk enable and disable actions, the certificate match
 * broadcast and the import and export entries. Camera and Clock share signature 0a0b, and only
 * Clock starts disabled. That gives the expected counts: one disabled row, one package enabled by
 * enable-all and two certificate matches. Totals are taken from the package manager rather than
 * hard-coded.
 */
package com.allarex.pksafety.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.allarex.pksafety.R;
import com.allarex.pksafety.fileexplorer.FileexplorerActivity;
import com.allarex.pksafety.startup.KnoxManager;
import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.model.AppPackage;
import core.packages.app.model.InstalledPackage;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Registers a package with the shadow package manager. enabled sets the application flag
     * behind the disabled counts, and the signature string is what certificate matching compares.
     */
    static void install(String name, String label, boolean enabled, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.signatures = new Signature[]{new Signature(signature)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs every task queued on the main looper, so posted list updates and dialogs exist before
     * an assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the KnoxManager singleton by reflection, so each test builds its own instance
        // instead of reusing one from an earlier test.
        Field field = KnoxManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // Makes AsyncTask work run at once on the calling thread, so background results exist
        // after idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.camera", "Camera", true, "0a0b");
        install("com.example.clock", "Clock", false, "0a0b");
        install("com.example.notes", "Notes", true, "0c0d");
        // Empties the favourites table, so no favourite from an earlier test is counted.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(InstalledPackage.class);
        realm.commitTransaction();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // LocalBroadcastManager is static: a live activity would take the next test's broadcasts.
        controller.pause().stop().destroy();
    }

    int shownRows() {
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        return list.getAdapter().getItemCount();
    }

    /**
     * Counts every installed application and serves as the expected total, so the test does not
     * depend on how many exist beyond the three installed here.
     */
    int installedCount() {
        return activity.getPackageManager().getInstalledApplications(0).size();
    }

    /**
     * Polls up to 200 times, idling and then sleeping 20 ms each time (about four seconds), for a
     * shown android.app.AlertDialog whose message starts with the prefix. It returns null if none
     * appears, which fails the caller's assertEquals.
     */
    String awaitAlert(String prefix) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
                if (message != null && message.toString().startsWith(prefix)) {
                    return message.toString();
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The disabled tab shows only Clock. A favourite written straight into Realm then shows as the
     * single row of the favourites tab.
     */
    @Test
    public void tabsListStoredPackages() {
        assertEquals(installedCount(), shownRows());
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_disabled);
        assertEquals(1, shownRows());
        assertEquals("Disabled", activity.getSupportActionBar().getTitle());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        InstalledPackage favourite = new InstalledPackage();
        favourite.setPackageName("com.example.notes");
        favourite.setPackageLabel("Notes");
        realm.copyToRealm(favourite);
        realm.commitTransaction();
        nav.setSelectedItemId(R.id.action_favorites);
        assertEquals(1, shownRows());
    }

    /**
     * Detaching and attaching the list fragment recreates its view. Each tab must show the same
     * count afterwards, so no rows are appended twice.
     */
    @Test
    public void listViewMadeAgainShowsEachRowOnce() {
        InstalledPackage favourite = new InstalledPackage();
        favourite.setPackageName("com.example.notes");
        favourite.setPackageLabel("Notes");
        Realm.getDefaultInstance().copyToRealm(favourite);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        for (int tab : new int[]{R.id.action_favorites, R.id.action_disabled, R.id.action_allpackages}) {
            nav.setSelectedItemId(tab);
            int rows = shownRows();
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment list = manager.findFragmentById(R.id.container_body);
            manager.beginTransaction().detach(list).commitNow();
            manager.beginTransaction().attach(list).commitNow();
            assertEquals(rows, shownRows());
        }
    }

    /**
     * The query is expected to match only Clock, and collapsing the search must bring back the
     * full list.
     */
    @Test
    public void searchNarrowsAndCollapseRestores() {
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("CL", false);
        assertEquals(1, shownRows());
        search.collapseActionView();
        assertEquals(installedCount(), shownRows());
    }

    /**
     * Maps is installed after the activity has started, so only a refresh can bring it into Realm.
     * Afterwards every installed package has a category-100 row.
     */
    @Test
    public void refreshFillsStoreFromInstalledApps() {
        install("com.example.maps", "Maps", true, "0e0f");
        // Taps the drawer's first item, refresh list.
        RecyclerView drawer = activity.findViewById(R.id.fragment_navigation_drawer);
        View row = drawer.getChildAt(0);
        // Touches the vertical centre of the first row so the down and up events land on it.
        float y = row.getTop() + row.getHeight() / 2f;
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
        List<AppPackage> rows = Realm.getDefaultInstance().where(AppPackage.class).equalTo("packageName", "com.example.maps").findAll();
        assertEquals("Maps", rows.get(0).getPackageLabel());
        assertEquals(installedCount(), Realm.getDefaultInstance().where(AppPackage.class).equalTo("appCategory", 100).findAll().size());
    }

    @Test
    public void disableAllAsksThenReportsCount() throws Exception {
        // Item 1 asks for confirmation in a support-library dialog. Its positive button starts the
        // disabling, and the report counts every installed package.
        activity.onDrawerItemSelected(1);
        idle();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Packages disabled: " + installedCount(), awaitAlert("Packages disabled"));
    }

    @Test
    public void enableAllReportsCount() throws Exception {
        // Only Clock starts disabled, so enabling all reports one.
        activity.onDrawerItemSelected(2);
        assertEquals("Packages enabled: 1", awaitAlert("Packages enabled"));
    }

    @Test
    public void certificateBroadcastShowsPackagesSignedAlike() {
        // Sends the same local broadcast that PackageChoiceListener sends for Camera; the two
        // packages signed 0a0b are expected as the rows.
        Intent intent = new Intent("show_certificate_match");
        intent.putExtra("package_certificate", PackageUtils.getSignatureHashes("com.example.camera", activity));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        assertEquals(2, shownRows());
        assertEquals("Same certificate", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void importAndExportOpenFileExplorerOncePermitted() {
        // Without the storage permission, item 3 first starts the permission request. Once the
        // permission is granted, it opens the file explorer with importexport set to import, and
        // item 4 sets it to export.
        activity.onDrawerItemSelected(3);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onDrawerItemSelected(3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileexplorerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("import", started.getStringExtra("importexport"));
        activity.onDrawerItemSelected(4);
        assertEquals("export", shadowOf(activity).getNextStartedActivity().getStringExtra("importexport"));
    }
}
