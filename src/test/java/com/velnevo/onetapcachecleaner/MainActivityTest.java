/*
 * Drives MainActivity under Robolectric over a fake external storage that storage() builds in a
 * fresh temporary folder before each test. Tests either launch without the permission, so the
 * activity asks with request code 101 and the test feeds the answer to onRequestPermissionsResult,
 * or they grant it first and wait for the scan. The scan runs off the main thread and posts back,
 * so waiting alternates real sleeps with main-looper idling until the clean button's label
 * returns. Dialogs, toasts, started intents and logs are then read back from Robolectric's
 * shadows.
 */
package com.velnevo.onetapcachecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import needle.Needle;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the one permission the activity requests; tests either grant it or answer for it.
     */
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File root;

    /** Storage with 3 MB of cache: a.tmp, cache/ (2 files), empty/; and two ordinary files. */
    @Before
    public void storage() throws Exception {
        root = temp.getRoot();
        // 2 << 20 is 2 MiB and 1 << 20 is 1 MiB, so the cache holds 3 MiB plus 10 bytes, which the
        // activity shows as 3 MB.
        file("a.tmp", 2 << 20);
        file("cache/x.bin", 1 << 20);
        file("cache/y.txt", 10);
        new File(root, "empty").mkdir();
        // notes.txt, song.mp3 and app.apk must survive cleaning; app.apk counts as cache only once
        // the APK option is saved as on.
        file("notes.txt", 10);
        file("Music/song.mp3", 10);
        file("app.apk", 10);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100 000 total blocks, with 50 000 free and 50 000 available, as the fake
        // storage's figures.
        ShadowStatFs.registerStats(root, 100_000, 50_000, 50_000);
    }

    /**
     * Makes the parent folders, then sets the length, giving a file of exactly size bytes without
     * writing them.
     */
    File file(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Grants before building, so the activity's check at creation sees the permission; only then
     * is there a scan to wait for.
     */
    MainActivity launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (granted) {
            waitForScan(activity);
        }
        return activity;
    }

    /** Runs the main looper until the clean button shows its label again. */
    void waitForScan(MainActivity activity) {
        // Polls up to 400 × 50 ms, which is 20 s; on timeout it returns quietly, and the test's
        // own assertions fail instead.
        for (int i = 0; i < 400 && ((TextView) activity.findViewById(R.id.btn_Morph)).length() == 0; i++) {
            idle(50);
        }
    }

    /**
     * The sleep lets background threads progress in real time; idleFor then moves the main
     * looper's clock on and runs the tasks that fall due, such as results posted by the scan.
     */
    static void idle(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle(0) runs whatever the click posted to the main looper at once, without sleeping.
        idle(0);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchWritesDefaultsSetsToolbarAndAsksForPermission() {
        MainActivity activity = launch(false);
        SharedPreferences prefs = activity.getSharedPreferences("appN", 0);
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the assertion.
        assertTrue(prefs.getBoolean("Thumbnails", false));
        assertFalse(prefs.getBoolean("App backup(APK) files", true));
        assertTrue(prefs.getBoolean("Empty Folders", false));
        assertFalse(prefs.getBoolean("first", true));
        assertNotNull(activity.getActionBar());
        assertEquals("One Tap Cache Cleaner", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // 101 is the request code that the other tests pass back to onRequestPermissionsResult.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void grantedPermissionStartsTheScan() {
        MainActivity activity = launch(false);
        // Called directly, as the system would call it once the user answers the permission
        // dialog.
        activity.onRequestPermissionsResult(101, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.showedToast("Permission granted!"));
        waitForScan(activity);
        assertEquals("4 cache file(s) found.", text(activity, R.id.text));
    }

    @Test
    public void deniedOrCancelledPermissionFinishes() {
        // Covers a denial and an empty result array, which is what a cancelled request delivers;
        // each pass builds a fresh activity.
        for (int[] results : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            MainActivity activity = launch(false);
            activity.onRequestPermissionsResult(101, new String[]{PERMISSION}, results);
            assertEquals("Permission not granted! App will not work.", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void scanFindsCacheFilesFoldersAndEmptyFolders() {
        MainActivity activity = launch(true);
        assertEquals("4 cache file(s) found.", text(activity, R.id.text));
        assertEquals("Clean 3 MB of Cache", text(activity, R.id.btn_Morph));
        // Files inside a found cache folder are not listed on their own: filePaths holds only
        // a.tmp, while cache and empty come as folders.
        assertEquals(Arrays.asList(new File(root, "a.tmp").getAbsolutePath()), activity.filePaths);
        assertTrue(activity.folderPaths.contains(new File(root, "cache").getAbsolutePath()));
        assertTrue(activity.folderPaths.contains(new File(root, "empty").getAbsolutePath()));
        assertEquals(2, activity.folderPaths.size());
    }

    @Test
    public void cleanDeletesWhatTheScanFoundAndExitFinishes() {
        MainActivity activity = launch(true);
        // The tap starts cleaning off the main thread, so the loop polls up to 100 × 50 ms for the
        // result dialog.
        activity.findViewById(R.id.btn_Morph).performClick();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle(50);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cache cleaned!", shadowOf(dialog).getTitle());
        assertEquals("One Tap Cache Cleaner has cleaned 3 MB of Cache and 4 file(s).", shadowOf(dialog).getMessage());
        // Only what the scan found is gone; app.apk stays because the APK option is off by
        // default.
        assertFalse(new File(root, "a.tmp").exists());
        assertFalse(new File(root, "cache").exists());
        assertFalse(new File(root, "empty").exists());
        assertTrue(new File(root, "notes.txt").exists());
        assertTrue(new File(root, "Music/song.mp3").exists());
        assertTrue(new File(root, "app.apk").exists());
        // The negative button ends the activity.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesShowSavedChoicesAndSaveRescans() {
        MainActivity activity = launch(true);
        shadowOf(activity).clickMenuItem(R.id.setting);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a column of check boxes. Ticking child 1 and saving stores true
        // under App backup(APK) files, so child 1 is that option.
        LinearLayout boxes = (LinearLayout) shadowOf(dialog).getView();
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) boxes.getChildAt(2)).isChecked());
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        // Saving stores the choices and starts a new scan, which now counts app.apk, giving 5
        // files instead of 4.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.prefs.getBoolean("App backup(APK) files", false));
        waitForScan(activity);
        assertTrue(activity.filePaths.contains(new File(root, "app.apk").getAbsolutePath()));
        assertEquals("5 cache file(s) found.", text(activity, R.id.text));
    }

    @Test
    public void saveDuringAScanRescansWhenItEnds() {
        // Fills the scan's thread pool so the first scan is still queued when Save is tapped.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 10; i++) {
            // Each task blocks a pool thread on the latch until countDown, so all ten threads stay
            // busy.
            Needle.onBackgroundThread().withThreadPoolSize(10).execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                }
            });
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // The activity is built without waitForScan, so Save is tapped while the first scan is
        // still queued.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.setting);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Frees the pool so the queued work runs; the expected figures are those of a full scan of
        // the unchanged storage.
        hold.countDown();
        waitForScan(activity);
        assertEquals("4 cache file(s) found.", text(activity, R.id.text));
        assertEquals("Clean 3 MB of Cache", text(activity, R.id.btn_Morph));
    }

    @Test
    public void aboutShowsMoreApps() {
        // Menus work without the permission, so launch(false) is enough and no scan has to finish.
        MainActivity activity = launch(false);
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About Us", shadowOf(dialog).getTitle());
        // The neutral button starts an activity for the store's developer page.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://developer?id=Examplesoft",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void boostOpensStorePageWhenNotInstalled() {
        MainActivity activity = launch(false);
        // No app of that package is installed in Robolectric's package manager, so the activity
        // opens the store page.
        shadowOf(activity).clickMenuItem(R.id.boost);
        assertEquals("market://details?id=com.velnevo.onetapboost",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoAdIsLoadedAndShown() {
        MainActivity activity = launch(false);
        shadowOf(activity).clickMenuItem(R.id.vid_ad);
        assertEquals("Showing video Ad ...", ShadowToast.getTextOfLatestToast());
        // get(1) is the second message logged under the tag Ads.
        assertEquals("rewarded video ad shown", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }
}
