// Stand-in for the support library's AppCompatActivity (shrunk name android.support.v7.a.d):
// a platform Activity whose toolbar becomes the action bar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    /** setSupportActionBar: the toolbar becomes this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
