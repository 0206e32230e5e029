// Stand-in for io.realm.RealmConfiguration (Realm Java, io.realm:realm-android-library): the in-memory
// stand-in store has nothing to configure, so the builder only keeps the calls compiling.
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        public Builder name(String name) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
