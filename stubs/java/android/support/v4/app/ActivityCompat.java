// Stand-in for the Android support library's ActivityCompat, written for this project.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/** Hands the permission calls on to the platform (API 23+). */
public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
