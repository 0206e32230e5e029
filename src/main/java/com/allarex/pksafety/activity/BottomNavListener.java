/*
 * Maps a bottom navigation tap to a list code and hands it to MainActivity.showList.
 */
package com.allarex.pksafety.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.allarex.pksafety.R;

class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    BottomNavListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Starts at 100, so the all-packages case needs no assignment of its own; disabled gives
        // 101 and favorites gives 102.
        int code = 100;
        switch (item.getItemId()) {
            case R.id.action_allpackages:
                break;
            case R.id.action_disabled:
                code = 101;
                break;
            case R.id.action_favorites:
                code = 102;
                break;
            default:
                // An unknown item id returns false, which tells BottomNavigationView not to show
                // the item as selected, and showList is not called.
                return false;
        }
        activity.showList(code);
        return true;
    }

    
}
