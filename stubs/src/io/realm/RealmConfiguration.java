/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Names a store: a path in the app's files folder, "default.realm" unless named otherwise.
 */
public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File folder;
        private String name = "default.realm";

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * The in-memory store always matches the models, so no migration is ever needed.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(folder, name).getAbsolutePath());
        }
    }
}
