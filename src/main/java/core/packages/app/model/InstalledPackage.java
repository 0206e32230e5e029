/*
 * Realm model of a favourite with only a name and a label. PackageChoiceListener creates and
 * deletes these rows by packageName, and an AppPackage can be built from one.
 */
package core.packages.app.model;

import io.realm.RealmObject;

/**
 * A favourite package, listed by FavouritePackageListFragment.
 */
public class InstalledPackage extends RealmObject {
    private String packageName;
    private String packageLabel;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageLabel() {
        return packageLabel;
    }

    public void setPackageLabel(String packageLabel) {
        this.packageLabel = packageLabel;
    }
}
