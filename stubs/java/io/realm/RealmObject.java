// Stand-in for io.realm.RealmObject (Realm Java, io.realm:realm-android-library): base class of the stored models.
package io.realm;

public abstract class RealmObject {
}
