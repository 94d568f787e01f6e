// Stand-in for the support library's AppCompatActivity: a platform Activity whose toolbar becomes
// the action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Sets the platform action bar, so getActionBar returns it; this stub has no
        // getSupportActionBar.
        setActionBar(toolbar);
    }
}
