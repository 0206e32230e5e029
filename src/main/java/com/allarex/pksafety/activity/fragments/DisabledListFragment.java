/*
 * Shows the stored packages that HardwareKeySettings reports as not enabled, sorted by the user's
 * sort preferences, in a RecyclerView backed by PackageAdapter. onCreate makes the packages list,
 * onCreateView fills it from Realm and builds the adapter, and onQueryTextChange pushes a filtered
 * list into the adapter. A broadcast receiver is registered only between onResume and onPause, and
 * refreshList lets other code redraw the adapter.
 */
package com.allarex.pksafety.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import core.packages.app.manager.HardwareKeySettings;
import core.packages.app.model.AppPackage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class DisabledListFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Created in onCreate, which runs before onCreateView, and refilled on each onCreateView; the
     * search filter reads it but never changes it.
     */
    List<AppPackage> packages;
    /**
     * Stays null until onCreateView builds it; refreshList checks for null, and onQueryTextChange
     * needs it already set.
     */
    PackageAdapter adapter;
    /**
     * Registered for the notify broadcast in onResume() and unregistered in onPause().
     */
    private BroadcastReceiver receiver = new DisabledPackageReceiver(this);


    private List<AppPackage> filterPackages(List<AppPackage> list, String query) {
        // Case-insensitive substring match on name or label: for the query "Cam", an entry named
        // com.android.camera matches, and an empty query matches every entry.
        String lowerQuery = query.toLowerCase();
        List<AppPackage> matches = new ArrayList<>();
        for (AppPackage appPackage : list) {
            // An entry whose name or label lookup throws, such as one with a null label, is
            // skipped and the search goes on.
            try {
                String name = appPackage.getPackageName().toLowerCase();
                String label = appPackage.getPackageLabel().toLowerCase();
                if (name.contains(lowerQuery) || label.contains(lowerQuery)) {
                    matches.add(appPackage);
                }
            } catch (Exception e) {
            }
        }
        return matches;
    }

    private String getSortField() {
        // The default packageLabel is not one of the codes below, so with no stored preference the
        // last line also returns packageLabel.
        String sortKey = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getString(R.string.key_sort_items), "packageLabel");
        if (sortKey.contentEquals("0")) {
            return "installDate";
        }
        if (sortKey.contentEquals("1")) {
            return "packageName";
        }
        if (sortKey.contentEquals("2")) {
            return "packageLabel";
        }
        // Codes 0 to 3 pick installDate, packageName, packageLabel and versionCode; any other
        // value falls back to packageLabel.
        return sortKey.contentEquals("3") ? "versionCode" : "packageLabel";
    }

    private Sort getSortOrder() {
        // Only 1 gives descending order; 0, the default and any unknown value give ascending.
        String sortOrder = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getString(R.string.key_sort_order), "0");
        if (sortOrder.contentEquals("0")) {
            return Sort.ASCENDING;
        }
        if (sortOrder.contentEquals("1")) {
            return Sort.DESCENDING;
        }
        return Sort.ASCENDING;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.receiver != null) {
            getContext().unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the fragment's context, not through LocalBroadcastManager, for the notify
        // action.
        getContext().registerReceiver(this.receiver, new IntentFilter("com.ospolice.packagedisablerpro.notify"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_general, viewGroup, false);
        // Needed for onCreateOptionsMenu to be called, which is where the search view gets wired.
        setHasOptionsMenu(true);
        // Any exception in this block is caught and the view is still returned; if it happens
        // before the adapter is made, the list stays empty and adapter stays null.
        try {
            RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);
            recyclerView.setHasFixedSize(true);
            Realm.init(getContext());
            RealmQuery<AppPackage> query = Realm.getDefaultInstance().where(AppPackage.class);
            // The sort field and order are read from preferences each time the view is made, so
            // the order follows the settings at that moment.
            query.sort(getSortField(), getSortOrder());
            RealmResults<AppPackage> results = query.findAll();
            // Cleared so that a view rebuilt for the same fragment starts from an empty list
            // instead of appending to the old one.
            this.packages.clear();
            // Keep only the packages that are currently not enabled
            for (int i = 0; i < results.size(); i++) {
                // Each row's enabled state is asked of HardwareKeySettings rather than taken from
                // the Realm row.
                if (!HardwareKeySettings.getInstance().isPackageEnabled(results.get(i).getPackageName(), getContext())) {
                    this.packages.add(results.get(i));
                }
            }
            this.adapter = new PackageAdapter(this.packages, getContext());
            recyclerView.setAdapter(this.adapter);
            // The wrapper layout manager is used instead of LinearLayoutManager so layout
            // exceptions are caught.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(searchItem)).setOnQueryTextListener(this);
        // The expand listener is built with a reference to this fragment.
        MenuItemCompat.setOnActionExpandListener(searchItem, new DisabledSearchCollapseListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.packages = new ArrayList<>();
    }

    /**
     * Redraws the rows from the current list without querying Realm again, and does nothing before
     * onCreateView has made an adapter.
     */
    public void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full packages list each time, so widening a query after narrowing it works
        // from all entries, not from the last result.
        this.adapter.updateList(filterPackages(this.packages, newText));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default action; filtering already
        // happens on each text change.
        return false;
    }

    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        // Swallows layout errors raised when the data changes during a layout pass
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
            }
        }
    }
}
