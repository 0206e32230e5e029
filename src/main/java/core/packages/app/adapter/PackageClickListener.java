/*
 * Forwards the tap to PackageAdapter.togglePackage with the package captured when the row was
 * bound, which keeps the toggle logic in the adapter.
 */
package core.packages.app.adapter;

import android.view.View;

import core.packages.app.model.AppPackage;

/**
 * A tap on a row toggles its package.
 */
class PackageClickListener implements View.OnClickListener {
    final PackageAdapter adapter;
    final AppPackage appPackage;

    PackageClickListener(PackageAdapter adapter, AppPackage appPackage) {
        this.adapter = adapter;
        this.appPackage = appPackage;
    }

    @Override
    public void onClick(View view) {
        adapter.togglePackage(appPackage);
    }
}
