// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
