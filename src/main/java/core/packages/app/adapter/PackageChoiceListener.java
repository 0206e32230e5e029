/*
 * Acts on the long-press dialog by index, which must stay in step with the choices array built in
 * PackageLongClickListener. findFavourite is shared by both classes, so the label offered and the
 * action taken rest on the same packageName query. Favourites are written to the default Realm;
 * the certificate choice only sends a local broadcast.
 */
package core.packages.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allarex.pksafety.utils.PackageUtils;

import core.packages.app.model.AppPackage;
import core.packages.app.model.InstalledPackage;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Choice 0 adds the package as a favourite or removes it; choice 1 asks MainActivity for the
 * packages signed with the same certificate.
 */
class PackageChoiceListener implements DialogInterface.OnClickListener {
    final Context context;
    final AppPackage appPackage;

    PackageChoiceListener(Context context, AppPackage appPackage) {
        this.context = context;
        this.appPackage = appPackage;
    }

    /**
     * Matches on packageName only, so every row with that name counts as the favourite.
     */
    static RealmResults<InstalledPackage> findFavourite(AppPackage appPackage) {
        return Realm.getDefaultInstance().where(InstalledPackage.class)
                .equalTo("packageName", appPackage.getPackageName()).findAll();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Queried before the write begins. For example, with no row a press stores one, and
            // the next press finds that row and deletes it.
            RealmResults<InstalledPackage> favourites = findFavourite(appPackage);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if (favourites.isEmpty()) {
                InstalledPackage favourite = new InstalledPackage();
                favourite.setPackageName(appPackage.getPackageName());
                favourite.setPackageLabel(appPackage.getPackageLabel());
                realm.copyToRealm(favourite);
            } else {
                // Deletes every matching row, so duplicates are cleared in a single press.
                favourites.deleteAllFromRealm();
            }
            realm.commitTransaction();
        } else {
            Intent intent = new Intent("show_certificate_match");
            intent.putExtra("package_certificate", PackageUtils.getSignatureHashes(appPackage.getPackageName(), context));
            // A local broadcast, so only receivers registered with LocalBroadcastManager in this
            // process get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
