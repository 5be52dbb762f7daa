// Stand-in for com.jaeger.library.StatusBarUtil, written for this project.
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

/** Lets the content draw under a translucent status bar. */
public class StatusBarUtil {
    public static void setTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
