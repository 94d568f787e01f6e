// Starts the app as its host would: the folder given by -Dstorage becomes the device's mounted
// external storage, with its real total and available space; the storage permission is granted
// as a user tapping Allow would; MainActivity is launched and run until the scan's results are on
// the screen. Then the screen's texts are printed and the window is saved to target/screen.png.
package com.velnevo.onetapcachecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * NATIVE graphics mode makes draw produce real pixels for the saved image, and the qualifiers fix
 * a 360 × 640 dp screen at xhdpi, twice mdpi density, so the window comes out at 720 × 1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // This needs -Dstorage: without it the property is null and new File(null) throws
        // NullPointerException.
        File storage = new File(System.getProperty("storage")).getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int block = ShadowStatFs.BLOCK_SIZE;
        // registerStats takes block counts, so each byte figure from the real folder is divided by
        // the shadow's block size, dropping any partial block; the three counts are total, free
        // and available.
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / block),
                (int) (storage.getFreeSpace() / block), (int) (storage.getUsableSpace() / block));
        // The permission is granted before the activity is built, so its check at creation already
        // passes and the scan starts with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.text);
        TextView button = activity.findViewById(R.id.btn_Morph);
        // This polls up to 1200 × 50 ms, one minute. The real sleep lets the background scan run,
        // and idleFor then runs the main-looper tasks it posted. The loop stops once both texts
        // are non-empty and otherwise gives up silently.
        for (int i = 0; i < 1200 && (count.length() == 0 || button.length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Lets the button and chart animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Title:      " + activity.getActionBar().getTitle());
        System.out.println("Status:     " + ((TextView) activity.findViewById(R.id.textView)).getText());
        System.out.println("File count: " + count.getText());
        System.out.println("Button:     " + button.getText());

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws; PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
