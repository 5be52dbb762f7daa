// Stand-in for the Android support library's MultiDexApplication, written for this project.
package android.support.multidex;

import android.app.Application;

/** Nothing to do: one JVM class path has no secondary dex files. */
public class MultiDexApplication extends Application {
}
