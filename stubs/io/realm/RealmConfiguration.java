// Stand-in for Realm's RealmConfiguration (io.realm): says which file in the folder given to
// Realm.init holds the stored objects.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm.json";

    private final File file;
    private final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(File file, boolean deleteRealmIfMigrationNeeded) {
        this.file = file;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    File getFile() {
        return file;
    }

    /** When set, stored data that no longer fits an entity class is dropped instead of failing. */
    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File dir;
        private boolean deleteRealmIfMigrationNeeded;

        /** Realm.init must have been called first: the file lives in the folder it was given. */
        public Builder() {
            dir = Realm.baseDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(dir, DEFAULT_NAME), deleteRealmIfMigrationNeeded);
        }
    }
}
