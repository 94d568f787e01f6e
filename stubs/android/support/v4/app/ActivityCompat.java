// Stand-in for the support library's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** The answer reaches the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This always calls the platform method, whereas ActivityCompat below API 23 answers
        // onRequestPermissionsResult itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
