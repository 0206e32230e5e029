/*
 * Realm model of one package row. Name and label have getters; install date, version code and
 * category have only setters and are reached through Realm queries by field name.
 */
package core.packages.app.model;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A stored package of the lists. The fields are queried and sorted by these names.
 */
public class AppPackage extends RealmObject {
    private String packageName;
    private String packageLabel;
    private Date installDate;
    private int versionCode;
    /**
     * 100 marks a row of the all-packages list.
     */
    private int appCategory;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public AppPackage() {
    }

    /**
     * Copies only the name and label from a favourite, so the date stays null and the version and
     * category stay 0.
     */
    public AppPackage(InstalledPackage installedPackage) {
        packageName = installedPackage.getPackageName();
        packageLabel = installedPackage.getPackageLabel();
    }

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

    public void setInstallDate(Date installDate) {
        this.installDate = installDate;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppCategory(int appCategory) {
        this.appCategory = appCategory;
    }
}
