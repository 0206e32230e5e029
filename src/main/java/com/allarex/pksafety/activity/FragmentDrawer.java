/*
 * Builds the drawer list from nav_drawer_labels and turns single taps on its rows into calls on
 * MainActivity. onCreateView wires the adapter and a RecyclerClickListener; the host must then
 * call setUp with the DrawerLayout and Toolbar, because the tap handler closes the drawer through
 * the layout stored there. Each touch over a row is fed to a GestureDetector, and when the
 * detector's onTouchEvent returns true the row's adapter position goes to
 * RecyclerLongClickListener.onClick. That reports it to MainActivity.onDrawerItemSelected and
 * closes the START drawer.
 */
package com.allarex.pksafety.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allarex.pksafety.R;

/**
 * The navigation drawer: a list of the nav_drawer_labels items. A tap reports the item to
 * MainActivity and closes the drawer.
 */
public class FragmentDrawer extends Fragment {
    DrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.fragment_navigation_drawer, viewGroup, false);
        recyclerView.setAdapter(new DrawerAdapter(getResources().getStringArray(R.array.nav_drawer_labels)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity is the context for the GestureDetector, which the click listener builds
        // around this RecyclerView and handler.
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getActivity(), recyclerView, new RecyclerLongClickListener()));
        return recyclerView;
    }

    void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        // The toggle is added as a drawer listener so it hears every open and close; the refresh
        // task is posted to the layout's queue, so it runs later on the main thread instead of
        // inside setUp.
        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.post(new DrawerRefreshTask(this));
    }

    /**
     * Reports a single tap on a row as onClick; long presses go through RecyclerLongPressListener.
     */
    static class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
        final GestureDetector gestureDetector;
        final RecyclerLongClickListener clickListener;

        RecyclerClickListener(Context context, RecyclerView recyclerView, RecyclerLongClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new RecyclerLongPressListener(this, recyclerView, clickListener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // findChildViewUnder gives null for a touch between or past the rows; such events
            // never reach the detector.
            View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (view != null && gestureDetector.onTouchEvent(motionEvent)) {
                clickListener.onClick(view, recyclerView.getChildAdapterPosition(view));
            }
            // Returning false leaves every event to the RecyclerView, so scrolling still works and
            // taps are only observed.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }
    }

    class RecyclerLongClickListener {
        /**
         * position is the adapter position, which indexes nav_drawer_labels; the cast needs the
         * host to be a MainActivity, and setUp must already have stored drawerLayout.
         */
        void onClick(View view, int position) {
            ((MainActivity) getActivity()).onDrawerItemSelected(position);
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        void onLongClick(View view, int position) {
        }
    }
}
