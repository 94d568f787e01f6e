/*
 * Checks CacheUtils under Robolectric: which file endings and folder names count as cache, with
 * the second argument widening each rule; recursive size and delete over a real temporary tree;
 * dp-to-px scaling; and storage figures read from shadowed external storage.
 */
package com.velnevo.onetapcachecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void cacheFilesByExtension() {
        // Matching is on the ending and is case-sensitive: a.b.tmp counts, but x.TMP and tmp.txt
        // don't, and app.apk counts only when the second argument is true.
        assertTrue(CacheUtils.isCacheFile("/s/a.b.tmp", false));
        assertTrue(CacheUtils.isCacheFile("/s/x.temp", false));
        assertTrue(CacheUtils.isCacheFile("/s/x.cached", false));
        assertFalse(CacheUtils.isCacheFile("/s/mycache", false));
        assertFalse(CacheUtils.isCacheFile("/s/x.TMP", false));
        assertFalse(CacheUtils.isCacheFile("/s/tmp.txt", false));
        assertFalse(CacheUtils.isCacheFile("/s/app.apk", false));
        assertTrue(CacheUtils.isCacheFile("/s/app.apk", true));
    }

    @Test
    public void cacheFoldersByName() {
        // Folder names match whole and ignoring case, so Cache counts and caches doesn't;
        // .thumbnails fails with false, while Thumbnails passes with true.
        assertTrue(CacheUtils.isCacheFolder("Cache", false));
        assertTrue(CacheUtils.isCacheFolder(".tmp", false));
        assertFalse(CacheUtils.isCacheFolder("caches", false));
        assertFalse(CacheUtils.isCacheFolder(".thumbnails", false));
        assertTrue(CacheUtils.isCacheFolder("Thumbnails", true));
    }

    @Test
    public void folderSizeAndDeleteAreRecursive() throws Exception {
        // The expected size is 3 + 4 = 7 bytes: the dangling link under b adds nothing and doesn't
        // stop the walk, and deleting removes the whole tree, link included.
        File dir = temp.newFolder("a");
        new File(dir, "b/c").mkdirs();
        Files.write(new File(dir, "x").toPath(), new byte[3]);
        Files.write(new File(dir, "b/c/y").toPath(), new byte[4]);
        Files.createSymbolicLink(new File(dir, "b/gone").toPath(), new File(dir, "missing").toPath());
        assertEquals(7, CacheUtils.getFolderSize(dir));
        CacheUtils.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxScalesByDensity() {
        // xxhdpi is three times mdpi density, so 300 dp gives 900 px.
        assertEquals(900, CacheUtils.dpToPx(300, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void storageFiguresWhenMountedAndNot() {
        File root = temp.getRoot();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowStatFs.registerStats(root, 1_000_000, 600_000, 500_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Total is the block count times the block size. Available uses the third count, the 500
        // 000 available blocks rather than the 600 000 free ones, and unmounted storage reads as
        // 0.
        assertEquals(1_000_000L * ShadowStatFs.BLOCK_SIZE, CacheUtils.getTotalStorage());
        assertEquals(500_000L * ShadowStatFs.BLOCK_SIZE, CacheUtils.getAvailableStorage());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(0, CacheUtils.getTotalStorage());
        assertEquals(0, CacheUtils.getAvailableStorage());
    }
}
