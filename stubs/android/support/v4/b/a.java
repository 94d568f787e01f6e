// Stand-in for the support library's ContextCompat (shrunk name android.support.v4.b.a).
package android.support.v4.b;

import android.content.Context;
import android.os.Process;

public class a {

    /** checkSelfPermission: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
