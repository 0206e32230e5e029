/*
 * Hosts the package lists and the navigation drawer. onCreate wires the drawer and bottom tabs,
 * registers one local receiver for three actions, then broadcasts refresh_database. showList swaps
 * the fragment in container_body and sets the title. onDrawerItemSelected maps drawer positions to
 * a broadcast, a confirm dialog, bulk enable and disable threads, storage-permission checks, the
 * cloud services or other screens. RefreshDatabaseTask rebuilds the Realm AppPackage table in the
 * background while progressDialog is showing. The receiver registered in onCreate is removed in
 * onDestroy.
 */
package com.allarex.pksafety.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.allarex.pksafety.R;
import com.allarex.pksafety.activity.fragments.AllPackageListFragment;
import com.allarex.pksafety.activity.fragments.DisabledListFragment;
import com.allarex.pksafety.activity.fragments.FavouritePackageListFragment;
import com.allarex.pksafety.detailview.HwSettingsActivity;
import com.allarex.pksafety.detailview.SystemInfoDialogActivity;
import com.allarex.pksafety.service.AppListToCloudService;
import com.allarex.pksafety.service.DeleteCloudAppsService;
import com.allarex.pksafety.service.TimerScheduler;
import com.allarex.pksafety.startup.SettingsActivity;
import com.allarex.pksafety.utils.DialogHelper;
import com.allarex.pksafety.utils.PackageUtils;
import com.nabinbhandari.android.permissions.Permissions;

import core.packages.app.model.AppPackage;

import io.realm.Realm;

/**
 * Main screen: the package lists in container_body, chosen with the bottom tabs, and the drawer
 * with the bulk and cloud actions.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * This activity itself, kept for helpers that take a Context.
     */
    Context context;
    Handler handler;
    ProgressDialog progressDialog;
    int packageCount;
    private CommandReceiver receiver;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        context = this;
        // Created on the main thread, so it binds to the main looper and anything posted to it
        // runs there.
        handler = new Handler();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp((DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setOnNavigationItemSelectedListener(new BottomNavListener(this));
        receiver = new CommandReceiver(this);
        IntentFilter filter = new IntentFilter("show_certificate_match");
        filter.addAction("update_database_complete");
        filter.addAction("refresh_database");
        // Registered before the first broadcast below so that refresh_database and its completion
        // reach this receiver; LocalBroadcastManager delivers only inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // The refresh ends with update_database_complete, which shows the all packages list.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_database"));
        TimerScheduler.scheduleStartupTasks(context);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the manager would keep the destroyed
        // activity and keep calling into it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 101 shows the disabled list, 102 the favourites, any other code all packages.
     */
    void showList(int code) {
        // Any code other than 101 or 102 keeps these defaults, e.g. showList(7) shows
        // AllPackageListFragment titled all_app_packages.
        Fragment fragment = new AllPackageListFragment();
        int title = R.string.all_app_packages;
        if (code == 101) {
            fragment = new DisabledListFragment();
            title = R.string.title_disabled;
        } else if (code == 102) {
            fragment = new FavouritePackageListFragment();
            title = R.string.title_favourites;
        }
        // The list may arrive after onSaveInstanceState, when a refresh ends in the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commitAllowingStateLoss();
        // The action bar is the toolbar set in onCreate, so it is present here.
        getSupportActionBar().setTitle(title);
    }

    /**
     * The list of stored packages signed with the given certificate, or null for another command.
     */
    Fragment getMatchFragment(String command, String certificate) {
        // The constant is on the left, so a null command returns null instead of throwing.
        if (!"command_list_match_all_certificate".equals(command)) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("certificate", certificate);
        // AllPackageListFragment reads "certificate" from its arguments and keeps only packages
        // whose signature hashes equal it.
        Fragment fragment = new AllPackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void disableAll(Context context) {
        // The dialog is shown on the calling thread before the work starts and is handed to the
        // thread with it.
        new DisableAllThread(this, context, ProgressDialog.show(context, null, getString(R.string.main_please_wait))).start();
    }

    /**
     * Runs the drawer item at the given position of the nav_drawer_labels array.
     */
    void onDrawerItemSelected(int position) {
        // Positions outside 0 to 9 do nothing; the order must match nav_drawer_labels, or a tap
        // runs the wrong action.
        switch (position) {
            case 0:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_database"));
                break;
            case 1:
                // This activity is passed twice to the confirm listener, once as host and once as
                // context; disabling only starts after the user confirms.
                DialogHelper.showConfirmDialog(this, getString(R.string.app_name), getString(R.string.main_confirm_disable_all), new ConfirmClickListener(this, this), new DismissClickListener(this));
                break;
            case 2:
                // Unlike disable all, enable all starts straight away with no confirm dialog.
                new EnableAllThread(this, this, ProgressDialog.show(this, null, getString(R.string.main_please_wait))).start();
                break;
            case 3:
                // Import and export both wait on the write-storage permission; the work is in
                // their callbacks.
                Permissions.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new ImportPermissionCallback(this));
                break;
            case 4:
                Permissions.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new ExportPermissionCallback(this));
                break;
            case 5:
                // Both cloud services log in on their own before sending.
                startService(new Intent(this, AppListToCloudService.class));
                break;
            case 6:
                startService(new Intent(this, DeleteCloudAppsService.class));
                break;
            case 7:
                startActivity(new Intent(this, HwSettingsActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, SystemInfoDialogActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    /**
     * Replaces the stored AppPackage rows with one for each installed application, then sends
     * update_database_complete.
     */
    class RefreshDatabaseTask extends AsyncTask<Void, Void, Void> {
        /**
         * Used for the PackageManager, for Realm and for the completion broadcast.
         */
        final Context context;

        RefreshDatabaseTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background step; progressDialog is the activity's
            // field and must be set before execute.
            progressDialog.setMessage(getString(R.string.main_please_wait));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PackageManager pm = context.getPackageManager();
            // The delete and all inserts share one transaction, so a reader sees either the old
            // rows or the full new set.
            Realm.init(context);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(AppPackage.class);
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                AppPackage appPackage = new AppPackage();
                appPackage.setPackageName(info.packageName);
                // getApplicationLabel returns a CharSequence; it is stored as plain text.
                appPackage.setPackageLabel(pm.getApplicationLabel(info).toString());
                appPackage.setInstallDate(PackageUtils.getFirstInstallDate(context, info.packageName));
                appPackage.setVersionCode(PackageUtils.getVersionCode(pm, info.packageName));
                // 100 is the all packages category that DisableAllThread disables.
                appPackage.setAppCategory(100);
                realm.copyToRealm(appPackage);
            }
            realm.commitTransaction();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // The dialog is dismissed first, so the list that the completion broadcast brings in
            // is not covered by it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_database_complete"));
        }
    }
}
