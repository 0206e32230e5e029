// Stand-in for io.realm.Sort (Realm Java, io.realm:realm-android-library).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
