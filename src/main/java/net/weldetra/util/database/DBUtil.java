/*
 * Re-initializes ActiveAndroid for a named database. It disposes any current setup, scans the
 * given package for Table-annotated model classes and registers them under that name at schema
 * version 2, then records the name in databaseName.
 */
package net.weldetra.util.database;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.annotation.Table;

import java.util.Set;

import net.weldetra.util.scanner.ClassPathScanner;

public class DBUtil {

    private static boolean firstInit = true;
    /**
     * Empty until initDatabase has completed once; afterwards it holds the name last passed in.
     */
    public static String databaseName = "";


    public static void initDatabase(String dbName, String pathToEntity, Context context) {
        ActiveAndroid.dispose();
        ClassPathScanner cps = new ClassPathScanner(context.getApplicationContext(), pathToEntity);
        Set<Class<?>> modelClasses = cps.getTypesAnnotatedWith(Table.class);

        Configuration.Builder configuration = new Configuration.Builder(context);
        configuration.setDatabaseName(dbName);
        configuration.addModelClasses(modelClasses.toArray(new Class[]{}));
        configuration.setDatabaseVersion(2);
        Configuration cf = configuration.create();
        ActiveAndroid.initialize(cf);
        databaseName = dbName;

    }

}
