// Stand-in for the support library's ActivityCompat (shrunk name android.support.v4.a.a).
package android.support.v4.a;

import android.app.Activity;

public class a {

    /** requestPermissions: the answer reaches the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
