package com.allarex.pksafety.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that also rebuilds the activity's options menu in onDrawerOpened() and
 * onDrawerClosed(), and fades a second toolbar as the drawer slides.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final FragmentDrawer fragmentDrawer;
    final Toolbar toolbar;

    DrawerToggle(FragmentDrawer drawer, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription, Toolbar fadedToolbar) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        fragmentDrawer = drawer;
        this.toolbar = fadedToolbar;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // The menu is invalidated after super.onDrawerOpened(), so the rebuild sees the toggle's
        // updated state.
        fragmentDrawer.getActivity().invalidateOptionsMenu();
    }

    // Fades the toolbar while the drawer slides open
    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        super.onDrawerSlide(view, slideOffset);
        // slideOffset runs from 0 to 1, so alpha goes from 1.0 to 0.5. At 0.4 alpha is 0.8. The
        // faded toolbar is fadedToolbar, not the one given to super.
        toolbar.setAlpha(1.0f - (slideOffset / 2.0f));
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        fragmentDrawer.getActivity().invalidateOptionsMenu();
    }

    
}
