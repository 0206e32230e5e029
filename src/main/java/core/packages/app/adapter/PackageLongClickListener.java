/*
 * Builds a two-item dialog titled with the package label and hands the chosen item to
 * PackageChoiceListener.
 */
package core.packages.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.allarex.pksafety.R;

import core.packages.app.model.AppPackage;

/**
 * A long press on a row offers: add or remove the favourite, show the packages signed alike.
 */
class PackageLongClickListener implements View.OnLongClickListener {
    final Context context;
    final AppPackage appPackage;

    PackageLongClickListener(Context context, AppPackage appPackage) {
        this.context = context;
        this.appPackage = appPackage;
    }

    @Override
    public boolean onLongClick(View view) {
        // Checked at press time, so the first item reads remove when a favourite row exists and
        // add otherwise.
        boolean favourite = !PackageChoiceListener.findFavourite(appPackage).isEmpty();
        // The order matters: PackageChoiceListener treats index 0 as the favourite item and any
        // other index as the certificate match.
        String[] choices = {
                context.getString(favourite ? R.string.store_remove_favourite : R.string.store_add_favourite),
                context.getString(R.string.store_show_certificate_match)};
        new AlertDialog.Builder(context)
                .setTitle(appPackage.getPackageLabel())
                .setItems(choices, new PackageChoiceListener(context, appPackage))
                .show();
        // Returning true consumes the long press, so the row's tap listener does not also toggle
        // the package.
        return true;
    }
}
