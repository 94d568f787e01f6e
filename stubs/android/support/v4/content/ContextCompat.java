// Stand-in for the support library's ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        // Unlike ContextCompat, this does not throw IllegalArgumentException for a null
        // permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
