package com.allarex.pksafety.activity;

/**
 * Runnable that calls syncState() on fragmentDrawer's drawerToggle whenever it is run.
 */
class DrawerRefreshTask implements Runnable {
    final FragmentDrawer fragmentDrawer;

    DrawerRefreshTask(FragmentDrawer drawer) {
        fragmentDrawer = drawer;
    }

    @Override
    public void run() {
        fragmentDrawer.drawerToggle.syncState();
    }
}
