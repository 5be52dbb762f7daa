// Stand-in for ActiveAndroid's Configuration, written for this project.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Names the database file (in the app's databases folder), its version and its model classes. */
public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<?>> modelClasses;

    private Configuration(Builder b) {
        context = b.context;
        databaseName = b.databaseName;
        databaseVersion = b.databaseVersion;
        modelClasses = new ArrayList<>(b.modelClasses);
    }

    public static class Builder {
        private final Context context;
        private String databaseName;
        private int databaseVersion = 1;
        private final List<Class<?>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        public Builder addModelClasses(Class<?>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        /**
         * Unlike ActiveAndroid, create() reads no AndroidManifest meta-data and sets no default
         * name, so an unset database name stays null.
         */
        public Configuration create() {
            return new Configuration(this);
        }
    }
}
