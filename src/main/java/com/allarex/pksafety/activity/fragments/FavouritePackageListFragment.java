/*
 * Lists every InstalledPackage row stored in Realm, each wrapped in an AppPackage, in a
 * RecyclerView backed by PackageAdapter. onCreate makes the packages list, onCreateView fills it
 * and builds the adapter, and onQueryTextChange feeds a filtered list to the adapter. A receiver
 * for the notify action is registered in onResume and unregistered in onPause, and refreshList
 * redraws the adapter on request. Unlike DisabledListFragment, rows keep Realm's result order,
 * with no sort and no enabled-state check.
 */
package com.allarex.pksafety.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.allarex.pksafety.R;

import core.packages.app.adapter.PackageAdapter;
import core.packages.app.model.AppPackage;
import core.packages.app.model.InstalledPackage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FavouritePackageListFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Made in onCreate, so it exists before onCreateView fills it; search reads it without
     * changing it.
     */
    List<AppPackage> packages;
    /**
     * Null until onCreateView runs; refreshList checks for null.
     */
    PackageAdapter adapter;
    private BroadcastReceiver receiver = new FavouritePackageReceiver(this);


    private List<AppPackage> filterPackages(List<AppPackage> list, String query) {
        // Case-insensitive substring match on name or label: for the query "Map", a label "Maps"
        // matches, and an empty query keeps every entry.
        String lowerQuery = query.toLowerCase();
        List<AppPackage> matches = new ArrayList<>();
        for (AppPackage appPackage : list) {
            String name = appPackage.getPackageName().toLowerCase();
            String label = appPackage.getPackageLabel().toLowerCase();
            if (name.contains(lowerQuery) || label.contains(lowerQuery)) {
                matches.add(appPackage);
            }
        }
        return matches;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.receiver != null) {
            // Undoes the registration made in onResume; both calls use the fragment's context.
            getContext().unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the fragment's context for the notify action; the FavouritePackageReceiver
        // holds a reference to this fragment.
        getContext().registerReceiver(this.receiver, new IntentFilter("com.ospolice.packagedisablerpro.notify"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_general, viewGroup, false);
        // Enables onCreateOptionsMenu, which is where the search view is wired.
        setHasOptionsMenu(true);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);
        recyclerView.setHasFixedSize(true);
        Realm.init(getContext());
        Realm realm = Realm.getDefaultInstance();
        // Every row is read, with no filter and no sort.
        RealmResults<InstalledPackage> results = realm.where(InstalledPackage.class).findAll();
        // A view made again for this fragment lists the rows afresh, not after the last ones.
        this.packages.clear();
        for (int i = 0; i < results.size(); i++) {
            // Each InstalledPackage is wrapped in a new AppPackage, so the list and the adapter
            // hold AppPackage objects, as DisabledListFragment's do.
            this.packages.add(new AppPackage(results.get(i)));
        }
        // The wrappers hold copies of the fields, so the rows are not needed once read.
        realm.close();
        this.adapter = new PackageAdapter(this.packages, getContext());
        recyclerView.setAdapter(this.adapter);
        // The wrapper layout manager catches exceptions thrown during layout.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(searchItem)).setOnQueryTextListener(this);
        // The expand listener is built with a reference to this fragment.
        MenuItemCompat.setOnActionExpandListener(searchItem, new FavouriteSearchCollapseListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.packages = new ArrayList<>();
    }

    public void refreshList() {
        // Only notifies the adapter; the list is not read again from Realm, so new rows appear
        // only after onCreateView runs again.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters from the full packages list, so deleting characters widens the results
        // again; this needs the adapter from onCreateView.
        this.adapter.updateList(filterPackages(this.packages, newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false hands the submit back to SearchView's default action, since filtering is
        // done as the text changes.
        return false;
    }

    /**
     * Used by onCreateView in place of a plain LinearLayoutManager.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        // Swallows layout errors raised when the data changes during a layout pass
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception ex) {
            }
        }
    }
}
