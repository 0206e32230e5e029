/*
 * Holds the all-packages fragment and, when the search action view closes, reads the fragment's
 * adapter and packages fields directly to show the whole list again.
 */
package com.allarex.pksafety.activity.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

/**
 * When the search closes, the adapter gets the whole packages list back.
 */
class AllSearchCollapseListener implements MenuItemCompat.OnActionExpandListener {
    final AllPackageListFragment fragment;

    AllSearchCollapseListener(AllPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search view expand; false would keep it closed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // adapter is read at collapse time and must already be set by onCreateView.
        fragment.adapter.updateList(fragment.packages);
        return true;
    }
}
