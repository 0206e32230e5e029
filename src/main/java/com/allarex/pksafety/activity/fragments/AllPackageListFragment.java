/*
 * Reads the stored AppPackage rows from Realm, sorted by label, when the view is built, keeps them
 * in packages and hands them to a PackageAdapter. Search text narrows what the adapter shows
 * without changing packages, and AllSearchCollapseListener restores packages when the search
 * closes. While the fragment is resumed a receiver is registered, and each broadcast it gets makes
 * the adapter redraw its rows.
 */
package com.allarex.pksafety.activity.fragments;

import android.content.BroadcastReceiver;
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
import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.adapter.PackageAdapter;
import core.packages.app.model.AppPackage;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every stored package by label, or with the argument "certificate" only those whose
 * signature hashes equal it. Search works as in the disabled list.
 */
public class AllPackageListFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * The full unfiltered set; filtering builds new lists, so this stays whole for the collapse
     * listener to restore.
     */
    List<AppPackage> packages = new ArrayList<>();
    PackageAdapter adapter;
    private BroadcastReceiver receiver = new AllPackageReceiver(this);

    /**
     * Case-insensitive substring match on package name or label, e.g. "cam" matches the label
     * "Camera". An empty query matches every package, since contains("") is true.
     */
    private List<AppPackage> filterPackages(List<AppPackage> list, String query) {
        String lowerQuery = query.toLowerCase();
        List<AppPackage> matches = new ArrayList<>();
        for (AppPackage appPackage : list) {
            if (appPackage.getPackageName().toLowerCase().contains(lowerQuery) || appPackage.getPackageLabel().toLowerCase().contains(lowerQuery)) {
                matches.add(appPackage);
            }
        }
        return matches;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two must stay balanced.
        getContext().unregisterReceiver(this.receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().registerReceiver(this.receiver, new IntentFilter("com.ospolice.packagedisablerpro.notify"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_general, viewGroup, false);
        setHasOptionsMenu(true);
        // With no arguments or no certificate the filter is off and every stored package is
        // listed.
        String certificate = getArguments() == null ? null : getArguments().getString("certificate");
        Realm.init(getContext());
        // Cleared so a rebuilt view does not add the rows a second time.
        this.packages.clear();
        for (AppPackage appPackage : Realm.getDefaultInstance().where(AppPackage.class).sort("packageLabel", Sort.ASCENDING).findAll()) {
            // Hashes are computed for each package on the main thread while the view is built. The
            // given certificate is on the left, so a null hash never matches.
            if (certificate == null || certificate.equals(PackageUtils.getSignatureHashes(appPackage.getPackageName(), getContext()))) {
                this.packages.add(appPackage);
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);
        recyclerView.setHasFixedSize(true);
        this.adapter = new PackageAdapter(this.packages, getContext());
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(searchItem)).setOnQueryTextListener(this);
        // Called only because setHasOptionsMenu(true) was set in onCreateView.
        MenuItemCompat.setOnActionExpandListener(searchItem, new AllSearchCollapseListener(this));
    }

    public void refreshList() {
        // adapter is null until onCreateView has run, and a broadcast before then is ignored.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke rescans the full packages list rather than the last result, so deleting
        // characters widens the match again.
        this.adapter.updateList(filterPackages(this.packages, newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every change, so submit is left to the SearchView's default
        // handling.
        return false;
    }
}
